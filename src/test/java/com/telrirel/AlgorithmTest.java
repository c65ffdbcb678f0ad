/*
 * Checks the move AlgorithmFactory picks for O on boards built by hand. On a 3x3 board it
 * completes its own line before blocking X, and on a 15x15 board it closes an open four of X at
 * either end. Level 4 gives an empty cell on both sizes, the difficulty coefficient rises from
 * level 0 to 3 to 4, and a full board yields no move.
 */
package com.telrirel;

import com.telrirel.controller.AlgorithmFactory;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.model.GameFieldData;
import com.telrirel.model.Model;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Android's moves at the levels AlgorithmFactory builds. */
public class AlgorithmTest {

    /** A board with X on the first cells and O on the second, each given as {y, x}. */
    private static Model board(int size, int[][] xs, int[][] zeros) {
        // The size sets the win length, 3 here for size 3 and 5 for size 15. Each setCellValue
        // also records a step, so removeLastStep undoes the last O placed.
        GameFieldData model = new GameFieldData(size);
        for (int[] c : xs) model.setCellValue(new Point(c[0], c[1]), CellType.X);
        for (int[] c : zeros) model.setCellValue(new Point(c[0], c[1]), CellType.Zero);
        return model;
    }

    private static AlgorithmFactory level(int level) {
        AlgorithmFactory algorithm = new AlgorithmFactory(null);
        algorithm.setDifficultyLevelNo(level);
        return algorithm;
    }

    @Test
    public void smallBoardWinsBeforeItBlocks() {
        Model model = board(3, new int[][]{{1, 0}, {1, 1}}, new int[][]{{0, 0}, {0, 1}});
        assertEquals(new Point(0, 2), level(3).nextMove(model, CellType.Zero));
        // This drops O at {0,1}, leaving O with only {0,0}, so no win remains. The answer becomes
        // the block at (1,2), next to X's pair at {1,0} and {1,1}.
        model.removeLastStep();
        assertEquals(new Point(1, 2), level(3).nextMove(model, CellType.Zero));
    }

    @Test
    public void bigBoardBlocksAnOpenFour() {
        // X holds row 7 from column 5 to 8. The O cells lie off that row, so both ends, columns 4
        // and 9, are open.
        Model model = board(15, new int[][]{{7, 5}, {7, 6}, {7, 7}, {7, 8}}, new int[][]{{6, 6}, {8, 8}});
        Point answer = level(3).nextMove(model, CellType.Zero);
        assertTrue(answer.toString(), Arrays.asList(new Point(7, 4), new Point(7, 9)).contains(answer));
    }

    @Test
    public void levelFourAnswersOnBothBoards() {
        Model small = board(3, new int[][]{{0, 0}}, new int[][]{});
        assertEquals(CellType.EMPTY, small.getCellType(level(4).nextMove(small, CellType.Zero)));
        Model big = board(15, new int[][]{{7, 7}}, new int[][]{});
        Point answer = level(4).nextMove(big, CellType.Zero);
        // The answer must be one of the eight cells touching X's single mark at (7,7).
        assertTrue(answer.toString(), Math.abs(answer.x - 7) <= 1 && Math.abs(answer.y - 7) <= 1 && !answer.equals(new Point(7, 7)));
    }

    @Test
    public void levelsGrowHarderAndAFullBoardHasNoMove() {
        assertTrue(level(0).getDifficultyLevelCoeficient() < level(3).getDifficultyLevelCoeficient());
        assertTrue(level(3).getDifficultyLevelCoeficient() < level(4).getDifficultyLevelCoeficient());
        assertEquals(AlgorithmFactory.getAlgorithmNames().get(2), level(2).getDifficultyLevelName());
        // Five X and four O fill all nine cells with no repeats, so no empty cell is left for
        // level 0.
        Model full = board(3, new int[][]{{0, 0}, {0, 2}, {1, 0}, {2, 1}, {2, 2}}, new int[][]{{0, 1}, {1, 1}, {1, 2}, {2, 0}});
        assertEquals(null, level(0).nextMove(full, CellType.Zero));
    }
}
