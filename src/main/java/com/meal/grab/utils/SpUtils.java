/*
 * Reads and writes values in one SharedPreferences file through a single instance's handle;
 * primitives use the typed put and get calls, and objects are turned into JSON text with Gson and
 * parsed back with the class the caller names. Writes use apply, so later reads see them at once
 * while the disk write happens in the background.
 */
package com.meal.grab.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One SharedPreferences file; objects are stored as Gson JSON.
 */
public class SpUtils {

    private static final String FILE_NAME = "meal_grab_sp";

    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    public SpUtils(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putData(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putData(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void putData(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void putData(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /**
     * Reading a key that holds another type throws ClassCastException; defValue is returned only
     * when the key is absent.
     */
    public int getIntData(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public boolean getBooleanData(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public String getStringData(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public long getLongData(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    /**
     * A null object removes the key.
     */
    public void putObjectData(String key, Object value) {
        if (value == null) {
            mSp.edit().remove(key).apply();
        } else {
            // The object is stored as a JSON string, so getStringData on the same key returns the
            // raw JSON.
            mSp.edit().putString(key, mGson.toJson(value)).apply();
        }
    }

    /**
     * The stored object, or null when none is stored or it no longer parses.
     */
    public <T> T getObjectData(String key, Class<T> clazz) {
        String json = mSp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // JsonParseException also covers malformed JSON (JsonSyntaxException), so unparseable
            // stored text comes back as null instead of throwing.
            return mGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
