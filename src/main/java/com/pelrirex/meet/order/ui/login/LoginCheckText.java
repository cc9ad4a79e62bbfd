/*
 * Static checks that the presenter runs before it sends a request. Each one reads the current
 * field text through the view, reports a single problem with showMessage, and returns whether the
 * request may go ahead.
 */
package com.pelrirex.meet.order.ui.login;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.utils.CommonUtil;
import com.pelrirex.meet.order.utils.TextUtils;

public class LoginCheckText {

    /**
     * 验证用户名
     *
     * @param loginView ILoginView
     * @return boolean 验证成功为true  验证失败为false
     */
    public static boolean checkUsername(LoginContract.ILoginView loginView) {
        boolean checkName;
        // Check for a valid username phone.
        if (TextUtils.isEmpty(loginView.getUserName())) {
            loginView.showMessage(CommonUtil.getString(R.string.error_field_required));
            checkName = false;
        } else if (!TextUtils.isMobileNumber(loginView.getUserName())) {
            loginView.showMessage(CommonUtil.getString(R.string.error_field_format));
            checkName = false;
        } else {
            checkName = true;
        }
        return checkName;
    }

    /**
     * 验证密码
     *
     * @param loginView ILoginView
     * @return boolean 验证成功为true  验证失败为false
     */
    public static boolean checkPassword(LoginContract.ILoginView loginView) {
        // Starts as true, and only an empty code makes it false; the code's length and content are
        // not checked.
        boolean checkTrue = true;
        //验证码
        if (TextUtils.isEmpty(loginView.getPassword())) {
            checkTrue = false;
            loginView.showMessage(CommonUtil.getString(R.string.error_invalid_password));
        }
        return checkTrue;
    }

}
