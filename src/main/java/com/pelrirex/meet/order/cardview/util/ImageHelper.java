/*
 * Two static helpers for the image picker: getImageBuckets queries the media store and groups
 * image paths by folder name into ImageBucket objects, and decode loads a file as a Bitmap shrunk
 * by a power-of-two sample size to save memory.
 */
package com.pelrirex.meet.order.cardview.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.pelrirex.meet.order.cardview.model.ImageBucket;
import com.pelrirex.meet.order.cardview.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册读取与图片缩小解码
 */
public class ImageHelper {

    /**
     * 按文件夹把媒体库里的图片分组，文件夹按首次出现的顺序排列
     */
    public static List<ImageBucket> getImageBuckets(Context context) {
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Newest first, so each bucket lists its images newest first and buckets appear in the
        // order of their newest image; the column indexes 0, 1 and 2 below follow the columns
        // array.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Rows without a file path are skipped.
                    if (path == null) {
                        continue;
                    }
                    String name = cursor.getString(2);
                    if (name == null) {
                        // Images without a folder name are grouped together under one bucket.
                        name = "";
                    }
                    ImageBucket bucket = buckets.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.imageList = new ArrayList<>();
                        buckets.put(name, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.sourcePath = path;
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * 解码图片，边长缩到不小于 reqSize 的最小 2 的幂分之一；文件不可读时返回 null
     */
    public static Bitmap decode(String path, int reqSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least reqSize; e.g. 4000x3000 with
        // reqSize 288 stops at 8, giving 500x375, because 16 would give 250 wide. For an
        // unreadable file the loop does not run and the second decode returns null.
        while (options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
