/*
 * Declares paired view and presenter interfaces for the commission, bank card, balance history,
 * withdrawal history and add-card screens. CommissionPresenter implements every presenter
 * interface here and is built with one of the view types. Views hand over their inputs through
 * getters, which the presenter reads while building each request, and they receive results through
 * the callback methods.
 */
package com.pelrirex.meet.order.ui.financial;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.AccountMoney;
import com.pelrirex.meet.order.bean.BalanceResultBo;
import com.pelrirex.meet.order.bean.Bank;
import com.pelrirex.meet.order.bean.PutCash;
import com.pelrirex.meet.order.bean.ResultBo;

import java.util.List;

/**
 * 佣金管理
 */

public class CommissionContract {
     interface ICommissionView extends BaseView{
         //金额信息
        void getAccountMoney(AccountMoney accountMoney);
    }
    interface ICommissionPresenter extends BasePresenter{
           //获取金额（佣金）
        void getAccountMoney();
    }
    interface IBankCardView extends BaseView{
        //获取所有银行列表
        void getAllBank(List<Bank> bankList);
        //获取银行id
        String getBankId();
        //获取提现金额
        String getAmount();
        //申请提现
        void applyCash(ResultBo resultBo);
        //删除银行卡
        void delBankCard(ResultBo resultBo);
    }
    interface IBankCardPresenter extends BasePresenter{
       //获取所有银行列表
        void getAllBank();
        //申请提现
        void applyCash();
        //删除银行卡
        void delBankCard();

    }

    interface IBalanceView extends BaseView{
       //余额变动列表填充
        void balanceListForPage(BalanceResultBo resultBo,int state);
       //获取查询时间
        String getSearchTime();

    }
    interface IBalancePresenter extends BasePresenter{
        void balanceListForPage();
        void onRefresh();
        void onLoadMore();
    }

    interface IWithDrawView extends BaseView{
        /**
         * On failure the presenter passes an empty list here, so the view is called either way.
         */
        void withdrawCashList(List<PutCash> cashList);
        //获取查询时间
        String getSearchTime();

    }
    interface IWithDrawPresenter extends BasePresenter{
        void withdrawCashList();
    }

    interface IAddBankCardView extends BaseView{
       //添加银行卡返回情况
        void addBandCard(ResultBo resultBo);
        String getAccountName();//姓名
        String getCardNumber();//卡号
        String getBankName();//银行名称
        String getBranchAccount();//开户行

    }
    interface IAddBankCardPresenter extends BasePresenter{
        void addBandCard();
    }
}
