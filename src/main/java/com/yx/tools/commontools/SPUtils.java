/*
 * Stores and reads values in one private preferences file. put picks the typed setter from the
 * runtime class of the value, and get picks the typed getter from the class of the default, so a
 * key must be read back with a default of the type it was written with. Every other type,
 * including String and null, is stored as a string through toString. setUser and getUser share one
 * key for the signed-in user's Gson JSON.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yx.model.bussnissbean.BusinessUserEntity;

/**
 * The app's preferences, in the file Constant.SPKeys.MAIN_SHAREDPREF. get returns the stored
 * value in the type of its default; the signed-in user is kept as JSON.
 */
public class SPUtils {
    private static final String USER = "user";

    /**
     * Every call reopens the file by name; the platform hands back one instance per name, so a
     * value written by put is seen by a later get.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Constant.SPKeys.MAIN_SHAREDPREF.name(), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and any other type land here. A null value becomes a null string, which the
            // platform treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Integer) {
            // Reading a key stored with another type throws ClassCastException; for example,
            // put(key, 1L) followed by get(key, 0) fails here.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default, a null default or any other type falls through to getString, with a
        // non-string default turned into its toString.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    /**
     * Null when nobody is signed in.
     */
    public static BusinessUserEntity getUser(Context context) {
        String json = preferences(context).getString(USER, null);
        // A new Gson parses the stored JSON on each call, so every call returns a new entity
        // rather than a shared one.
        return json == null ? null : new Gson().fromJson(json, BusinessUserEntity.class);
    }

    /**
     * A null user signs out.
     */
    public static void setUser(Context context, BusinessUserEntity user) {
        // A null user puts a null string, which removes the key, so getUser then returns null.
        preferences(context).edit().putString(USER, user == null ? null : new Gson().toJson(user)).apply();
    }
}
