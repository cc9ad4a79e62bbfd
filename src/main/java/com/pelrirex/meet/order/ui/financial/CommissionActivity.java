/*
 * Shows the user's commission balance and opens the withdrawal, bank card and withdrawal-history
 * screens. In initView a CommissionPresenter fetches the balance and calls back getAccountMoney,
 * which formats it to two decimals, stores it in UserMessage and shows it. onRestart shows the
 * stored value again without a new request, and onDestroy cancels the presenter's latest request.
 */
package com.pelrirex.meet.order.ui.financial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.AccountMoney;
import com.pelrirex.meet.order.db.UserMessage;

import java.text.DecimalFormat;

/**
 * 佣金入口
 */

public class CommissionActivity extends BaseActivity implements CommissionContract.ICommissionView {
    /**
     * Filled in by ButterKnife's binding for this activity before initView runs, and cleared again
     * when that binding is unbound.
     */
    @BindView(R.id.count_money)
    TextView countMoney;
    private CommissionContract.ICommissionPresenter commissionPresenter;
    /**
     * The pattern "##0.00" gives two decimals and no grouping: 12.5 becomes "12.50", 0.5 becomes
     * "0.50" and 1234.5 becomes "1234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.commission);
        showRight();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_commission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        commissionPresenter = new CommissionPresenter(this, this);
        // The request starts right away, and its answer arrives on the main thread through
        // getAccountMoney(AccountMoney).
        commissionPresenter.getAccountMoney();
        titleRight.setText("明细");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommissionActivity.this, BalanceOfPyDetailActivity.class));
            }
        });
    }

    @OnClick(R.id.commission_layout)
    public void setCommissionLayout() {
        //提现
        startActivity(new Intent(this, PutMoneyActivity.class));
    }

    @OnClick(R.id.bank_card_layout)
    public void setBankCardLayout() {
        //银行卡管理
        startActivity(new Intent(this, BankCardManageActivity.class));
    }

    @OnClick(R.id.withdraw_list_layout)
    public void setWithdrawListLayout() {
        //提现列表
        startActivity(new Intent(this, WithDrawActivity.class));
    }

    @Override
    public void getAccountMoney(AccountMoney accountMoney) {
        if (accountMoney == null) return;
        // Stays "0.00" when the commission text can't be parsed as a float, for example "abc"; "3"
        // parses and shows as "3.00".
        String allCountMoney = "0.00";
        try {
            allCountMoney = decimalFormat.format(Float.valueOf(accountMoney.getCommission()));
        } catch (NumberFormatException e) {
        }
        // Cached so that onRestart can show it again after the user returns from another screen.
        UserMessage.getInstance().setAccountMoney(allCountMoney);
        countMoney.setText(allCountMoney);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the cached string rather than fetching again, so it shows whatever UserMessage
        // last held, which may have been set elsewhere.
        countMoney.setText(UserMessage.getInstance().getAccountMoney());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if initView never ran; unsubscribing stops the pending
        // balance request from calling back into this destroyed activity.
        if (this.commissionPresenter != null) {
            this.commissionPresenter.unSubscribe();
        }
    }
}
