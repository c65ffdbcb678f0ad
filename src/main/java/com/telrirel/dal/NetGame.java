package com.telrirel.dal;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telrirel.controller.Controller;
import com.telrirel.gameview.GameParam;
import com.telrirel.helper.ItemStatistics;
import com.telrirel.helper.UnicIdCreator;
import com.telrirel.main.MainActivity;
import com.telrirel.netgame.NetGameMessage;

/**
 * The game between two devices through the game's server (Firebase Realtime Database; stubs/ holds
 * an in-process stand-in). Nobody signs in, so a player is keyed by UnicIdCreator.id(). On the
 * server, enough to play the second player by hand:
 *   users/<id>                 when this player last invited
 *   meetupCounter              the last meetup number given (Long, taken in a transaction)
 *   meetups/<no>/gameParam     the host's writeGameParam(), e.g. "1,15,user"
 *   meetups/<no>/host, guest   the two player ids; the host waits for guest to appear
 *   moves/<receiverId>         one NetGameMessage.toString(); the receiver removes it once read
 */
public class NetGame {
    /**
     * Also the prefix of the statistics keys Dao.clearStatistics removes.
     */
    static final String STATISTICS_NAME = "NetGame";
    private static final ItemStatistics statistics = new ItemStatistics(STATISTICS_NAME);
    private static NetGame netGame;
    /**
     * This is the last meetup opened by this process, 0 until one opens.
     */
    private static int meetupNo;
    private static int connectionCounter;

    private final FirebaseDatabase db = FirebaseDatabase.getInstance();
    private Controller controller;
    private String myUserId;
    private String partnerUserId;
    private boolean debugMode;
    private DatabaseReference guestRef;
    private ValueEventListener guestListener;
    private DatabaseReference movesRef;
    private ValueEventListener moveListener;

    /**
     * Creates the one NetGame on the first call; later calls only point it at the given controller.
     */
    public static synchronized void initializeNetgame(Controller controller) {
        if (netGame == null) netGame = new NetGame();
        netGame.controller = controller;
    }

    public static synchronized NetGame getNetGame() {
        return netGame;
    }

    public static int getMeetupNo() {
        return meetupNo;
    }

    public static void setConnectionCounter(int connectionCounter) {
        NetGame.connectionCounter = connectionCounter;
    }

    public static ItemStatistics getStatistics() {
        return statistics;
    }

    public void setDebugMode() {
        debugMode = true;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void createMyUserData() {
        // The value is the time in milliseconds since the epoch.
        db.getReference("users").child(myUserId()).setValue(System.currentTimeMillis());
    }

    /**
     * Takes the next meetup number (1, 2, ...), opens that meetup and waits there for a guest.
     */
    public void setMeetupNumberTransaction() {
        db.getReference("meetupCounter").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData counter) {
                Long last = counter.getValue(Long.class);
                // A missing counter gives meetup 1. The transaction is retried on a concurrent
                // change, so two hosts never get the same number.
                counter.setValue(last == null ? 1L : last + 1);
                return Transaction.success(counter);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot counter) {
                // When the transaction fails or is not committed, no meetup opens and no
                // invitation dialog appears.
                if (committed) openMeetup(counter.getValue(Long.class).intValue());
            }
        });
    }

    private void openMeetup(int no) {
        meetupNo = no;
        DatabaseReference meetup = db.getReference("meetups").child(String.valueOf(no));
        meetup.child("gameParam").setValue(controller.writeGameParam());
        // Guests join only where host exists.
        meetup.child("host").setValue(myUserId());
        // Only one guest listener is kept, so opening a new meetup drops the wait at the old one.
        if (guestListener != null) guestRef.removeEventListener(guestListener);
        guestRef = meetup.child("guest");
        guestListener = guestRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot guest) {
                // The listener first fires with the current value, before any guest has written.
                if (!guest.exists()) return;
                // It is removed at once, so a later write to guest cannot restart the game.
                guestRef.removeEventListener(this);
                partnerUserId = guest.getValue(String.class);
                // The net flag must be set before newGame, or Android would answer.
                controller.setIsNetGame(true);
                controller.newGame();
                getNextMoveFromDB(partnerUserId);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ((MainActivity) controller.getContext()).sendInvitationNumberDialog();
    }

    /**
     * Joins meetup no as its guest and starts the net game on the host's board; a meetup that no
     * host holds leaves the local game as it is.
     */
    public void setUser2OntMeetup(int no) {
        final DatabaseReference meetup = db.getReference("meetups").child(String.valueOf(no));
        meetup.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                // A meetup number with no host leaves everything unchanged, including
                // partnerUserId.
                if (!data.child("host").exists()) return;
                meetup.child("guest").setValue(myUserId());
                partnerUserId = data.child("host").getValue(String.class);
                // The size is read before readGameParam overwrites it.
                int gameSize = controller.getGameSize();
                GameParam param = controller.readGameParam(data.child("gameParam").getValue(String.class));
                controller.setIsNetGame(true);
                // When the sizes differ, newGame restarts MainActivity instead of clearing this
                // board.
                controller.setNeed2ReloadMainactivity(param.getGameSize() != gameSize);
                controller.newGame();
                getNextMoveFromDB(partnerUserId);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Listens for the messages sent to this player; each new one reaches the controller once. A
     * message already waiting is dropped, not delivered.
     */
    public void getNextMoveFromDB(String partnerUserId) {
        removeNextMoveListener();
        this.partnerUserId = partnerUserId;
        movesRef = db.getReference("moves").child(myUserId());
        movesRef.removeValue();
        moveListener = movesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot move) {
                // The removeValue calls also trigger this listener. The exists check skips those
                // empty events.
                if (!move.exists()) return;
                // Emptied once read, so even the same message sent again is heard.
                movesRef.removeValue();
                // The message goes through the controller's handler, so it is handled on the main
                // thread.
                controller.sendMassage2Controller(new NetGameMessage(move.getValue(String.class)), null);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void removeNextMoveListener() {
        // movesRef is kept. A null moveListener means nothing is attached.
        if (moveListener != null) movesRef.removeEventListener(moveListener);
        moveListener = null;
    }

    public void sendMassage2Partner(NetGameMessage message) {
        // Sends are dropped until a partner is known. The slot holds one message, so a send
        // replaces one the partner has not yet read.
        if (partnerUserId != null) db.getReference("moves").child(partnerUserId).setValue(message.toString());
    }

    private String myUserId() {
        // Created on first use and kept for the life of this object.
        if (myUserId == null) myUserId = UnicIdCreator.id();
        return myUserId;
    }
}
