/*
 * Shows a delivery order in a DialogFragment and lets the user grab it. The caller passes a Bundle
 * to show(Context, Bundle) holding the order JSON under "content", and onStart parses that JSON
 * with Gson into the views bound by ButterKnife. Tapping the take button creates a
 * DistributionPresenter and calls grabOrder; the view answers the presenter through state(),
 * orderId() and status(). When the grab result arrives, its message is toasted, clike is set to 1
 * and the dialog is dismissed, so onDismiss calls doPositiveClick. Any other dismissal, and the
 * back key, call doNegativeClick, so setDialogFragmentClick must be called before either can
 * happen.
 */
package com.pelrirex.meet.order.common.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.common.clike.DialogFragmentClickImpl;
import com.pelrirex.meet.order.ui.home.DistributionContract;
import com.pelrirex.meet.order.ui.home.DistributionPresenter;
import com.pelrirex.meet.order.utils.ToastUtils;

public class RobbingDialog extends DialogFragment implements DistributionContract.IDistributionView {
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_date)
    TextView orderDate;
    @BindView(R.id.take_a_distance_number)
    TextView takeADistanceNumber;
    @BindView(R.id.take_a_distance_address)
    TextView takeADistanceAddress;
    @BindView(R.id.send_a_distance_number)
    TextView sendADistanceNumber;
    @BindView(R.id.send_a_distance_address)
    TextView sendADistanceAddress;
    @BindView(R.id.order_distribution_price)
    TextView orderDistributionPrice;

    Unbinder unbinder;
    public DialogFragmentClickImpl dialogFragmentClick;
    /**
     * Set to 1 only by showMessage; onDismiss reads it to choose between the positive and negative
     * callback, then resets it to 0.
     */
    public int clike;
    View mView;
    private DistributionPresenter distributionPresenter;
    private String orderId;
    /**
     * Fixed at 1; returned unchanged by state().
     */
    private int state = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        // 加载布局
        mView = inflater.inflate(R.layout.go_distribution_dialog, container);

        // Fills the @BindView fields from mView; onDestroyView releases the returned Unbinder.
        unbinder = ButterKnife.bind(this, mView);

        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key here, and the caller is told through
                // doNegativeClick instead.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogFragmentClick.doNegativeClick();
                    return true;
                }
                return false;
            }
        });
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the bound views exist; the views are refilled from the
        // arguments each time the dialog starts.
        setData();
    }

    @OnClick(R.id.go_take_dialog)
    public void goTake() {
        // The presenter is created on the first tap and reused on later taps.
        if (distributionPresenter == null) {
            distributionPresenter = new DistributionPresenter(this, getActivity());
        }
        distributionPresenter.grabOrder();
    }

    public void setData() {
        Bundle mBundle = getArguments();

        // Requires arguments holding JSON under "content", as set by show(Context, Bundle).
        String data = mBundle.getString("content");

        // 创建Gson解析器
        Gson gson = new Gson();
        // Gson returns null for a null or empty string; in that case no view changes and orderId
        // keeps its earlier value.
        Distribution distribution = gson.fromJson(data, Distribution.class);
        if (distribution != null) {
            orderNumber.setText(distribution.getId());
            // Example: a delivery fee of 5 is shown as 配送费：5元.
            orderDistributionPrice.setText("配送费：" + distribution.getDeliveryFee() + "元");
            orderDate.setText(distribution.getPayTime());
            takeADistanceAddress.setText(distribution.getTitle() + " " + distribution.getAddress());
            sendADistanceAddress.setText(distribution.getConsigneeAddress());

            double takeLng;
            double takeLat;
            double sendLng;
            double sendLat;
            // If any one coordinate is missing or fails to parse, all four become 0, so both
            // distances are measured to (0,0).
            try {
                takeLat = Double.parseDouble(distribution.getLatitude());
                takeLng = Double.parseDouble(distribution.getLongitude());
                sendLat = Double.parseDouble(distribution.getConsigneeAddressLat());
                sendLng = Double.parseDouble(distribution.getConsigneeAddressLng());
            } catch (NumberFormatException | NullPointerException e) {
                takeLat = 0;
                takeLng = 0;
                sendLat = 0;
                sendLng = 0;
            }

            // Each point is passed to OrderApplication.getDistance, and the returned string is
            // shown unchanged.
            takeADistanceNumber.setText(OrderApplication.getDistance(new LatLng(takeLat, takeLng)));
            sendADistanceNumber.setText(OrderApplication.getDistance(new LatLng(sendLat, sendLng)));
            // Kept so that orderId() can return it when the presenter grabs this order.
            orderId = distribution.getId();
        }
    }

    public void show(Context context, Bundle bundle) {
        // context must be an Activity; any other type makes the cast throw ClassCastException.
        Activity activity = (Activity) context;
        // Running queued transactions first makes isAdded() include a show that is still pending,
        // so a quick second call does not add the dialog twice.
        activity.getFragmentManager().executePendingTransactions();
        // If the dialog is already added, the new bundle is ignored.
        if (!this.isAdded()) {
            setArguments(bundle);
            this.show(activity.getFragmentManager(), null);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void graborderList(DistributionResultBo distributionResultBo, int flag) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.makeText(getActivity(), message);
        // Set before dismiss() so that onDismiss sees 1 and takes the positive path.
        clike = 1;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Trace: a grab result arrives, showMessage sets clike to 1 and dismisses, and this branch
        // resets clike to 0 and calls doPositiveClick. A back press or outside tap leaves clike at
        // 0 and goes to the else branch.
        if (clike == 1) {
            clike = 0;
            this.dismiss();
            dialogFragmentClick.doPositiveClick();
        } else {
            dialogFragmentClick.doNegativeClick();
        }
    }

    @Override
    public void grabOrder(ResultBo resultBo) {
        // Every ResultBo, whatever it reports, leads through showMessage to the positive callback.
        showMessage(resultBo.getMessage());
    }

    @Override
    public void getOrder(ResultBo resultBo) {

    }

    public void setDialogFragmentClick(DialogFragmentClickImpl dialogFragmentClick) {
        this.dialogFragmentClick = dialogFragmentClick;
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public String orderId() {
        return orderId;
    }

    @Override
    public int status() {
        // Always reports 0.
        return 0;
    }
}
