/*
 * Reads and writes the TOOL_SP file: getValue picks the typed getter from the default's class,
 * putValue the typed putter from the value's class, and every other type goes through strings.
 * saveList stores Gson JSON through putValue, and parseToolItems decodes the catalogue with
 * kotlinx serialization.
 */
package com.ixdanex.moyutoolbox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.ixdanex.moyutoolbox.ToolItem;
import com.ixdanex.moyutoolbox.bean.AllToolCategory;
import com.ixdanex.moyutoolbox.bean.HomeDataBean;
import java.util.ArrayList;
import java.util.List;
import kotlinx.serialization.json.Json;

/**
 * The app's one SharedPreferences helper (file TOOL_SP): values are read back with the type of
 * their default.
 */
public final class AppPrefs {
    public static final String PREF_NAME = "TOOL_SP";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T defaultValue) {
        SharedPreferences prefs = prefs(context);
        Object value;
        // A key stored as an int must be read with an Integer default; a null or string default
        // reads it with getString instead.
        if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else {
            // Other defaults are passed as their string form, so the result is a String whatever T
            // the caller names.
            value = prefs.getString(key, defaultValue != null ? defaultValue.toString() : null);
        }
        return (T) value;
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other values are stored as String.valueOf, so null becomes the text "null" and a
            // Double its decimal text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    /** Stored as a JSON array. */
    public static void saveList(Context context, String key, List<?> list) {
        putValue(context, key, new Gson().toJson(list));
    }

    /** Every tool of the catalogue's categories, in order. */
    public static List<ToolItem> parseToolItems(String json) {
        HomeDataBean bean = Json.Default.decodeFromString(HomeDataBean.Companion.serializer(), json);
        List<ToolItem> tools = new ArrayList<>();
        // Categories are flattened in order, keeping each one's tool order; a tool listed in two
        // categories appears twice.
        for (AllToolCategory category : bean.getAllToolCategories()) {
            tools.addAll(category.getList());
        }
        return tools;
    }

    public static void setPrivacyAccepted(Context context, boolean accepted) {
        putValue(context, "KEY_PRIVACY_ACCEPTED", accepted);
    }
}
