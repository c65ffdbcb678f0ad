/*
 * Drives the four choice screens from the main screen's drawer through AppTest's helpers. Most
 * tests open a chooser, click a row's radio view and follow the CLEAR_TOP intent back to a freshly
 * created main screen. They then check the rebuilt board, toolbar texts, skin, stored user or
 * recorded steps. The last two tests instead check that a second quick tap on the size list is
 * dropped, and that each chooser's back arrow leaves the user, board and steps unchanged.
 */
package com.telrirel;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TableRow;

import com.google.gson.Gson;
import com.telrirel.controller.AlgorithmFactory;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Step;
import com.telrirel.main.MainActivity;
import com.telrirel.main.R;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.ChooseFieldSizeActivity;
import com.telrirel.users.ChooseFigureActivity;
import com.telrirel.users.ChooseLevelActivity;
import com.telrirel.users.ChooseStartFirstActivity;
import com.telrirel.users.UserStorsge;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: the drawer's size, level, figure and who-starts screens, as a player uses them. */
public class ChooseScreensTest extends AppTest {

    /** Picks a row's radio button on a choice screen, then comes back to the main screen it starts. */
    private void choose(int drawerItem, Class<? extends Activity> screen, int row, int radioId) {
        Activity chooser = open(drawerItem, screen);
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.users_lst_recicle_view);
        // The click goes to the row's view with the given id, not to the row itself.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(radioId).performClick();
        // Idling lets posted work finish before backToMain looks for the return intent.
        idle();
        // backToMain destroys the old main screen and builds a new one from the return intent, so
        // later checks read the new activity.
        backToMain();
    }

    private Object bottomBackground() {
        // The bottom layout's background is read as a way to tell skins apart, since level 1 turns
        // it into an AnimationDrawable.
        return activity.findViewById(R.id.bottomRelativeLayout).getBackground();
    }

    @Test
    public void choosingFifteenGivesA15x15BoardWithFiveInARow() {
        start();
        // In the list 3, 12, 15, 20, 25, 30, row 2 is 15, and size 15 gives a win length of 5.
        choose(R.id.nav_size, ChooseFieldSizeActivity.class, 2, R.id.start_first_select);
        assertEquals(15, board().getChildCount());
        assertEquals(15, ((TableRow) board().getChildAt(14)).getChildCount());
        assertEquals("5 in a row", text(R.id.toolbar_text).trim());
        assertEquals("(15x15)", text(R.id.fieldSizeTxtView));
    }

    @Test
    public void choosingLevelOneChangesTheSkinAndShowsItsName() {
        start();
        assertFalse(bottomBackground() instanceof AnimationDrawable);
        // Row n stands for level n, so row 1 stores level 1 on the playing user.
        choose(R.id.nav_level, ChooseLevelActivity.class, 1, R.id.start_first_select);
        assertTrue(bottomBackground() instanceof AnimationDrawable);
        assertEquals(AlgorithmFactory.getAlgorithmNames().get(1), text(R.id.gameLevelTxtView));
        assertEquals(1, UserStorsge.getPlayingUser(activity).getGameLevel());
    }

    @Test
    public void choosingOMakesThePersonsTapsDrawO() throws Exception {
        start();
        // ChooseFigureActivity puts X in row 0 and O in row 1, so the person now plays O.
        choose(R.id.nav_manage, ChooseFigureActivity.class, 1, R.id.figure_select);
        // The person's tap becomes step 0 as O, and Android's answer follows as step 1 with X.
        tap(1, 1);
        assertEquals(CellType.Zero, model().getAllSteps().get(0).getCellType());
        assertEquals(SkinFactory.getSkinFactory().getZeroCellId(), image(1, 1));
        assertEquals(CellType.X, model().getAllSteps().get(1).getCellType());
    }

    @Test
    public void choosingAndroidStartsPutsItsMarkOnTheNewBoard() throws Exception {
        start();
        // Row 1 is "Android starts"; by default Android plays O, so its opening move is the only
        // step, and it is O.
        choose(R.id.nav_starts_firt, ChooseStartFirstActivity.class, 1, R.id.start_first_select);
        assertEquals(1, model().getAllSteps().size());
        Step first = model().getAllSteps().get(0);
        assertEquals(CellType.Zero, first.getCellType());
        // A fresh opening move is drawn with the last-move image for O; image takes y before x.
        assertEquals(SkinFactory.getSkinFactory().getLastZeroCellId(), image(first.point.y, first.point.x));
        activity.findViewById(R.id.new_game_btn).performClick();
        idle();
        // A new game keeps the chosen starter, so Android has again made exactly one move.
        assertEquals(1, model().getAllSteps().size());
    }

    @Test
    public void aSecondTapBeforeTheListIsLaidOutAgainIsIgnored() {
        start();
        Activity chooser = open(R.id.nav_size, ChooseFieldSizeActivity.class);
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.users_lst_recicle_view);
        View fifteen = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.start_first_select);
        View twenty = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.start_first_select);
        fifteen.performClick();
        // Both clicks come before the looper is idled; only the first, 15, must take effect.
        twenty.performClick();
        idle();
        backToMain();
        assertEquals(15, board().getChildCount());
    }

    @Test
    public void theBackArrowLeavesEverythingAsItWas() throws Exception {
        start();
        tap(1, 1);
        // The playing user is snapshotted as JSON so any stored change made by a chooser would
        // show up in the comparison.
        String user = new Gson().toJson(UserStorsge.getPlayingUser(activity));
        int[] items = {R.id.nav_size, R.id.nav_level, R.id.nav_manage, R.id.nav_starts_firt};
        Class<?>[] screens = {ChooseFieldSizeActivity.class, ChooseLevelActivity.class,
                ChooseFigureActivity.class, ChooseStartFirstActivity.class};
        for (int i = 0; i < items.length; i++) {
            @SuppressWarnings("unchecked")
            Activity chooser = open(items[i], (Class<Activity>) screens[i]);
            Toolbar toolbar = (Toolbar) chooser.findViewById(R.id.toolbar);
            backArrow(toolbar).performClick();
            assertTrue(chooser.isFinishing());
            // The back arrow only finishes the chooser, so no intent back to MainActivity is
            // started.
            assertNull(started(MainActivity.class));
        }
        assertEquals(new Gson().toJson(UserStorsge.getPlayingUser(activity)), user);
        // The person's tap and Android's answer are still the only two steps, on the unchanged 3x3
        // board.
        assertEquals(2, model().getAllSteps().size());
        assertEquals(3, board().getChildCount());
    }
}
