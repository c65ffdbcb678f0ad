/*
 * Static helpers over one private SharedPreferences file named "app_preferences". Objects are
 * stored as Gson JSON strings: saveObject serializes and goes through saveString, while loadObject
 * and loadUserArry read the string back and deserialize it. A missing key yields the caller's
 * default, or an empty list for users. saveString writes with commit, which blocks until the file
 * is written, while the int, long, boolean and remove helpers use apply, which updates memory at
 * once and writes to disk later.
 */
package com.telrirel.users;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferencesManager {
    /**
     * Every method reads and writes this one file, so renaming it would leave earlier stored
     * values unreachable.
     */
    public static final String PREFERENCES = "app_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new Editor, so callers chain their change and its apply or commit on
        // that same Editor.
        return getPreferences(context).edit();
    }

    public static void removePreference(Context context, String key) {
        getEditor(context).remove(key).apply();
    }

    public static <T>T loadObject(Context context, String key, Class<T> classOfT, T def) {
        Gson gson = new Gson();

        T t;
        String json = loadString(context, key, null);

        if (json != null) {
            // The JSON must have been written for the same class; saveObject with that object type
            // produces it.
            t = gson.fromJson(json, classOfT);
        } else {
            t = def;
        }

        return t;
    }

    public static ArrayList<User> loadUserArry(Context context, String key, Class<User> classOfT) {
        Gson gson = new Gson();

        ArrayList<User> arry = null;
        BufferedReader reader = null;
        String json = loadString(context, key, null);

        if (json != null) {
            reader = new BufferedReader(new StringReader(json));
        }

        // With no stored JSON the result is a new empty list, not null, so callers can add to it
        // without a null check.
        if (json != null && reader != null) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<User>, which
            // erasure would otherwise drop, so Gson builds User elements rather than maps.
            Type listType = new TypeToken<ArrayList<User>>() {}.getType();
            arry = gson.fromJson(reader, listType);
        }
        else arry = new ArrayList<>();

        return arry;
    }

    public static void saveObject(Context context, String key, Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        saveString(context, key, json);
    }

    public static String loadString(Context context, String key, String def) {
        return getPreferences(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously and returns only after the file is written, unlike the
        // apply-based savers.
        getEditor(context).putString(key, value).commit();
    }

    public static int loadInt(Context context, String key, int def) {
        // Returns def when the key is absent; SharedPreferences throws ClassCastException if the
        // key holds a value of another type.
        return getPreferences(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static long loadLong(Context context, String key, long def) {
        return getPreferences(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }
}
