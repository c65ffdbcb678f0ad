/*
 * Drives the user screens opened from the drawer. It checks the stored user list, which user
 * plays, and what the drawer header and bottom panel show. Users are added by typing a name and
 * pressing the button, picked by row position in a RecyclerView, and removed from their own
 * screen. Row positions are taken from the stored list order, so each screen's list is expected to
 * follow that order.
 */
package com.telrirel;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirel.controller.GameController;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;
import com.telrirel.main.MainActivity;
import com.telrirel.main.R;
import com.telrirel.users.AddUserActivity;
import com.telrirel.users.ChooseUsersActivity;
import com.telrirel.users.RemoveUsersActivity;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: choosing, adding and removing users from the drawer; header and bottom panel follow. */
public class UsersTest extends AppTest {

    /**
     * Returns the add screen still open so a test can check whether it finished.
     */
    private AddUserActivity typeOnAddUser(String name) {
        AddUserActivity screen = open(R.id.add_user, AddUserActivity.class);
        ((EditText) screen.findViewById(R.id.editText1)).setText(name);
        screen.findViewById(R.id.button1).performClick();
        idle();
        return screen;
    }

    /**
     * Adds a user, then returns to the main screen, where the checks read the views.
     */
    private void addUser(String name) {
        typeOnAddUser(name);
        backToMain();
    }

    private static void pickRow(Activity screen, int row) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.users_lst_recicle_view);
        // Clicks the row's selection control. The row must already be laid out, or
        // findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_select).performClick();
        idle();
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Names in the order storage keeps them; tests use their index as the row to pick.
        for (User user : UserStorsge.getUsersArray(activity)) {
            names.add(user.getName());
        }
        return names;
    }

    private String header(int id) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // The header is the navigation view's first header view.
        return ((TextView) navigationView.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /**
     * The player's name must agree in three places: the header (prefixed "User: "), the bottom
     * panel and storage.
     */
    private void assertShowsPlayer(String name) {
        assertEquals("User: " + name, header(R.id.nav_heder_user_textView));
        assertEquals(name, text(R.id.userName));
        assertEquals(name, UserStorsge.getPlayingUser(activity).getName());
    }

    @Test
    public void addedUsersAreListedAndTheNewOnePlays() {
        start();
        addUser("Anna");
        assertShowsPlayer("Anna");
        addUser("Ben");
        assertShowsPlayer("Ben");
        // The add screen is reopened only to read its list, which has Guest first and the others
        // in the order they were added.
        ListView list = (ListView) open(R.id.add_user, AddUserActivity.class).findViewById(R.id.listView1);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(list.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("Guest", "Anna", "Ben"), listed);
    }

    @Test
    public void choosingAnnaBringsHerBackWithHerPoints() {
        start();
        addUser("Anna");
        GameController.getController().markStepsOnModel(Arrays.asList(
                new Step(new Point(0, 0), CellType.X), new Step(new Point(0, 1), CellType.X)));
        // Completes three X in row 0, a win that gives Anna points.
        tap(0, 2);
        User anna = UserStorsge.getPlayingUser(activity);
        assertTrue(anna.getPoints() > 0);
        addUser("Ben");
        // A newly added user starts with status 0.
        assertEquals("0", text(R.id.userStatus));
        pickRow(open(R.id.choose_user, ChooseUsersActivity.class), storedNames().indexOf("Anna"));
        backToMain();
        assertShowsPlayer("Anna");
        // Anna's stored points come back with her, both in the panel and in the header's status
        // string.
        assertEquals(String.valueOf(anna.getPoints()), text(R.id.userStatus));
        assertEquals(anna.getUserStatusString(), header(R.id.users_status));
    }

    @Test
    public void removingBenDropsHimFromTheList() {
        start();
        addUser("Anna");
        addUser("Ben");
        RemoveUsersActivity screen = open(R.id.remove_user, RemoveUsersActivity.class);
        pickRow(screen, storedNames().indexOf("Ben"));
        screen.findViewById(R.id.button1).performClick();
        idle();
        // Pressing the button removes the picked user and closes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("Guest", "Anna"), storedNames());
    }

    @Test
    public void aPickLeftByTheBackArrowRemovesNobodyAndRemovingThePlayerLetsAnotherPlay() {
        start();
        addUser("Anna");
        RemoveUsersActivity screen = open(R.id.remove_user, RemoveUsersActivity.class);
        pickRow(screen, storedNames().indexOf("Anna"));
        // Leaving by the back arrow drops the pick, so the reopened screen's button removes
        // nobody.
        backArrow((Toolbar) screen.findViewById(R.id.toolbar)).performClick();
        screen = open(R.id.remove_user, RemoveUsersActivity.class);
        screen.findViewById(R.id.button1).performClick();
        assertEquals(Arrays.asList("Guest", "Anna"), storedNames());
        screen = open(R.id.remove_user, RemoveUsersActivity.class);
        // With Guest removed only Anna is left, and she is the playing user.
        pickRow(screen, storedNames().indexOf("Guest"));
        screen.findViewById(R.id.button1).performClick();
        assertEquals(Arrays.asList("Anna"), storedNames());
        assertEquals("Anna", UserStorsge.getPlayingUser(activity).getName());
    }

    @Test
    public void anEmptyNameAddsNobodyAndTheScreenStays() {
        start();
        AddUserActivity screen = typeOnAddUser("");
        // An empty name is refused: the screen stays open, no main screen starts and only Guest is
        // stored.
        assertFalse(screen.isFinishing());
        assertNull(started(MainActivity.class));
        assertEquals(Arrays.asList("Guest"), storedNames());
        assertEquals("Guest", UserStorsge.getPlayingUser(activity).getName());
    }
}
