/*
 * Shows a list of images as full-screen pages in a ViewPager, starting at a given position, with
 * the title's right side showing "position/total". initView reads the list and the start index
 * from the intent, attaches ZoomAdapter and updates the counter from the page-change listener.
 * ZoomAdapter builds one ImageView per page when the pager asks for it and removes it when the
 * pager drops the page.
 */
package com.pelrirex.meet.order.cardview.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.cardview.model.ImageItem;
import com.pelrirex.meet.order.cardview.util.ImageHelper;
import com.pelrirex.meet.order.cardview.util.IntentConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的图片，左右滑动切换，右上角显示当前位置
 */
public class ImageZoomActivity extends BaseActivity {
    private List<ImageItem> mDataList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.image_zoom_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.image_zoom_title));
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        // A missing list becomes empty, so the adapter and the counter can still use its size.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int current = getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
        ViewPager pager = (ViewPager) findViewById(R.id.image_zoom_pager);
        pager.setAdapter(new ZoomAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // ViewPager keeps the index within its pages, so the counter below reads the position back
        // from the pager rather than using current.
        pager.setCurrentItem(current);
        showRight();
        // The listener fires only on a page change, so the first label is set here; starting on
        // the third of five images shows "3/5".
        showPosition(pager.getCurrentItem());
    }

    private void showPosition(int position) {
        // position is 0-based, so 1 is added for display.
        titleRight.setText((position + 1) + "/" + mDataList.size());
    }

    private class ZoomAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ImageView imageView = new ImageView(ImageZoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Decoded against the longer side of the screen, so the picture fits in either
            // orientation.
            imageView.setImageBitmap(ImageHelper.decode(mDataList.get(position).sourcePath,
                    Math.max(dm.widthPixels, dm.heightPixels)));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
