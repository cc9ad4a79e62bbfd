/*
 * ButterKnife binding for RobbingDialog. The constructor looks up each bound id in the inflated
 * view, assigns the typed TextViews to the dialog's fields, and attaches a debounced click
 * listener to the take button that calls goTake. unbind reverses this: it clears the fields and
 * the listener and nulls target, so a second unbind throws IllegalStateException.
 */
package com.pelrirex.meet.order.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

public class RobbingDialog_ViewBinding implements Unbinder {
    private RobbingDialog target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View goTakeDialogView;

    @UiThread
    public RobbingDialog_ViewBinding(RobbingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and the quoted
        // text names the field in that error.
        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
        target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
        target.takeADistanceNumber = Utils.findRequiredViewAsType(source, R.id.take_a_distance_number, "field 'takeADistanceNumber'", TextView.class);
        target.takeADistanceAddress = Utils.findRequiredViewAsType(source, R.id.take_a_distance_address, "field 'takeADistanceAddress'", TextView.class);
        target.sendADistanceNumber = Utils.findRequiredViewAsType(source, R.id.send_a_distance_number, "field 'sendADistanceNumber'", TextView.class);
        target.sendADistanceAddress = Utils.findRequiredViewAsType(source, R.id.send_a_distance_address, "field 'sendADistanceAddress'", TextView.class);
        target.orderDistributionPrice = Utils.findRequiredViewAsType(source, R.id.order_distribution_price, "field 'orderDistributionPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.go_take_dialog, "method 'goTake'");
        goTakeDialogView = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a rapid double tap calls goTake once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goTake();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RobbingDialog target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call fails at the check above.
        this.target = null;

        target.orderNumber = null;
        target.orderDate = null;
        target.takeADistanceNumber = null;
        target.takeADistanceAddress = null;
        target.sendADistanceNumber = null;
        target.sendADistanceAddress = null;
        target.orderDistributionPrice = null;

        // Removing the listener drops its reference to the dialog.
        goTakeDialogView.setOnClickListener(null);
        goTakeDialogView = null;
    }
}
