package com.telrirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telrirel.gameview.Cell;
import com.telrirel.helper.SoundManager;
import com.telrirel.main.MainActivity;
import com.telrirel.main.R;
import com.telrirel.model.Model;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;
import com.telrirel.dal.NetGame;
import com.google.firebase.database.FirebaseDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts MainActivity the way the launcher does, taps cells and drawer items, and
 * reads the board back. The app keeps its game in statics, so each test starts from none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> activityController;
    protected MainActivity activity;

    /**
     * Runs before every test; without it a board, controller or tap time left by the last test
     * would carry into this one.
     */
    @Before
    public void clearStatics() throws Exception {
        setStatic(MainActivity.class, "model", null);
        setStatic(MainActivity.class, "controller", null);
        setStatic(MainActivity.class, "fieldSize", 0);
        setStatic(MainActivity.class, "difficultyLevel", 0);
        setStatic(NetGame.class, "netGame", null);
        // Tap times are zeroed, so tap timing starts fresh in each test.
        setStatic(Cell.class, "previous", 0L);
        setStatic(Cell.class, "previousClearTap", 0L);
        // Sound starts on in every test; soundOnOff toggles it, so it is called only when sound is
        // off.
        if (!SoundManager.isSoundOn()) {
            SoundManager.soundOnOff();
        }
        // Clears the whole database, so a lastReleaseNo or other value from an earlier test cannot
        // reach this one.
        FirebaseDatabase.getInstance().getReference("/").removeValue();
        // The online-play page is offered at most once in three hours: not during a test.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("NetGameLAST_USED", System.currentTimeMillis()).commit();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Stores the playing user with the given level and board size, as the choosers do. */
    protected static void savePlayingUser(int gameLevel, int fieldSize) {
        User user = UserStorsge.getPlayingUser(RuntimeEnvironment.getApplication());
        user.setGameLevel(gameLevel);
        user.setFieldSize(fieldSize);
        UserStorsge.savePreferenceUserPlayng(RuntimeEnvironment.getApplication(), user);
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume; idle then runs what those
        // posted.
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        idle();
        return activity;
    }

    protected static Model model() throws Exception {
        Field field = MainActivity.class.getDeclaredField("model");
        field.setAccessible(true);
        return (Model) field.get(null);
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as work posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected TableLayout board() {
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainLinarLayout);
        // The board is the first child of the first child of mainLinarLayout; a layout change
        // there breaks every cell helper.
        return (TableLayout) ((ViewGroup) main.getChildAt(0)).getChildAt(0);
    }

    protected ImageButton cell(int y, int x) {
        // y picks the row, x the cell within it.
        return (ImageButton) ((TableRow) board().getChildAt(y)).getChildAt(x);
    }

    protected int image(int y, int x) {
        // The resource id the drawable was made from, compared with the skin's cell ids.
        return shadowOf(cell(y, x).getDrawable()).getCreatedFromResId();
    }

    protected void tap(int y, int x) {
        cell(y, x).performClick();
        idle();
    }

    protected void drawer(int itemId) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        MenuItem item = navigationView.getMenu().findItem(itemId);
        activity.onNavigationItemSelected(item);
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every activity started since the last call, in order. */
    protected List<Intent> startedIntents() {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity consumes the newest intent first; adding each at the front
        // restores the order they were started in.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** Opens the screen a drawer item names, as the system would. */
    protected <T extends Activity> T open(int drawerItem, Class<T> screen) {
        drawer(drawerItem);
        Intent intent = started(screen);
        assertNotNull(intent);
        return follow(screen, intent);
    }

    /** The drained intent that names the given activity, or null; other intents (the ads' web page) are skipped. */
    protected Intent started(Class<?> target) {
        Intent found = null;
        for (Intent intent : startedIntents()) {
            // Implicit intents, such as ACTION_VIEW pages, have no component and are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                // A later match replaces an earlier one, so the most recent start wins.
                found = intent;
            }
        }
        return found;
    }

    /** Follows a screen's CLEAR_TOP return: the system finishes the main screen and creates it anew. */
    protected void backToMain() {
        Intent back = started(MainActivity.class);
        assertNotNull(back);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The old instance is destroyed first, as the system does for CLEAR_TOP without
        // SINGLE_TOP.
        activityController.pause().stop().destroy();
        // Built from the returned intent, so the new instance sees its extras and flags.
        activityController = Robolectric.buildActivity(MainActivity.class, back).setup();
        activity = activityController.get();
        idle();
    }

    /** A screen's back arrow: the toolbar's navigation button. */
    protected static View backArrow(Toolbar toolbar) {
        // The first ImageButton child is taken as the arrow; another image button placed before it
        // would be returned instead.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** Starts the activity the last intent names, as the system would, and returns it. */
    protected <T extends Activity> T follow(Class<T> type, Intent intent) {
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }
}
