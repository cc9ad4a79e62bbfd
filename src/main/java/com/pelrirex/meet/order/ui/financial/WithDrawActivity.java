/*
 * Lists the user's withdrawal records for one month. The month starts as the current one,
 * formatted by DateUtil, and a year-month picker dialog can change it; each change stores the text
 * in selectDate and asks the presenter for the list again. getSearchTime hands that month to the
 * presenter, and withdrawCashList puts the returned records into the adapter in place of the old
 * ones.
 */
package com.pelrirex.meet.order.ui.financial;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.PutCash;
import com.pelrirex.meet.order.common.view.ChangeDateDialog;
import com.pelrirex.meet.order.ui.financial.adapter.WithDrawListItemAdapter;
import com.pelrirex.meet.order.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提现记录
 */
public class WithDrawActivity extends BaseActivity implements CommissionContract.IWithDrawView {

    @BindView(R.id.select_date)
    TextView mSelectDate;
    @BindView(R.id.balance_list)
    RecyclerView balanceList;

    private CommissionContract.IWithDrawPresenter withDrawPresenter;
    private WithDrawListItemAdapter withDrawListItemAdapter;
    // 选择查询日期对话框
    private ChangeDateDialog selectDateDialog;
    // 查询日期
    private String selectDate;
    private List<PutCash> putCashes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.with_draw_search);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSelectDate.setText(DateUtil.getFormatMonthDate(new Date()));
        // selectDate mirrors the label text, so the query uses exactly the month the user sees.
        selectDate = mSelectDate.getText().toString();
        withDrawPresenter = new CommissionPresenter(this, this);
        putCashes = new ArrayList<>();
        withDrawListItemAdapter = new WithDrawListItemAdapter(R.layout.with_draw_list_item, putCashes);
        // The second call selects the slide-in-from-bottom animation for rows.
        withDrawListItemAdapter.openLoadAnimation();
        withDrawListItemAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        balanceList.setLayoutManager(new LinearLayoutManager(this));
        balanceList.setAdapter(withDrawListItemAdapter);
        withDrawPresenter.withdrawCashList();
    }

    //选择查询日期
    @OnClick(R.id.select_date)
    public void setSelectDate() {
        // The dialog is built once and reused on later taps.
        if (selectDateDialog == null) {
            selectDateDialog = new ChangeDateDialog(this);
        }
        selectDateDialog.show();
        // 日期选择完毕接口回调
        selectDateDialog.setBirthdayListener(new ChangeDateDialog.OnBirthListener() {

            @Override
            public void onClick(String year, String month) {
                // The label becomes the year, a dash, then the month, in the strings the dialog
                // passes back.
                mSelectDate.setText(year + "-" + month);
                selectDate = mSelectDate.getText().toString();
                withDrawPresenter.withdrawCashList();

            }
        });
    }

    @Override
    public String getSearchTime() {
        return selectDate;
    }

    @Override
    public void withdrawCashList(List<PutCash> putCashes) {
        // The old list is emptied before the field points to the presenter's list, and setNewData
        // makes the adapter show that list.
        this.putCashes.clear();
        this.putCashes = putCashes;
        withDrawListItemAdapter.setNewData(this.putCashes);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(withDrawPresenter!=null)withDrawPresenter.unSubscribe();
    }
}
