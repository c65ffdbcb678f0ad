/*
 * Returns fixed resource ids for the skin that SkinFactory.setSkinNo picks when the remainder
 * modulo 5 is 2, for example for 2 or 7. It uses cell, button and background drawables with the
 * suffix 3. It has a white navigation bar, the pirateToolbar color for the toolbar and buttons,
 * yellow text and white title prefixes. Its colors match SkinFactoryLvl4, so the two skins differ
 * only in drawables.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl3 implements SkinElementsFactory {
    @Override
    public int getEmptyCellId() {
        return R.drawable.empty3;
    }

    @Override
    public int getXCellId() {
        return R.drawable.x3;
    }

    @Override
    public int getZeroCellId() {
        return R.drawable.nolik3;
    }

    @Override
    public int getLastXCellId() {
        return R.drawable.last_x3;
    }

    @Override
    public int getLastZeroCellId() {
        return R.drawable.last_nolik3;
    }

    @Override
    public int getWinCellId() {
        return R.drawable.win3;
    }

    @Override
    public int getBottomBackgraundId() {
        return R.drawable.background_bottom_layout3;
    }

    /**
     * This reports 3 although it is chosen by setSkinNo(2), one less than this number.
     */
    @Override
    public int getSkinNumber() {
        return 3;
    }

    /**
     * Only Lvl3 and Lvl4 use a white navigation bar; the other skins use emptyCell.
     */
    @Override
    public int getNavigationBarCollorId() {
        return R.color.white;
    }

    @Override
    public int getNewGameBtnImageId() {
        return R.drawable.new_game_btn_selector3;
    }

    @Override
    public int getGoBackBtnImageId() { return R.drawable.go_back_btn_selector3; }

    /**
     * The same color is returned for the button background further down.
     */
    @Override
    public int getToolBarColor() {
        return R.color.pirateToolbar;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win3;
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.background_bottom_you_win3;
    }

    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.background_bottom_layout3;
    }

    @Override
    public int getTexColor() {
        return R.color.myYellowTest;
    }

    @Override
    public int getBottomLayout() {
        return R.layout.bottom_layout_background_new1;
    }

    @Override
    public int getButtonsBackgroundColor() {
        return R.color.pirateToolbar;
    }

    @Override
    public int getTitlesPrefixColllor() {
        return R.color.white;
    }

    /**
     * This info icon is shared with Lvl2 rather than taken from this skin's own suffixed
     * drawables.
     */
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
