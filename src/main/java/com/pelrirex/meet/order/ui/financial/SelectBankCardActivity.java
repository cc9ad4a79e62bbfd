/*
 * Lets the user pick one of their bank cards and hands it back to the caller. The caller's current
 * card id comes in the "bankId" extra; once the presenter delivers the card list through
 * getAllBank, the matching row is highlighted and kept as the choice, otherwise the first card is.
 * Tapping a row changes the choice, and the title-bar right button finishes with result code 0 and
 * the chosen Bank in the "bank" extra, which PutMoneyActivity reads in onActivityResult.
 */
package com.pelrirex.meet.order.ui.financial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.Bank;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.ui.financial.adapter.SelectBankCardItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 */
public class SelectBankCardActivity extends BaseActivity implements CommissionContract.IBankCardView,BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.card_list)
    RecyclerView cardList;

    private SelectBankCardItemAdapter selectBankCardItemAdapter;

    private CommissionContract.IBankCardPresenter bankCardPresenter;

    private List<Bank> banks;

    private Bank bank = null;

    private int bankId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.select_ban_card);
        // Shows the title-bar right button that confirms the choice below.
        showRight();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bancard_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The card id the caller currently uses, or 0 if none was passed. It decides which row is
        // highlighted and returned.
        bankId = getIntent().getIntExtra("bankId",0);
        bankCardPresenter = new CommissionPresenter(this,this);
        //初始化数据
        banks = new ArrayList<Bank>();
        selectBankCardItemAdapter = new SelectBankCardItemAdapter(R.layout.select_bank_card_item,banks);
        selectBankCardItemAdapter.setOnItemClickListener(this);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(selectBankCardItemAdapter);
        bankCardPresenter.getAllBank();

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // bank is still null if no cards were loaded; the caller checks for that.
                data.putExtra("bank",bank);
                // Result code 0 is what PutMoneyActivity's onActivityResult expects.
                setResult(0,data);
                finish();
            }
        });
    }


    @Override
    public String getBankId() {
        // This screen has no card id or amount to report, so both getters return null.
        return null;
    }

    @Override
    public String getAmount() {
        return null;
    }

    @Override
    public void applyCash(ResultBo resultBo) {

    }

    @Override
    public void getAllBank(List<Bank> banks) {
        if(banks!=null&&banks.size()>0){
            // The adapter began empty and receives exactly these cards, so row positions equal
            // indexes into this list, which onItemClick relies on.
            this.banks = banks;
            // The returned card is the one with bankId, else the first entry, until the user taps
            // a row.
            bank = this.banks.get(0);
            selectBankCardItemAdapter.addData(banks);
            for(int i=0;i<banks.size();i++){
                Bank b = banks.get(i);
                // If no id matches, e.g. bankId 0, no row is highlighted and the first card stays
                // chosen.
                if(b.getId()==bankId){
                    selectBankCardItemAdapter.setSelect(i);
                    bank = b;
                }
            }
        }
    }

    @Override
    public void delBankCard(ResultBo resultBo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bankCardPresenter!=null)bankCardPresenter.unSubscribe();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlight and returned card change together, so the confirm button sends the row the
        // user sees selected.
        selectBankCardItemAdapter.setSelect(position);
        bank = banks.get(position);
    }
}
