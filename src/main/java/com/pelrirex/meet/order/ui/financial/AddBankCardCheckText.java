/*
 * Checks the add-card form fields in order, shows a prompt for the first empty one, and returns
 * true only if all of them pass.
 */
package com.pelrirex.meet.order.ui.financial;

import com.pelrirex.meet.order.utils.TextUtils;

public class AddBankCardCheckText {

    public static boolean check(CommissionContract.IAddBankCardView addBankCardView) {
        boolean isCheck = false;
        if (TextUtils.isEmpty(addBankCardView.getAccountName())) {
            addBankCardView.showMessage("请输入开户人名称!");
        } else if (TextUtils.isEmpty(addBankCardView.getCardNumber())) {
            addBankCardView.showMessage("请输入卡号!");
        } else if ("请选择".equals(addBankCardView.getBankName()) || TextUtils.isEmpty(addBankCardView.getBankName())) {
            addBankCardView.showMessage("请选择正确的开户行!");
        } else if (TextUtils.isEmpty(addBankCardView.getBranchAccount())) {
            addBankCardView.showMessage("开户支行为空，请输入!");
        } else {
            isCheck = true;
        }
        return isCheck;
    }
}
