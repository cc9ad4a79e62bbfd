/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar, a loading dialog
 * and toast messages. onCreate calls beforeInit, then setContentView and initView in that order
 * when getContentViewLayoutID is not 0, so views bound there are ready in initView. setContentView
 * inflates the subclass layout into the frame's body and binds ButterKnife. Calling
 * hideTitleLayout(true) beforehand selects a frame without the title views. setLoadDataResult
 * applies one page of list results to an adapter and its refresh view.
 */
package com.pelrirex.meet.order.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.common.view.LoadingDialog;
import com.pelrirex.meet.order.utils.StatusBarUtil;
import com.pelrirex.meet.order.utils.ToastUtils;

import java.util.List;

public abstract class BaseActivity extends JPushBaseActivity implements BaseView {
    private FrameLayout body;
    private LoadingDialog loadingDialog;
    private TextView titleText;
    public TextView titleRight;
    public ImageView titleRightImage;
    private LinearLayout titleBack;

    /**
     * False by default, so the title layout is used; a change only takes effect on the next
     * setContentView call, for example when set from an overridden beforeInit.
     */
    private boolean isNotHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        // A layout ID of 0 skips both setContentView and initView. loadingDialog is then never
        // created, so showProgress and hideProgress need a layout set first.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            initView(savedInstanceState);
        }
    }

    /**
     * 布局之间设置
     *
     * @return 布局资源id，为0时不设置布局
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化控件之类的
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Inflating with attachToRoot true adds the subclass layout as a child of body.
     * ButterKnife.bind runs after inflation so it finds views from both the frame and the subclass
     * layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        if(!isNotHide){
            super.setContentView(R.layout.activity_title);
            body = (FrameLayout) findViewById(R.id.body);
            titleText = (TextView) findViewById(R.id.title_text);
            titleBack = (LinearLayout) findViewById(R.id.title_back);
            titleRight = (TextView) findViewById(R.id.title_right);
            titleRightImage = (ImageView) findViewById(R.id.title_right_image);
            body.requestFocus();
            getLayoutInflater().inflate(layoutResID, body, true);
            titleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBack();
                }
            });
        }else {
            super.setContentView(R.layout.activity_title_null);
            body = (FrameLayout) findViewById(R.id.body);
            body.requestFocus();
            getLayoutInflater().inflate(layoutResID, body, true);
        }

        ButterKnife.bind(this);
        // Kept across repeated setContentView calls, so each activity creates one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    public void hideBack() {
        if (titleBack != null) {
            titleBack.setVisibility(View.GONE);
        }
    }

    public void showBack(){
        if(titleBack != null){
            titleBack.setVisibility(View.VISIBLE);
        }
    }

    public void showRight(){
        titleRight.setVisibility(View.VISIBLE);
    }

    public void hideRight(){
        titleRight.setVisibility(View.GONE);
    }

    /**
     * 返回键的处理
     */
    public void setBack() {
        finish();
    }

    /**
     * 设置状态栏颜色
     */
    protected void beforeInit() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.centerColor));
    }

    @Override
    public void showProgress() {
        loadingDialog.show();

    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleTextId(int id) {
        titleText.setText(getResources().getText(id));
    }

    public void hideTitleLayout(boolean isNotHide){
        this.isNotHide = isNotHide;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.makeText(this, msg);
    }

    /**
     * 列表初始化的时候，接收到请求回来的数据的操作
     *
     * @param baseQuickAdapter
     * @param list
     * @param refresh_type     1.刷新 2.刷新失败 3.加载更多成功 4.加载更多失败
     */
    public void setLoadDataResult(BaseQuickAdapter baseQuickAdapter, SwipeRefreshLayout swipeRefreshLayout, List list, int refresh_type) {

        // Case 1 replaces the adapter data and stops the spinner. Case 2 only stops the spinner
        // and keeps the old data. Case 3 appends a non-null page. Case 4 marks load-more as failed
        // and returns before the end check below.
        switch (refresh_type) {
            case 1:
                baseQuickAdapter.setNewData(list);
                swipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                if (list != null) {
                    baseQuickAdapter.addData(list);
                }
                break;
            case 4:
                baseQuickAdapter.loadMoreFail();
                return;
            default:
                break;
        }
        // Runs after every refresh_type but a failed load-more, which stays open for a retry. A list
        // of 10 or more items keeps load-more open. A shorter, empty or null list ends it: 7 items
        // calls loadMoreEnd.
        if (list != null && !list.isEmpty() && list.size() >= 10) {
            baseQuickAdapter.loadMoreComplete();
        } else {
            baseQuickAdapter.loadMoreEnd(false);
        }
    }
}
