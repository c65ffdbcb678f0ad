/*
 * Checks the board model both through the screen and directly. On screen it covers a large board
 * taking moves and go back, and the steps and images surviving activity recreation. Directly it
 * tests GameFieldData for win lengths, point checks, independent copies, a Parcel round trip, a
 * copy's border and resizing.
 */
package com.telrirel;

import android.os.Parcel;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;
import com.telrirel.main.R;
import com.telrirel.model.GameFieldData;
import com.telrirel.model.GameFieldMatrix;
import com.telrirel.model.Model;
import com.telrirel.skinfactory.SkinFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The board model: moves recorded and taken back, copies, and a board kept through a restart. */
public class ModelTest extends AppTest {

    @Test
    public void bigBoardRecordsAndTakesBackMoves() throws Exception {
        // A 15x15 board, where the toolbar asks for five in a row.
        savePlayingUser(0, 15);
        start();
        assertEquals(15, board().getChildCount());
        assertEquals("5 in a row", text(R.id.toolbar_text).trim());
        tap(7, 7);
        assertEquals(2, model().getAllSteps().size());
        assertEquals(CellType.X, model().getCellType(new Point(7, 7)));
        activity.findViewById(R.id.go_back_btn).performClick();
        // Go back removes the center X and its answer together.
        assertEquals(0, model().getAllSteps().size());
        assertEquals(CellType.EMPTY, model().getCellType(new Point(7, 7)));
    }

    @Test
    public void gameSurvivesRecreation() throws Exception {
        start();
        tap(0, 0);
        String steps = model().getAllSteps().toString();
        Step answer = model().getAllSteps().get(1);
        // recreate() replaces the activity instance, so the field is refetched from the controller
        // before any views are read.
        activityController.recreate();
        activity = activityController.get();
        idle();
        assertEquals(steps, model().getAllSteps().toString());
        assertEquals(CellType.Zero, model().getCellType(answer.point));
        assertEquals(SkinFactory.getSkinFactory().getXCellId(), image(0, 0));
        assertEquals(SkinFactory.getSkinFactory().getLastZeroCellId(), image(answer.point.y, answer.point.x));
        // A further tap still brings Android's answer, giving four steps.
        tap(2, 2);
        assertEquals(4, model().getAllSteps().size());
    }

    @Test
    public void boardRules() {
        // Win length depends on board size: 3 on a 3x3 board, 5 on a 12x12.
        assertEquals(3, GameFieldData.getDefaltWinSequenceLength(3));
        assertEquals(5, GameFieldData.getDefaltWinSequenceLength(12));
        GameFieldData model = new GameFieldData(3);
        assertFalse(model.isValidPoint(null));
        // On a board of size 3 the valid indexes are 0 to 2, so Point(3,0) fails, and so does a
        // negative index.
        assertFalse(model.isValidPoint(new Point(3, 0)));
        assertFalse(model.isValidPoint(new Point(0, -1)));
        assertTrue(model.isValidPoint(new Point(2, 2)));

        model.setCellValue(new Point(0, 1), CellType.X);
        // The copy must not share state. A move on it does not reach the original, which keeps one
        // step and an empty (2,2).
        Model copy = model.copyModel();
        copy.setCellValue(new Point(2, 2), CellType.Zero);
        assertEquals(1, model.getAllSteps().size());
        assertEquals(CellType.EMPTY, model.getCellType(new Point(2, 2)));
        // Taking back the copy's last step removes only its own Zero; the X copied from the
        // original stays.
        copy.removeLastStep();
        assertEquals(CellType.EMPTY, copy.getCellType(new Point(2, 2)));
        assertEquals(CellType.X, copy.getCellType(new Point(0, 1)));

        model.setCellValue(new Point(1, 2), CellType.Zero);
        Parcel parcel = Parcel.obtain();
        model.getGameField().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Built with size 15, yet once the parcel's matrix is set the win length is 3, so size and
        // win length follow the matrix.
        GameFieldData restored = new GameFieldData(15);
        restored.setGamField((GameFieldMatrix) GameFieldMatrix.CREATOR.createFromParcel(parcel));
        assertEquals(3, restored.getWinsequenceLength());
        assertEquals(model.getAllSteps().toString(), restored.getAllSteps().toString());
        assertEquals(model.getPosition(), restored.getPosition());

        GameFieldData big = new GameFieldData(15);
        big.setCellValue(new Point(10, 10), CellType.X);
        // One X at (10,10) on a 15 board gives the copy a max X border of 12.
        assertEquals(12, big.copyModel().getGameField().getMaxXBorder());

        // Resizing clears the steps and resets the win length to 5 for a 15 board; (14,14) is then
        // a valid empty cell.
        model.setGameFieldMatrixSize(15);
        assertEquals(0, model.getAllSteps().size());
        assertEquals(5, model.getWinsequenceLength());
        assertEquals(CellType.EMPTY, model.getCellType(new Point(14, 14)));
    }
}
