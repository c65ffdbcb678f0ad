/*
 * Returns fixed resource ids for the skin that SkinFactory.setSkinNo picks when the remainder
 * modulo 5 is 1, for example for 1, 6 or 11. It is the only skin whose bottom background is an
 * animation. It pairs yellow toolbar, button and title colors with white text, the white settings
 * icon and a separate sky image behind the toolbar.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl1 implements SkinElementsFactory {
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
     * This animation drawable goes with isBottomBackgroundAnimated returning true below, and the
     * two should be changed together.
     */
    @Override
    public int getBottomBackgraundId() {
        return R.drawable.space_bottom_animation;
    }

    /**
     * This matches the number given to setSkinNo for this skin, which is not the case for the
     * other skins.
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
    public int getGoBackBtnImageId() { return R.drawable.go_back_btn_selector1; }

    @Override
    public int getToolBarColor() {
        return R.color.myYellowTest;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win1;
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.background_bottom_you_win1;
    }

    /**
     * Unlike Lvl2 to Lvl5, the toolbar background here differs from the bottom background.
     */
    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.sky1;
    }

    /**
     * White text together with the white settings icon suits the darker backgrounds of this skin.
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
        return R.drawable.icon_info1;
    }

    /**
     * This returns true, unlike every other implementation shown.
     */
    @Override
    public boolean isBottomBackgroundAnimated() {
        return true;
    }

    @Override
    public int getSettingsIcone() {
        return R.drawable.ic_settings_white_24dp;
    }
}
