/*
 * Lets the user tick images of one album in a grid, up to a limit. initView reads the image list,
 * the limit and the album name from the launching intent, then wires the grid and the title's
 * right button. Each tap in onItemClick changes an item's isSelected flag and the mSelected list
 * together, then refreshes the done label and the grid. The grid's rows are drawn from the flag.
 * The done button copies mSelected out before closing both screens.
 */
package com.pelrirex.meet.order.cardview.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.cardview.model.ImageItem;
import com.pelrirex.meet.order.cardview.util.CustomConstants;
import com.pelrirex.meet.order.cardview.util.ImageHelper;
import com.pelrirex.meet.order.cardview.util.IntentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个相册里选图，完成后把选中的图片放进 OrderApplication.dataMap 的 "image_list"，
 * 并关掉相册页和本页
 */
public class ImageChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Images of the album in grid order; a grid position is an index into this list.
     */
    private List<ImageItem> mDataList;
    /**
     * Selected images in the order they were tapped, kept in step with the isSelected flags by
     * onItemClick.
     */
    private ArrayList<ImageItem> mSelected = new ArrayList<>();
    /**
     * How many images may still be chosen; when the intent has no such extra it is
     * CustomConstants.MAX_IMAGE_SIZE.
     */
    private int availableSize;
    private ChooseAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.image_choose_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        // Every item starts unselected, so the flags agree with the empty mSelected and the done
        // count starts at 0.
        for (ImageItem item : mDataList) {
            item.isSelected = false;
        }
        availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE,
                CustomConstants.MAX_IMAGE_SIZE);
        String bucketName = getIntent().getStringExtra(IntentConstants.EXTRA_BUCKET_NAME);
        setTitleText(bucketName == null ? "" : bucketName);

        GridView gridView = (GridView) findViewById(R.id.image_choose_grid);
        mAdapter = new ChooseAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        showRight();
        updateDone();
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is stored, so later changes to mSelected do not reach the map.
                OrderApplication.dataMap.put("image_list", new ArrayList<>(mSelected));
                // The album list screen is closed as well, so finishing does not return to it.
                OrderApplication.destoryActivity("ImageBucketChooseActivity");
                finish();
            }
        });
    }

    private void updateDone() {
        titleRight.setText(getString(R.string.image_done, mSelected.size()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = mDataList.get(position);
        // A selected item can always be unticked, even at the limit; only new ticks are checked
        // against availableSize. With a limit of 3 and 3 selected, a fourth tap shows the message
        // and changes nothing.
        if (item.isSelected) {
            item.isSelected = false;
            mSelected.remove(item);
        } else if (mSelected.size() >= availableSize) {
            showMessage(getString(R.string.image_max_size, availableSize));
            return;
        } else {
            item.isSelected = true;
            mSelected.add(item);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private class ChooseAdapter extends BaseAdapter {
        /**
         * 110 dp in pixels, used as the target size when decoding thumbnails; at density 2.0 this
         * is 220.
         */
        private final int size = (int) (110 * getResources().getDisplayMetrics().density);

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.image_choose_item, parent, false);
            }
            ImageItem item = getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.image_choose_image);
            image.setImageBitmap(ImageHelper.decode(item.sourcePath, size));
            // Selected thumbnails are dimmed and show the mark view. convertView is reused, so
            // both are set on every row.
            image.setAlpha(item.isSelected ? 0.6f : 1f);
            convertView.findViewById(R.id.image_choose_mark)
                    .setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
