/*
 * Drives the main screen through Robolectric by tapping board cells and buttons. It then checks
 * the steps in the model, the cell images the current skin supplies, the bottom panel background
 * and the stored user's points. Several tests place a position straight into the model with
 * markStepsOnModel before a single tap, so that one move decides the outcome. Cells are given as
 * (row, column), matching Point's y and x, as image(answer.point.y, answer.point.x) shows.
 */
package com.telrirel;

import com.telrirel.controller.GameController;
import com.telrirel.gameview.Cell;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.Step;
import com.telrirel.main.R;
import com.telrirel.skinfactory.SkinElementsFactory;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.UserStorsge;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing on one device: against Android and two players. */
public class GameTest extends AppTest {

    /**
     * Reads the resource id that the bottom panel's background was created from, via its
     * Robolectric shadow, so win and loss backgrounds can be compared by id.
     */
    private int bottomBackground() {
        return shadowOf(activity.findViewById(R.id.bottomRelativeLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheBoardToolbarAndBottomPanel() {
        start();
        // The default board is 3x3, so the board view holds three children.
        assertEquals(3, board().getChildCount());
        assertEquals("3 in a row", text(R.id.toolbar_text).trim());
        assertEquals("Guest", text(R.id.userName));
        assertEquals("(3x3)", text(R.id.fieldSizeTxtView));
        assertEquals("Classic", text(R.id.gameLevelTxtView));
        assertEquals(SkinFactory.getSkinFactory().getEmptyCellId(), image(1, 1));
    }

    @Test
    public void androidAnswersAndTheLastMoveIsMarked() throws Exception {
        start();
        SkinElementsFactory skin = SkinFactory.getSkinFactory();
        // One tap yields two steps: the player's X and Android's Zero answer. The answer's cell is
        // chosen by the app, so it is read from the model; it gets the last-Zero image while the
        // tapped cell keeps the plain X.
        tap(1, 1);
        assertEquals(2, model().getAllSteps().size());
        Step answer = model().getAllSteps().get(1);
        assertEquals(CellType.Zero, answer.getCellType());
        assertEquals(skin.getXCellId(), image(1, 1));
        assertEquals(skin.getLastZeroCellId(), image(answer.point.y, answer.point.x));
    }

    @Test
    public void levelFourBlocksTheRunOnTheSmallBoard() throws Exception {
        // The second argument sets the board size (15 gives a 15-row board in ModelTest), so this
        // is a 3x3 board with 4 as the first argument.
        savePlayingUser(4, 3);
        start();
        // X holds (0,0) and Zero holds (1,1). Tapping (0,1) gives X two in row 0, so the answer
        // must take (0,2), the only cell that blocks the row.
        GameController.getController().markStepsOnModel(Arrays.asList(
                new Step(new Point(0, 0), CellType.X), new Step(new Point(1, 1), CellType.Zero)));
        tap(0, 1);
        assertEquals(CellType.Zero, model().getCellType(new Point(0, 2)));
    }

    @Test
    public void aCellBuiltAgainForANewBoardShowsTheNextFigure() {
        start();
        // Builds a cell showing x1, resets it to empty1 as a new board would, then sets x1 again.
        // The final drawable must be x1, not the empty image left by the reset.
        Cell cell = new Cell(new Point(0, 0), R.drawable.x1, null, activity);
        cell.setImage(R.drawable.x1);
        cell.resetCell(new Point(0, 0), R.drawable.empty1, null, activity);
        cell.setImage(R.drawable.x1);
        assertEquals(R.drawable.x1, shadowOf(cell.getBtn().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void personsWinFreezesTheBoardAndRaisesPoints() throws Exception {
        start();
        // Two X in row 0 are placed directly, so the tap on (0,2) completes three in a row on the
        // 3x3 board, where three win.
        GameController.getController().markStepsOnModel(Arrays.asList(
                new Step(new Point(0, 0), CellType.X), new Step(new Point(0, 1), CellType.X)));
        tap(0, 2);
        int win = SkinFactory.getSkinFactory().getWinCellId();
        assertEquals(win, image(0, 0));
        assertEquals(win, image(0, 1));
        assertEquals(win, image(0, 2));
        // Still three steps: no answer follows a winning move.
        assertEquals(3, model().getAllSteps().size());
        assertEquals(SkinFactory.getSkinFactory().getBottomBackgraundPlayerWinId(), bottomBackground());
        assertTrue(UserStorsge.getPlayingUser(activity).getPoints() > 0);
        assertTrue(UserStorsge.getPlayingUser(activity).getRecord() > 0);
        // After the win, neither a tap nor go back changes the step count, so the finished board
        // stays as it is.
        tap(2, 2);
        assertEquals(3, model().getAllSteps().size());
        activity.findViewById(R.id.go_back_btn).performClick();
        assertEquals(3, model().getAllSteps().size());
    }

    @Test
    public void androidsWinGivesNoPoints() throws Exception {
        savePlayingUser(3, 3);
        start();
        // Zero holds (1,0) and (1,1). The player's tap on (2,2) leaves (1,2) open, and the answer
        // completes row 1 there.
        GameController.getController().markStepsOnModel(Arrays.asList(
                new Step(new Point(1, 0), CellType.Zero), new Step(new Point(1, 1), CellType.Zero)));
        tap(2, 2);
        assertEquals(SkinFactory.getSkinFactory().getWinCellId(), image(1, 2));
        assertEquals(SkinFactory.getSkinFactory().getBottomBackgraundAndroidWinId(), bottomBackground());
        // A loss adds nothing to the player's points.
        assertEquals(0, UserStorsge.getPlayingUser(activity).getPoints());
    }

    @Test
    public void goBackTakesBackTheMoveAndTheAnswer() throws Exception {
        start();
        tap(0, 0);
        assertEquals(2, model().getAllSteps().size());
        // A single go back removes both the player's move and Android's answer, leaving zero
        // steps.
        activity.findViewById(R.id.go_back_btn).performClick();
        assertEquals(0, model().getAllSteps().size());
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++)
                assertEquals(SkinFactory.getSkinFactory().getEmptyCellId(), image(y, x));
        tap(0, 0);
        activity.findViewById(R.id.new_game_btn).performClick();
        // After new game, idle() runs before the checks, and the board must then be empty again.
        idle();
        assertEquals(0, model().getAllSteps().size());
        assertEquals(SkinFactory.getSkinFactory().getEmptyCellId(), image(0, 0));
    }

    @Test
    public void twoPlayersAlternateAndAFullBoardDraws() throws Exception {
        start();
        drawer(R.id.two_players_on_device);
        // Pairs are (row, column). X gets the even indexes (0,0),(0,2),(1,0),(2,1),(2,2) and Zero
        // the rest, which leaves no line of three, so the ninth move fills the board as a draw.
        int[][] moves = {{0, 0}, {0, 1}, {0, 2}, {1, 1}, {1, 0}, {1, 2}, {2, 1}, {2, 0}, {2, 2}};
        for (int i = 0; i < moves.length; i++) {
            tap(moves[i][0], moves[i][1]);
            assertEquals(i + 1, model().getAllSteps().size());
            // With two players no Android answer is added. Each tap adds exactly one step, and the
            // figure alternates starting with X.
            assertEquals(i % 2 == 0 ? CellType.X : CellType.Zero, model().getAllSteps().get(i).getCellType());
        }
        assertEquals(SkinFactory.getSkinFactory().getXCellId(), image(0, 0));
        assertEquals(0, UserStorsge.getPlayingUser(activity).getPoints());
        // In two-player mode go back takes back a single move, from 9 to 8 steps.
        activity.findViewById(R.id.go_back_btn).performClick();
        assertEquals(8, model().getAllSteps().size());
        drawer(R.id.one_players_on_device);
        // (1,1) still holds a Zero after the go back, so getting two steps here shows that
        // switching to one player started a fresh board and Android answered.
        tap(1, 1);
        assertEquals(2, model().getAllSteps().size());
    }
}
