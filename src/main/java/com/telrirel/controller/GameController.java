/*
 * Runs each game's turns on the main thread. Moves from the view or the partner arrive through the
 * handler and go through makeStep into the model and onto the view. isGameOver checks each move
 * before the turn flag flips, and when it is then Android's turn, androidMove answers within the
 * same call. The shared flags isWin, isFirstPlayerTern, isTwoPlayerMode and isNetGame decide who
 * moves next and what go-back may undo. setView and setModel re-point this same object, and a
 * non-null view also replaces the context.
 */
package com.telrirel.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.telrirel.dal.NetGame;
import com.telrirel.gameview.GameParam;
import com.telrirel.gameview.GameView;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Command;
import com.telrirel.helper.MessageType;
import com.telrirel.helper.NetGameAdds;
import com.telrirel.helper.Point;
import com.telrirel.helper.ScoreCompute;
import com.telrirel.helper.SoundManager;
import com.telrirel.helper.Step;
import com.telrirel.main.MainActivity;
import com.telrirel.model.Model;
import com.telrirel.netgame.NetGameMessage;
import com.telrirel.netgame.NetMessageType;
import com.telrirel.users.User;
import com.telrirel.users.UserStorsge;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The game loop: takes the moves of the person on this device, answers them with the game
 * algorithm, a second player on this device or the net partner, and ends the game on a win or a
 * full board. One controller lives for the whole app; MainActivity re-points it at each new view
 * and model.
 */
public class GameController implements Controller {

    /**
     * Each constructor call stores its new instance here, and getController returns whichever was
     * built last.
     */
    public static GameController controller;

    private GameView view;
    private Model model;
    private Context context;
    private GameAlgorithm gameAlgorithm;
    private TextView toolBarTextField;
    private final ScoreCompute scoreCompute = new ScoreCompute();
    private CellType firstPlayerCellType = CellType.X;
    /**
     * True while the first player is to move. It flips after each move that does not end the game
     * and is recomputed from the steps after a go-back.
     */
    private boolean isFirstPlayerTern = true;
    private boolean isAndroidStartsFirst;
    private boolean isTwoPlayerMode;
    private boolean isNetGame;
    /**
     * Once a winning run sets this, local taps, the partner's steps and go-back are all ignored
     * until newGame clears it.
     */
    private boolean isWin;
    /**
     * When set, the next newGame clears it and restarts MainActivity instead of starting a game on
     * this board.
     */
    private boolean need2ReloadMainactivity;
    /**
     * Comes from the model in setModel, or from the partner's GameParam in readGameParam, so it
     * can differ from the current model's size.
     */
    private int gameSize;
    /**
     * Created on first use on the main looper, so messages posted from any thread are handled on
     * the UI thread.
     */
    private Handler handler;

    /**
     * The activity is stored first, and then setView replaces it with the view's context when the
     * view is not null.
     */
    public GameController(GameView view, Model model, Activity activity) {
        this.context = activity;
        setView(view);
        setModel(model);
        controller = this;
    }

    public static Controller getController() {
        return controller;
    }

    @Override
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A PLAYER_STEP message carries the Point as the parcelable under the key
                    // "Step" in the message's bundle.
                    if (msg.what == MessageType.PLAYER_STEP.getValue()) {
                        onCellPressed(msg.getData().getParcelable("Step"));
                    } else if (msg.what == MessageType.SHOW_NET_ADS.getValue()) {
                        NetGameAdds.showNetGameAds();
                    } else if (msg.what == MessageType.NET_MESSAGE.getValue()) {
                        // A NET_MESSAGE carries the NetGameMessage as msg.obj, which is how
                        // sendMassage2Controller posts it.
                        onNetMessage((NetGameMessage) msg.obj);
                    }
                }
            };
        }
        return handler;
    }

    @Override
    public void newGame() {
        if (need2ReloadMainactivity) {
            // The partner's board has another size: MainActivity starts again and builds it.
            need2ReloadMainactivity = false;
            ((MainActivity) getContext()).mainIntentStart();
            return;
        }
        // The model is cleared before the view repaints, so the empty board is what gets drawn.
        model.initFieldGame();
        view.repaintGameField();
        view.setBottomTextViewFields(model.getGameFieldSize(), gameAlgorithm.getDifficultyLevelName());
        view.setGoBackButtonBtnInvisible();
        scoreCompute.startNewGame();
        isWin = false;
        // For example, if isAndroidStartsFirst is true, isFirstPlayerTern becomes false, so
        // Android moves first below unless two-player mode or a net game is on.
        isFirstPlayerTern = !isAndroidStartsFirst;
        // The ads run on their own thread, so newGame goes on without waiting for them.
        new Thread("Ads") {
            public void run() {
                NetGameAdds.showGoogleAds();
            }
        }.start();
        if (isAndroidsTern()) {
            androidMove();
        }
    }

    /**
     * A move of the person on this device, or of whichever player's turn it is in two-player
     * mode. The view has drawn it already.
     */
    @Override
    public void onCellPressed(Point point) {
        // A second tap on a taken cell, or any tap after a win, changes nothing.
        if (isWin || model.getCellType(point) != CellType.EMPTY) {
            return;
        }
        CellType cellType = isFirstPlayerTern ? firstPlayerCellType : getSecondPlayerCellType();
        makeStep(point, cellType);
        if (isNetGame) {
            // The step count after this move goes with the point, and the partner's onNetMessage
            // handles the STEP.
            NetGame.getNetGame().sendMassage2Partner(new NetGameMessage(model.getAllSteps().size(), point, NetMessageType.STEP, ""));
        }
        // On a win or a full board, the turn is not flipped and Android does not answer.
        if (isGameOver(point, cellType)) {
            return;
        }
        isFirstPlayerTern = !isFirstPlayerTern;
        if (isAndroidsTern()) {
            androidMove();
        }
    }

    private boolean isAndroidsTern() {
        // Android only ever plays the second player, and never in two-player mode or a net game.
        return !isFirstPlayerTern && !isTwoPlayerMode && !isNetGame;
    }

    private void androidMove() {
        // The algorithm's delay runs before the search, on the same thread as the rest of this
        // call.
        gameAlgorithm.doDelay();
        Point point = gameAlgorithm.nextMove(model, getSecondPlayerCellType());
        // A null point means the algorithm has no move: nothing is drawn and the turn flag stays
        // as it is.
        if (point == null) {
            return;
        }
        makeStep(point, getSecondPlayerCellType());
        SoundManager.playPlayer2Step();
        if (!isGameOver(point, getSecondPlayerCellType())) {
            // The turn goes back to the first player only while the game goes on.
            isFirstPlayerTern = true;
        }
    }

    /**
     * Records the move and draws it as the last one; the move before goes back to its plain
     * figure.
     */
    private void makeStep(Point point, CellType cellType) {
        // The previous last step is redrawn with its plain figure first, so only the newest stone
        // shows a LAST_ marker.
        ArrayList<Step> steps = model.getAllSteps();
        if (!steps.isEmpty()) {
            Step last = steps.get(steps.size() - 1);
            view.markCellOnGameField(last.point, last.getCellType());
        }
        // The model is written before the stone is drawn, and from here getAllSteps includes this
        // move.
        model.setCellValue(point, cellType);
        view.markCellOnGameField(point, getLastCellType(cellType));
        view.setGoBackButtonBtnVisible();
    }

    private CellType getLastCellType(CellType cellType) {
        // Every figure other than X gets the LAST_ZERO marker.
        return cellType == CellType.X ? CellType.LAST_X : CellType.LAST_ZERO;
    }

    /**
     * Ends the game when the move completes a run of the winning length or fills the board.
     */
    private boolean isGameOver(Point point, CellType cellType) {
        ArrayList<Point> run = getWinSequence(point, cellType);
        if (run != null) {
            isWin = true;
            // The person who wins is whoever plays firstPlayerCellType, which in two-player mode
            // is the first of the two players.
            boolean isPersonWinner = cellType == firstPlayerCellType;
            view.markCellsOnGameField(run, CellType.WIN);
            view.setBottomTextViewFieldsAndroidOnWin(!isPersonWinner);
            if (isPersonWinner) {
                SoundManager.playWinSound();
                // The algorithm is told it lost when the first player wins, and told it won
                // otherwise.
                gameAlgorithm.onLoose();
                // The user's score changes only in a game against Android.
                if (!isTwoPlayerMode && !isNetGame) {
                    updatePlayingUserScore();
                }
            } else {
                SoundManager.playLooseSound();
                gameAlgorithm.onWin();
            }
            return true;
        }
        // With no winner, the game ends only when the step count equals the size squared, for
        // example 225 on a 15 by 15 board.
        return model.getAllSteps().size() == model.getGameFieldSize() * model.getGameFieldSize();
    }

    private void updatePlayingUserScore() {
        User user = UserStorsge.getPlayingUser(getContext());
        // The base passed is 8 times the winning length, for example 40 for a run of 5, together
        // with the algorithm's difficulty coefficient.
        scoreCompute.updateUserScoreEndGame(user, 8 * getWinsequenceLength(), gameAlgorithm.getDifficultyLevelCoeficient());
        // The updated user is saved both as the playing user and into the stored users.
        UserStorsge.savePreferenceUserPlayng(getContext(), user);
        UserStorsge.addUser(getContext(), user);
    }

    /**
     * The run of one figure through the point, along the first direction where it is long
     * enough to win; null when there is none.
     */
    private ArrayList<Point> getWinSequence(Point point, CellType cellType) {
        // The four line directions are given as (dy, dx): along a row, down a column, and the two
        // diagonals. Each direction is walked both ways from the point.
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            ArrayList<Point> run = new ArrayList<>();
            run.add(point);
            for (int sign = -1; sign <= 1; sign += 2) {
                // sign -1 walks backwards and +1 forwards, and the new stone is counted once
                // because it was added before this loop.
                Point p = new Point(point.y + sign * d[0], point.x + sign * d[1]);
                // The walk stops at the board edge or at the first cell that does not hold
                // cellType.
                while (model.isValidPoint(p) && model.getCellType(p) == cellType) {
                    run.add(p);
                    p = new Point(p.y + sign * d[0], p.x + sign * d[1]);
                }
            }
            // For example, with a winning length of 5, two matching stones on each side of the new
            // one make a run of 5 and win; longer runs win too.
            if (run.size() >= getWinsequenceLength()) {
                return run;
            }
        }
        return null;
    }

    /**
     * Against Android the person's last move and Android's answer are taken back; in two-player
     * mode and in a net game the last move only.
     */
    @Override
    public void goBackFromButton() {
        if (isWin) {
            return;
        }
        ArrayList<Step> steps = model.getAllSteps();
        int n = steps.size();
        if (isTwoPlayerMode || isNetGame) {
            if (n == 0) {
                return;
            }
            // Only the newest step is undone, whichever player made it.
            takeBackSteps(1);
            if (isNetGame) {
                // n and the point describe the step as it was before removal, and the partner
                // answers GO_BACK by undoing its own last step.
                NetGame.getNetGame().sendMassage2Partner(new NetGameMessage(n, steps.get(n - 1).point, NetMessageType.GO_BACK, ""));
            }
            return;
        }
        // A last step by Android is counted first, and then the step before it must be the first
        // player's for anything to be undone. For example, with steps X, O and the person playing
        // X, both steps are removed; with a lone O from Android's opening move, nothing is
        // removed.
        int takeBack = 0;
        if (n > 0 && steps.get(n - 1).getCellType() == getSecondPlayerCellType()) {
            takeBack++;
        }
        if (n > takeBack && steps.get(n - 1 - takeBack).getCellType() == firstPlayerCellType) {
            takeBackSteps(takeBack + 1);
        }
    }

    private void takeBackSteps(int count) {
        for (int i = 0; i < count; i++) {
            model.removeLastStep();
        }
        // The board is cleared on screen, and then the remaining steps are drawn again and the
        // turn is recomputed from them.
        view.repaintGameField();
        drowStepOnGameField(model.getAllSteps());
    }

    /**
     * Draws the steps, the last one marked as last; the turn goes to the player who did not make
     * it, or on an empty board to the one who starts.
     */
    @Override
    public void drowStepOnGameField(Collection<Step> steps) {
        Step last = null;
        boolean isFirstPlayerStep = false;
        for (Step step : steps) {
            view.markCellOnGameField(step.point, step.getCellType());
            isFirstPlayerStep |= step.getCellType() == firstPlayerCellType;
            last = step;
        }
        if (last != null) {
            view.markCellOnGameField(last.point, getLastCellType(last.getCellType()));
        }
        // For example, with steps X, O, X and the first player on X, the last step is X, so
        // isFirstPlayerTern becomes false.
        isFirstPlayerTern = last == null ? !isAndroidStartsFirst : last.getCellType() != firstPlayerCellType;
        // Against Android, go-back shows only when the first player has made at least one step.
        if (last != null && (isFirstPlayerStep || isTwoPlayerMode || isNetGame)) {
            view.setGoBackButtonBtnVisible();
        } else {
            view.setGoBackButtonBtnInvisible();
        }
    }

    @Override
    public void markStepsOnModel(Collection<Step> steps) {
        // This writes the cells into the model only; nothing is drawn and the turn flag stays as
        // it is.
        for (Step step : steps) {
            model.setCellValue(step.point, step.getCellType());
        }
    }

    @Override
    public void sendMassage2Controller(NetGameMessage netMessage, Message oldMessage) {
        // Posting to the main-looper handler makes onNetMessage run on the UI thread, whatever
        // thread this is called from.
        Message message = getHandler().obtainMessage(MessageType.NET_MESSAGE.getValue(), netMessage);
        getHandler().sendMessage(message);
    }

    /**
     * A message of the net partner: his move, his new game or his go-back.
     */
    private void onNetMessage(NetGameMessage netMessage) {
        switch (netMessage.getCommandType()) {
            case STEP:
                Point point = netMessage.getPoint();
                // This is the same guard as for a local tap, so a repeated step, or one arriving
                // after a win, is dropped.
                if (isWin || model.getCellType(point) != CellType.EMPTY) {
                    return;
                }
                // On this device the partner always plays the second player's figure.
                makeStep(point, getSecondPlayerCellType());
                SoundManager.playPlayer2Step();
                if (!isGameOver(point, getSecondPlayerCellType())) {
                    isFirstPlayerTern = true;
                }
                break;
            case NEW_GAME_STARTED:
                // newGame does not send NEW_GAME_STARTED itself, so the message is not echoed back
                // to the partner.
                newGame();
                break;
            case GO_BACK:
                if (!model.getAllSteps().isEmpty()) {
                    takeBackSteps(1);
                }
                break;
            default:
        }
    }

    @Override
    public void notifyNetPartnerNewGame() {
        // Only the command matters here; the step count 0 and the point (0, 0) just fill the other
        // fields.
        NetGame.getNetGame().sendMassage2Partner(new NetGameMessage(0, new Point(0, 0), NetMessageType.NEW_GAME_STARTED, ""));
    }

    @Override
    public String writeGameParam() {
        // The first field is whether this player starts. The reader stores it as its own
        // isAndroidStartsFirst, so the same player starts on both boards.
        return new GameParam(!isAndroidStartsFirst, model.getGameFieldSize(),
                UserStorsge.getPlayingUser(getContext()).getName()).toString();
    }

    /**
     * The partner's game: its board size is played here, and the partner starts when he does.
     */
    @Override
    public GameParam readGameParam(String serialized) {
        GameParam gameParam = new GameParam(serialized);
        gameSize = gameParam.getGameSize();
        isAndroidStartsFirst = gameParam.isStartFirst();
        return gameParam;
    }

    @Override
    public FirebaseUser getFirebaseUser() {
        return null;
    }

    @Override
    public boolean isNetGame() {
        return isNetGame;
    }

    @Override
    public void setIsNetGame(boolean isNetGame) {
        this.isNetGame = isNetGame;
    }

    @Override
    public void exit() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void doCommand(Command command) {
        command.exequte();
    }

    @Override
    public boolean isNeed2ReloadMainactivity() {
        return need2ReloadMainactivity;
    }

    @Override
    public void setNeed2ReloadMainactivity(boolean need2ReloadMainactivity) {
        this.need2ReloadMainactivity = need2ReloadMainactivity;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setView(GameView view) {
        this.view = view;
        // A null view leaves the previous context in place.
        if (view != null) {
            context = view.getContext();
        }
    }

    @Override
    public void setModel(Model model) {
        this.model = model;
        if (model != null) {
            // A null model leaves the previous gameSize in place.
            gameSize = model.getGameFieldSize();
        }
    }

    @Override
    public boolean isFirstPlayerTern() {
        return isFirstPlayerTern;
    }

    @Override
    public void setAndroidStartsFirst(boolean isAndroidStartsFirst) {
        this.isAndroidStartsFirst = isAndroidStartsFirst;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getContext().getSharedPreferences(name, mode);
    }

    @Override
    public void setFirstPlayerCellType(CellType cellType) {
        firstPlayerCellType = cellType;
    }

    @Override
    public void setToolBarTextField(TextView playerNameTextView) {
        toolBarTextField = playerNameTextView;
    }

    @Override
    public int getGameSize() {
        return gameSize;
    }

    @Override
    public int getWinsequenceLength() {
        // This reads through to the model, so a model must be set before any move is checked for a
        // win.
        return model.getWinsequenceLength();
    }

    @Override
    public CellType getFirstPlayerCellType() {
        return firstPlayerCellType;
    }

    @Override
    public CellType getSecondPlayerCellType() {
        // This is derived from firstPlayerCellType on each call, so setFirstPlayerCellType changes
        // both figures at once.
        return CellType.getOposite(firstPlayerCellType);
    }

    @Override
    public boolean isTwoPlayerMode() {
        return isTwoPlayerMode;
    }

    @Override
    public void setTwoPlayerMode(boolean isTwoPlayerMode) {
        this.isTwoPlayerMode = isTwoPlayerMode;
    }

    @Override
    public void setGameAlgorithm(GameAlgorithm gameAlgorithm) {
        this.gameAlgorithm = gameAlgorithm;
    }
}
