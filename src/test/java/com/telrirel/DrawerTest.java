/*
 * Exercises the remaining parts of the main screen: the sound item's title colour, and the pages
 * that the rate, help and share items open. It also covers the web fallback when no store app
 * answers, the public dialog and invitation methods, the push-message notification and the
 * settings fragment's preference keys. Several tests first drain earlier intents with
 * startedIntents, so only the intents caused by the test's own calls are counted, oldest first.
 */
package com.telrirel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.google.firebase.messaging.RemoteMessage;
import com.telrirel.controller.GameController;
import com.telrirel.helper.ShowRegularGameHelpCommand;
import com.telrirel.helper.SoundManager;
import com.telrirel.main.MainActivity;
import com.telrirel.main.MyDialogFragment;
import com.telrirel.main.MyFirebaseMessagingService;
import com.telrirel.main.R;
import com.telrirel.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's other items, the push message and the settings screen. */
public class DrawerTest extends AppTest {

    @Test
    public void soundItemColourFollowsTheSound() {
        start();
        // AppTest leaves sound on before each test, so this tap turns it off.
        drawer(R.id.sound_on_of);
        assertFalse(SoundManager.isSoundOn());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbarMain);
        // Clicks every image button in the main toolbar, its navigation button among them, before
        // the menu is read.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        MenuItem sound = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.sound_on_of);
        // The sound item's title is a SpannableString, and its first character's colour span must
        // be black once sound is off.
        ForegroundColorSpan span = ((SpannableString) sound.getTitle()).getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(activity.getResources().getColor(R.color.black), span.getForegroundColor());
    }

    @Test
    public void rateHelpAndShareOpenTheirPages() {
        start();
        startedIntents();
        String store = activity.getString(R.string.app_on_google_plystore);
        drawer(R.id.rate_us);
        drawer(R.id.help);
        drawer(R.id.online_help);
        drawer(R.id.share_game);
        drawer(R.id.share_free_game);
        List<Intent> intents = startedIntents();
        // The five items yield five intents, in the order the items were tapped.
        assertEquals(5, intents.size());
        assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
        assertEquals(store, intents.get(0).getDataString());
        assertEquals(activity.getString(R.string.help_vidio_url), intents.get(1).getDataString());
        assertEquals(activity.getString(R.string.help_play_online_url), intents.get(2).getDataString());
        // Each share item starts a chooser; the send intent with the text sits inside it as
        // EXTRA_INTENT.
        Intent share = intents.get(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, intents.get(3).getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.telrirel.main"));
        Intent shareFree = intents.get(4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shareFree.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.tic_tac_toe_regular_on_google_plystore)));
    }

    @Test
    public void storePagesOpenOnTheWebWithoutAStoreApp() {
        start();
        // From here on, a started intent must resolve to a registered activity. The rate-us tap
        // just below runs while nothing can handle it.
        shadowOf(activity.getApplication()).checkActivities(true);
        drawer(R.id.rate_us);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        startedIntents();
        drawer(R.id.rate_us);
        new ShowRegularGameHelpCommand(GameController.getController()).exequte();
        List<Intent> intents = startedIntents();
        // The second rate-us tap and the help command both fall back to the store's web address,
        // one intent each.
        assertEquals(2, intents.size());
        for (Intent intent : intents) {
            assertEquals(activity.getString(R.string.app_on_google_plystore_web), intent.getDataString());
        }
    }

    @Test
    public void publicDialogsAndInvitations() {
        start();
        startedIntents();
        activity.userMessagePlayVsFriend();
        idle();
        MyDialogFragment dialog = (MyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // The fragment has no content view of its own; its content is the AlertDialog.
        assertNull(dialog.getView());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the online-play page.
        assertEquals(activity.getString(R.string.help_play_online_url), startedIntents().get(0).getDataString());

        activity.showDialogGameMessage("7", "news", "title", null, null);
        idle();
        // With id "7" no dialog is shown; instead the text is stored in default shared preferences
        // under that id.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("7", "").endsWith("news"));

        activity.sendMeetupNo2friend(7);
        // sendMeetupNo2friend starts an activity for result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.mainIntentStart();
        List<Intent> started = startedIntents();
        // mainIntentStart's intent is the newest one, so it is last in the drained list and names
        // MainActivity.
        assertEquals(MainActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheGame() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle bundle = new Bundle();
        // The gcm.n keys are the ones RemoteMessage reads for a notification; the body is the text
        // the notification must show.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Come and play");
        bundle.putString("game", "1");
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Come and play", shadowOf(notification).getContentText());
        // The notification's PendingIntent must lead back to MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void settingsScreenHoldsTheKeysTheGameReads() {
        start();
        SettingsFragment fragment = new SettingsFragment();
        // commitNow attaches the fragment at once, so its preferences exist before findPreference
        // is called.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.mainLinarLayout, fragment).commitNow();
        assertNotNull(fragment.findPreference("key_android_starts_first"));
        assertNotNull(fragment.findPreference("key_android_plays_zero"));
        assertNotNull(fragment.findPreference("key_android_algorithm_level"));
        assertTrue(fragment.findPreference("category_foo") instanceof PreferenceCategory);
    }
}
