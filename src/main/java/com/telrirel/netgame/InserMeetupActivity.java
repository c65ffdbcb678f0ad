/*
 * Shows a screen where the user types a meetup number to join a network game; a valid number sets
 * up the network game and closes the screen.
 */
package com.telrirel.netgame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.telrirel.controller.GameController;
import com.telrirel.dal.NetGame;
import com.telrirel.main.R;
import com.telrirel.users.User;

import java.util.ArrayList;

public class InserMeetupActivity extends Activity {

    ImageButton addbutton;
    EditText meetupNoText;
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);
        // The toolbar is styled here and its back arrow only closes the activity.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackground(this.getResources().getDrawable(R.drawable.bg_buttons1));
        toolbar.setTitle(getString(R.string.insert_game_n_word));
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.blueIcon));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_blue_24dp);
        // Navigation icon closes the screen
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview = findViewById(R.id.listView1);
        addbutton = findViewById(R.id.button1);
        addbutton.setImageResource(R.drawable.add_user_btn_selector);
        meetupNoText = findViewById(R.id.editText1);
        // The field starts out holding the prompt string itself, so pressing add before replacing
        // it fails to parse and does nothing.
        meetupNoText.setText(getString(R.string.insert_game_n_word));

        addbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String meetupNoString = meetupNoText.getText().toString();
                int no = 0;
                // Zero doubles as the invalid result of checkMeetupNo, so typing 0 is ignored just
                // like non-numeric text; negative numbers pass.
                if((no = checkMeetupNo(meetupNoString))!=0){
                    meetupNoText.setText("");
                    // The net game is initialized with the controller before getNetGame is used;
                    // in debug mode the typed number is replaced by 1.
                    NetGame.initializeNetgame(GameController.getController());
                    if(NetGame.getNetGame().isDebugMode()) no = 1;
                    NetGame.getNetGame().setUser2OntMeetup(no);
                    finish();
                }
            }
        });
    }


    /**
     * Returns the parsed integer, or 0 when the text is not an int, including empty text or a
     * value beyond int range.
     */
    private int checkMeetupNo(String meetupNoString) {
        try {
            return Integer.parseInt(meetupNoString);
        } catch (NumberFormatException nfe) {
        }
        return 0;
    }

    @SuppressWarnings("unused")
    private ArrayList<String> getUsersNames(ArrayList<User> users) {
        ArrayList<String> names = new ArrayList<>();
        for (User u : users) {
            names.add(u.getName());
        }
        return names;
    }
}
