/*
 * Builds the game board as a TableLayout of cell buttons and keeps it in step with the model and
 * controller. Construction reads the model's field size and fills one TableRow per row from a
 * static Cell array that outlives instances, so cells from an earlier board are reset rather than
 * rebuilt. A press on an empty, unfrozen cell paints the current player's mark, posts a
 * PLAYER_STEP message to the controller's handler and plays a sound. Painting a WIN sequence
 * freezes single-cell marking until repaintGameField clears the board. setController and
 * setBottomLayout must run before presses or bottom-panel calls.
 */
package com.telrirel.gameview;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.telrirel.controller.Controller;
import com.telrirel.helper.CellType;
import com.telrirel.helper.MessageType;
import com.telrirel.helper.Point;
import com.telrirel.helper.SoundManager;
import com.telrirel.model.Model;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.UserStorsge;

import java.util.ArrayList;

public class GameFieldViewNew implements GameView {
    private Context parent;
    private LinearLayout root;
    private TableLayout tableLayout;
    private Controller controller;
    private static GameFieldViewNew gameFieldView;
    private GridLayout gridLayout;
    private Model model;
    /**
     * Shared by all instances and indexed as row * size + column. The 900 slots cover a board of
     * at most 30 by 30.
     */
    private static Cell[] cellArray;
    /**
     * Set once a WIN sequence is painted. It blocks presses and single-cell marks until
     * repaintGameField clears it.
     */
    private boolean isFreezeCells;
    private BottomLayoutXmlNew  bottomLayout;

    public GameFieldViewNew(Context context, LinearLayout root, Model model) {
        this.parent = context;
        // Points this view at the static array. getCellArray allocates the array only on first
        // use, so later views get the same cells.
        this.cellArray = getCellArray();
        this.model = model;
        initGameField();
    }

    private static Cell[] getCellArray() {
        if (cellArray==null) {
            cellArray = new Cell[900];
        }
        return cellArray;
    }

    private ArrayList<Cell> createCellArray(int gameFieldSize) {
        return new ArrayList<Cell>(gameFieldSize*gameFieldSize);
    }

    public void setBottomLayout(BottomLayoutXmlNew bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public void initGameField() {
        this.tableLayout = new TableLayout(parent);
        ViewGroup.LayoutParams params2 = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,0.0f);
        this.tableLayout.setBackgroundColor(0xFF000000);
        tableLayout.setPadding(0,0,0,0);
        tableLayout.setStretchAllColumns(true);
        this.tableLayout.setLayoutParams(params2);

        addCellsOntableLayout(model.getGameFieldSize());
    }

    private void addCellsOntableLayout(int gameFieldSize) {
        tableLayout.requestLayout();
        ViewGroup.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < model.getGameFieldSize(); i++) {
            TableRow tr = new TableRow(parent);
            tr.setLayoutParams(params);
            for (int p = 0; p < model.getGameFieldSize(); p++) {
                // Each button comes from getCell, which uses the slot at i * size + p. For size
                // 15, row 2 column 4 is slot 34.
                tr.addView(getCell(i, p,SkinFactory.getSkinFactory().getEmptyCellId(),this,parent,model.getGameFieldSize()).getBtn());
            }
            tableLayout.addView(tr);
        }
    }

    /**
     * Creates a Cell the first time a slot is used and otherwise resets the existing one with the
     * new position, image id, view and context. A board of a different size therefore reuses the
     * low slots.
     */
    private Cell getCell(int rowNo, int cellNo,int cellId,GameView gv,Context parent,int gameSize ) {
        if (cellArray[rowNo*gameSize+cellNo] == null) {
            Cell cell =new Cell(new Point(rowNo,cellNo),cellId,gv,parent);
            cellArray[rowNo*gameSize+cellNo] = cell;
        } else {
            cellArray[rowNo * gameSize + cellNo].resetCell(new Point(rowNo,cellNo),cellId,gv,parent);
        }
        return cellArray[rowNo*gameSize+cellNo];
    }

    public TableLayout getTableLayout() {
        return tableLayout;
    }

    @Override
    public void onCellPressed(Point point) {
        // Only cells the model reports as EMPTY are accepted. The controller's turn flag picks
        // which player's cell type is drawn.
        if ( !isFreezeCells && model.getCellType(point) == CellType.EMPTY) {
            this.markCellOnGameField(point,
                    controller.isFirstPlayerTern() ? controller.getFirstPlayerCellType() : controller.getSecondPlayerCellType());
            // The mark is painted before the message is posted, so the view shows the move even if
            // posting fails.
            putPlayerStepMessage(point);
            SoundManager.playPlayer1Step();
        }
    }

    @Override
    public void closeGameField() {

    }

    @Override
    public void setGoBackButtonBtnVisible() {
        bottomLayout.setGoBackButtonBtnVisible();
    }

    @Override
    public void setGoBackButtonBtnInvisible() {
        bottomLayout.setGoBackButtonBtnInvisible();
    }

    private void putPlayerStepMessage(Point point) {

        // Any exception, including a null controller or handler, is printed and dropped, and the
        // step message is then not sent.
        try {
        Message msg = controller.getHandler().obtainMessage();
        msg.what = MessageType.PLAYER_STEP.getValue();
        Bundle bundle = new Bundle();
        // The point travels in the bundle under the key "Step".
        bundle.putParcelable("Step", point);
        msg.setData(bundle);
        controller.getHandler().sendMessage(msg);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public Context getContext() {
        return parent;
    }

    @Override
    public void repaintGameField() {
        // Clears the freeze, then resets every existing cell to the empty skin image. The model is
        // not touched here.
        isFreezeCells=false;
        markAllCellsEmpty();
        System.gc();
    }

    @Override
    public void markCellOnGameField(Point point, CellType cellType) {
        if (isFreezeCells) return;
        // Uses index size * y + x: on a 3 by 3 board, a point with x 2 and y 1 maps to slot 5. The
        // call does nothing while cells are frozen.
        cellArray[model.getGameFieldSize()*point.y+point.x].setImageByCellType(cellType);
    }

    @Override
    public void markCellsOnGameField(ArrayList<Point> pointsSequence, CellType cellType) {
        // Paints every point without checking the freeze flag. A WIN type sets the freeze only
        // afterwards, so the winning line itself is still drawn.
        for (Point p:  pointsSequence) {
            cellArray[p.y*model.getGameFieldSize()+p.x].setImageByCellType(cellType);
        }
        if ( cellType == CellType.WIN) { isFreezeCells = true;}
    }

    @Override
    public void setController(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void setBottomTextViewFields(Integer win, String isYouFirst) {
        // The bottom panel is reset before the game info and the playing user are written into it.
        this.bottomLayout.initTextFieldLayOut();
        this.bottomLayout.setGameInfoFields(isYouFirst,win);
        this.bottomLayout.setUserFields(UserStorsge.getPlayingUser(parent));
    }

    @Override
    public void setBottomTextViewFieldsAndroidOnWin(boolean isAndroidWinner) {
        if (isAndroidWinner) {
            bottomLayout.setUserStatusTxtViewAndroidWin();
        } else {
            bottomLayout.setUserStatusTxtViewPlayerWin();
        }
    }

    @Override
    public boolean isCellsFrized() {
        return this.isFreezeCells;
    }

    private void markAllCellsEmpty() {
        // Walks only the first size * size slots. A null slot is one that getCell never created.
        for (int i = 0; i < model.getGameFieldSize()*model.getGameFieldSize(); i++){
            if (cellArray[i] != null)
            cellArray[i].setImage(SkinFactory.getSkinFactory().getEmptyCellId());

        }
    }

    public void repaint() {
        this.tableLayout.invalidate();
        this.tableLayout.refreshDrawableState();
        bottomLayout.invalidate();
    }
}
