/*
 * Runs the main game screen: it loads the game settings, styles the screen with a skin, builds the
 * board and wires one model, view, controller and move algorithm together, then starts a new game.
 * onCreate reads the playing user's profile and the default shared preferences into static fields.
 * It reuses the static model and controller when they already exist, so their state survives the
 * activity being recreated; only the view is rebuilt and plugged back in. The navigation drawer
 * handler first leaves net-game mode. It then opens a settings activity with the current value,
 * switches the controller's mode, shares the app, or sets up a net game through NetGame. Dialogs
 * all go through MyDialogFragment under the tag "dialog". Message pacing is kept as strings in the
 * default shared preferences.
 */
package com.telrirel.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrirel.controller.AlgorithmFactory;
import com.telrirel.controller.Controller;
import com.telrirel.controller.GameAlgorithm;
import com.telrirel.controller.GameController;
import com.telrirel.dal.Dao;
import com.telrirel.dal.NetGame;
import com.telrirel.gameview.BottomLayoutXmlNew;
import com.telrirel.gameview.GameFieldView;
import com.telrirel.gameview.GameView;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Command;
import com.telrirel.helper.DateTimeSupport;
import com.telrirel.helper.Message2User;
import com.telrirel.helper.ShowAppOnGoogleCommand;
import com.telrirel.helper.ShowNetGameCommand;
import com.telrirel.helper.SoundManager;
import com.telrirel.model.GameFieldData;
import com.telrirel.model.GameFieldMatrix;
import com.telrirel.model.Model;
import com.telrirel.netgame.InserMeetupActivity;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.AddUserActivity;
import com.telrirel.users.ChooseFieldSizeActivity;
import com.telrirel.users.ChooseFigureActivity;
import com.telrirel.users.ChooseLevelActivity;
import com.telrirel.users.ChooseStartFirstActivity;
import com.telrirel.users.ChooseUsersActivity;
import com.telrirel.users.RemoveUsersActivity;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appinvite.AppInviteInvitation;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fallback board size, used when the user's stored size is not positive or when the cached
     * size is still 0.
     */
    public static final int DEFAULT_FIELD_SIZE = 3;
    public static int NET_GAME_NO=-1;
    /**
     * Request code that goes with the invitation intent started in sendMeetupNo2friend.
     */
    private static final int REQUEST_INVITE = 0;
    /**
     * These static settings outlive each activity instance; getFromSettings compares the stored
     * user against them to decide whether the user's profile or the default preferences win.
     */
    private static int fieldSize;
    private static int difficultyLevel;
    GameView gameFieldView;
    /**
     * Static so the board and controller carry over when the activity is recreated; onCreate
     * replaces the model only when the board size changed.
     */
    private static Model model ;
    private static Controller controller;
    private static boolean isAndroidStartsFirst;
    private static boolean isAndroidsFigureZero;
    private LinearLayout ll;
    /**
     * Created once per activity instance in setGameAlgorithm; the net-game drawer items reuse it
     * and assume onCreate has already set it.
     */
    private GameAlgorithm algorithmFactory=null;
    /**
     * Kept so that mainIntentStart can launch this screen again with the same intent.
     */
    private Intent starterIntent;
    private TextView navUsername;
    private NavigationView navigationView;
    private Bundle savedInstanceState;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onDestroy() {
        // The static controller keeps pointing at this dropped view until the next onCreate hands
        // it the new one with setView.
        super.onDestroy();

        gameFieldView = null;

        this.finish();
        System.gc();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved before anything else so that a later mainIntentStart can replay exactly how this
        // activity was launched.
        starterIntent=getIntent();
        setContentView(R.layout.activity_main);
        SoundManager.initSound(this);

        // Must run before the skin is chosen and before the toolbar text is set, because both read
        // difficultyLevel and fieldSize, which this call fills.
        getAllSettings();

        // The skin number is the difficulty level, so every colour and icon fetched below follows
        // the chosen level.
        SkinFactory.setSkinNo(difficultyLevel);

        Toolbar myToolbar = findViewById(R.id.toolbarMain);

        myToolbar.setBackground(getResources().getDrawable(SkinFactory.getSkinFactory().getToolbarBackgraundId()));
        myToolbar.setTitleTextColor(getResources().getColor(SkinFactory.getSkinFactory().getTexColor()));
        myToolbar.setSubtitleTextColor(getResources().getColor(SkinFactory.getSkinFactory().getTexColor()));
        TextView toolBarTextField=setToolBarText();
        toolBarTextField.setTextColor(getResources().getColor(SkinFactory.getSkinFactory().getTexColor()));
        setSupportActionBar(myToolbar);
        setOverflowButtonColor(myToolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The drawer indicator is turned off, so the toolbar shows the skin's settings icon from
        // setHomeAsUpIndicator in place of the default drawer icon.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle=toggle;
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle navigation bar click here
                drawer.openDrawer(GravityCompat.START);

                }

        });

        mDrawerToggle.setHomeAsUpIndicator(SkinFactory.getSkinFactory().getSettingsIcone());

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Caches the header text views; setUserStatusOnNavigationHeader needs them and would fail
        // if called before this line.
        setNavigationHederTextFields();

        // A toolbar keeps a single navigation listener, and this one is set last. Opening the
        // drawer therefore leaves net-game mode, refreshes the user header and recolours the sound
        // item each time.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // handle navigation bar click here
                disableNetGame();
                setUserStatusOnNavigationHeader();
                drawer.openDrawer(GravityCompat.START);
                resetSomeMenuItemsTextColor(navigationView);
            }
        });


        // Example: the cached model is 3x3 and the user now picks size 4, so a new empty 4x4 model
        // is made. If the size is unchanged, the old board and its moves carry over.
        if(model==null || model.getGameFieldSize()!=fieldSize)
        {
            model = new GameFieldData(fieldSize);
        }
        // A fresh view is built on every create, because the old one belonged to the destroyed
        // activity's layout.
        gameFieldView = createGameField(model);

        // On the first create the controller is built around the view and model. Later it is only
        // pointed at the new view and the current model, which keeps its net-game state.
        if(controller==null) {
            controller = new GameController(gameFieldView, model, this);
        }else {
            controller.setView(gameFieldView);
            controller.setModel(model);
        }
        controller.setToolBarTextField(toolBarTextField);
        
        setGameAlgorithm(controller, difficultyLevel);

        // In a net game the start order is left as it is, so the local "Android starts first"
        // setting does not override it.
        if(!controller.isNetGame())
        {
            controller.setAndroidStartsFirst(isAndroidStartsFirst);
        }
        // true maps to CellType.X and false to CellType.Zero, passed as the first player's cell
        // type.
        controller.setFirstPlayerCellType(isAndroidsFigureZero?CellType.X: CellType.Zero);
        
        gameFieldView.setController(controller);
        System.gc();
        // Dao has to be initialized with the controller before getDao is used; the version code
        // sent is -1 if the package info could not be read.
        getLastVersionNo();
        controller.newGame();
        controller.setIsNetGame(controller.isNetGame());
        
    }

    /**
     * Only the submenu of the drawer menu's item at index 0 is scanned, so that item must have a
     * submenu holding sound_on_of, or getSubMenu returns null and the loop throws.
     */
    private void resetSomeMenuItemsTextColor(NavigationView navigationView) {

        Menu menu=navigationView.getMenu();
        MenuItem mi=menu.getItem(0);

        for (int k=0; k < mi.getSubMenu().size(); k++) {
            MenuItem it = mi.getSubMenu().getItem(k);
            if(it.getItemId()==R.id.sound_on_of) {
                setSounOnOffTextColor(it);
            }
        }
    }

    /**
     * Blue marks sound on and black marks it off; the colour is refreshed only when the drawer is
     * opened from the toolbar.
     */
    private void setSounOnOffTextColor(MenuItem it) {
        if (SoundManager.isSoundOn()) {
            setTextColorForMenuItem(it, R.color.blueIcon);
        } else {
            setTextColorForMenuItem(it, R.color.black);
        }
    }

    public void userMessagePlayVsFriend()
    {
        // The positive button runs ShowNetGameCommand on the shared controller; there is no
        // negative command.
        showMessageDialog(getString(R.string.try_play_ws_friend_sentence),
                getString(R.string.play_ws_friends_sentence),
                new ShowNetGameCommand(controller),
                null);
    }

    private void getLastVersionNo() {
        Dao.initialize(controller);
        Dao.getDao().getLastReleaseNo(getVersionCode());
    }

    private void userMessageTreater() {
    }

    /**
     * Shows a paced message stored under messageNo. When the stored record's lastShown is 0,
     * nothing is shown and a record is saved with oneHourLater. Otherwise the dialog appears only
     * once now passes lastShown plus the day period. Example: lastShown 1000 and period 2 give
     * 1000 + 2*86400 = 173800, so it shows from 173801 on and then saves a new record stamped with
     * now.
     */
    public void showDialogGameMessage(String messageNo,
                                      String messageData,
                                      String dialogTitle,
                                      Command positivButtonCommand,
                                      Command negativeButtonCommand) {
        // Every timestamp here counts the seconds since this reference instant, so the value
        // grows with the clock; the stored lastShown values are on the same scale.
        long nowInSeconds=DateTimeSupport.secondsFromeDateTimeZoneTime("2019-10-12 00:00:00", "Asia/Jerusalem", 0L);

        // Returns the stored JSON when there is one. Otherwise it builds a default record from
        // messageData, which the check below then finds with lastShown 0.
        String storedMessageData=getFromPhoneMessageData(messageNo, messageData);

        Message2User message2User=new Message2User(storedMessageData);

        if(message2User.getLastShown()==0)
        {
            long oneHourLater=nowInSeconds+3600;
            Message2User m2=new Message2User(1,oneHourLater,0,messageData);
            saveWhenLastShowed(messageNo, m2.toString());
        }
        else if(nowInSeconds>(message2User.getLastShown()+message2User.getDayPeriodBetweenShow()*3600*24))
        {
            // The text shown is the stored record's message, which can differ from messageData if
            // the resource text changed since the record was saved.
            showMessageDialog(message2User.getMessage(), dialogTitle, positivButtonCommand, null);
                Message2User m2 = new Message2User(1, nowInSeconds, 2, messageData);
                saveWhenLastShowed(messageNo, m2.toString());
            }
        }


    /**
     * commit writes at once and synchronously, so a record read right after this call already sees
     * the new value.
     */
    public void saveWhenLastShowed(String messageNo, String message2UserJson) {
        SharedPreferences.Editor edt = PreferenceManager.getDefaultSharedPreferences(this).edit();
            edt.putString(messageNo, message2UserJson);
            edt.commit();
    }

    private String getFromPhoneMessageData(String messageNo, String defaultMessageData) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String messageData;

        // The assignment in the condition does the work; the empty branch keeps the stored string
        // as it is.
        if ((messageData=prefs.getString(messageNo, null)) != null) {
        }else {
            messageData=new Message2User(1,0,1,defaultMessageData).toString();
        }

        return messageData;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden every time the menu is prepared; returning true still lets
        // the rest of the menu show.
        MenuItem item = menu.findItem(R.id.action_settings);
        item.setVisible(false);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Refreshes the drawer header each time the options menu is built; the header views were
        // cached in onCreate, so they are set by now.
        setUserStatusOnNavigationHeader();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every options item unhandled here; all navigation goes through
        // the drawer.
        return false;
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        disableNetGame();
        setUserStatusOnNavigationHeader();

        int id = item.getItemId();

        if (id == R.id.nav_size) {
            // Each settings screen gets the current value as an extra so it can start with that
            // value selected.
            Intent intent = new Intent(this, ChooseFieldSizeActivity.class);
            intent.putExtra("Field_Size", fieldSize);
            startActivity(intent);
            System.gc();

        } else if (id == R.id.nav_level) {
            Intent intent = new Intent(this, ChooseLevelActivity.class);
            intent.putExtra("Game_level", difficultyLevel);
            startActivity(intent);
            System.gc();

        } else if (id == R.id.sound_on_of) {
            // Only the sound state flips here; the menu colour is updated the next time the drawer
            // opens.
            SoundManager.soundOnOff();
            System.gc();

        } else if (id == R.id.choose_user) {
            Intent intent = new Intent(this, ChooseUsersActivity.class);
            intent.putExtra("Current_user", fieldSize);
            startActivity(intent);

        } else if (id == R.id.add_user) {
            Intent intent = new Intent(this, AddUserActivity.class);
            intent.putExtra("Current_user", fieldSize);
            startActivity(intent);

        } else if (id == R.id.remove_user) {
            // The player is switched to "Guest" before the removal screen opens, and a new game
            // starts on the shared controller.
            UserStorsge.setUserAsPlayer(this, "Guest");
            Intent intent = new Intent(this, RemoveUsersActivity.class);
            intent.putExtra("Current_user", fieldSize);
            startActivity(intent);
            controller.newGame();

        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(this, ChooseFigureActivity.class);
            intent.putExtra("Is_Android_figure_zero", isAndroidsFigureZero);
            startActivity(intent);

        } else if (id == R.id.nav_starts_firt) {
            Intent intent = new Intent(this, ChooseStartFirstActivity.class);
            intent.putExtra("Is_android_starts_first", isAndroidStartsFirst);
            startActivity(intent);

        } else if (id == R.id.rate_us) {
            try {
                // The store address comes from a string resource and is opened through the
                // controller's context.
                controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(controller.getContext().getString(R.string.app_on_google_plystore))));
            } catch (android.content.ActivityNotFoundException anfe) {
                // No store app: the page opens on the web, if a browser takes it.
                try {
                    controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(controller.getContext().getString(R.string.app_on_google_plystore_web))));
                } catch (android.content.ActivityNotFoundException noBrowser) {
                }
            }
            System.gc();
        }
        else  if (id == R.id.help) {
            Uri uri = Uri.parse(getString(R.string.help_vidio_url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            System.gc();
        }
        else if (id == R.id.help) {
            Uri uri = Uri.parse(getString(R.string.help_vidio_url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        }
        else if (id == R.id.share_game) {
            try {
               // 0 keeps the link to this app's own package and leaves the game number out of the
               // shared text.
               shareMeetupNo2friend3(0);
            } catch (android.content.ActivityNotFoundException anfe) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        }
        else if (id == R.id.share_free_game) {
            // -1 swaps the link for the regular-game store address read from resources.
            shareMeetupNo2friend3(-1);
        }
        else if (id == R.id.invite_friends_play) {
            try {

                // NetGame must be initialized with the controller before getNetGame is used. The
                // previous move listener is dropped and the connection counter reset before this
                // device's user data is created and a meetup number requested.
                NetGame.initializeNetgame(controller);
                NetGame.getNetGame().removeNextMoveListener();
                NetGame.setConnectionCounter(0);
                    NetGame.getNetGame().createMyUserData();
                    NetGame.getNetGame().setMeetupNumberTransaction();
                // The algorithm is set again at the current level so the net game starts with a
                // known level, whatever was used before.
                algorithmFactory.setDifficultyLevelNo(difficultyLevel);
                controller.setGameAlgorithm(algorithmFactory);

            } catch (android.content.ActivityNotFoundException anfe) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        }else if (id == R.id.insert_meetupNo) {
            // Same NetGame preparation as the invite path, minus creating a meetup; the number is
            // then typed in InserMeetupActivity.
            NetGame.initializeNetgame(controller);
            NetGame.getNetGame().removeNextMoveListener();
            Intent intent = new Intent(this, InserMeetupActivity.class);
            algorithmFactory.setDifficultyLevelNo(difficultyLevel);
            controller.setGameAlgorithm(algorithmFactory);
            startActivity(intent);

        }else if (id == R.id.two_players_on_device) {
            // Both device modes switch net play off before choosing one or two local players, and
            // newGame applies the choice at once.
            controller.setIsNetGame(false);
            controller.setTwoPlayerMode(true);
            controller.newGame();

        }else if (id == R.id.one_players_on_device) {
            controller.setIsNetGame(false);
            controller.setTwoPlayerMode(false);
            controller.newGame();

        }else if (id == R.id.online_help) {
            Uri uri = Uri.parse(getString(R.string.help_play_online_url));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);

        }else if (id == R.id.share_game) {
            try {
                shareMeetupNo2friend2(0);
            } catch (android.content.ActivityNotFoundException anfe) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.gcm_defaultSenderId));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every item, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void disableNetGame() {
        controller.setIsNetGame(false);
        // NetGame exists only after initializeNetgame has been called, which happens in the
        // net-game drawer items, so it can still be null here.
        if(NetGame.getNetGame()!=null){
            NetGame.getNetGame().removeNextMoveListener();
        }
    }

    public void sendMeetupNo2friend(int meetupNo) {

            try {

                Log.i(">>>> Mainact", "Meetup No = "+meetupNo);
                        // The meetup number is put into the invitation title, message and
                        // call-to-action text. The deep link points at this application's store
                        // page, and the result comes back under REQUEST_INVITE.
                        startActivityForResult(new AppInviteInvitation
                                .IntentBuilder(
                                        getString(R.string.snd_invitation_no)+"  "+meetupNo
                                 )
                                .setMessage(
                                        getString(R.string.inv_net_game_message)
                                                +"  "
                                                +meetupNo)
                                .setCallToActionText(
                                        getString(R.string.game_no_wrd)+"  "+meetupNo)
                                .setDeepLink(Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID))
                                .build(),
                            REQUEST_INVITE);
        }catch (android.content.ActivityNotFoundException anfe) {
            Log.i(">>>> Mainact Exception", "Meetup No = "+meetupNo);
            // Fallback when no activity handles the invitation: a bare plain-text send intent with
            // no text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            }

    }

    public void shareMeetupNo2friend(int meetupNo) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The number sits between the invitation phrase and the game word. Example: 42 gives
        // "<invitation>: 42 <game>". A null chooser title uses the system default.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.snd_invitation_no)+": "+meetupNo+" "+getString(R.string.game_no_wrd));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    public void shareMeetupNo2friend2(int meetupNo) {

        try
        {
            // The meetupNo argument is not used; the shared text is a fixed recommendation with
            // this application's store link, and any exception is swallowed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareSub = "My application name";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"+
                    "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
                    +"\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch(Exception e)
        {}

    }

    public void shareMeetupNo2friend3(int meetupNo) {

        // The link is built from the running package name, so it follows whatever package the app
        // is installed as.
        String link="http://play.google.com/store/apps/details?id="+ getPackageName();

        if(meetupNo<0)
        {
            link=getString(R.string.tic_tac_toe_regular_on_google_plystore);
        }

        // Worked cases: 42 puts "42" in the text with the own-package link; 0 leaves the number
        // empty; -1 leaves it empty and uses the resource link. The chooser title still shows the
        // raw value, for example 0 or -1.
        String gameNumber="";

        if(meetupNo>0)
        {
            gameNumber=Integer.toString(meetupNo);
        }

        try
        {
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.snd_invitation_no)+meetupNo
                            +getString(R.string.snd_inv_no_sfx))
                    .setText(getString(R.string.share_meetup2_friends_1)
                            +link
                            +getString(R.string.share_meetup2_friends_2)
                            +gameNumber
                            +getString(R.string.share_meetup2_friends_3))
                    .startChooser();
        } catch(Exception e)
        {}

    }

    public void setOverflowButtonColor(final Toolbar toolbar) {
        // The overflow icon can be null, for example when the toolbar has no overflow menu, and
        // then nothing is tinted.
        final Drawable overflowDrawable = toolbar.getOverflowIcon();
        if (overflowDrawable != null) {
            // wrap and mutate make the tint apply only to this copy, so other users of the same
            // drawable keep their colour.
            final Drawable wrapped = DrawableCompat.wrap(overflowDrawable);
            DrawableCompat.setTint(wrapped.mutate(), getResources().getColor(SkinFactory.getSkinFactory().getTexColor()));
            toolbar.setOverflowIcon(wrapped);
        }
    }

    void addSubMenu(Menu menu){

        // The choose_user item must already own a submenu; user_menu items are inflated into it.
        MenuItem mi=menu.findItem(R.id.choose_user);
        getMenuInflater().inflate(R.menu.user_menu, mi.getSubMenu());
    }

    void startUserMenuActivities(MenuItem mi) {

        // Repeats the user-item branches of onNavigationItemSelected for a menu item passed in
        // directly.
        switch (mi.getItemId()) {

            case R.id.choose_user:
                Intent intent = new Intent(this, ChooseUsersActivity.class);
                intent.putExtra("Current_user", fieldSize);
                startActivity(intent);
                break;
            case R.id.add_user:
                intent = new Intent(this, AddUserActivity.class);
                intent.putExtra("Current_user", fieldSize);
                startActivity(intent);
                break;
            case R.id.remove_user:
                UserStorsge.setUserAsPlayer(this, "Guest");
                intent = new Intent(this, RemoveUsersActivity.class);
                intent.putExtra("Current_user", fieldSize);
                startActivity(intent);
                controller.newGame();
                break;
        }
    }

    //--------------------------------------------------
    private void setUserStatusOnNavigationHeader() {
        // Needs setNavigationHederTextFields to have run in onCreate; the header shows the word
        // from resources, the user name and the user's status text.
        User user=UserStorsge.getPlayingUser(this);
        navUsername.setText(getString(R.string.user_word)+": "+user.getName());
        navUserStatus.setText(user.getUserStatusString());
    }

    private  TextView navUserStatus;
    private void setNavigationHederTextFields() {
        // The header at index 0 is the only one this class reads.
        View headerView = navigationView.getHeaderView(0);
        navUsername = headerView.findViewById(R.id.nav_heder_user_textView);
        navUserStatus = headerView.findViewById(R.id.users_status);
    }

    private void getAllSettings() {
        getFromSettings();
    }

    public void mainIntentStart() {
        // Starts a new copy of this screen with the first intent, and its onCreate reads the
        // settings again.
        this.startActivity(starterIntent);
    }

    /**
     * Three cases. If the stored user differs from the cached statics, the user's values win and
     * the start and figure choices are written to the default preferences. If only the default
     * preferences differ from the user, they are copied into the user and then loaded. With no
     * user, the preferences are used. A user who matches both leaves the statics untouched.
     */
    private void getFromSettings() {

        User userPlayer=UserStorsge.getPreferenceUserPlaying(this);
        if(isGameDefinitionChanged(userPlayer))
        {
            difficultyLevel = userPlayer.getGameLevel();
            isAndroidStartsFirst = userPlayer.isAndroidStarts();
            isAndroidsFigureZero = userPlayer.isAndroidPlaysZero();
            // Example: a stored size of 0 or below becomes DEFAULT_FIELD_SIZE, 3.
            fieldSize = (userPlayer.getFieldSize()>0? userPlayer.getFieldSize(): DEFAULT_FIELD_SIZE);
            setDefaultSettings();
        }
        else if(userPlayer!=null && isDefaltSettingsChanged(userPlayer)){
            setPreferenceUserFromSettings(userPlayer);
            getFromDefaultSettings();
        }else if(userPlayer==null) {
            getFromDefaultSettings();
        }

            // In a net game the board size comes from the controller and overrides every local
            // setting.
            if(controller!=null && controller.isNetGame())
            {
                fieldSize = controller.getGameSize();
            }
    }

    /**
     * On first launch the statics hold false, false, 0 and 0, so any stored user with a level or
     * size other than 0 counts as changed. A null user never counts as changed.
     */
    private boolean isGameDefinitionChanged(User user) {

        if(user==null) return  false;
        if(user.isAndroidStarts()!=isAndroidStartsFirst) return true;
        if(user.isAndroidPlaysZero()!=isAndroidsFigureZero) return true;
        if(user.getGameLevel()!= difficultyLevel) return true;
        if(user.getFieldSize()!= fieldSize ) return true;

        return false;
    }
    private boolean isDefaltSettingsChanged(User user) {

        if(user==null) return  false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The defaults, false for starting first and true for playing zero, must match those in
        // getFromDefaultSettings and setPreferenceUserFromSettings, or the comparison reports a
        // change that is not there.
        boolean dStartFirst=prefs.getBoolean("key_android_starts_first", false);
        boolean dAndrFigureZero =prefs.getBoolean("key_android_plays_zero", true);

        if( user.isAndroidStarts()!=dStartFirst) return true;
        if(user.isAndroidPlaysZero()!=dAndrFigureZero) return true;

        return false;
    }

    private void setPreferenceUserFromSettings(User user) {

        if(user==null) return  ;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean dStartFirst=prefs.getBoolean("key_android_starts_first", false);
        boolean dAndrFigureZero =prefs.getBoolean("key_android_plays_zero", true);

          // The user is updated from the preferences, stored again with addUser, and made the
          // current player by name.
          user.setAndroidStarts(dStartFirst);
          user.setAndroidPlaysZero(dAndrFigureZero);
          UserStorsge.addUser(this,user);
          UserStorsge.setUserAsPlayer(this, user.getName());
    }


    private void getFromDefaultSettings() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        isAndroidStartsFirst =prefs.getBoolean("key_android_starts_first", false);
        isAndroidsFigureZero =prefs.getBoolean("key_android_plays_zero", true);
        // The level is stored as a string; only all-digit values are parsed. Example: "2" sets
        // level 2, while "2a" leaves difficultyLevel unchanged.
        String levelNo = prefs.getString("key_android_algorithm_level", "0");
        if (levelNo != null && levelNo.matches("[0-9]+")) {
            difficultyLevel = Integer.parseInt(levelNo);
        }
        // The board size is not kept in these preferences; only a size still at 0 is replaced with
        // the default.
        fieldSize=(fieldSize==0?DEFAULT_FIELD_SIZE:fieldSize);
    }


    private void setDefaultSettings()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edt = prefs.edit();

        // Only the start order and the figure are written; the level and size stay in the user
        // record.
        edt.putBoolean("key_android_starts_first", isAndroidStartsFirst);
        edt.putBoolean("key_android_plays_zero", isAndroidsFigureZero);
        edt.commit();
    }

    private void setGameAlgorithm(Controller controller, int difficultyLevelNo) {
        // The factory is built once with the first controller and then reused; only its level is
        // reset on each call.
        if(algorithmFactory==null) {
            algorithmFactory=new AlgorithmFactory(controller);
        }
        algorithmFactory.setDifficultyLevelNo(difficultyLevelNo);
        controller.setGameAlgorithm(algorithmFactory);
    }

    public GameFieldView createGameField(Model model) {
        ll = findViewById(R.id.mainLinarLayout);
        // The view builds its table into the main linear layout's context, and the table is
        // wrapped in a ScrollView so large boards can scroll.
        GameFieldView gameFV = new GameFieldView(this,ll,model);
        ScrollView sv=new ScrollView(this);
        sv.addView(gameFV.getTableLayout());

        // setNavigationBarColor exists only from Lollipop on, so older devices keep the default
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //for lollipop devices and up
            getWindow().setNavigationBarColor(getResources().getColor(SkinFactory.getSkinFactory().getNavigationBarCollorId()));
        }

        ll.addView(sv);
        // The bottom bar is made after the scroll view is added and gets the same board size and
        // layout.
        BottomLayoutXmlNew bl = new BottomLayoutXmlNew(this, " ", fieldSize, ll);
        gameFV.setBottomLayout(bl);

        return gameFV;
    }

    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    public void onSaveInstanceState(Bundle outState) {
            // A copy of the grid is saved under the class's canonical name, and onRestoreInstanceState
            // reads it back with the same key; the new game onCreate starts empties the live one.
            outState.putParcelable(GameFieldMatrix.class.getCanonicalName(), model.getGameField().copyGameFieldMatrix());
            super.onSaveInstanceState(outState);
        }

        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // onRestoreInstanceState runs after onCreate has already started a new game, so this
            // grid replaces the fresh one and the stored steps are drawn again.
            GameFieldMatrix gField = savedInstanceState.getParcelable(GameFieldMatrix.class.getCanonicalName());
            model.setGamField(gField);
            controller.drowStepOnGameField(model.getAllSteps());
            }

    private TextView setToolBarText() {
        TextView txField=findViewById(R.id.toolbar_text);
        // Shows the default winning sequence length for the current board size followed by the
        // resource label; the field is returned so the controller can update it.
        txField.setText(GameFieldData.getDefaltWinSequenceLength(fieldSize) +" "+ getString(R.string.row_to_win)+"   ");
        txField.setTextColor(getResources().getColor(SkinFactory.getSkinFactory().getTexColor()));
        return txField;
    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void repaint(Intent intent) {
        // Starts whatever intent the caller built; nothing on this screen is redrawn directly.
        startActivity(intent);
    }

    private void setTextColorForMenuItem(MenuItem menuItem, int Id) {
        // The colour span covers the whole title, from 0 to its length, with no span flags.
        SpannableString s = new SpannableString(menuItem.getTitle().toString());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, Id)), 0, s.length(), 0);
        menuItem.setTitle(s);
    }

    //===================================================
    private void testDialog() {
        MyDialogFragment fragment = new MyDialogFragment();
            fragment.setMassage("Looking for \"Invate frend to play net game\" in the options.");
            fragment.setPositiveButtonName("Close");
        fragment.setTitle("Play with friends.");

        // Any fragment already tagged "dialog" is removed in the same transaction. That keeps one
        // such dialog at a time, and the back stack entry lets Back close it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag("dialog");
        if (previous != null) {
            ft.remove(previous);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        fragment.show(ft, "dialog");

    }

    public void updateToLastVersionDialog() {
        try {
            MyDialogFragment fragment = new MyDialogFragment();
            fragment.setMassage(getString(R.string.update_application_sentence));
            fragment.setPositiveButtonName(getString(R.string.update_word));
            fragment.setNegotiveButtonName(getString(R.string.close_word));
            fragment.setTitle(getString(R.string.need_update_word));
            // The update button runs ShowAppOnGoogleCommand; Close has no command. Any failure
            // while showing is only logged.
            fragment.setPositiveCommand(new ShowAppOnGoogleCommand(controller));
            fragment.setNegotiveCommand(null);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment previous = fm.findFragmentByTag("dialog");
            if (previous != null) {
                ft.remove(previous);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            fragment.show(ft, "dialog");
        } catch (Exception e) {
            Log.i(">>>> updateVerDial",e.getMessage());
        }
    }

    public void showMessageDialog(String massage, String title,
                                           Command positiveButtonCommand, Command NegativeButtonCommand) {

        // Uses the resource labels for the "check how" and close buttons.
        showMessageDialogWithButtons(massage, title, positiveButtonCommand, NegativeButtonCommand,
                getString(R.string.check_how_word), getString(R.string.close_word));
    }

    public void showMessageDialogWithButtons(String massage, String title,
                                             Command positiveButtonCommand, Command NegativeButtonCommand,
                                             String positiveButtonText, String negativeButtonText) {
        try {

            // Fills the fragment with text, labels and commands before showing it; a null command
            // leaves that button without an action of its own.
            MyDialogFragment fragment = new MyDialogFragment();
            fragment.setMassage(massage);
            fragment.setPositiveButtonName(positiveButtonText);
            fragment.setNegotiveButtonName(negativeButtonText);
            fragment.setTitle(title);
            fragment.setPositiveCommand(positiveButtonCommand);
            fragment.setNegotiveCommand(NegativeButtonCommand);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment previous = fm.findFragmentByTag("dialog");
            if (previous != null) {
                ft.remove(previous);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            fragment.show(ft, "dialog");
        } catch (Exception e) {
            Log.i(">>>> updateVerDial", e.getMessage());
        }
    }

    public void sendInvitationNumberDialog() {
        // The command's controller field is kept but not read. exequte fetches the meetup number
        // from NetGame when the button is pressed, not when the dialog is built.
        class ShareMeetupNoCommand implements Command {

            private Controller controller;

            public ShareMeetupNoCommand(Controller controller) {
                this.controller = controller;

            }

            @Override
            public void exequte() {
                shareMeetupNo2friend3(NetGame.getMeetupNo());
            }
        }

        showMessageDialogWithButtons("     Send invitation No to Partner?", "", new ShareMeetupNoCommand(controller), null,
                "Yes", "No");
    }
    //---------------------------------------------------------------------
    private void testDialog2() {
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setMassage("Looking for \"Invate frend to play net game\" in the options.");
        fragment.setPositiveButtonName("Close");
        fragment.setTitle("Play with friends.");

        // The flag travels in the fragment's arguments bundle, where MyDialogFragment can read it
        // when it builds its view.
        Bundle bundle = new Bundle();
        bundle.putBoolean("notAlertDialog", true);
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag("dialog");
        if (previous != null) {
            ft.remove(previous);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        fragment.show(ft, "dialog");

    }

    private void testDialog3() {
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setMassage("Looking for \"Invate frend to play net game\" in the options.");
        fragment.setPositiveButtonName("Close");
        fragment.setTitle("Play with friends.");

        // Same as testDialog2 with two more argument entries, including the fullScreen flag.
        Bundle bundle = new Bundle();
        bundle.putString("email","someone@mail.example");
        bundle.putBoolean("fullScreen", true);
        bundle.putBoolean("notAlertDialog", true);
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag("dialog");
        if (previous != null) {
            ft.remove(previous);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        fragment.show(ft, "dialog");

    }

    private void testDialog4() {
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setMassage("Looking for \"Invate frend to play net game\" in the options.");
        fragment.setPositiveButtonName("Close");
        fragment.setTitle("Play with friends.");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag("dialog");
        if (previous != null) {
            ft.remove(previous);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        fragment.show(ft, "dialog");

    }

    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            // Flags 0 asks for the basic package info; if the package is not found, null is
            // returned.
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    private int getVersionCode() {
        int version = -1;
        try {
            // A null package info throws here, and the catch leaves -1, which is the value Dao
            // receives.
            version = getPackageInfo().versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    private String getVersionName() {
        String version = "";
        try {
            // Falls back to an empty string when the package info or its version name cannot be
            // read.
            version = getPackageInfo().versionName;
        } catch (Exception e) {
        }
        return version;
    }

}
