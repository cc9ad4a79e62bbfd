/*
 * First step of picking images: it reads all media-store images grouped by folder, lists each
 * folder with its name, image count and a thumbnail of its first image, and on a tap opens
 * ImageChooseActivity with that folder's images, its name and the remaining slot count.
 */
package com.pelrirex.meet.order.cardview.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.cardview.model.ImageBucket;
import com.pelrirex.meet.order.cardview.util.CustomConstants;
import com.pelrirex.meet.order.cardview.util.ImageHelper;
import com.pelrirex.meet.order.cardview.util.IntentConstants;

import java.io.Serializable;
import java.util.List;

/**
 * 选择相册：列出媒体库里的图片文件夹，点开一个进入选图
 */
public class ImageBucketChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<ImageBucket> mBuckets;
    /**
     * How many more images may be picked; passed on unchanged to the next page.
     */
    private int availableSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 选图页完成时按这个名字关掉本页
        OrderApplication.addDestoryActivity(this, "ImageBucketChooseActivity");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.image_bucket_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.image_bucket_title));
        // Without the extra, the full limit CustomConstants.MAX_IMAGE_SIZE applies.
        availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE,
                CustomConstants.MAX_IMAGE_SIZE);
        mBuckets = ImageHelper.getImageBuckets(this);
        ListView listView = (ListView) findViewById(R.id.image_bucket_list);
        listView.setAdapter(new BucketAdapter());
        listView.setOnItemClickListener(this);
        // The empty view is only ever shown here, never hidden, since the bucket list is built
        // once.
        if (mBuckets.isEmpty()) {
            findViewById(R.id.image_bucket_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageBucket bucket = mBuckets.get(position);
        Intent intent = new Intent(this, ImageChooseActivity.class);
        // imageList is the ArrayList built by ImageHelper, so the cast holds; the items travel
        // serialized inside the Intent.
        intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) bucket.imageList);
        intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, bucket.bucketName);
        intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, availableSize);
        startActivity(intent);
    }

    private class BucketAdapter extends BaseAdapter {
        /**
         * The 64 dp thumbnail target in pixels, computed once per adapter.
         */
        private final int thumbSize = (int) (64 * getResources().getDisplayMetrics().density);

        @Override
        public int getCount() {
            return mBuckets.size();
        }

        @Override
        public ImageBucket getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.image_bucket_item, parent, false);
            }
            // Each bucket received its first image when it was created, so get(0) is in range; the
            // thumbnail is decoded again on every call.
            ImageBucket bucket = getItem(position);
            ((TextView) convertView.findViewById(R.id.image_bucket_name)).setText(bucket.bucketName);
            ((TextView) convertView.findViewById(R.id.image_bucket_count))
                    .setText(getString(R.string.image_count, bucket.count));
            ((ImageView) convertView.findViewById(R.id.image_bucket_thumb)).setImageBitmap(
                    ImageHelper.decode(bucket.imageList.get(0).sourcePath, thumbSize));
            return convertView;
        }
    }
}
