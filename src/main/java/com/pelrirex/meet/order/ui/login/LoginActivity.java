/*
 * Signs a user in with a phone number and an SMS code. On creation it starts LocationService,
 * fills in the stored phone, and goes straight to MapViewActivity when the stored isLogin flag is
 * "true". The buttons call LoginPresenter, which validates the input, sends the request and
 * answers through the ILoginView methods. A sent code starts a 60-second countdown on the button.
 * loginSuccess branches on the server's code to show a message, open UserInfoActivity, or save the
 * user and enter the map.
 */
package com.pelrirex.meet.order.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.LoginResultBo;
import com.pelrirex.meet.order.bean.UserInfo;
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.ui.map.LocationService;
import com.pelrirex.meet.order.ui.map.MapViewActivity;
import com.pelrirex.meet.order.ui.user.UserInfoActivity;

public class LoginActivity extends BaseActivity implements LoginContract.ILoginView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.name)
    EditText                    mNameView;
    @BindView(R.id.get_code)
    Button getCode;
    @BindView(R.id.password)
    EditText                    mPasswordView;
    @BindView(R.id.agreement)
    CheckBox                    agreement;//协议勾选
    /**
     * Mirrors the agreement checkbox. It is false until the box is checked, and while it is false,
     * sign-in is refused.
     */
    private   boolean           isCheckBox;//协议是否勾选
    private   LoginContract.ILoginPresenter loginPresenter;
    /**
     * Created in initView. onDestroy calls cancel on it without a null check, so initView must
     * have run first.
     */
    private   TimeCount         time;
    private   UserMessage       userMessage;
    /**1:新用户,2:审核失败，3:未认证，4:审核认证正常，5: 该设备的帐号超过2个  **/
    private String NEW_USER="1",AUDIT_FAILED="2",NOT_CERTIFIED="3",CERTIFIED="4",TOO_MANY_ACCOUNTS="5";
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderApplication.addDestoryActivity(this, "LoginActivity");
    }

    @Override
    protected int getContentViewLayoutID() {
        hideTitleLayout(true);
        return R.layout.activity_login;
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // The service is started every time this screen is created, even when the user is then
        // sent straight to the map.
        startService(new Intent(getApplicationContext(), LocationService.class));
        loginPresenter = new LoginPresenter(this, this);
        userMessage = UserMessage.getInstance();
        mNameView.setText(userMessage.getPhone());
        // Clears any error markers left on the two fields.
        mNameView.setError(null);
        mPasswordView.setError(null);
        // A 60000 ms countdown that ticks every 1000 ms. For example, 59990 ms left is shown as
        // "59秒", because the division truncates.
        time = new TimeCount(60000, 1000);
        //当状态不为true的时候就不自动跳转
        if ("true".equals(userMessage.getIsLogin())) {
            Intent intent = new Intent(LoginActivity.this, MapViewActivity.class);
            intent.putExtra("state","login");
            startActivity(intent);
            // Finishing this activity keeps Back from returning to the login screen.
            finish();
        }
        agreement.setOnCheckedChangeListener(this);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.get_code)
    public void onGetCode() {
        // The phone is validated in the presenter. The countdown starts only when the server
        // reports success, through the view's getSmsVerifyCode.
        loginPresenter.getSmsVerifyCode();
    }

    /**
     * 登录
     */
    @OnClick(R.id.sign_in_button)
    public void onSignIn() {
        // The agreement check comes first; the phone and code are checked by the presenter only
        // after it passes.
        if (isCheckBox) {
            loginPresenter.login();
        } else {
            showMessage("请阅读用户协议，同意后才能登录！");
        }
    }

    @OnClick({R.id.user_agreement})
    public void onUserAgreement() {
        startActivity(new Intent(this, AgreementActivity.class));
    }


    @Override
    public String getUserName() {
        return mNameView.getText().toString();
    }

    @Override
    public String getPassword() {
        return mPasswordView.getText().toString();
    }

    @Override
    public String getPushDeviceId() {
        // The JPush registration ID is sent as the deviceId parameter of the login request.
        return getRegistrationId();
    }

    @Override
    public void showUsername(String message) {
        mNameView.setError(message);
    }

    @Override
    public void showPassword(String message) {
        mPasswordView.setError(message);
    }

    @Override
    public void getSmsVerifyCode() {
        // Reached only on a successful send, so a failed request leaves the button clickable.
        time.start();
        Toast.makeText(this, "已发送，请稍等！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void loginSuccess(final LoginResultBo loginResultBo) {
        // An error result skips every code branch, and it also skips the account-money reset.
        if(loginResultBo.isError()){
            //密码错误等
            showMessage(loginResultBo.getMessage());
        }else {
            // Every result that is not an error sets the balance to "0.00" before any branching.
            UserMessage.getInstance().setAccountMoney("0.00");
            //根据code处理业务逻辑
            //1:新用户,2:审核失败，3:未认证，4:审核认证正常，5: 该设备的帐号超过2个
            if(NEW_USER.equals(loginResultBo.getCode())||TOO_MANY_ACCOUNTS.equals(loginResultBo.getCode())){
                //只提示服务端返回的信息
                showMessage(loginResultBo.getMessage());
            }else if(AUDIT_FAILED.equals(loginResultBo.getCode())){
                //审核失败进入用户信息页面让其重新认证
                final AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.setMessage("提示");
                alertDialog.updateVersion("失败原因："+loginResultBo.getMessage());
                // The dialog can be closed only through its two buttons.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setPositiveButton(getResources().getString(R.string.next_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This is the same reset as the NOT_CERTIFIED branch. isLogin becomes
                        // "false" so the next start does not skip login, the typed phone is saved,
                        // and sex and isStart are set to 0. This activity stays open, so Back from
                        // UserInfoActivity returns here.
                        userMessage.setIsLogin("false");
                        userMessage.setPhone(getUserName());
                        userMessage.setSex(0);
                        UserMessage.getInstance().setIsStart(0);
                        startActivity(new Intent(LoginActivity.this, UserInfoActivity.class));
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.cancel),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }else if(NOT_CERTIFIED.equals(loginResultBo.getCode())){
                //进入用户信息页面让用户注册
                userMessage.setIsLogin("false");
                userMessage.setPhone(getUserName());
                userMessage.setSex(0);
                UserMessage.getInstance().setIsStart(0);
                startActivity(new Intent(this, UserInfoActivity.class));
            }else if(CERTIFIED.equals(loginResultBo.getCode())){
                //保存用户信息
                UserInfo userInfo = loginResultBo.getDistributor();
                if (userInfo != null) {
                    // A null distributor leaves the previously saved user info as it was.
                    userMessage.setUserInfo(userInfo);
                }
                //进入主页面
                Intent intent = new Intent(LoginActivity.this, MapViewActivity.class);
                intent.putExtra("state","login");
                startActivity(intent);
                // This is the only branch that closes the login screen.
                finish();
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the box's new checked state.
        if (b) {
            isCheckBox = true;
        } else {
            isCheckBox = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request and the countdown so their callbacks don't touch a destroyed view.
        if(loginPresenter!=null)
            loginPresenter.unSubscribe();
        time.cancel();
    }

    /**
     * An inner class, so it can reach the getCode button. onTick disables the button and shows the
     * seconds left; onFinish makes it clickable again with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText("重新验证");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long time) {
            getCode.setClickable(false);
            getCode.setText(time / 1000 + "秒");
        }

    }

    private String getRegistrationId() {
        return JPushInterface.getRegistrationID(getApplicationContext());
    }


}
