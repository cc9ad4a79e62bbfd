package com.pelrirex.meet.order.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pelrirex.meet.order.R;

/**
 * The "加载中..." dialog shown while a request runs. The back key closes it, a tap outside does not.
 */
public class LoadingDialog extends Dialog {
    private final Context context;

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing while already showing or when the activity is finishing, so a late request
     * cannot show it over a closed screen.
     */
    @Override
    public void show() {
        if (isShowing() || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        super.show();
    }

    /**
     * Safe to call when the dialog is not showing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
