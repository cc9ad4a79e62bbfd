/*
 * Defines the backend server's root address as a constant ending in a slash.
 */
package com.pelrirex.meet.order.api;

public class Config {

    public static final String SERVER_ROOT = "https://api.h5.example/";
}
