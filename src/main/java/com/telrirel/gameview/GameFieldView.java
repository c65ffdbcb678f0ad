/*
 * Builds the board as a TableLayout of fieldSize rows, each holding fieldSize Cell buttons, and
 * implements GameView, through which the controller and the cells drive it. Cells live in one
 * static array of 900 slots indexed row times fieldSize plus column, so Cell objects are reused
 * across instances and boards up to 30 by 30. A tap on an empty cell, when allowed, is marked at
 * once with the current player's CellType and then posted to the controller's Handler as a
 * PLAYER_STEP message. Marking win cells freezes the board until repaintGameField clears it.
 * setController and setBottomLayout must be called before taps or panel updates, since those paths
 * use the fields without null checks.
 */
package com.telrirel.gameview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.telrirel.controller.Controller;
import com.telrirel.controller.GameController;
import com.telrirel.helper.CellType;
import com.telrirel.helper.MessageType;
import com.telrirel.helper.Point;
import com.telrirel.helper.SoundManager;
import com.telrirel.model.Model;
import com.telrirel.skinfactory.SkinFactory;
import com.telrirel.users.UserStorsge;

import java.util.ArrayList;

public class GameFieldView implements GameView {

	private TableLayout tableLayout;

	private Context parent;

	/**
	 * Static, so every instance shares one set of Cell objects.
	 */
	private static Cell[] cellArray;

	private Controller controller;

	private BottomLayoutXmlNew bottomLayout;

	private boolean isFreezeCells;

	private Model model;

	public GameFieldView(Context parent, LinearLayout rootLayout, Model model){
		this.parent = parent;
		cellArray = getCellArray();
		this.model = model;
		initGameField();
	}

	private static Cell[] getCellArray() {
		if (cellArray == null) {
			// 30 * 30 = 900 slots caps the field size at 30; a larger board would index past the
			// array.
			cellArray = new Cell[30 * 30];
		}
		return cellArray;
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

		tableLayout = new TableLayout(parent);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
		tableLayout.setBackgroundColor(Color.BLACK);
		tableLayout.setPadding(0, 0, 0, 0);

		tableLayout.setStretchAllColumns(true);

		tableLayout.setLayoutParams(params);
		// Each call replaces tableLayout with a new one, so callers must fetch getTableLayout
		// again afterwards.
		this.addCellsOntableLayout(this.model.getGameFieldSize());
	}

	private void addCellsOntableLayout(int fieldSize) {
		tableLayout.requestLayout();
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < this.model.getGameFieldSize(); i++) {
			TableRow tr = new TableRow(this.parent);
			tr.setLayoutParams(params);
			for (int j = 0; j < this.model.getGameFieldSize(); j++) {
				// getCell either creates the Cell or resets an existing one, which always yields a
				// new button with no parent, so addView accepts it.
				tr.addView(this
						.getCell(
								i,
								j,
								SkinFactory.getSkinFactory().getEmptyCellId(),
								this, this.parent, this.model.getGameFieldSize())
						.getBtn());
			}
			tableLayout.addView(tr);
		}

	}

	@Override
	public void setGoBackButtonBtnVisible() {
		this.bottomLayout.setGoBackButtonBtnVisible();

	}

	@Override
	public void setGoBackButtonBtnInvisible() {
		this.bottomLayout.setGoBackButtonBtnInvisible();

	}

	private Cell getCell(int row, int column, int imageNoId, GameView gameView,
			Context context, int fieldSize) {
		// For example, with fieldSize 3, row 2 and column 1 give index 2 * 3 + 1 = 7.
		int index = row * fieldSize + column;
		if (GameFieldView.cellArray[index] == null) {
			Cell cell = new Cell(new Point(row, column), imageNoId, gameView,
					context);

			GameFieldView.cellArray[index] = cell;
		} else {
			GameFieldView.cellArray[index].resetCell(new Point(row, column),
					imageNoId, gameView, context);
		}
		return GameFieldView.cellArray[index];

	}

	public TableLayout getTableLayout() {
		return this.tableLayout;
	}

	private boolean onCellPressedBlocked(){
		// Two-player mode never blocks; otherwise a tap is blocked whenever it is not the first
		// player's turn.
		if (GameController.getController().isTwoPlayerMode()) {
			return false;
		}
		if (this.controller.isFirstPlayerTern()){
			return false;
		}
		return true;
	}

	@Override
	public void onCellPressed(Point point) {
		if (isFreezeCells) {
			return;
		}
		if (this.model.getCellType(point) == CellType.EMPTY) {
			if ( !this.onCellPressedBlocked()){
				// The cell type follows whose turn it is, so in two-player mode each player marks
				// with their own type.
				this.markCellOnGameField(point, this.controller
						.isFirstPlayerTern() ? this.controller
								.getFirstPlayerCellType() : this.controller
										.getSecondPlayerCellType());
				// The cell is drawn before the message is posted, so the mark shows before the
				// controller handles the step on its Handler.
				this.putPlayerStepMessage(point);
				SoundManager.playPlayer1Step();
			}

		}

	}

	private void putPlayerStepMessage(Point point) {
		// The point travels in a Bundle under the key "Step". Any exception only prints its
		// message, leaving the cell marked.
		try {
		Message message = this.controller.getHandler().obtainMessage();
			message.what = MessageType.PLAYER_STEP.getValue();
			Bundle b = new Bundle();
			b.putParcelable("Step", point);
			message.setData(b);
			this.controller.getHandler().sendMessage(message);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	@Override
	public void repaintGameField() {
		// Clearing the flag lets taps through again; markAllCellsEmpty calls setImage directly, so
		// it does not depend on this order.
		this.isFreezeCells = false;
		this.markAllCellsEmpty();
		System.gc();

	}

	@Override
	public void markCellOnGameField(Point point, CellType cellType) {
		if (isFreezeCells) {
			return;
		}
		// The index is point.y times the field size plus point.x; for example, size 3 with x 1 and
		// y 2 gives 7.
		cellArray[point.y * this.model.getGameFieldSize() + point.x]
				.setImageByCellType(cellType);

	}

	@Override
	public void markCellsOnGameField(ArrayList<Point> winPoint, CellType cellType) {
		// Win points are drawn even on a frozen board; only the WIN type then sets the freeze.
		for (Point point : winPoint) {
			cellArray[point.y * this.model.getGameFieldSize() + point.x]
					.setImageByCellType(cellType);
		}
		if (cellType == CellType.WIN) {
			this.isFreezeCells = true;
		}

	}

	@Override
	public void closeGameField() {

	}

	@Override
	public void setController(Controller controller) {
		this.controller = controller;

	}

	@Override
	public void setBottomTextViewFields(Integer fieldSize, String gameLevel) {
		// The default background is restored first because a win method replaced it and blanked
		// the text that the next two calls refill.
		this.bottomLayout.initTextFieldLayOut();
		this.bottomLayout.setGameInfoFields(gameLevel, fieldSize);
		this.bottomLayout.setUserFields(UserStorsge
				.getPlayingUser(this.parent));

	}

	@Override
	public void setBottomTextViewFieldsAndroidOnWin(boolean isAndroidWinner) {
		if (isAndroidWinner){
			bottomLayout.setUserStatusTxtViewAndroidWin();
		}
		else {
			bottomLayout.setUserStatusTxtViewPlayerWin();
		}

	}

	@Override
	public boolean isCellsFrized() {
		return isFreezeCells;
	}

	private void markAllCellsEmpty() {
		// Only the first size * size slots are cleared, so slots left from a larger earlier board
		// keep their images; null slots are skipped.
		for (int i = 0; i < this.model.getGameFieldSize()
				* this.model.getGameFieldSize(); i++) {
			if (GameFieldView.cellArray[i] != null) {
				GameFieldView.cellArray[i].setImage(SkinFactory
						.getSkinFactory().getEmptyCellId());
			}
		}
	}

	@Override
	public Context getContext() {
	
		return this.parent;
	}

}
