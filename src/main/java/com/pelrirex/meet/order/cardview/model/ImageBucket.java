/*
 * Plain data holder for one image folder: its name, its images, an image count and a selection
 * flag.
 */
package com.pelrirex.meet.order.cardview.model;

import java.util.List;

public class ImageBucket {
    /**
     * 图片的数量
     */
    public int count = 0;
    /**
     * 文件夹的名称
     */
    public String bucketName;
    /**
     * 图片
     */
    public List<ImageItem> imageList;


    public boolean selected = false;
}
