/*
 * Contract for a computer player: choose the next Point on a Model for its own CellType, react to
 * a win or a loss, and carry a difficulty level number, name, miss rate and coefficient.
 */
package com.telrirel.controller;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.model.Model;

public interface GameAlgorithm {

    /**
     * AlgorithmFactory casts this code point to char and repeats it once per level in the level
     * names.
     */
    public static final int levelIndicator = 0x2605; // Black Star - unicode
    public Point nextMove(Model model, CellType cellType);
    public void onWin();
    public void onLoose();
    String getDifficultyLevelName();
    double getDifficultyLevelCoeficient();
    int getDifficultyLevelNo();
    void setDifficultyLevelNo(int DifficultyLevelNo);
    void setMissPointsRate(int missPointsRate);
    void setDifficultyName(String name);
    void doDelay();
}
