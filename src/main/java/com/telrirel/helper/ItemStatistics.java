/*
 * Records and reads per-item epoch-millisecond timestamps in the app's default SharedPreferences,
 * keyed by item name plus action name. For example, item "abc" with LAST_ADS uses the key
 * "abcLAST_ADS". GameController must already hold a context.
 */
package com.telrirel.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telrirel.controller.GameController;

public class ItemStatistics {

    final private String itemName;

    public ItemStatistics(String itemName) {
        this.itemName = itemName;
    }


    public void setLastUsed() {
        saveIetem(ActionType.LAST_USED);
    }

    public void setLastAds() {
        saveIetem(ActionType.LAST_ADS);
    }

    public Long getLastUsed() {
       return getItem(ActionType.LAST_USED);
    }
    public Long getLastAds() {
        return getItem(ActionType.LAST_ADS);
    }

    private Long getItem(ActionType actionType) {
        // Returns 0 for a key that was never written.
        return PreferenceManager.getDefaultSharedPreferences(
                GameController.getController().getContext()).getLong(itemName +actionType.name() , 0L);
    }

    private enum ActionType {LAST_USED , LAST_ADS}

    private void saveIetem(ActionType actionType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                GameController.getController().getContext()).edit();
        Long milis = DateTimeSupport.getMilisecondsFrom70();
        editor.putLong(itemName + actionType.name(), milis);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
