package com.telrirel.dal;

import android.preference.PreferenceManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telrirel.controller.Controller;
import com.telrirel.main.MainActivity;

/**
 * The app's other reads and writes: the last release number on the game's server (a Long under
 * lastReleaseNo) and the net game's statistics on the phone.
 */
public class Dao {
    private static Dao dao;
    private Controller controller;

    public static synchronized void initialize(Controller controller) {
        // There is only one Dao; each call re-points it at the latest controller.
        if (dao == null) dao = new Dao();
        dao.controller = controller;
    }

    public static synchronized Dao getDao() {
        return dao;
    }

    /**
     * Offers the update when the server names a release newer than versionCode.
     */
    public void getLastReleaseNo(final int versionCode) {
        // The value is read once and no listener stays attached. A missing value or a cancelled
        // read offers nothing.
        FirebaseDatabase.getInstance().getReference("lastReleaseNo")
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot release) {
                Long lastReleaseNo = release.getValue(Long.class);
                if (lastReleaseNo != null && lastReleaseNo > versionCode) {
                    ((MainActivity) controller.getContext()).updateToLastVersionDialog();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Removes the keys ItemStatistics keeps for the net game, so its times read 0 again.
     */
    public void clearStatistics() {
        // These names must equal the keys ItemStatistics builds from STATISTICS_NAME. commit
        // writes before returning.
        PreferenceManager.getDefaultSharedPreferences(controller.getContext()).edit()
                .remove(NetGame.STATISTICS_NAME + "LAST_USED")
                .remove(NetGame.STATISTICS_NAME + "LAST_ADS")
                .commit();
    }
}
