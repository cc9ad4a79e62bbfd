/*
 * Holds the app id and secret in non-final static fields, so other code can reassign them.
 */
package com.pelrirex.meet.order.api;

public class Configure {
    public static  int AppId = 0;
    public static  String Secret = "YOUR_APP_SECRET";
}
