/*
 * Shared constant values: an image limit, an application name and a preference key.
 */
package com.pelrirex.meet.order.cardview.util;

public class CustomConstants {
    public static final int MAX_IMAGE_SIZE = 2;
    public static final String APPLICATION_NAME = "myApp";
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
