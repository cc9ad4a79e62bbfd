/*
 * Flattens a list of groups into one RecyclerView list: each group shows a header row with its
 * order id and, when opened, one row per sub-item id below it. Apart from the data, the only state
 * is the opened array, and every position lookup goes through locate, which walks the groups
 * counting a header plus visible children each. Tapping a header calls toggle, which flips that
 * group's flag and then reports the inserted or removed rows right under the header, so other
 * groups keep their state.
 */
package com.pelrirex.meet.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.bean.DataTree;
import com.pelrirex.meet.order.bean.Item;
import com.pelrirex.meet.order.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：每组一行订单号，点一下在它下面展开这组的条目，再点收起；别的组不受影响。
 */
public class GroupOrderItemAdapter extends RecyclerView.Adapter<GroupOrderItemAdapter.TextHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    private List<DataTree<Order, Item>> dataTrees = new ArrayList<>();
    /**
     * 每组是否展开，与 dataTrees 一一对应
     */
    private boolean[] opened = new boolean[0];

    public void setDataTrees(List<DataTree<Order, Item>> dataTrees) {
        // Null becomes an empty list so the loops never see null; a non-null list is kept by
        // reference.
        this.dataTrees = dataTrees == null ? new ArrayList<DataTree<Order, Item>>() : dataTrees;
        // A fresh array closes every group and keeps its length equal to the group count that
        // childCount and toggle index into.
        opened = new boolean[this.dataTrees.size()];
        notifyDataSetChanged();
    }

    private int childCount(int group) {
        List<Item> items = dataTrees.get(group).getSubItems();
        // A closed group, or one whose subItems is null, adds no child rows.
        return opened[group] && items != null ? items.size() : 0;
    }

    /**
     * 列表位置对应的 {组, 组内序号}，组头的组内序号为 -1
     */
    private int[] locate(int position) {
        // Subtracts one header and the visible children per group until the position lands; e.g.
        // with group 0 open over 2 items and group 1 closed, positions 0 to 2 belong to group 0
        // and locate(3) gives {1, -1}, group 1's header.
        for (int group = 0; group < dataTrees.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = childCount(group);
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < dataTrees.size(); group++) {
            count += 1 + childCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.group_order_group : R.layout.group_order_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final TextHolder holder = new TextHolder(view);
        if (viewType == TYPE_GROUP) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the header's current place after earlier
                    // expansions; clicks that arrive while it is NO_POSITION are dropped.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toggle(position);
                    }
                }
            });
        }
        return holder;
    }

    private void toggle(int position) {
        int group = locate(position)[0];
        List<Item> items = dataTrees.get(group).getSubItems();
        // Size is taken from the list itself, not childCount, because childCount already reads 0
        // for a closed group.
        int size = items == null ? 0 : items.size();
        if (opened[group]) {
            // The flag flips before the notify call so getItemCount and locate already match the
            // new row count when RecyclerView asks; the children sit directly after the header,
            // hence position + 1.
            opened[group] = false;
            notifyItemRangeRemoved(position + 1, size);
        } else {
            opened[group] = true;
            notifyItemRangeInserted(position + 1, size);
        }
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        int[] at = locate(position);
        DataTree<Order, Item> tree = dataTrees.get(at[0]);
        if (at[1] < 0) {
            holder.text.setText(tree.getGroup().getId());
        } else {
            // at[1] is non-negative only for an open group with a non-null list, so this index is
            // in range.
            holder.text.setText(tree.getSubItems().get(at[1]).getItemId());
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView text;

        TextHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.group_order_text);
        }
    }
}
