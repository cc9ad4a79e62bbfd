/*
 * Pairs the presenter's upload and edit requests with the view's callbacks: the view supplies
 * name, phone and uploaded-image count, receives each upload's returned string, and is told when
 * the edit succeeds.
 */
package com.pelrirex.meet.order.ui.user;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.UserInfo;

/**
 *  User registration contract class
 */

public class UserInfoContract {
    interface IUserInfoPresenter extends BasePresenter {
        void upLoadImage(String imageUrl);

        void editUserInfo(UserInfo userInfo);
    }

    interface IUserInfoView extends BaseView {
        String getName();

        String getPhone();

        int getFileSize();

        void upLoadImage(String imageUrl);

        void editUserInfo();
    }
}
