/*
 * Finds LoginActivity's input fields, the get-code button and the agreement checkbox, and wires
 * three debounced clicks to onGetCode, onSignIn and onUserAgreement. Each clicked view is held in
 * a field here so that unbind can remove its listener after the activity's fields are cleared.
 */
package com.pelrirex.meet.order.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;

/**
 * Binds the login fields and the get-code, login and agreement clicks; every view is required.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only to detach listeners in unbind; of the three clicked views, only get_code is also
   * stored on the activity.
   */
  private View getCodeView;

  private View signInButtonView;

  private View userAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", EditText.class);
    // Found once and used both as the getCode field and as the click source, so a missing view
    // fails with a message that names both.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onGetCode'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCode();
      }
    });
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", CheckBox.class);
    // Sign-in and the agreement link are bound to methods only, and the activity never gets a
    // field for them.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onSignIn'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onUserAgreement'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws if unbind runs twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.getCode = null;
    target.mPasswordView = null;
    target.agreement = null;

    // The listeners are cleared so the views stop referring to the activity once it is unbound.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
