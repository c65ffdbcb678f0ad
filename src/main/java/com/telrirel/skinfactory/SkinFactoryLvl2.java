/*
 * Returns fixed resource ids for the default skin, built from drawables with the suffix 2.
 * SkinFactory selects it for remainder 0, for remainder -1, for any other negative remainder, and
 * whenever no skin has been set yet. Its toolbar and bottom share one background, and it is the
 * only skin whose buttons use the bordotext color.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl2 implements SkinElementsFactory {
    @Override
    public int getEmptyCellId() {
        return R.drawable.empty2;
    }

    @Override
    public int getXCellId() {
        return R.drawable.x2;
    }

    @Override
    public int getZeroCellId() {
        return R.drawable.nolik2;
    }

    @Override
    public int getLastXCellId() {
        return R.drawable.last_x2;
    }

    @Override
    public int getLastZeroCellId() {
        return R.drawable.last_nolik2;
    }

    @Override
    public int getWinCellId() {
        return R.drawable.win2;
    }

    @Override
    public int getBottomBackgraundId() {
        return R.drawable.background_bottom_layout2;
    }

    /**
     * This reports 2 even though it is chosen by setSkinNo(0) or setSkinNo(5).
     */
    @Override
    public int getSkinNumber() {
        return 2;
    }

    @Override
    public int getNavigationBarCollorId() {
        return R.color.emptyCell;
    }

    @Override
    public int getNewGameBtnImageId() {
        return R.drawable.new_game_btn_selector2;
    }

    @Override
    public int getGoBackBtnImageId() { return R.drawable.go_back_btn_selector2; }

    @Override
    public int getToolBarColor() {
        return R.color.tolbarskin2;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win2;
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.background_bottom_you_win2;
    }

    /**
     * This is the same drawable as the bottom background.
     */
    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.background_bottom_layout2;
    }

    /**
     * The text is yellow, while the title prefixes further down stay white.
     */
    @Override
    public int getTexColor() { return R.color.myYellowTest; }

    @Override
    public int getBottomLayout() {
        return R.layout.bottom_layout_background_new1;
    }

    /**
     * No other skin uses this button background color.
     */
    @Override
    public int getButtonsBackgroundColor() {
        return R.color.bordotext;
    }

    @Override
    public int getTitlesPrefixColllor() {
        return R.color.white;
    }

    @Override
    public int getGameInfoImage() {
        return R.drawable.icon_info2;
    }

    /**
     * The bottom background here is a static drawable, so this returns false.
     */
    @Override
    public boolean isBottomBackgroundAnimated() {
        return false;
    }

    @Override
    public int getSettingsIcone() {
        return R.drawable.ic_settings_black_24dp;
    }
}
