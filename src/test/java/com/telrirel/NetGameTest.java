/*
 * Plays net games between this device and a partner that is only data the test reads and writes at
 * the server paths the app uses. Inviting puts this device's id at meetups/<no>/host, and a guest
 * joins by writing meetups/<no>/guest. Moves travel as NetGameMessage strings to moves/<receiver
 * id>. Every write is followed by idle(), so the app can react before the test checks the model,
 * the cell images or what the app sent back.
 */
package com.telrirel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.UnicIdCreator;
import com.telrirel.main.MainActivity;
import com.telrirel.main.MyDialogFragment;
import com.telrirel.main.R;
import com.telrirel.netgame.InserMeetupActivity;
import com.telrirel.netgame.NetGameMessage;
import com.telrirel.netgame.NetMessageType;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The net game (issue 8): this device's player against a partner played by the test through the
 * server paths NetGame names (meetups/<no>/{gameParam,host,guest}, moves/<receiverId>).
 */
public class NetGameTest extends AppTest {

    /**
     * Id the partner is known by at the server. It is written as host or guest, and moves/PARTNER
     * is read to see what this device sent.
     */
    private static final String PARTNER = "partner-id";

    private static Object read(String path) {
        // A one-element array lets the anonymous listener store the value, since it can only
        // capture effectively final locals. The value is returned right after the call, so it is
        // null unless the listener ran before addListenerForSingleValueEvent returned.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Reads the raw value as Object, so tests can compare strings and get null for an
                // absent path.
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Gives the app's listeners on that path a chance to run before the test goes on.
        idle();
    }

    private static String message(int stepNo, int y, int x, NetMessageType type) {
        // Builds the same string form the app sends, with an empty text part, so a read from
        // moves/<id> can be compared with assertEquals.
        return new NetGameMessage(stepNo, new Point(y, x), type, "").toString();
    }

    /** The partner sends to this player, as NetGame.sendMassage2Partner does. */
    private static void partnerSends(int stepNo, int y, int x, NetMessageType type) {
        // Addressed to this device, because messages are keyed by the receiver's id.
        write("moves/" + UnicIdCreator.id(), message(stepNo, y, x, type));
    }

    private static void partnerHosts(int no, String gameParam) {
        // gameParam is written before host. With "1,15,Host" the guest gets a 15 board and waits
        // for the host's first move; with "0,3,Host" the guest moves first on a 3 board.
        write("meetups/" + no + "/gameParam", gameParam);
        write("meetups/" + no + "/host", PARTNER);
    }

    /** This player invites and the partner joins as guest. */
    private void hostWithPartner() {
        start();
        drawer(R.id.invite_friends_play);
        // The first invitation in a test gets meetup 1, so the partner joins there.
        write("meetups/1/guest", PARTNER);
    }

    /** Drawer "insert game number", type the text, press the button. */
    private void join(String typed) {
        // Opens the number screen from the drawer, types the text and submits it; the caller
        // checks what happened.
        InserMeetupActivity screen = open(R.id.insert_meetupNo, InserMeetupActivity.class);
        ((EditText) screen.findViewById(R.id.editText1)).setText(typed);
        screen.findViewById(R.id.button1).performClick();
        idle();
    }

    /** Presses "Yes" in the invitation dialog and returns the text of the share chooser it opens. */
    private String shareInvitation() {
        // The invitation dialog is found under the tag "dialog". assertNotNull makes a missing
        // dialog fail here rather than with a NullPointerException below.
        MyDialogFragment dialog = (MyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        startedIntents();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (Intent intent : startedIntents()) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text is
                // that intent's EXTRA_TEXT.
                return ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        // No chooser was started.
        return null;
    }

    private String gameNo(int no) {
        // Builds the text around the meetup number in the shared message, with the number in
        // between, so the share can be matched for meetup 1 or 2.
        return activity.getString(R.string.share_meetup2_friends_2) + no + activity.getString(R.string.share_meetup2_friends_3);
    }

    private static int empty() {
        return SkinFactory.getSkinFactory().getEmptyCellId();
    }

    @Test
    public void invitingGivesMeetupOneThenTwoAndSharesEach() {
        start();
        drawer(R.id.invite_friends_play);
        // Each invitation takes the next meetup number with this device's id as host: 1, then 2.
        assertEquals(UnicIdCreator.id(), read("meetups/1/host"));
        assertTrue(shareInvitation().contains(gameNo(1)));
        drawer(R.id.invite_friends_play);
        assertEquals(UnicIdCreator.id(), read("meetups/2/host"));
        assertTrue(shareInvitation().contains(gameNo(2)));
    }

    @Test
    public void hostPlaysTheGuestOnceHisIdAppearsAndMovesCrossWithTheOtherFigure() throws Exception {
        start();
        drawer(R.id.invite_friends_play);
        // Before a guest appears the host plays Android locally, so the tap gets an answer.
        tap(1, 1);
        assertEquals(2, model().getAllSteps().size());
        write("meetups/1/guest", PARTNER);
        // The guest's id arriving clears the local game.
        assertEquals(0, model().getAllSteps().size());
        assertEquals(empty(), image(1, 1));
        tap(0, 0);
        // There is no local answer now: one step, and the move goes to the partner as step 1 at
        // (0,0).
        assertEquals(1, model().getAllSteps().size());
        assertEquals(message(1, 0, 0, NetMessageType.STEP), read("moves/" + PARTNER));
        partnerSends(2, 1, 1, NetMessageType.STEP);
        // The partner's step 2 at (1,1) is drawn as Zero with the last-Zero image, while this
        // player's move stays X.
        assertEquals(CellType.Zero, model().getAllSteps().get(1).getCellType());
        assertEquals(SkinFactory.getSkinFactory().getLastZeroCellId(), image(1, 1));
        assertEquals(SkinFactory.getSkinFactory().getXCellId(), image(0, 0));
        // Nothing remains at this device's own moves path.
        assertNull(read("moves/" + UnicIdCreator.id()));
    }

    @Test
    public void guestGetsTheHostsLargerBoardAndWaitsWhenTheHostStarts() throws Exception {
        partnerHosts(7, "1,15,Host");
        start();
        // Joining writes this device's id as guest of meetup 7.
        join("7");
        assertEquals(UnicIdCreator.id(), read("meetups/7/guest"));
        // The host's 15 board differs from the local 3, so a new MainActivity is started and the
        // test moves to it.
        activity = follow(MainActivity.class, started(MainActivity.class));
        assertEquals(15, board().getChildCount());
        tap(0, 0);
        // With the host to start, the guest's tap is ignored and nothing is sent.
        assertEquals(empty(), image(0, 0));
        assertNull(read("moves/" + PARTNER));
        partnerSends(1, 7, 7, NetMessageType.STEP);
        // The host's move shows as Zero and the guest's reply as X, so each device draws its own
        // moves as X.
        assertEquals(SkinFactory.getSkinFactory().getLastZeroCellId(), image(7, 7));
        tap(0, 0);
        assertEquals(SkinFactory.getSkinFactory().getLastXCellId(), image(0, 0));
    }

    @Test
    public void guestOnTheSameBoardStartsWhenTheHostLetsHimWhateverHisOwnSetting() throws Exception {
        User user = UserStorsge.getPlayingUser(RuntimeEnvironment.getApplication());
        // The local player lets Android start, so the local game opens with one step.
        user.setAndroidStarts(true);
        UserStorsge.savePreferenceUserPlayng(RuntimeEnvironment.getApplication(), user);
        partnerHosts(3, "0,3,Host");
        start();
        assertEquals(1, model().getAllSteps().size());
        join("3");
        // The board size is 3 on both sides, so no new MainActivity starts. The board is cleared,
        // and with "0,3,Host" the guest moves first despite the Android-starts setting.
        assertNull(started(MainActivity.class));
        assertEquals(0, model().getAllSteps().size());
        tap(2, 0);
        assertEquals(1, model().getAllSteps().size());
        assertEquals(message(1, 2, 0, NetMessageType.STEP), read("moves/" + PARTNER));
    }

    @Test
    public void goBackAndNewGameHereReachThePartner() throws Exception {
        hostWithPartner();
        tap(0, 0);
        partnerSends(2, 1, 1, NetMessageType.STEP);
        // Taking back here removes the partner's move at (1,1) and sends GO_BACK with that step
        // number and point.
        activity.findViewById(R.id.go_back_btn).performClick();
        idle();
        assertEquals(empty(), image(1, 1));
        assertEquals(message(2, 1, 1, NetMessageType.GO_BACK), read("moves/" + PARTNER));
        partnerSends(2, 2, 2, NetMessageType.STEP);
        // A partner step is pending when new game is pressed. The board still ends empty, and
        // NEW_GAME_STARTED goes to the partner.
        activity.findViewById(R.id.new_game_btn).performClick();
        idle();
        assertEquals(0, model().getAllSteps().size());
        assertEquals(NetMessageType.NEW_GAME_STARTED,
                new NetGameMessage((String) read("moves/" + PARTNER)).getCommandType());
        Parcel parcel = Parcel.obtain();
        // A message whose text holds a comma and a space survives a Parcel round trip with its
        // type, point and text intact.
        new NetGameMessage(2, new Point(1, 1), NetMessageType.GO_BACK, "a, b").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NetGameMessage read = NetGameMessage.CREATOR.createFromParcel(parcel);
        assertEquals(NetMessageType.GO_BACK, read.getCommandType());
        assertEquals(new Point(1, 1), read.getPoint());
        assertEquals("a, b", read.getMsg());
    }

    @Test
    public void goBackAndNewGameOfThePartnerChangeTheBoardHere() throws Exception {
        hostWithPartner();
        tap(0, 0);
        // The partner's GO_BACK for step 1 at (0,0) takes back this player's own move.
        partnerSends(1, 0, 0, NetMessageType.GO_BACK);
        assertEquals(0, model().getAllSteps().size());
        assertEquals(empty(), image(0, 0));
        tap(0, 0);
        partnerSends(2, 1, 1, NetMessageType.STEP);
        // The partner's NEW_GAME_STARTED clears the moves of both players.
        partnerSends(0, 0, 0, NetMessageType.NEW_GAME_STARTED);
        assertEquals(0, model().getAllSteps().size());
        assertEquals(empty(), image(0, 0));
        assertEquals(empty(), image(1, 1));
    }

    @Test
    public void aNumberNobodyHoldsLeavesTheLocalGame() throws Exception {
        start();
        tap(1, 1);
        join("5");
        // No meetup 5 exists and none is created. The local game keeps its two steps and no new
        // screen starts.
        assertNull(read("meetups/5"));
        assertNull(started(MainActivity.class));
        assertEquals(2, model().getAllSteps().size());
        assertEquals(SkinFactory.getSkinFactory().getXCellId(), image(1, 1));
        Point free = null;
        // Scans cells in row-major order, mapping i to (i/3, i%3), for the first empty one. With
        // two of nine cells taken it ends within three tries.
        for (int i = 0; free == null; i++) {
            if (model().getCellType(new Point(i / 3, i % 3)) == CellType.EMPTY) free = new Point(i / 3, i % 3);
        }
        tap(free.y, free.x);
        // The local game still answers, giving four steps.
        assertEquals(4, model().getAllSteps().size());
    }

    @Test
    public void debugModeJoinsMeetupOneWhateverIsTyped() {
        partnerHosts(1, "1,3,Host");
        start();
        // Ten taps on one cell bring up a toast starting "Created by". After that, a join goes to
        // meetup 1 whatever number is typed.
        for (int i = 0; i < 10; i++) {
            tap(2, 2);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Created by"));
        join("42");
        assertEquals(UnicIdCreator.id(), read("meetups/1/guest"));
        // The typed 42 is not used, so meetup 42 stays absent.
        assertNull(read("meetups/42"));
    }
}
