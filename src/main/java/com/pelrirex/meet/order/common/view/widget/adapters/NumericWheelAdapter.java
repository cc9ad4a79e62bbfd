/*
 * Maps an index to the number minValue + index and renders it as a TextView for WheelView. Only
 * maxValue can change after construction. setMaxValue notifies the registered observers through
 * the DataSetObservable, so each wheel using the adapter can redraw and bring its current item
 * back into range.
 */
package com.pelrirex.meet.order.common.view.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Wheel items for the numbers min..max, each shown through format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private int maxValue;
    private final String format;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Changes the last number and tells the wheels, which keep their item inside the new range.
     */
    public void setMaxValue(int maxValue) {
        // Nothing is sent when the value is unchanged, so the wheels are not redrawn for nothing.
        if (this.maxValue != maxValue) {
            this.maxValue = maxValue;
            observable.notifyChanged();
        }
    }

    public String getItemText(int index) {
        int value = minValue + index;
        // Locale.US keeps the digits ASCII whatever the device locale, so callers can parse the
        // text with Integer.parseInt. With min 1, index 4 and "%02d" the result is "05"; a null
        // format gives "5".
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // Indexes outside the range get empty text rather than a number.
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        view.setText("");
        return view;
    }

    private TextView getTextView(View cachedView) {
        // A cached view that is not a TextView is replaced by a new, centered one.
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
