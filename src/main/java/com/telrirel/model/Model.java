/*
 * Defines the game state a controller works with: board size and win-sequence length, reading and
 * setting cells, the recorded steps with undo, a flat position list, point validation, candidate
 * neighbor cells and copying, with the board itself exchanged as a GameFieldMatrix.
 */
package com.telrirel.model;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;

import java.util.ArrayList;
import java.util.HashSet;

public interface Model {

    Model copyModel();

    public int getGameFieldSize();

    public void initFieldGame();

    public void setGamField(GameFieldMatrix gameField);

    public GameFieldMatrix getGameField();

    public CellType getCellType(Point p);

    public int getWinsequenceLength();

    public void writeDownCurrientStep(Step step);

    public ArrayList<Step> getAllSteps();

    public void setCellValue(Point p, CellType cellType);

    public void setWinsequenceLength(int WinsequenceLength);

    public void setGameFieldMatrixSize(int size);

    public ArrayList<CellType> getPosition();

    public boolean isValidPoint(Point p);

    public void removeLastStep();

    public HashSet<Point> getNeighborsOfStepArray();

    
}
