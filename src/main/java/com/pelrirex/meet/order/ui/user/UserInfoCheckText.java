/*
 * Checks the view's input before an edit request, in order name, phone, then exactly two uploaded
 * images, showing the message for the first check that fails and returning true only when all
 * pass.
 */
package com.pelrirex.meet.order.ui.user;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.utils.CommonUtil;
import com.pelrirex.meet.order.utils.TextUtils;

/**
 * 验证的类
 */
public class UserInfoCheckText {
    public static boolean check(UserInfoContract.IUserInfoView userInfoView) {
        boolean result = false;
        if (TextUtils.isEmpty(userInfoView.getName())) {
            userInfoView.showMessage(CommonUtil.getString(R.string.name_null));
        } else if (TextUtils.isEmpty(userInfoView.getPhone())) {
            userInfoView.showMessage(CommonUtil.getString(R.string.error_field_required));
        } else if (userInfoView.getFileSize() != 2) {
            userInfoView.showMessage(CommonUtil.getString(R.string.please_select_up_card_image));
        } else {
            result = true;
        }
        return result;
    }
}
