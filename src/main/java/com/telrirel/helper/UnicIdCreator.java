/*
 * Supplies a device identifier. getAndroidId prefers the system ANDROID_ID and falls back to id(),
 * which generates a random UUID and stores it in shared preferences so later calls return the same
 * value. Both methods write one static uniqueID, which each call overwrites.
 */
package com.telrirel.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.telrirel.controller.GameController;

import java.util.UUID;

public class UnicIdCreator {

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static String uniqueID = null;

    public String getAndroidId() {
        // When the controller or its context is missing, the ANDROID_ID lookup is skipped and any
        // earlier uniqueID is kept.
        if (GameController.getController() != null && GameController.getController().getContext() != null)
            uniqueID = Settings.Secure.getString(
                GameController.getController().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Only a null ID is replaced, so an empty ID is returned as it is.
        if (uniqueID == null) {
            uniqueID = id();
        }
        return uniqueID;
    }

    public synchronized static String id() {
        // Without a controller, the UUID is generated but not stored, so each such call returns a
        // new value.
        if (GameController.getController() == null) {
            uniqueID = UUID.randomUUID().toString();
        } else {
            SharedPreferences sharedPrefs = GameController.getController()
                    .getSharedPreferences(
                            PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            if (sharedPrefs.getString(PREF_UNIQUE_ID, null) == null) {
                uniqueID = UUID.randomUUID().toString();
                saveUniqueId(uniqueID, sharedPrefs);
            } else {
                uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
                if (uniqueID == null) {
                    uniqueID = UUID.randomUUID().toString();
                    saveUniqueId(uniqueID, sharedPrefs);
                }
            }
        }
        return uniqueID;
    }

    private static void saveUniqueId(String uID, SharedPreferences sharedPrefs) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Writes the static uniqueID rather than the uID argument, so callers set uniqueID first;
        // commit writes synchronously.
        editor.putString(PREF_UNIQUE_ID, uniqueID);
        editor.commit();
    }

    public static void main(String[] args) {
        new GameController(null,null,null);
        String s = UnicIdCreator.id();
        if (uniqueID == null) {
            s = UnicIdCreator.id();
        }
        if (s != null) System.out.println(s);
    }

}
