/*
 * Turns a finished game into a score from its length in minutes and the rival weight, then adds
 * that score to the user's points and raises the record if it is beaten; startNewGame stamps the
 * start time and should run before each game.
 */
package com.telrirel.helper;

import com.telrirel.users.User;

import java.util.Calendar;
import java.util.Date;

public class ScoreCompute {
    private Date startGameTime;
    private Date endGameTime;
    private int score;

    public void startNewGame() {
        startGameTime = Calendar.getInstance().getTime();
        endGameTime = null;
        score = 0;
    }

    public void updateUserScoreEndGame(User user, int rivalWeight, double multiplyFactor) {
        if (user == null) return;
        endGameTime = Calendar.getInstance().getTime();
        int min = (int) getMinuteInterval();
        if (min < 2) {
            score = rivalWeight;
        } else {
            score = rivalWeight - 16;
        }
        // Example: rivalWeight 30 over 3 minutes gives 30-16 = 14, plus 30/3 = 24, then
        // round(24*1.0+1) = 25 with factor 1.0.
        if (rivalWeight > 24 && min != 0) {
            score += rivalWeight / min;
        }
        score = (int) Math.round(score * multiplyFactor + 1);
        if (score == 0) score = 1;
        int points = user.getPoints() + score;
        user.setPoints(points);
        if (user.getRecord() < score) {
            user.setRecord(score);
        }
    }

    private long getMinuteInterval() {
        // Either time missing counts as five minutes.
        if (endGameTime == null||startGameTime==null) return 5;
        long interval = endGameTime.getTime() - startGameTime.getTime();
        interval = interval / 1000 / 60;
        return interval;
    }


}
