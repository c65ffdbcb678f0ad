/*
 * Seeds lastReleaseNo in the Firebase database before the main screen starts, then looks for the
 * dialog fragment tagged "dialog" that offers an update. The update button must open the
 * online-play page with ACTION_VIEW. The last test taps cell (0,2) quickly and checks that only
 * the fifth tap resets the net game's last-used time to 0.
 */
package com.telrirel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.google.firebase.database.FirebaseDatabase;
import com.telrirel.dal.NetGame;
import com.telrirel.main.MyDialogFragment;
import com.telrirel.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 9: the version check at start against the server's lastReleaseNo (this build is 66), and
 * the five quick taps on cell (0,2) that clear the net game's statistics.
 */
public class DaoTest extends AppTest {

    private void startWithRelease(Long lastReleaseNo) {
        // The value is written before start so the start-up check reads it; setValue(null) removes
        // the key instead.
        FirebaseDatabase.getInstance().getReference("lastReleaseNo").setValue(lastReleaseNo);
        start();
    }

    private MyDialogFragment dialog() {
        return (MyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void newerReleaseOffersTheUpdateWhichOpensTheOnlinePlayPage() {
        startWithRelease(67L);
        assertNotNull(dialog());
        Button update = ((AlertDialog) dialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.update_word), update.getText().toString());
        // This drains the intents started so far, so only the ones caused by the click are scanned
        // below.
        startedIntents();
        update.performClick();
        idle();
        Uri page = Uri.parse(activity.getString(R.string.help_play_online_url));
        boolean opened = false;
        for (Intent intent : startedIntents()) {
            opened |= Intent.ACTION_VIEW.equals(intent.getAction()) && page.equals(intent.getData());
        }
        assertTrue(opened);
    }

    @Test
    public void sameOrNoReleaseOffersNothing() {
        startWithRelease(66L);
        assertNull(dialog());
        // A second main screen is started without tearing down the first, and dialog() reads the
        // newest activity's fragments.
        startWithRelease(null);
        assertNull(dialog());
    }

    @Test
    public void fiveQuickTapsOnCell02ClearTheNetGameStatistics() {
        start();
        // Setting a current last-used time makes the reset to 0 visible.
        NetGame.getStatistics().setLastUsed();
        for (int i = 0; i < 4; i++) {
            tap(0, 2);
        }
        // Four taps are not enough; the time is still set.
        assertTrue(NetGame.getStatistics().getLastUsed() > 0);
        tap(0, 2);
        assertEquals(0L, (long) NetGame.getStatistics().getLastUsed());
    }
}
