/*
 * Five wheels share one setup path, setUpWheel. The dialog listens to the year and month wheels so
 * the day wheel's range can follow them. When either changes, onChanged sets the day adapter's
 * maximum; the adapter tells the day wheel, whose data observer moves a day past the new end onto
 * the last day. On 确定 each wheel's index is turned back into text by its own adapter.
 */
package com.pelrirex.meet.order.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.common.view.widget.adapters.NumericWheelAdapter;
import com.pelrirex.meet.order.common.view.widget.views.OnWheelChangedListener;
import com.pelrirex.meet.order.common.view.widget.views.WheelView;

import java.util.Calendar;

/**
 * Picks year, month, day, hour and minute with five wheels at the bottom of the screen, starting
 * at now; the years go back ten years. The day wheel follows the length of the chosen month.
 * 确定 reports the choice (all but the year as two digits) and closes.
 */
public class ChangeTimeDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private final WheelView wheelYear;
    private final WheelView wheelMonth;
    private final WheelView wheelDay;
    private final WheelView wheelHour;
    private final WheelView wheelMinute;
    private final NumericWheelAdapter yearAdapter;
    private final NumericWheelAdapter monthAdapter;
    private final NumericWheelAdapter dayAdapter;
    private final NumericWheelAdapter hourAdapter;
    private final NumericWheelAdapter minuteAdapter;
    private OnBirthListener onBirthListener;

    public ChangeTimeDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_time);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        yearAdapter = new NumericWheelAdapter(context, year - 10, year, "%d");
        monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        // The day wheel starts with the length of the current month; other months are handled in
        // onChanged.
        dayAdapter = new NumericWheelAdapter(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d");
        hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        minuteAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        // Year index 10 is the current year, the month index is Calendar's 0-based month and the
        // day index is the day minus 1. Hour and minute indexes equal their values, since those
        // wheels start at 0.
        wheelYear = setUpWheel(R.id.wheel_year, yearAdapter, 10);
        wheelMonth = setUpWheel(R.id.wheel_month, monthAdapter, now.get(Calendar.MONTH));
        wheelDay = setUpWheel(R.id.wheel_day, dayAdapter, now.get(Calendar.DAY_OF_MONTH) - 1);
        wheelHour = setUpWheel(R.id.wheel_hour, hourAdapter, now.get(Calendar.HOUR_OF_DAY));
        wheelMinute = setUpWheel(R.id.wheel_minute, minuteAdapter, now.get(Calendar.MINUTE));
        // Registered after the wheels are set, so the initial setCurrentItem calls do not reach
        // onChanged.
        wheelYear.addChangingListener(this);
        wheelMonth.addChangingListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Sets the adapter before the index, because WheelView.setCurrentItem ignores an index beyond
     * the item count, and a wheel without an adapter has no items.
     */
    private WheelView setUpWheel(int id, NumericWheelAdapter adapter, int current) {
        WheelView wheel = (WheelView) findViewById(id);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(current);
        return wheel;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    /**
     * Year or month changed: the day wheel gets the days of that month, and a day past its end
     * moves to the last day.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // clear() drops the current time, so set fixes only the year, the month and day 1. The
        // year text is parsed back to a number because the wheel index only counts from year - 10.
        // The wheel's month index is 0-based like Calendar's.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(yearAdapter.getItemText(wheelYear.getCurrentItem())),
                wheelMonth.getCurrentItem(), 1);
        // For example, 2024 and February give 29. If the 31st was shown, the day wheel's count
        // becomes 29 and its item moves to index 28, which reads "29".
        dayAdapter.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes. The listener gets strings such as "2024", "03", "09", "07", "05".
        if (v.getId() == R.id.btn_confirm && onBirthListener != null) {
            onBirthListener.onClick(yearAdapter.getItemText(wheelYear.getCurrentItem()),
                    monthAdapter.getItemText(wheelMonth.getCurrentItem()),
                    dayAdapter.getItemText(wheelDay.getCurrentItem()),
                    hourAdapter.getItemText(wheelHour.getCurrentItem()),
                    minuteAdapter.getItemText(wheelMinute.getCurrentItem()));
        }
        dismiss();
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day, String hour, String minute);
    }
}
