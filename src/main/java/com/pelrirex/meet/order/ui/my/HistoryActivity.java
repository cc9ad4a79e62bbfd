/*
 * Shows orders in a date range, with an order count and total price, as a pull-to-refresh list
 * that loads more on scroll. initView fills both date fields from DateUtil and creates the
 * presenter with type 1, so refresh and load-more fetch order history. The presenter pulls the
 * range back through beginTime() and endTime() and returns results through historyOrderList, which
 * hands them to setLoadDataResult in the base class. The date dialogs only change the stored
 * range; a new query runs on search, on a pull or on load-more.
 */
package com.pelrirex.meet.order.ui.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.bean.HistoryResultBo;
import com.pelrirex.meet.order.bean.StatisticsResultBo;
import com.pelrirex.meet.order.common.view.ChangeTimeDialog;
import com.pelrirex.meet.order.utils.CommonUtil;
import com.pelrirex.meet.order.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, HistoryContract.IHistoryView {

    @BindView(R.id.start_date)
    TextView startDate;

    @BindView(R.id.end_date)
    TextView endDate;

    @BindView(R.id.orderCount)
    TextView orderCount;

    @BindView(R.id.totalPrice)
    TextView totalPrice;

    @BindView(R.id.history_list)
    RecyclerView historyList;

    private HistoryPresenter historyPresenter;


    private ChangeTimeDialog startDateDialog;
    private ChangeTimeDialog endDateDialog;

    /**
     * The range sent with each request, kept equal to the text of the two date fields, first in
     * initView and then whenever a dialog picks a time.
     */
    private String beginTime;
    private String endTime;

    /**
     * Backing list handed to the adapter; the activity does not touch it again after creating the
     * adapter.
     */
    private List<Distribution> distributions;
    private HistoryAdapter historyAdapter;
    @BindView(R.id.swipeRefreshLayout1)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.order_list);
    }

    protected int getContentViewLayoutID() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Type 1 makes the presenter's refresh and load-more call historyOrderList; this activity
        // leaves myCensusList empty.
        historyPresenter = new HistoryPresenter(this, this, 1);

        startDate.setText(DateUtil.getFormatHourDate(DateUtil.getNeedTime(0, 0, 0, -7)));
        startDate.setOnClickListener(this);
        // beginTime is read back from the field text, so the request sends exactly what the field
        // shows.
        beginTime = startDate.getText().toString();

        endDate.setText(DateUtil.getFormatHourDate(DateUtil.getNeedTime(23, 59, 59, 0)));
        endDate.setOnClickListener(this);
        endTime = endDate.getText().toString();

        distributions = new ArrayList<>();
        historyAdapter = new HistoryAdapter(R.layout.history_item, distributions);
        historyAdapter.openLoadAnimation();
        historyAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        historyAdapter.setOnLoadMoreListener(this, historyList);
        // setRefreshing shows the spinner without firing onRefresh, so the first page is requested
        // directly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        historyPresenter.onRefresh();
    }

    /**
     * 查询
     */
    @OnClick(R.id.search)
    public void onSearch() {

        swipeRefreshLayout.setRefreshing(true);
        historyPresenter.onRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_date) {
            // Each dialog is created on the first tap and reused afterwards.
            if (startDateDialog == null) {
                startDateDialog = new ChangeTimeDialog(this);
            }
            startDateDialog.show();
            // The listener is set after show on each tap. Start times end in :00 and end times in
            // :59, so both chosen minutes fall inside the range.
            startDateDialog.setBirthdayListener(new ChangeTimeDialog.OnBirthListener() {
                @Override
                public void onClick(String year, String month, String day, String hour, String minute) {
                    startDate.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                    beginTime = startDate.getText().toString();
                }
            });

        } else if (view.getId() == R.id.end_date) {
            if (endDateDialog == null) {
                endDateDialog = new ChangeTimeDialog(this);
            }
            endDateDialog.show();
            endDateDialog.setBirthdayListener(new ChangeTimeDialog.OnBirthListener() {
                @Override
                public void onClick(String year, String month, String day, String hour, String minute) {
                    endDate.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":59");
                    endTime = endDate.getText().toString();
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // A pull restarts at page 1 through the presenter.
        historyPresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks for the next page; the presenter steps the page back if that request
        // fails.
        historyPresenter.onLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request the presenter still holds, so its callback does not update views
        // after the activity is destroyed.
        historyPresenter.unSubscribe();
    }

    /**
     * 开始时间
     */
    @Override
    public String beginTime() {
        return beginTime;
    }

    /**
     * 结束时间
     */
    @Override
    public String endTime() {
        return endTime;
    }

    /**
     * Statistics results are not delivered here, because the presenter was built with type 1.
     */
    @Override
    public void myCensusList(StatisticsResultBo statisticsResultBo, int loadType) {

    }

    @Override
    public void historyOrderList(HistoryResultBo historyResultBo, int loadType) {

        // On failure the presenter passes an empty HistoryResultBo, so this branch still runs and
        // setLoadDataResult receives load type 2 or 4.
        if (historyResultBo != null) {
            orderCount.setText(CommonUtil.getString(R.string.order_count) + historyResultBo.getCount());
            totalPrice.setText(CommonUtil.getString(R.string.order_price) + historyResultBo.getTotalPrice());

            // The presenter sets loadType: 1 or 2 for refresh success or failure, and 3 or 4 for
            // load-more success or failure.
            setLoadDataResult(historyAdapter, swipeRefreshLayout, historyResultBo.getList(), loadType);
        }

    }
}
