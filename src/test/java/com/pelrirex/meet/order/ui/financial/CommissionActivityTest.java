/*
 * Exercises the commission screens of a logged-in rider: the balance screen and the detail,
 * withdraw, card-picking, card-management and add-card screens it opens. setUp resets TestApp,
 * logs in and opens CommissionActivity, waiting until the balance 128.50 shows, so every test
 * starts from that balance. Tests move between screens by taking the next started Intent from the
 * current activity's shadow and building the target activity with it. Picked results go back with
 * receiveResult, and every wait goes through TestApp.waitFor because loads and clicks finish
 * asynchronously.
 */
package com.pelrirex.meet.order.ui.financial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;
import com.pelrirex.meet.order.common.view.ChangeDateDialog;
import com.pelrirex.meet.order.common.view.widget.views.WheelView;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {
    /**
     * The activity opened in setUp; the overview test and the withdraw test start their flows from
     * it.
     */
    private CommissionActivity commission;

    @Before
    public void setUp() throws Exception {
        // reset runs before login, and both run before the activity is built, so the activity
        // loads with the user login has just stored.
        TestApp.reset();
        TestApp.login();
        commission = Robolectric.setupActivity(CommissionActivity.class);
        // The balance arrives asynchronously; waiting for 128.50 means the account load has
        // finished before any test reads it.
        TestApp.waitFor(() -> "128.50".equals(text(commission, R.id.count_money)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * row is the index among attached children, not an adapter position, so it only matches what
     * is on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets the click debouncer and pending answers run. */
    private static void click(View v) throws Exception {
        v.performClick();
        TestApp.waitFor(() -> true);
    }

    /**
     * Takes the next started Intent off the shadow's queue, so consecutive calls see each launch
     * in order; if nothing was started, intent is null and the check fails with
     * NullPointerException.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void toast(String message) throws Exception {
        // Passes as soon as the latest toast equals message, including a toast with that text left
        // from an earlier step.
        TestApp.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commissionShowsBalanceAndOpensTheOtherScreens() throws Exception {
        // The balance shown on screen is also what UserMessage stores.
        assertEquals("128.50", UserMessage.getInstance().getAccountMoney());
        // Each click must launch its screen; next() removes that launch from the queue so the
        // following check sees only the next one.
        click(commission.titleRight);
        next(commission, BalanceOfPyDetailActivity.class);
        click(commission.findViewById(R.id.commission_layout));
        next(commission, PutMoneyActivity.class);
        click(commission.findViewById(R.id.bank_card_layout));
        next(commission, BankCardManageActivity.class);
        click(commission.findViewById(R.id.withdraw_list_layout));
        next(commission, WithDrawActivity.class);
    }

    /** This month, the month of 6 days ago, and a month ten years back (empty). */
    @Test
    public void incomeDetailByMonth() throws Exception {
        BalanceOfPyDetailActivity a = Robolectric.setupActivity(BalanceOfPyDetailActivity.class);
        RecyclerView list = a.findViewById(R.id.balance_list);
        // The detail screen opens on the current month, written as YearMonth.toString gives it
        // (yyyy-MM).
        assertEquals(YearMonth.now().toString(), text(a, R.id.select_date));
        LocalDate[] days = {LocalDate.now(), LocalDate.now().minusDays(6), LocalDate.now().minusYears(10)};
        for (LocalDate day : days) {
            // The expected count is how many of the offsets 6, 5, 4 and 2 days back fall in day's
            // month. For example, if today is the 3rd, only 2 days back is this month, so the
            // current month expects 1 row, the month of six days ago expects 3, and ten years back
            // expects 0.
            long expected = IntStream.of(6, 5, 4, 2).filter(d -> YearMonth.from(LocalDate.now().minusDays(d)).equals(YearMonth.from(day))).count();
            // A reference check against days[0] skips the dialog for the current month, which is
            // already selected on open.
            if (day != days[0]) {
                click(a.findViewById(R.id.select_date));
                // The year wheel is set to 10 minus the years back, so this year is index 10 and
                // ten years ago is index 0; the month wheel is zero-based, so month m is index m -
                // 1.
                ChangeDateDialog dialog = (ChangeDateDialog) ShadowDialog.getLatestDialog();
                ((WheelView) dialog.findViewById(R.id.wheel_year)).setCurrentItem(10 - (LocalDate.now().getYear() - day.getYear()));
                ((WheelView) dialog.findViewById(R.id.wheel_month)).setCurrentItem(day.getMonthValue() - 1);
                click(dialog.findViewById(R.id.btn_confirm));
                // Confirming the dialog writes the chosen month into select_date.
                assertEquals(YearMonth.from(day).toString(), text(a, R.id.select_date));
            }
            // For the empty month a count of 0 could match before the load, so the wait also needs
            // the swipe refresh to have stopped.
            TestApp.waitFor(() -> list.getAdapter().getItemCount() == expected
                    && !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.balance_list_layout)).isRefreshing());
        }
    }

    @Test
    public void withdrawRecordsOfThisMonth() throws Exception {
        WithDrawActivity a = Robolectric.setupActivity(WithDrawActivity.class);
        RecyclerView list = a.findViewById(R.id.balance_list);
        assertEquals(YearMonth.now().toString(), text(a, R.id.select_date));
        // Exactly one withdraw record is expected this month; its state, amount and card tail are
        // read from that row.
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals("待审核", text(list, 0, R.id.state));
        assertEquals("提现金额：100.00", text(list, 0, R.id.put_money));
        assertEquals("招商银行 尾号1234", text(list, 0, R.id.bank_card));
    }

    /** The second card tapped; then confirmed untapped it stays, and also when the card list fails. */
    @Test
    public void withdrawWithCardAmountRulesAndMondayOnly() throws Exception {
        String token = UserMessage.getInstance().getToken();
        // Binds a second card ending 5678 through the addBandCard request with the logged-in
        // token, so the picker has two cards to choose from.
        TestApp.get("graborder/Commission/addBandCard?token=" + token + "&accountName=zs&cardNumber=6217000010005678&bankName="
                + URLEncoder.encode("中国建设银行", "UTF-8") + "&branchAccount=xd");
        click(commission.findViewById(R.id.commission_layout));
        // Builds the withdraw screen from the Intent that commission started, so it gets the same
        // extras the app passes.
        PutMoneyActivity a = Robolectric.buildActivity(PutMoneyActivity.class, next(commission, PutMoneyActivity.class)).setup().get();
        // The default card, ending 1234, is shown once its load completes.
        TestApp.waitFor(() -> "尾号1234储蓄卡".equals(text(a, R.id.bank_card_number)));
        assertEquals("招商银行", text(a, R.id.bank_card_name));

        String[] tokens = {token, token, "bad"};
        for (int i = 0; i < tokens.length; i++) {
            UserMessage.getInstance().setToken(tokens[i]);
            click(a.findViewById(R.id.select_card_layout));
            Intent pick = next(a, SelectBankCardActivity.class);
            // The pick Intent carries the id of the card now selected: 1 in the first round, then
            // 2 because the first round picked the second card.
            assertEquals(i == 0 ? 1 : 2, pick.getIntExtra("bankId", 0));
            SelectBankCardActivity s = Robolectric.buildActivity(SelectBankCardActivity.class, pick).setup().get();
            RecyclerView cards = s.findViewById(R.id.card_list);
            // With the bad token in the third round, the card list loads empty.
            int shown = i < 2 ? 2 : 0;
            TestApp.waitFor(() -> cards.getChildCount() == shown);
            if (i == 0) {
                assertEquals("尾号1234储蓄卡", text(cards, 0, R.id.branch_account));
                // Comparing constant states checks that the first row carries the select image,
                // marking it as the current card.
                assertEquals(s.getDrawable(R.mipmap.select).getConstantState(),
                        cards.getChildAt(0).findViewById(R.id.select_img).getBackground().getConstantState());
                click(cards.getChildAt(1));
            }
            // Confirming returns result code 0; receiveResult hands that result to the withdraw
            // screen with the original pick Intent, and after every round the 5678 card must still
            // be shown.
            click(s.titleRight);
            assertEquals(0, shadowOf(s).getResultCode());
            shadowOf(a).receiveResult(pick, 0, shadowOf(s).getResultIntent());
            assertEquals("尾号5678储蓄卡", text(a, R.id.bank_card_number));
        }
        // Restores the working token for the amount and apply steps.
        UserMessage.getInstance().setToken(token);

        EditText amount = a.findViewById(R.id.put_money);
        // Inserting one character at a time at the cursor lets the input filter judge each
        // keystroke; the third decimal digit is refused, leaving 12.34.
        for (char c : "12.345".toCharArray()) amount.getText().insert(amount.getSelectionEnd(), String.valueOf(c));
        assertEquals("12.34", amount.getText().toString());
        amount.setText("1.5");
        amount.setSelection(1);
        // Deleting the leading digit of 1.5 leaves .5, so a leading decimal point is accepted.
        amount.getText().delete(0, 1);
        assertEquals(".5", amount.getText().toString());
        // put_all_money fills in the whole balance, 128.50.
        click(a.findViewById(R.id.put_all_money));
        assertEquals("128.50", amount.getText().toString());
        amount.setText("0");
        // An amount of 0 is refused with a toast before any dialog opens.
        click(a.findViewById(R.id.apply_cash));
        toast("您的可提现金额为0，无法提现！");

        // Withdrawal is only allowed when DateUtil.getWeek returns Monday; on other days the test
        // checks that refusal and returns, so the remaining steps run only on Mondays.
        if (!"星期一".equals(DateUtil.getWeek())) {
            amount.setText("20.50");
            click(a.findViewById(R.id.apply_cash));
            toast("每周一可申请提现,其他时间无法提现！");
            return;
        }
        // 200 exceeds the 128.50 balance and is refused; 20.50 goes through, leaving 128.50 -
        // 20.50 = 108.00, which is checked on screen and in UserMessage.
        for (String money : new String[]{"200", "20.50"}) {
            amount.setText(money);
            click(a.findViewById(R.id.apply_cash));
            // Each apply opens a confirm dialog; its positive button sends the request.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
            toast(money.equals("200") ? "提现金额超过可提现余额" : "提现申请成功");
        }
        assertEquals("108.00", text(a, R.id.all_money));
        assertEquals("108.00", UserMessage.getInstance().getAccountMoney());
    }

    /** Unbind after confirming: the list empties and withdraw asks to add a card. */
    @Test
    public void unbindCard() throws Exception {
        BankCardManageActivity m = Robolectric.setupActivity(BankCardManageActivity.class);
        RecyclerView cards = m.findViewById(R.id.card_list);
        // One card is bound at the start.
        TestApp.waitFor(() -> cards.getChildCount() == 1);
        assertEquals("招商银行", text(cards, 0, R.id.bank_name));
        assertEquals("6225880112341234", text(cards, 0, R.id.card_number));
        // Tapping a card asks for confirmation, and only the positive button sends the unbind.
        click(cards.getChildAt(0));
        assertEquals("是否解绑此卡？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_body)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        TestApp.waitFor(() -> cards.getAdapter().getItemCount() == 0);

        // With no card left, a newly opened withdraw screen shows null_card_add and hides the card
        // selector.
        PutMoneyActivity a = Robolectric.setupActivity(PutMoneyActivity.class);
        TestApp.waitFor(() -> a.findViewById(R.id.null_card_add).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.select_card_layout).getVisibility());
    }

    /** Add a card; each missing field stops the request with its message. */
    @Test
    public void addCardChecksFieldsThenShowsInList() throws Exception {
        // The controller is kept so the manage screen can be paused, stopped and later restarted,
        // as when the user comes back from the add screen.
        ActivityController<BankCardManageActivity> mc = Robolectric.buildActivity(BankCardManageActivity.class).setup();
        BankCardManageActivity m = mc.get();
        click(m.titleRightImage);
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, next(m, AddBankCardActivity.class)).setup().get();
        mc.pause().stop();

        // Each step says what to do before pressing add, and which toast follows. null does
        // nothing; a view id fills the next entry of values into that field; 0 or 2 picks that row
        // in the bank popup. Row 0 leaves the placeholder, so the bank is still missing; row 2
        // selects a bank, so the missing branch is reported next.
        Object[][] steps = {
                {null, "请输入开户人名称!"}, {R.id.account_name, "请输入卡号!"}, {R.id.card_number, "请选择正确的开户行!"},
                {0, "请选择正确的开户行!"}, {2, "开户支行为空，请输入!"}, {R.id.branch_account, "添加成功"}};
        String[] values = {"张三", "6217000010001234567", "北京西单支行"};
        int filled = 0;
        for (Object[] step : steps) {
            // Generated view ids are large positive numbers, while the bank rows used are 0 and 2,
            // so the test against 10 tells them apart.
            if (step[0] instanceof Integer && (Integer) step[0] > 10) {
                ((EditText) a.findViewById((Integer) step[0])).setText(values[filled++]);
            } else if (step[0] != null) {
                click(a.findViewById(R.id.selec_bank));
                // The bank list is shown in a PopupWindow, reached through the application
                // shadow's latest popup.
                ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
                int pos = (Integer) step[0];
                // performItemClick needs a row view; the adapter's getView builds one for pos.
                banks.performItemClick(banks.getAdapter().getView(pos, null, banks), pos, pos);
                assertEquals(pos == 0 ? "请选择" : "中国建设银行", text(a, R.id.selec_bank));
            }
            click(a.findViewById(R.id.add_bank_card));
            toast((String) step[1]);
        }

        // Finishing the add screen and restarting the manage screen must show the new card as the
        // second of two rows.
        a.finish();
        mc.restart().resume();
        RecyclerView cards = m.findViewById(R.id.card_list);
        TestApp.waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertEquals("中国建设银行", text(cards, 1, R.id.bank_name));
        assertEquals("6217000010001234567", text(cards, 1, R.id.card_number));
    }
}
