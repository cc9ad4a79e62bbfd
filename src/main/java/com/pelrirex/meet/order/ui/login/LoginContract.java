/*
 * Pairs the login screen's view interface with its presenter interface. The presenter reads the
 * view's getters to build requests and answers through getSmsVerifyCode and loginSuccess; the view
 * triggers the presenter's two actions. Both interfaces are package-private, so only classes in
 * this package can use them.
 */
package com.pelrirex.meet.order.ui.login;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.LoginResultBo;

public class LoginContract {

    interface ILoginView extends BaseView {
        /**
         * @return 获取用户名
         */
        String getUserName();

        /**
         * @return 获取密码
         */
        String getPassword();

        /**
         * @return 获取设备号
         */
        String getPushDeviceId();

        /**
         * 设置用户错误信息
         */
        void showUsername(String message);

        /**
         * 设置密码错信息
         */
        void showPassword(String message);

        /**
         * 发送验证码
         */
        void getSmsVerifyCode();

        /**
         * 登录成功
         */
        void loginSuccess(LoginResultBo loginResultBo);
    }

    /**
     * Its getSmsVerifyCode sends the request, while the view method of the same name is the
     * success callback.
     */
    interface ILoginPresenter extends BasePresenter {
        /**
         * 发送验证码
         */
        void getSmsVerifyCode();

        /**
         * 登录
         */
        void login();
    }

}
