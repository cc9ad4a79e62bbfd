package com.pelrirex.meet.order.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pelrirex.meet.order.R;

/**
 * The "加载中..." dialog shown while a request runs. The back key closes it, a tap outside does not.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
