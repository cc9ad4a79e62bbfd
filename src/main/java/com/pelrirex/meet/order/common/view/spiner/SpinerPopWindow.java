/*
 * Wraps a ListView driven by a NormalSpinerAdapter. refreshData passes new strings to that
 * adapter, and onItemClick turns a tap into a call on the listener from setItemListener. The popup
 * sizes to its content until the caller sets a width.
 */
package com.pelrirex.meet.order.common.view.spiner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelrirex.meet.order.R;

import java.util.List;

/**
 * A drop-down list of strings. Tapping a row closes the popup and reports the row's position.
 * The caller sets the width and shows it with showAsDropDown.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final NormalSpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touchable lets a tap outside or the back key close the popup; the
        // background drawable is also needed for that on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        adapter = new NormalSpinerAdapter(context);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        adapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the callback, so the listener sees the popup already closed. The
        // position is the index in the list last passed to refreshData.
        dismiss();
        if (itemSelectListener != null) {
            itemSelectListener.onItemClick(position);
        }
    }
}
