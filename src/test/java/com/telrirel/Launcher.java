/*
 * Builds MainActivity through Robolectric's full setup and prints the toolbar text, the board size
 * and the playing user's name. It asserts nothing, so it fails only if a lookup throws.
 */
package com.telrirel;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirel.main.MainActivity;
import com.telrirel.main.R;
import com.telrirel.users.UserStorsge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would (Robolectric is its host here) and prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_text)).getText());
        // The board is the first child of the first child of mainLinarLayout. Its child count is
        // printed as both sides, which fits only a square board.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mainLinarLayout)).getChildAt(0);
        ViewGroup board = (ViewGroup) scroll.getChildAt(0);
        int size = board.getChildCount();
        System.out.println("Board: " + size + "x" + size);
        System.out.println("Playing user: " + UserStorsge.getPlayingUser(activity).getName());
    }
}
