/*
 * Returns fixed resource ids for the skin that SkinFactory.setSkinNo picks when the remainder
 * modulo 5 is 4, for example for 4 or 9. A value of -4 goes to Lvl2 instead. It uses drawables
 * with the suffix 5, and its colors match SkinFactoryLvl1: a yellow toolbar, buttons and title
 * prefix, white text and the white settings icon. Unlike Lvl1, its bottom background does not
 * animate.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl5 implements SkinElementsFactory {
    @Override
    public int getEmptyCellId() {
        return R.drawable.empty5;
    }

    @Override
    public int getXCellId() {
        return R.drawable.x5;
    }

    @Override
    public int getZeroCellId() {
        return R.drawable.nolik5;
    }

    @Override
    public int getLastXCellId() {
        return R.drawable.last_x5;
    }

    @Override
    public int getLastZeroCellId() {
        return R.drawable.last_nolik5;
    }

    @Override
    public int getWinCellId() {
        return R.drawable.win5;
    }

    @Override
    public int getBottomBackgraundId() {
        return R.drawable.background_bottom_layout5;
    }

    /**
     * This reports 5 although it is chosen by setSkinNo(4).
     */
    @Override
    public int getSkinNumber() {
        return 5;
    }

    @Override
    public int getNavigationBarCollorId() {
        return R.color.emptyCell;
    }

    @Override
    public int getNewGameBtnImageId() {
        return R.drawable.new_game_btn_selector5;
    }

    @Override
    public int getGoBackBtnImageId() { return R.drawable.go_back_btn_selector5; }

    /**
     * The same yellow color is also returned for the buttons and the title prefixes further down.
     */
    @Override
    public int getToolBarColor() {
        return R.color.myYellowTest;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win5;
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.background_bottom_you_win5;
    }

    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.background_bottom_layout5;
    }

    /**
     * White text here matches Lvl1 and sets this skin apart from the yellow text of Lvl2 to Lvl4.
     */
    @Override
    public int getTexColor() {
        return R.color.white;
    }

    @Override
    public int getBottomLayout() {
        return R.layout.bottom_layout_background_new1;
    }

    @Override
    public int getButtonsBackgroundColor() {
        return R.color.myYellowTest;
    }

    @Override
    public int getTitlesPrefixColllor() {
        return R.color.myYellowTest;
    }

    @Override
    public int getGameInfoImage() {
        return R.drawable.icon_info5;
    }

    /**
     * This returns false despite the colors shared with Lvl1, because the bottom background here
     * is a static drawable.
     */
    @Override
    public boolean isBottomBackgroundAnimated() {
        return false;
    }

    /**
     * The white settings icon is used only by this skin and Lvl1.
     */
    @Override
    public int getSettingsIcone() {
        return R.drawable.ic_settings_white_24dp;
    }
}
