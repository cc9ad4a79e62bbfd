/*
 * Screen for asking to withdraw account balance to a bank card. On start it asks the presenter for
 * the user's cards and shows the first one, or an add-card prompt if there are none; tapping the
 * card row opens SelectBankCardActivity, whose chosen Bank comes back through onActivityResult
 * into setBank. A text watcher keeps the amount field to at most two decimals. Submitting needs a
 * chosen card, a positive amount and the right weekday, then a confirm dialog calls the presenter.
 * A successful result arrives in applyCash(ResultBo), which subtracts the amount from the balance
 * cached in UserMessage.
 */
package com.pelrirex.meet.order.ui.financial;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.Bank;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现页面
 */
public class PutMoneyActivity extends BaseActivity implements CommissionContract.IBankCardView {
    @BindView(R.id.bank_card_name)
    TextView bankCardName;
    @BindView(R.id.bank_card_number)
    TextView bankCardNumber;
    @BindView(R.id.put_money)
    EditText putMoney;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.null_card_add)
    TextView nullCardAdd;
    @BindView(R.id.select_card_layout)
    RelativeLayout selectCardLayout;
    @BindView(R.id.apply_cash)
    Button applyCash;

    /**
     * Used both as the request code and as the expected result code; SelectBankCardActivity
     * finishes with result 0, so both checks compare against this 0.
     */
    private int REQUEST_CODE = 0;

    private CommissionContract.IBankCardPresenter bankCardPresenter;

    /**
     * Formats the new balance with at least one integer digit and exactly two decimals, e.g. 69.5
     * becomes "69.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    /**
     * Id of the chosen card; 0 means none, which setOnApplyCash rejects with its bankId<1 check.
     * It is set only by setBank.
     */
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.put_money);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_put_money;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is given this activity as its view; card lists and withdrawal results come
        // back through getAllBank and applyCash below.
        bankCardPresenter = new CommissionPresenter(this,this);
        bankCardPresenter.getAllBank();

        // Balance as cached text in UserMessage; applyCash later writes the reduced amount back
        // there.
        allMoney.setText(UserMessage.getInstance().getAccountMoney());
        putMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. If the text no longer matches the amount pattern, the
                // character just before the cursor, if any, is removed. Typing a third decimal, as
                // in "12.345", leaves "12.34".
                if (s.length() > 0) {
                    int selectionStart = putMoney.getSelectionStart();
                    int selectionEnd = putMoney.getSelectionEnd();
                    // selectionStart > 0 keeps the delete range valid; with the cursor at position
                    // 0 there is nothing before it, so invalid text is left as is.
                    if (selectionStart > 0 && !isOnlyPointNumber(putMoney.getText().toString())) {
                        s.delete(selectionStart - 1, selectionEnd);
                        // setText runs this watcher again, which repeats the check on the
                        // shortened text.
                        putMoney.setText(s);
                    }
                }
            }
        });
    }

    //全部提现
    @OnClick(R.id.put_all_money)
    public void setOnPutAllMoney() {
        // Copies the displayed balance text unchanged; the watcher then checks it against the
        // amount pattern like typed input.
        putMoney.setText(allMoney.getText().toString());
    }

    //申请提现
    @OnClick(R.id.apply_cash)
    public void setOnApplyCash() {
        // Checks run in order: card, amount, weekday; the first one that fails shows its message
        // and stops the request.
        if(bankId<1){
            showMessage("请选择银行卡！");
            return;
        }
        float putMoneyNumber = 0;
        try{
            // Empty or unparsable text leaves 0, so it is refused below as a non-positive amount;
            // for "12.5" the value is 12.5 and the flow goes on.
            putMoneyNumber = Float.valueOf(putMoney.getText().toString());
        }catch (NumberFormatException e){

        }

        if(putMoneyNumber<=0){
            showMessage("您的可提现金额为0，无法提现！");
            return;
        }

        // A withdrawal is offered only when DateUtil.getWeek() returns exactly this weekday
        // string; the dialog shows the raw field text from getAmount, not the parsed number.
        if("星期一".equals(DateUtil.getWeek())){
           showDown(getAmount());
        }else {
            showMessage("每周一可申请提现,其他时间无法提现！");
        }

    }

    //选择银行卡
    @OnClick(R.id.select_card_layout)
    public void setSelectCardLayout() {
        Intent selectCardIntent = new Intent(PutMoneyActivity.this, SelectBankCardActivity.class);
        selectCardIntent.putExtra("bankId",bankId);
        startActivityForResult(selectCardIntent,REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pressing back in the card screen also ends with code 0 but no extras, so data is checked
        // before the card is read.
        if(requestCode==REQUEST_CODE&&resultCode==REQUEST_CODE){
            if(data!=null){
                Bank bank = (Bank) data.getSerializableExtra("bank");
                // The card screen returns no card when its list did not load.
                if (bank != null) setBank(bank);
            }
        }
    }

    @Override
    public void getAllBank(List<Bank> banks) {
        // With cards, the first one is preselected; with none, the card row is hidden and the
        // add-card prompt shown, leaving bankId at 0.
        if(banks!=null&&banks.size()>0){
            setBank(banks.get(0));
        }else{
            selectCardLayout.setVisibility(View.GONE);
            nullCardAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void delBankCard(ResultBo resultBo) {

    }

    private void setBank(Bank bank){
        bankCardName.setText(bank.getBankName());
        String cardNumber = bank.getCardNumber();
        // Only the last four characters are shown, e.g. "1234567890" gives "7890"; numbers shorter
        // than four characters show "0000".
        if(cardNumber.length()>=4){
            cardNumber = cardNumber.substring(cardNumber.length()-4,cardNumber.length());
        }else{
            cardNumber = "0000";
        }
        bankCardNumber.setText("尾号"+cardNumber+"储蓄卡");
        // Choosing a card also undoes the empty-list state that getAllBank may have set.
        selectCardLayout.setVisibility(View.VISIBLE);
        nullCardAdd.setVisibility(View.GONE);
        bankId = bank.getId();
    }

    @Override
    public String getBankId() {
        // Returns "0" while no card is chosen.
        return String.valueOf(bankId);
    }

    @Override
    public String getAmount() {
        return putMoney.getText().toString();
    }

    /**
     * The local balance is updated only when resultBo reports no error. The input must be read
     * before it is reset to "0.00" below.
     */
    @Override
    public void applyCash(ResultBo resultBo) {
        // The server message is shown whether the request succeeded or not.
        if(resultBo!=null)showMessage(resultBo.getMessage());
        if(resultBo==null||resultBo.isError())return;
        float putMoneyNumber = 0;
        try{
            putMoneyNumber = Float.valueOf(putMoney.getText().toString());
        }catch (NumberFormatException e){

        }
        float allCountMoney = 0;
        try{
            allCountMoney = Float.valueOf(UserMessage.getInstance().getAccountMoney());
        }catch (NumberFormatException e){

        }
        // A failed parse counts as 0 for either value; e.g. balance "100.00" and input "30.5" give
        // "69.50", which is also saved to UserMessage.
        allMoney.setText(decimalFormat.format(allCountMoney-putMoneyNumber));
        UserMessage.getInstance().setAccountMoney(allMoney.getText().toString());
        putMoney.setText("0.00");
        // Undoes the setFocusable(false) made when the request was confirmed in showDown.
        applyCash.setFocusable(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions when the screen closes.
        bankCardPresenter.unSubscribe();
    }

    /**
     *判断钱的输入的位数是否合法
     */
    public static boolean isOnlyPointNumber(String number) {
        // A leading digit is required, then an optional point and at most two decimals: "12",
        // "12." and "12.34" match; "12.345" and ".5" do not.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 弹出对话框
     *
     */
    private void showDown(String money) {

        final AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setMessage("确认提现");
        alertDialog.updateVersion("你当前要提现的金额为:"+money);
        // Only the two buttons close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // One request per confirm; focus on the submit button stays off until applyCash
                // handles a successful result.
                bankCardPresenter.applyCash();
                applyCash.setFocusable(false);
                alertDialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
