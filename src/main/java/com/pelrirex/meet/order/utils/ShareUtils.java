/*
 * Persists any object as a Gson JSON string in the private "order_share" preferences file. A value
 * written with setObject can only be read back with getObject using the same key and a class that
 * matches the JSON.
 */
package com.pelrirex.meet.order.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以 JSON 形式把对象存进 SharedPreferences；取不到时返回 null。
 */
public class ShareUtils {

    private static final String FILE_NAME = "order_share";
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public ShareUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object value) {
        // apply writes to disk in the background. A null value is stored as null, which
        // SharedPreferences treats as removing the key, so a later getObject returns null.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // Gson throws if the stored JSON does not fit clazz.
        return json == null ? null : gson.fromJson(json, clazz);
    }
}
