/*
 * Robolectric tests for three custom dialogs shown over a bare Activity. The two picker dialogs
 * are driven by setting wheel positions, plus one real touch drag, and then the confirm button's
 * listener output is checked as zero-padded strings. The AlertDialog test checks that its setters
 * show the title and body and that the positive button runs its listener. got stores the values
 * the picker listeners receive.
 */
package com.pelrirex.meet.order.common.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.common.view.widget.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class WheelDialogTest {
    private Activity activity;
    private String[] got;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id does not belong to a WheelView.
     */
    private static WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    /**
     * Sends DOWN, three MOVEs (at the start, the midpoint and the end), then UP, 500 ms apart at a
     * fixed x of 10.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // The arguments are down time, event time, action, x, y and meta state.
            MotionEvent e = MotionEvent.obtain(t, t + i * 500, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(e);
            // The event goes back to the pool after dispatch.
            e.recycle();
        }
    }

    @Test
    public void timeDialogReportsTwoDigitValues() {
        ChangeTimeDialog dialog = new ChangeTimeDialog(activity);
        dialog.show();
        dialog.setBirthdayListener((y, m, d, h, min) -> got = new String[]{y, m, d, h, min});
        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(dialog, shown);
        // Running the looper lays the dialog out, so the wheels have a height for the drag.
        shadowOf(Looper.getMainLooper()).idle();

        // The assertions imply that in both dialogs, index i on the year wheel is the current year
        // minus 10 plus i, so index 9 is last year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        wheel(shown, R.id.wheel_year).setCurrentItem(9);
        wheel(shown, R.id.wheel_month).setCurrentItem(0);
        // Index 30 on the day wheel is the 31st, and index 0 on the month wheel is January.
        wheel(shown, R.id.wheel_day).setCurrentItem(30);
        // Day 31 clamps to the end of February.
        wheel(shown, R.id.wheel_month).setCurrentItem(1);
        // Index 7 is reported as "07", so the hour wheel starts at 0.
        wheel(shown, R.id.wheel_hour).setCurrentItem(7);
        WheelView minute = wheel(shown, R.id.wheel_minute);
        minute.setCurrentItem(2);
        // Dragging up three items: 02 -> 05.
        float item = minute.getHeight() / 5f;
        // Guards against an unlaid-out wheel, where the drag would move nothing.
        assertTrue(item > 0);
        drag(minute, 4 * item, item - item / 5);
        assertEquals(5, minute.getCurrentItem());

        // Confirm passes the values to the listener and dismisses the dialog.
        shown.findViewById(R.id.btn_confirm).performClick();
        // 28 or 29, depending on whether last year was a leap year.
        int febDays = new GregorianCalendar(year, Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        assertArrayEquals(new String[]{String.valueOf(year), "02", String.valueOf(febDays), "07", "05"}, got);
        assertFalse(shown.isShowing());
    }

    @Test
    public void dateDialogReportsTwoDigitMonth() {
        ChangeDateDialog dialog = new ChangeDateDialog(activity);
        dialog.show();
        dialog.setBirthdayListener((y, m) -> got = new String[]{y, m});
        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(dialog, shown);
        // Year index 8 is two years back, and month index 2 is reported as "03".
        wheel(shown, R.id.wheel_year).setCurrentItem(8);
        wheel(shown, R.id.wheel_month).setCurrentItem(2);

        shown.findViewById(R.id.btn_confirm).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR) - 2;
        assertArrayEquals(new String[]{String.valueOf(year), "03"}, got);
        assertFalse(shown.isShowing());
    }

    @Test
    public void alertDialogShowsItself() {
        final boolean[] clicked = {false};
        final AlertDialog alert = new AlertDialog(activity);
        alert.setMessage("提示");
        // The assertion below shows that updateVersion fills the alert_body view.
        alert.updateVersion("是否解绑此卡？");
        alert.setPositiveButton("确定", v -> {
            clicked[0] = true;
            alert.dismiss();
        });
        alert.setNegativeButton("取消", v -> alert.dismiss());

        // show is never called here, so the constructor or the setters must show the dialog
        // themselves.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(alert, shown);
        assertTrue(shown.isShowing());
        assertEquals("提示", ((TextView) shown.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("是否解绑此卡？", ((TextView) shown.findViewById(R.id.alert_body)).getText().toString());
        TextView positive = (TextView) shown.findViewById(R.id.alert_positive);
        assertEquals(View.VISIBLE, positive.getVisibility());
        // The listener sets the flag and dismisses the dialog, and the assertions check both.
        positive.performClick();
        assertTrue(clicked[0]);
        assertFalse(shown.isShowing());
    }
}
