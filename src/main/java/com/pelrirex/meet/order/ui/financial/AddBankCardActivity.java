/*
 * Form screen for adding a bank card. The user types the account holder, card number and branch,
 * and picks a bank from a drop-down built from the bank_type string array. The field getters serve
 * the presenter as an IAddBankCardView. The submit button hands off to the presenter and stays
 * unfocusable until the result callback restores it and shows the returned message.
 */
package com.pelrirex.meet.order.ui.financial;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.common.view.spiner.AbstractSpinerAdapter;
import com.pelrirex.meet.order.common.view.spiner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @notes:添加银行卡
 */

public class AddBankCardActivity extends BaseActivity implements CommissionContract.IAddBankCardView {

    @BindView(R.id.account_name)
    EditText accountName;
    @BindView(R.id.card_number)
    EditText cardNumber;
    @BindView(R.id.selec_bank)
    TextView selectBank;
    @BindView(R.id.add_bank_card)
    Button addBankCard;
    @BindView(R.id.branch_account)
    EditText branchAccount;
    private CommissionContract.IAddBankCardPresenter addBankCardPresenter;

    /**
     * Backing list for the drop-down; item positions from the popup index into it.
     */
    private List<String> bankCards = new ArrayList<>();
    private SpinerPopWindow spinerPopWindow;
    /**
     * The chosen bank name. It stays null until the user picks an entry, and getBankName returns
     * it unchanged.
     */
    private String bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.add_bank_card);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addBankCardPresenter = new CommissionPresenter(this, this);

        String[] banks = getResources().getStringArray(R.array.bank_type);
        for (int i = 0; i < banks.length; i++) {
            bankCards.add(banks[i]);
        }
        spinerPopWindow = new SpinerPopWindow(this);
        spinerPopWindow.refreshData(bankCards, 0);
        spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Positions outside the list are ignored, which leaves the previous choice in
                // place.
                if (pos >= 0 && pos < bankCards.size()) {
                    bankCard = bankCards.get(pos);
                    selectBank.setText(bankCard);
                }
            }
        });
    }

    @OnClick(R.id.selec_bank)
    public void setSelectBank() {
        // Matches the popup width to the bank field, read at click time once layout has given the
        // field a size.
        spinerPopWindow.setWidth(selectBank.getWidth());
        spinerPopWindow.showAsDropDown(selectBank);
    }

    @OnClick(R.id.add_bank_card)
    public void setAddBankCard() {
        addBankCardPresenter.addBandCard();
        // Cleared here and set back in addBandCard, so that callback must arrive for focus to
        // return.
        addBankCard.setFocusable(false);
    }

    @Override
    public String getAccountName() {

        return accountName.getText().toString();
    }

    @Override
    public String getCardNumber() {
        return cardNumber.getText().toString();
    }

    @Override
    public String getBankName() {
        return bankCard;
    }

    @Override
    public String getBranchAccount() {
        return branchAccount.getText().toString();
    }

    @Override
    public void addBandCard(ResultBo resultBo) {
        addBankCard.setFocusable(true);
        showMessage(resultBo.getMessage());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created only in initView, so it may still be null here.
        if (addBankCardPresenter != null) {
            addBankCardPresenter.unSubscribe();
        }
    }
}
