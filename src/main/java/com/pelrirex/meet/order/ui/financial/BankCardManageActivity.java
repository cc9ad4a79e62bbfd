/*
 * Lists the user's bank cards and lets the user add one or unbind one. The presenter fills the
 * list through getAllBank at start, on every restart, and after a successful delete. Tapping a
 * card stores its id in bankId, which getBankId returns, and opens a confirm dialog whose positive
 * button asks the presenter to delete. The title-bar image opens AddBankCardActivity.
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
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.ui.financial.adapter.BankCardItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @notes:银行卡管理
 */

public class BankCardManageActivity extends BaseActivity implements CommissionContract.IBankCardView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.card_list)
    RecyclerView cardList;

    private CommissionContract.IBankCardPresenter bankCardPresenter;
    private List<Bank> banks;
    private BankCardItemAdapter bankCardItemAdapter;
    /**
     * The id of the last tapped card, as a string. It is null until a card is tapped.
     */
    private String bankId;

    /**
     * Request code for launching AddBankCardActivity. The list is reloaded on return by onRestart.
     */
    private int REQUEST_CODE=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.my_bank_cards);
        // Makes the base title bar's right image visible as the add-card button.
        titleRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bancard_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bankCardPresenter = new CommissionPresenter(this, this);

        banks = new ArrayList<>();
        bankCardItemAdapter = new BankCardItemAdapter(R.layout.bank_card_item, banks);
        bankCardItemAdapter.setOnItemClickListener(this);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(bankCardItemAdapter);

        titleRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BankCardManageActivity.this, AddBankCardActivity.class),REQUEST_CODE);
            }
        });
        bankCardPresenter.getAllBank();
    }

    @Override
    public String getBankId() {
        return bankId;
    }


    @Override
    public String getAmount() {
        return null;
    }

    @Override
    public void applyCash(ResultBo resultBo) {

    }

    @Override
    protected void onRestart() {//再次启动更新本地数据
        super.onRestart();
        bankCardPresenter.getAllBank();
    }

    @Override
    public void getAllBank(List<Bank> banksList) {
            // A null result leaves the current cards on screen; an empty one clears them, as after
            // unbinding the last card.
            if (banksList != null) {
                // Empties the list the adapter held until now, before the field is pointed at the
                // new one.
                banks.clear();
                // From here on, banks and the adapter share one list, so onItemClick positions
                // index what is shown.
                banks = banksList;
                bankCardItemAdapter.setNewData(banks);
            }
    }

    @Override
    public void delBankCard(ResultBo resultBo) {
        // Any non-null result triggers a reload; the message inside it is not checked.
        if (resultBo != null) {
            bankCardPresenter.getAllBank();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankCardPresenter != null) {
            bankCardPresenter.unSubscribe();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes position is within banks, which holds as long as banks is the list the adapter
        // shows.
        bankId = String.valueOf(banks.get(position).getId());
        showDown();
    }

    private void showDown() {
        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setMessage("提示");
        alertDialog.updateVersion("是否解绑此卡？");
        // Touching outside the dialog does not dismiss it; the buttons do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the card whose id was stored in bankId by the tap that opened this
                // dialog.
                bankCardPresenter.delBankCard();
                alertDialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
