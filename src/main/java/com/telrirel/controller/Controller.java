/*
 * Declares what the game controller offers the rest of the app: network-game state and messaging,
 * starting and leaving a game, cell presses and turn order, wiring of the GameView and Model,
 * player cell types and board settings, saving and reading game parameters, and the computer's
 * move algorithm. It also hands out Android Context, Handler and SharedPreferences access.
 */
package com.telrirel.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.telrirel.gameview.GameParam;
import com.telrirel.gameview.GameView;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Command;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;
import com.telrirel.model.Model;
import com.telrirel.netgame.NetGameMessage;
import com.google.firebase.auth.FirebaseUser;

import java.util.Collection;

public interface Controller {

    FirebaseUser getFirebaseUser();

    boolean isNetGame();
    void setIsNetGame(boolean isNetGame);

    void sendMassage2Controller(NetGameMessage netMessage, Message oldMessage);
    void notifyNetPartnerNewGame();
    void exit();
    void doCommand(Command command);

    void drowStepOnGameField(Collection<Step> steps);

    boolean isNeed2ReloadMainactivity();
    void setNeed2ReloadMainactivity(boolean need2ReloadMainactivity);

    void newGame();
    void onCellPressed(Point point);

    Context getContext();
    void setView(GameView view);
    void setModel(Model model);
    Handler getHandler();
    void markStepsOnModel(Collection<Step> steps);

    boolean isFirstPlayerTern();
    void setAndroidStartsFirst(boolean isAndroidStartsFirst);
    /**
     * Takes the same parameters as Android's Context.getSharedPreferences: a preferences name and
     * a mode flag.
     */
    SharedPreferences getSharedPreferences(String name, int mode);
    void goBackFromButton();
    void setFirstPlayerCellType(CellType cellType);
    void setToolBarTextField(TextView playerNameTextView);
    String writeGameParam();

    public int getGameSize();
    public int getWinsequenceLength();
    public CellType getFirstPlayerCellType();
    public CellType getSecondPlayerCellType();
    public boolean isTwoPlayerMode();
    public void setTwoPlayerMode(boolean isTwoPlayerMode);
    /**
     * Takes the serialized String form, the same type writeGameParam returns, and gives back a
     * GameParam.
     */
    public GameParam readGameParam(String serialized);
    /**
     * An AlgorithmFactory can be passed here, since it implements GameAlgorithm itself.
     */
    void setGameAlgorithm(GameAlgorithm gameAlgorithm);
}
