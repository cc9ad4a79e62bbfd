package com.pelrirex.meet.order.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelrirex.meet.order.R;

/**
 * A small two button dialog. It shows itself when created, so callers only fill it in.
 * setMessage sets the title and updateVersion the body text. A button stays hidden until it is
 * given a label and a listener; the listener has to dismiss the dialog itself.
 */
public class AlertDialog extends Dialog {
    private final TextView title;
    private final TextView body;
    private final TextView positive;
    private final TextView negative;

    public AlertDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);
        title = (TextView) findViewById(R.id.alert_title);
        body = (TextView) findViewById(R.id.alert_body);
        positive = (TextView) findViewById(R.id.alert_positive);
        negative = (TextView) findViewById(R.id.alert_negative);
        show();
    }

    public void setMessage(String message) {
        title.setText(message);
    }

    public void updateVersion(String content) {
        body.setText(content);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negative, text, listener);
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
