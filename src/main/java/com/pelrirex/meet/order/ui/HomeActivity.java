/*
 * Shows a vertical list of sample orders, each grouped with its items, through a
 * GroupOrderItemAdapter. onCreate binds the views first, then builds the adapter, then fills it
 * with generated data. That order matters because the list view and the adapter must exist before
 * they are used.
 */
package com.pelrirex.meet.order.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.adapter.GroupOrderItemAdapter;
import com.pelrirex.meet.order.bean.DataTree;
import com.pelrirex.meet.order.bean.Item;
import com.pelrirex.meet.order.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView mOrderItemRecyclerView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private GroupOrderItemAdapter mGroupOrderItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before initView, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        mGroupOrderItemAdapter = new GroupOrderItemAdapter();

        mOrderItemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that its size does not depend on changes to the adapter content.
        mOrderItemRecyclerView.setHasFixedSize(true);
        mOrderItemRecyclerView.setAdapter(mGroupOrderItemAdapter);
    }

    private void initData() {

        List<DataTree<Order, Item>> dataTrees = new ArrayList<>();
        // Builds ten groups, each an Order holding two Items. For i = 3 the item ids are
        // "31~~~~~~~" and "31~2~~~~~~".
        for(int i = 0; i < 10; i++){
            Order order = new Order();
            order.setId("点我 就下拉展开" + i);
            List<Item> items = new ArrayList<>();
            Item item = new Item();
            item.setItemId(i + "1~~~~~~~");
            items.add(item);
            item = new Item();
            item.setItemId(i + "1~2~~~~~~");
            items.add(item);
            DataTree<Order, Item> dataTree = new DataTree<>(order,items);
            dataTrees.add(dataTree);
        }

        mGroupOrderItemAdapter.setDataTrees(dataTrees);

    }
}
