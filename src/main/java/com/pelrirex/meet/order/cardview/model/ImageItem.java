/*
 * Serializable holder for one image's id, source path, thumbnail path and selection flag.
 */
package com.pelrirex.meet.order.cardview.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImageItem implements Serializable {
    public String imageId;
    /**
     * 本地存储路径
     */
    public String sourcePath;
    public String thumbnailPath;
    public boolean isSelected = false;


    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after this class changes.
     */
    private static final long serialVersionUID = -7188270558443739436L;
}
