/*
 * Keeps a list of items and renders each as one text row from spiner_item_layout. refreshData
 * swaps the whole list and tells the list view to redraw. IOnItemSelectListener is the callback
 * type SpinerPopWindow uses to report the position of a tapped row.
 */
package com.pelrirex.meet.order.common.view.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrirex.meet.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the spinner popup. Each row shows String.valueOf(item).
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Receives the position of the tapped row, an index into the list last given to refreshData.
     */
    public static interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final LayoutInflater inflater;
    private List<T> objects = new ArrayList<>();

    public AbstractSpinerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows. selIndex is accepted for the callers but not shown.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // The caller's list is kept, not copied. Null becomes an empty list, so getCount and
        // getItem never meet a null list.
        this.objects = objects != null ? objects : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The list view reuses rows, so inflation happens only for new rows, while the text is
            // set every time.
            convertView = inflater.inflate(R.layout.spiner_item_layout, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
