/*
 * Shows statistics entries for a date range in the same layout as the order history screen, with
 * the history header hidden. It creates the presenter with type 2, so refresh and load-more run
 * myCensusList, and it supplies the range through beginTime() and endTime(). Results come back
 * through myCensusList and go to setLoadDataResult with the presenter's load code. Picking a date
 * only updates the stored range; the search button, a pull or a load-more sends it.
 */
package com.pelrirex.meet.order.ui.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.HistoryResultBo;
import com.pelrirex.meet.order.bean.Statistics;
import com.pelrirex.meet.order.bean.StatisticsResultBo;
import com.pelrirex.meet.order.common.view.ChangeTimeDialog;
import com.pelrirex.meet.order.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HistoryContract.IHistoryView {

    @BindView(R.id.start_date)
    TextView startDate;

    @BindView(R.id.end_date)
    TextView endDate;

    @BindView(R.id.history_list)
    RecyclerView historyList;

    private HistoryPresenter historyPresenter;

    private ChangeTimeDialog startDateDialog;
    private ChangeTimeDialog endDateDialog;

    private String beginTime;
    private String endTime;

    /**
     * Backing list given to StatisticsAdapter.
     */
    private List<Statistics> statistics;
    private StatisticsAdapter statisticsAdapter;
    @BindView(R.id.swipeRefreshLayout1)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A header row in activity_history, the layout this screen shares with the history screen;
     * initView hides it.
     */
    @BindView(R.id.history_title)
    LinearLayout historyTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.statistics_list);
    }

    protected int getContentViewLayoutID() {
        // Reuses the history screen's layout, so the ids bound here match those HistoryActivity
        // binds.
        return R.layout.activity_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        historyTitle.setVisibility(View.GONE);
        // Type 2 is a value other than 1, so the presenter calls myCensusList on refresh and
        // load-more.
        historyPresenter = new HistoryPresenter(this, this, 2);

        // Same default range as the history screen; each value is read back from the field text
        // into beginTime and endTime.
        startDate.setText(DateUtil.getFormatHourDate(DateUtil.getNeedTime(0, 0, 0, -7)));
        startDate.setOnClickListener(this);
        beginTime = startDate.getText().toString();

        endDate.setText(DateUtil.getFormatHourDate(DateUtil.getNeedTime(23, 59, 59, 0)));
        endDate.setOnClickListener(this);
        endTime = endDate.getText().toString();

        statistics = new ArrayList<>();
        statisticsAdapter = new StatisticsAdapter(R.layout.statistics_item, statistics);
        statisticsAdapter.openLoadAnimation();
        statisticsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(statisticsAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        statisticsAdapter.setOnLoadMoreListener(this, historyList);
        // setRefreshing shows the spinner without firing onRefresh, so the first page is requested
        // directly below.
        swipeRefreshLayout.setRefreshing(true);

        historyPresenter.onRefresh();
    }

    /**
     * 查询
     */
    @OnClick(R.id.search)
    public void onSearch() {

        // Search restarts at page 1 with the range the dialogs last stored.
        swipeRefreshLayout.setRefreshing(true);
        historyPresenter.onRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start_date) {
            if (startDateDialog == null) {
                startDateDialog = new ChangeTimeDialog(this);
            }
            startDateDialog.show();
            // Start times end in :00 and end times (below) in :59, so both chosen minutes fall
            // inside the range.
            startDateDialog.setBirthdayListener(new ChangeTimeDialog.OnBirthListener() {
                @Override
                public void onClick(String year, String month, String day, String hour, String minute) {
                    startDate.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
                    beginTime = startDate.getText().toString();
                }
            });

        } else if (view.getId() == R.id.end_date) {
            // Created on the first tap and reused; the listener is set again on each tap.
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
        historyPresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more moves the presenter to the next page, and a failed request moves it back.
        historyPresenter.onLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the most recent request, the only one the presenter still holds.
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

    @Override
    public void myCensusList(StatisticsResultBo statisticsResultBo, int loadType) {

        // On failure the presenter sends an empty StatisticsResultBo, so this line still runs and
        // load type 2 or 4 reaches setLoadDataResult.
        setLoadDataResult(statisticsAdapter, swipeRefreshLayout, statisticsResultBo.getList(), loadType);

    }

    /**
     * Not called for this screen, because type 2 routes each query to myCensusList.
     */
    @Override
    public void historyOrderList(HistoryResultBo historyResultBo, int loadType) {

    }
}
