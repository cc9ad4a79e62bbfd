/*
 * Shows the orders in state 3 as a list that supports pull-to-refresh and load-more. A
 * DistributionPresenter fetches the pages, reading state(), status() and orderId() back from this
 * fragment. It returns each page through graborderList, which hands it to the inherited
 * setLoadDataResult. Tapping a row stores that row's id and asks the presenter to act on it;
 * getOrder then shows the server's message and reloads from the first page. initView must run
 * before initData, because the presenter's callbacks use the adapter and the swipe layout that
 * initView creates.
 */
package com.pelrirex.meet.order.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseFragment;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.bean.DistributionResultBo;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.common.clike.OnAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

public class ToDeliveredFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DistributionContract.IDistributionView, OnAdapterClickListener {
    /**
     * Cleared in onDestroy, so the next newInstance call builds a fresh fragment instead of
     * returning a destroyed one.
     */
    private static ToDeliveredFragment                     toDeliveredFragment;
    @BindView(R.id.graborder_list)
    RecyclerView                         graborderList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout                   swipeRefreshLayout;
    private List<Distribution> distributions;
    private DistributionAdapter distributionsAdapter;
    /**
     * 状态 1 抢单
     * 2 待取货
     * 3 待送达
     * 4 已完成
     * 5已取消
     */
    private int                          state         = 3;
    private DistributionPresenter distributionPresenter;
    /**
     * Null until a row is tapped, and then holds the id of the last tapped row. The presenter
     * reads it through orderId().
     */
    private           String             orderId;

    /**
     * One fragment is shared through a static field while its activity lives, so every call returns
     * the same object and its list, adapter and presenter.
     */
    public static ToDeliveredFragment newInstance() {
        if (toDeliveredFragment == null) {
            toDeliveredFragment = new ToDeliveredFragment();
        }
        return toDeliveredFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toDeliveredFragment = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.distribution_fragment;
    }

    @Override
    public void initView() {
        distributions = new ArrayList<>();
        // The adapter wraps this same list object and is given state, which is 3 here.
        distributionsAdapter = new DistributionAdapter(R.layout.distribution_item, distributions, state);
        distributionsAdapter.openLoadAnimation();
        distributionsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        graborderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        graborderList.setAdapter(distributionsAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        distributionsAdapter.setOnLoadMoreListener(this, graborderList);
        distributionsAdapter.setClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter is created only once and then reused, since repeated initData calls run on
        // the same shared fragment.
        if (distributionPresenter == null) {
            distributionPresenter = new DistributionPresenter(this, mBaseActivity);
        }
        // changeItemIndexListener is inherited and must already be set at this point; if it is
        // null, this line throws a NullPointerException.
        changeItemIndexListener.scrollItem(2);
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the first
        // page load is started directly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        distributionPresenter.onRefresh();
    }

    @Override
    public void stopLoad() {
        super.stopLoad();
        // stopLoad can run before initData has created the presenter, which is why the null check
        // is needed. Unsubscribing drops any request still in flight.
        if(distributionPresenter!=null){
            distributionPresenter.unSubscribe();
        }
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public String orderId() {
        return orderId;
    }

    @Override
    public int status(){
        // Always 5, whatever the value of the state field (3).
        return 5;
    }

    @Override
    public void graborderList(DistributionResultBo distributionResultBo, int loadType) {
        // Only the inner page list is passed on, together with the unchanged loadType and the
        // swipe layout, to the inherited setLoadDataResult.
        setLoadDataResult(distributionsAdapter, swipeRefreshLayout, distributionResultBo.getList(), loadType);
    }

    @Override
    public void grabOrder(ResultBo resultBo) {
    }

    @Override
    public void getOrder(ResultBo result) {
        // After the order action returns, the message is shown first, and then the spinner and a
        // first-page reload bring the list up to date.
        showMessage(result.getMessage());
        swipeRefreshLayout.setRefreshing(true);
        distributionPresenter.onRefresh();
    }


    @Override
    public void onRefresh() {
        // The pull gesture has already shown the spinner, so only the reload needs to be started.
        distributionPresenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        distributionPresenter.onLoadMore();
    }


    @Override
    public void onClick(View view, Object item) {
        // This cast assumes the adapter passes Distribution items; any other type would throw a
        // ClassCastException.
        Distribution distribution = (Distribution) item;
        // This must be set before getOrder, because the presenter reads the id back through
        // orderId().
        orderId = distribution.getId();
        distributionPresenter.getOrder();
    }
}
