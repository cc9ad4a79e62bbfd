/*
 * Holds the full name of the app's custom message permission as a constant.
 */
package com.pelrirex.meet.order;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelrirex.meet.order.permission.JPUSH_MESSAGE";
  }
}
