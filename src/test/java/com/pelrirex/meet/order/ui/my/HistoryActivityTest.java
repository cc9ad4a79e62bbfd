/*
 * Robolectric tests for the order-history screen and the per-shop statistics screen, each run
 * against freshly reset and signed-in test state. The history test checks the default date range,
 * the header count and total, and the first row. It then sets both dates ten years back through
 * the time dialogs and checks that a search empties the list. The statistics test checks that the
 * header is hidden and reads one row.
 */
package com.pelrirex.meet.order.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;
import com.pelrirex.meet.order.common.view.ChangeTimeDialog;
import com.pelrirex.meet.order.common.view.widget.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; reset comes ahead of login so the login applies to the reset
        // state rather than to state left by an earlier test.
        TestApp.reset();
        TestApp.login();
    }

    /**
     * findViewById gives null when the id is not under root, which ends in a NullPointerException;
     * an id on a widget that is not a TextView throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Last 7 days by default (the stand-in's 5 done orders), then a range 10 years back is empty. */
    @Test
    public void historyShowsDoneOrdersAndSearchesARange() throws Exception {
        // setupActivity takes the activity through create, start, resume and visible, so the date
        // fields are already filled when read below.
        HistoryActivity a = Robolectric.setupActivity(HistoryActivity.class);
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.history_list);
        // The default range spans whole days: with today as D, start reads D minus 7 at 00:00:00
        // and end reads D at 23:59:59, in the yyyy-MM-dd form LocalDate prints.
        assertEquals(LocalDate.now().minusDays(7) + " 00:00:00", text(root, R.id.start_date));
        assertEquals(LocalDate.now() + " 23:59:59", text(root, R.id.end_date));
        // Both conditions are needed: getChildAt(0) below needs a laid-out row, not just items in
        // the adapter.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        assertEquals("订单数：5", text(root, R.id.orderCount));
        assertEquals("总金额：42.50", text(root, R.id.totalPrice));
        assertEquals("1017", text(list.getChildAt(0), R.id.order_number));
        assertEquals("北京市东城区东华门大街18号", text(list.getChildAt(0), R.id.send_a_distance_address));

        // With the current year Y, old is Y minus 10.
        int old = LocalDate.now().getYear() - 10;
        // Each date field opens its own dialog. Year item 0 is picked for both, and month item 0
        // only for the start. The assertions below rely on year item 0 being ten years back and
        // month item 0 being January.
        for (int id : new int[]{R.id.start_date, R.id.end_date}) {
            a.findViewById(id).performClick();
            // getLatestDialog returns the most recently shown dialog, so it has to be read right
            // after the click that opened it.
            ChangeTimeDialog dialog = (ChangeTimeDialog) ShadowDialog.getLatestDialog();
            ((WheelView) dialog.findViewById(R.id.wheel_year)).setCurrentItem(0);
            if (id == R.id.start_date) ((WheelView) dialog.findViewById(R.id.wheel_month)).setCurrentItem(0);
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        assertTrue(text(root, R.id.start_date).startsWith(old + "-01-"));
        // The end date's month and day are left as they were, so only the year prefix and the
        // seconds at the end of the time are checked.
        assertTrue(text(root, R.id.end_date).startsWith(old + "-") && text(root, R.id.end_date).endsWith(":59"));
        a.findViewById(R.id.search).performClick();
        // The empty result shows up in the header text, so the wait polls that instead of the
        // adapter.
        TestApp.waitFor(() -> "订单数：0".equals(text(root, R.id.orderCount)));
        assertEquals("总金额：0.00", text(root, R.id.totalPrice));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** One row per shop with address, order count, commission and name; no count/total header. */
    @Test
    public void statisticsShowsRowsPerShop() throws Exception {
        StatisticsActivity a = Robolectric.setupActivity(StatisticsActivity.class);
        RecyclerView list = a.findViewById(R.id.history_list);
        // The statistics screen reuses the history_list id, but its count and total header must be
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.history_title).getVisibility());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("北京市东城区王府井大街138号", text(row, R.id.address));
        assertEquals("2", text(row, R.id.order_count));
        assertEquals("17.00", text(row, R.id.distribution_commission));
        assertEquals("老北京炸酱面(王府井店)", text(row, R.id.shop_name));
    }
}
