/*
 * Gives BaseActivity the agreement layout and, when BaseActivity calls initView, puts the
 * agreement title into the title bar; there is no other logic.
 */
package com.pelrirex.meet.order.ui.login;

import android.os.Bundle;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;

/**
 * 用户协议：只展示协议文字，返回用标题栏的返回键
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.user_agreement_title));
    }
}
