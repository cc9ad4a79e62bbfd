/*
 * Builds two wheels from NumericWheelAdapters and reads the chosen strings back through the same
 * adapters when a button is pressed. The year adapter covers the current year and the ten before
 * it, and the month adapter covers 1 to 12. Both wheels are set to today before the buttons are
 * wired. The listener from setBirthdayListener is optional.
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
import com.pelrirex.meet.order.common.view.widget.views.WheelView;

import java.util.Calendar;

/**
 * Picks a year and a month with two wheels at the bottom of the screen. It starts at the current
 * month; the years go back ten years. 确定 reports the choice (month as two digits) and closes.
 */
public class ChangeDateDialog extends Dialog implements View.OnClickListener {
    private final WheelView wheelYear;
    private final WheelView wheelMonth;
    private final NumericWheelAdapter yearAdapter;
    private final NumericWheelAdapter monthAdapter;
    private OnBirthListener onBirthListener;

    public ChangeDateDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_date);
        Window window = getWindow();
        // Full width and anchored to the bottom edge, so the dialog sits like a sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        yearAdapter = new NumericWheelAdapter(context, year - 10, year, "%d");
        monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        wheelYear = (WheelView) findViewById(R.id.wheel_year);
        wheelMonth = (WheelView) findViewById(R.id.wheel_month);
        // Adapters are set before setCurrentItem, since a wheel ignores any index beyond its item
        // count.
        wheelYear.setViewAdapter(yearAdapter);
        wheelMonth.setViewAdapter(monthAdapter);
        // Index 10 is year - 10 + 10, the current year.
        wheelYear.setCurrentItem(10);
        // Calendar months start at 0 and the wheel's values start at 1, so the month index maps
        // straight to its item; in March MONTH is 2 and the item reads "03".
        wheelMonth.setCurrentItem(now.get(Calendar.MONTH));

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm && onBirthListener != null) {
            onBirthListener.onClick(yearAdapter.getItemText(wheelYear.getCurrentItem()),
                    monthAdapter.getItemText(wheelMonth.getCurrentItem()));
        }
        // Both buttons close the dialog; only 确定 with a listener set reports the choice.
        dismiss();
    }

    public interface OnBirthListener {
        void onClick(String year, String month);
    }
}
