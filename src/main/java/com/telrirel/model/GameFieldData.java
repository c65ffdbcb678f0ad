/*
 * Wraps a GameFieldMatrix together with the length of the winning run, and passes most Model calls
 * straight to the matrix. Placing a figure through setCellValue both sets the cell and appends a
 * Step to the matrix's move list, so that list keeps the order of play that getAllSteps and
 * removeLastStep rely on. The win length follows the board size by default and is reset whenever
 * the size is set or a matrix is swapped in; setWinsequenceLength can override it after that.
 * copyModel pairs the current win length with whatever copyGameFieldMatrix returns.
 */
package com.telrirel.model;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The board the game is played on: a GameFieldMatrix with the length of the run that wins.
 */
public class GameFieldData implements Model {

    private GameFieldMatrix gameField;
    private int winsequenceLength;

    public GameFieldData(int size) {
        gameField = new GameFieldMatrix(size);
        // The matrix already has its size here, but this call also sets winsequenceLength. Without
        // it the length stays 0; with it, size 15 gives 5.
        setGameFieldMatrixSize(size);
    }

    private GameFieldData(GameFieldMatrix gameField, int winsequenceLength) {
        this.gameField = gameField;
        this.winsequenceLength = winsequenceLength;
    }

    /**
     * Three in a row on the 3x3 board, five on every larger one.
     */
    public static int getDefaltWinSequenceLength(int fieldSize) {
        // Traced: 2 or 3 give 3, while 4, 12 or 15 give 5.
        return fieldSize <= 3 ? 3 : 5;
    }

    @Override
    public Model copyModel() {
        return new GameFieldData(gameField.copyGameFieldMatrix(), winsequenceLength);
    }

    @Override
    public int getGameFieldSize() {
        return gameField.getSize();
    }

    @Override
    public void initFieldGame() {
        gameField.initGameFieldMatrix();
    }

    /**
     * A matrix read back from a Parcel holds only its size and steps: its cells are rebuilt from
     * the steps.
     */
    @Override
    public void setGamField(GameFieldMatrix gameField) {
        // The steps are copied first because the loop below replays them through setCellValue,
        // which writes each one down again on the same matrix.
        ArrayList<Step> steps = gameField.getStepsArrayCopy();
        gameField.setSize(gameField.getSize());
        this.gameField = gameField;
        // Any earlier setWinsequenceLength override is dropped here in favour of the default for
        // the new size.
        this.winsequenceLength = getDefaltWinSequenceLength(gameField.getSize());
        for (Step step : steps) {
            setCellValue(step.point, step.getCellType());
        }
    }

    @Override
    public GameFieldMatrix getGameField() {
        return gameField;
    }

    @Override
    public CellType getCellType(Point p) {
        return gameField.getCellType(p);
    }

    @Override
    public int getWinsequenceLength() {
        return winsequenceLength;
    }

    @Override
    public void writeDownCurrientStep(Step step) {
        gameField.writeDownCurrientStep(step);
    }

    @Override
    public ArrayList<Step> getAllSteps() {
        return gameField.getStepsArrayCopy();
    }

    @Override
    public void setCellValue(Point p, CellType cellType) {
        gameField.setCellType(p, cellType);
        // Recording the step here keeps the move list in step with the cells, so tests can undo
        // the last placed figure with removeLastStep.
        gameField.writeDownCurrientStep(new Step(p, cellType));
    }

    @Override
    public void setWinsequenceLength(int winsequenceLength) {
        this.winsequenceLength = winsequenceLength;
    }

    @Override
    public void setGameFieldMatrixSize(int size) {
        gameField.setSize(size);
        winsequenceLength = getDefaltWinSequenceLength(size);
    }

    @Override
    public ArrayList<CellType> getPosition() {
        return gameField.getPosition();
    }

    @Override
    public boolean isValidPoint(Point p) {
        int size = gameField.getSize();
        // A null point gives false. For example, at size 3, (2,2) passes, while (3,0) and (-1,1)
        // fail.
        return p != null && p.x >= 0 && p.y >= 0 && p.x < size && p.y < size;
    }

    @Override
    public void removeLastStep() {
        gameField.removeLastStep();
    }

    @Override
    public HashSet<Point> getNeighborsOfStepArray() {
        return gameField.getNeighborsOfStepArray();
    }
}
