/*
 * Wraps one ImageButton of the board grid together with its row and column, and passes each tap to
 * the owning GameView unless that view reports frozen cells. The shown image is picked from a
 * CellType through the skin's resource ids. imageNo remembers the last resource set, so repeated
 * setImage calls with the same id skip the redraw. Taps on two fixed cells also feed static tap
 * counters: one series on (2,2) shows a toast and switches NetGame to debug mode, and another on
 * (0,2) clears stored statistics through the Dao. resetCell lets GameFieldView reuse a Cell for a
 * new board while building a fresh button.
 */
package com.telrirel.gameview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.Toast;

import com.telrirel.controller.GameController;
import com.telrirel.dal.Dao;
import com.telrirel.dal.NetGame;
import com.telrirel.helper.CellType;
import com.telrirel.helper.DateTimeSupport;
import com.telrirel.helper.Point;
import com.telrirel.skinfactory.SkinFactory;

public class Cell {
	private int row;

	private int column;

	/**
	 * The constructor does not store its imageNo argument here, so after construction this stays 0
	 * and the first setImage call always applies its id unless that id is 0.
	 */
	private int imageNo = 0;

	private GameView gameView;

	private ImageButton btn;

	public Cell(Point point, int imageNo, final GameView gameView, final Context context) {
		this.row = point.y;
		this.column = point.x;
		this.gameView = gameView;
		btn = new ImageButton(context);
		// A width of 0 with weight 1 gives every button in a TableRow an equal share of the row
		// width; the height fills the row.
		TableRow.LayoutParams params = new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 1f);
		btn.setSoundEffectsEnabled(true);
		btn.setLayoutParams(params);
		btn.setAdjustViewBounds(true);
		btn.setCropToPadding(true);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.BLACK);
		btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		btn.setImageResource(imageNo);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isCenterRow = Cell.this.row == 2;
				boolean isCenterColumn = Cell.this.column == 2;
				// The taps on cell (2,2) and cell (0,2) each count in their own series.
				if(isCenterRow & isCenterColumn){
					// Both gesture checks run before the freeze check, so they count taps even
					// while the board is frozen after a win.
					checkShowCreators(Cell.this.row, Cell.this.column, context );
					
				}
				if(Cell.this.row == 0 & Cell.this.column == 2){
					clearStatistics(context);
				}
				if (!Cell.this.gameView.isCellsFrized()){
					// The Point is built with row then column, the same argument order
					// GameFieldView used to build this Cell, so its fields match the ones read in
					// the constructor.
					Cell.this.gameView.onCellPressed(new Point(
							Cell.this.row, Cell.this.column));
				}
			}

			
		});
	}	
		
	/**
	 * These are static, so one timer and counter serve all cells; each gesture has its own pair.
	 */
	static long previous = 0;
	static int clickCounter = 0;
	static long previousClearTap = 0;
	static int clearClickCounter = 0;

	// Ten quick taps (each within 3 s of the series start) show the credits and enable net debug mode
	private static void checkShowCreators(int row, int column, Context context){


		long after  = System.currentTimeMillis();

		
		// Trace: the first tap starts a series at time T with the counter at 1. Taps up to T+3000
		// ms raise it, and the tenth reaches 10. A tap after T+3000 starts a new series at 1. Past
		// 10 the counter keeps growing, so the action fires once per series.
		if(after - Cell.previous > 3000){
			Cell.previous = after;
			Cell.clickCounter = 1;
			return;
		}

		Cell.clickCounter++;

		if (Cell.clickCounter  == 10){
			Toast.makeText(context, "Created by Jane Doe & John Roe.", Toast.LENGTH_LONG).show();
			// NetGame is initialized with the controller before getNetGame is used to switch on
			// debug mode.
			NetGame.initializeNetgame(GameController.getController());
			NetGame.getNetGame().setDebugMode();
			
		}
	}

	// Five quick taps clear the stored statistics
	private static void clearStatistics(Context context){


		long after  = System.currentTimeMillis();

		
		if(after - Cell.previousClearTap > 3000){
			Cell.previousClearTap = after;
			Cell.clearClickCounter = 1;
			return;
		}

		Cell.clearClickCounter++;

		// The action runs only when the counter passes exactly 5.
		if (Cell.clearClickCounter  == 5){
			
			// The Dao is initialized with the controller before getDao is asked to clear.
			Dao.initialize(GameController.getController());
			Dao.getDao().clearStatistics();
			
		}
	}



	public void setImage(int imageNo) {
		// The same id as last time does nothing, which spares the button a needless image reload
		// on every repaint.
		if (this.imageNo != imageNo) {
			btn.setImageResource(imageNo);
			this.imageNo = imageNo;

		}
	}

	public ImageButton getBtn() {
		return btn;
	}

	public static void main(String[] args) {
		
		
	}

	public void setImageByCellType(CellType cellType) {
		switch (cellType) {
		case EMPTY:
			this.setImage(SkinFactory.getSkinFactory().getEmptyCellId());
			break;
		case X:
			this.setImage(SkinFactory.getSkinFactory().getXCellId());
			break;
		case Zero:
			this.setImage(SkinFactory.getSkinFactory().getZeroCellId());
			break;
		case WIN:
			this.setImage(SkinFactory.getSkinFactory().getWinCellId());			
			break;
		case LAST_X:
			this.setImage(SkinFactory.getSkinFactory().getLastXCellId());			
			break;
		case LAST_ZERO:
			this.setImage(SkinFactory.getSkinFactory().getLastZeroCellId());
			break;			
		// Any other CellType leaves the current image unchanged.
		default:

		}
	}

	/**
	 * Replaces btn with a new button, so callers must take getBtn() again afterwards. imageNo
	 * follows the new button's image.
	 */
	public void resetCell(Point point, int imageNo, final GameView gameView, final Context context) {
		this.imageNo = imageNo;
		this.row = point.y;
		this.column = point.x;
		this.gameView = gameView;
		// A new button is needed because the old one may still sit in a previous TableRow, and
		// Android rejects adding a view that already has a parent.
		btn = new ImageButton(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 1f);
		btn.setSoundEffectsEnabled(true);
		btn.setLayoutParams(params);
		btn.setAdjustViewBounds(true);
		btn.setCropToPadding(true);
		btn.setPadding(0, 0, 0, 0);
		btn.setBackgroundColor(Color.BLACK);
		btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		btn.setImageResource(imageNo);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCenterRow = Cell.this.row == 2;
				boolean isCenterColumn = Cell.this.column == 2;
				if (isCenterRow & isCenterColumn){//showing creators
					checkShowCreators(Cell.this.row, Cell.this.column, context );

				}
				if(Cell.this.row == 0 & Cell.this.column == 2){
					clearStatistics(context);
				}
				if (!Cell.this.gameView.isCellsFrized()){
					Cell.this.gameView.onCellPressed(new Point(
							Cell.this.row, Cell.this.column));
				}
				// The field is static, so it holds the time of the last tap on any button built by
				// resetCell, counted in milliseconds since midnight.
				lastPressedMiliseconds = DateTimeSupport.getMiliSecondsFromMidnight();
			}
		});

	}
	static private long lastPressedMiliseconds;

	private void setMoveListenerAgain() {
		// Asks NetGame for the partner's next move when more than 60000 ms, one minute, have
		// passed since that last tap.
		if(DateTimeSupport.getMiliSecondsFromMidnight() - lastPressedMiliseconds > 60000){
			NetGame.getNetGame().getNextMoveFromDB(NetGame.getNetGame().getPartnerUserId());
		}
		
	}

}
