/*
 * Contract between the game controller and a board view. It covers building and repainting the
 * board, handling cell presses, painting one cell or a sequence, freezing cells after a win,
 * toggling the go-back button and filling the bottom text panel. The controller and model are
 * injected through setters.
 */
package com.telrirel.gameview;

import android.content.Context;

import com.telrirel.controller.Controller;
import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.model.Model;

import java.util.ArrayList;

public interface GameView {
  void initGameField();
  void closeGameField();
  void onCellPressed(Point p);
  void setGoBackButtonBtnVisible();
  void setGoBackButtonBtnInvisible();
  Context getContext();
  void repaintGameField();
  void markCellOnGameField(Point point, CellType cellType);
  void markCellsOnGameField(ArrayList<Point> pointsSequence, CellType cellType);
  void setController(Controller controller);
  void setBottomTextViewFields(Integer fieldSize, String gameLevel);
  void setBottomTextViewFieldsAndroidOnWin(boolean isAndroidWinner);
  void setModel(Model model);
  boolean isCellsFrized();
}
