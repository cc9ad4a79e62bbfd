/*
 * Base for ViewPager pages that load data lazily: initData runs only once the view exists and the
 * page is visible. onViewCreated covers a page that is already visible when its view is built,
 * setUserVisibleHint covers one that becomes visible later, and hiding the page or destroying its
 * view calls stopLoad. The isViewCreated flag keeps setUserVisibleHint from touching views before
 * onCreateView has bound them.
 */
package com.pelrirex.meet.order.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.common.clike.ChangeItemIndexListener;
import com.pelrirex.meet.order.common.clike.SlideChangeListener;

import java.util.List;

/**
 * ViewPager 中的页面：布局建好且页面显示时 initData 加载，离开时 stopLoad。
 * 宿主 Activity 须是 BaseActivity，并实现 ChangeItemIndexListener 和 SlideChangeListener。
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;
    protected ChangeItemIndexListener changeItemIndexListener;
    protected SlideChangeListener slideChangeListener;
    private Unbinder unbinder;
    private boolean isViewCreated;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void stopLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException at attach time if the host activity lacks that type.
        mBaseActivity = (BaseActivity) context;
        changeItemIndexListener = (ChangeItemIndexListener) context;
        slideChangeListener = (SlideChangeListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so initView can use the bound fields; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser) {
                // initData runs again on every return to the page, so it must cope with repeated
                // calls.
                initData();
            } else {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before stopLoad so a visibility change arriving later does not start a load on a
        // destroyed view.
        isViewCreated = false;
        stopLoad();
        unbinder.unbind();
    }

    public void showMessage(String msg) {
        mBaseActivity.showMessage(msg);
    }

    public void showProgress() {
        mBaseActivity.showProgress();
    }

    public void hideProgress() {
        mBaseActivity.hideProgress();
    }

    public void setLoadDataResult(BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefreshLayout, List list, int refreshType) {
        mBaseActivity.setLoadDataResult(adapter, swipeRefreshLayout, list, refreshType);
    }
}
