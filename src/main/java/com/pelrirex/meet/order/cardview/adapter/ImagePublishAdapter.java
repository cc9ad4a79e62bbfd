/*
 * Backs a grid with one cell per selected image, plus a trailing add cell while fewer than
 * CustomConstants.MAX_IMAGE_SIZE are chosen. The list is held by reference, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.pelrirex.meet.order.cardview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.cardview.model.ImageItem;
import com.pelrirex.meet.order.cardview.util.CustomConstants;
import com.pelrirex.meet.order.cardview.util.ImageHelper;

import java.util.List;

/**
 * 身份证照片网格：已选的照片，未满时最后多一个添加格
 */
public class ImagePublishAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ImageItem> mDataList;
    private final int size;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        // The 96 dp thumbnail target in pixels, e.g. 288 px at density 3.0, passed to
        // ImageHelper.decode.
        this.size = (int) (96 * context.getResources().getDisplayMetrics().density);
    }

    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        // E.g. with 2 images and a higher limit the count is 3 and position 2 is the add cell;
        // once the limit is reached no add cell is shown.
        return getDataSize() < CustomConstants.MAX_IMAGE_SIZE ? getDataSize() + 1 : getDataSize();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing item, so null.
        return position < getDataSize() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
        if (position < getDataSize()) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bitmap is decoded from disk again on every getView call.
            imageView.setImageBitmap(ImageHelper.decode(mDataList.get(position).sourcePath, size));
        } else {
            // 添加格
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
