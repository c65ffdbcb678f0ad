/*
 * Returns fixed resource ids for a skin that shares several resources with SkinFactoryLvl1: the
 * cell images, win cell, button selectors, Android-win background and info icon. It differs from
 * Lvl1 in keeping a static bottom background and using darker toolbar, button and text colors. It
 * also uses a different player-win image and the black settings icon. The getters hold no state,
 * so any two instances give identical answers.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl0 implements SkinElementsFactory {
    @Override
    public int getEmptyCellId() {
        return R.drawable.empty1;
    }

    @Override
    public int getXCellId() {
        return R.drawable.x1;
    }

    @Override
    public int getZeroCellId() {
        return R.drawable.nolik1;
    }

    @Override
    public int getLastXCellId() {
        return R.drawable.last_x1;
    }

    @Override
    public int getLastZeroCellId() {
        return R.drawable.last_nolik1;
    }

    @Override
    public int getWinCellId() {
        return R.drawable.win1;
    }

    /**
     * The same drawable serves as the toolbar background further down.
     */
    @Override
    public int getBottomBackgraundId() {
        return R.drawable.background_bottom_layout1;
    }

    /**
     * This is the same number as SkinFactoryLvl1, so the two skins cannot be told apart by this
     * value.
     */
    @Override
    public int getSkinNumber() {
        return 1;
    }

    @Override
    public int getNavigationBarCollorId() {
        return R.color.emptyCell;
    }

    @Override
    public int getNewGameBtnImageId() {
        return R.drawable.new_game_btn_selector1;
    }

    @Override
    public int getGoBackBtnImageId() {
        return R.drawable.go_back_btn_selector1;
    }

    @Override
    public int getToolBarColor() {
        return R.color.opositEmptyCell;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win1;
    }

    /**
     * Here the player-win background is a menu header drawable, whereas the other skins use a
     * background_bottom_you_win drawable.
     */
    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.menu_header_2;
    }

    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.background_bottom_layout1;
    }

    @Override
    public int getTexColor() {
        return R.color.colorPrimaryDarkDefault;
    }

    /**
     * Every skin implementation shown returns this same layout id.
     */
    @Override
    public int getBottomLayout() {
        return R.layout.bottom_layout_background_new1;
    }

    @Override
    public int getButtonsBackgroundColor() {
        return R.color.opositEmptyCell;
    }

    /**
     * Title prefixes are white here, while the toolbar and buttons share the opositEmptyCell
     * color.
     */
    @Override
    public int getTitlesPrefixColllor() { return R.color.white; }

    @Override
    public int getGameInfoImage() {
        return R.drawable.icon_info1;
    }

    /**
     * This matches the static drawable returned for the bottom background above.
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
