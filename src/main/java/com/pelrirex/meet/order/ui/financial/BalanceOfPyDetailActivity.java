/*
 * Shows the income and expense list for one month, with pull-to-refresh and load-more paging. The
 * selected month is kept in selectDate, which the presenter reads through getSearchTime. It starts
 * as the current month and is replaced when the user picks one in the date dialog. Refresh,
 * load-more and month changes all go to the presenter, which reports back through
 * balanceListForPage.
 */
package com.pelrirex.meet.order.ui.financial;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.Balance;
import com.pelrirex.meet.order.bean.BalanceResultBo;
import com.pelrirex.meet.order.common.view.ChangeDateDialog;
import com.pelrirex.meet.order.ui.financial.adapter.BalanceListItemAdapter;
import com.pelrirex.meet.order.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @notes:收支明细
 */

public class BalanceOfPyDetailActivity extends BaseActivity implements CommissionContract.IBalanceView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.select_date)
    TextView mSelectDate;
    @BindView(R.id.balance_list)
    RecyclerView balanceList;
    @BindView(R.id.balance_list_layout)
    SwipeRefreshLayout balanceListLayout;

    private CommissionContract.IBalancePresenter balancePresenter;
    private ChangeDateDialog selectDateDialog;
    private BalanceListItemAdapter balanceListItemAdapter;
    private List<Balance> balances;
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.balance_of_payments);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_balance_of_pydetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSelectDate.setText(DateUtil.getFormatMonthDate(new Date()));
        // Copies the shown text so that getSearchTime returns the same month string the screen
        // displays.
        selectDate=mSelectDate.getText().toString();

        balancePresenter = new CommissionPresenter(this, this);

        balances = new ArrayList<>();
        balanceListItemAdapter = new BalanceListItemAdapter(R.layout.balance_list_item, balances);
        balanceListItemAdapter.openLoadAnimation();//默认为渐显效果
        // This second call replaces the fade set just before with a slide-in from the bottom.
        balanceListItemAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);//从底部滑入
        balanceList.setLayoutManager(new LinearLayoutManager(this));
        balanceList.setAdapter(balanceListItemAdapter);

        balanceListLayout.setOnRefreshListener(this);
        // Load-more requests reach onLoadMoreRequested, which asks the presenter for the next
        // page.
        balanceListItemAdapter.setOnLoadMoreListener(this, balanceList);


        // Shows the spinner by hand because onRefresh is called directly here, not through a
        // swipe.
        balanceListLayout.setRefreshing(true);
        balancePresenter.onRefresh();

    }

    @OnClick(R.id.select_date)
    public void setSelectDate() {
        if (selectDateDialog == null) {
            selectDateDialog = new ChangeDateDialog(this);
        }
        selectDateDialog.show();
        // Set on every click, replacing the previous listener on the reused dialog.
        selectDateDialog.setBirthdayListener(new ChangeDateDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month) {
                // Joins the two strings as given, so year Y and month M give "Y-M". The list is
                // then refreshed for that month.
                mSelectDate.setText(year + "-" + month);
                selectDate=mSelectDate.getText().toString();
                balancePresenter.onRefresh();
            }
        });
    }

    @Override
    public String getSearchTime() {
        return selectDate;
    }

    @Override
    public void balanceListForPage(BalanceResultBo balanceResultBo, int action) {
        // A null result is ignored. Otherwise the page's list, the adapter, the refresh layout and
        // the action code go to setLoadDataResult.
        if (balanceResultBo != null) {
            setLoadDataResult(balanceListItemAdapter, balanceListLayout, balanceResultBo.getList(), action);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (balancePresenter != null) {
            balancePresenter.unSubscribe();
        }
    }


    @Override
    public void onRefresh() {
        balancePresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        balancePresenter.onLoadMore();
    }
}
