/*
 * Returns fixed resource ids for the skin that SkinFactory.setSkinNo picks when the remainder
 * modulo 5 is 3, for example for 3 or 8. Every color, including the navigation bar, toolbar,
 * buttons, text, title prefix and settings icon, equals SkinFactoryLvl3. It differs from Lvl3 only
 * in drawables with the suffix 4, and that includes its own info icon.
 */
package com.telrirel.skinfactory;

import com.telrirel.main.R;

public class SkinFactoryLvl4 implements SkinElementsFactory {
    @Override
    public int getEmptyCellId() {
        return R.drawable.empty4;
    }

    @Override
    public int getXCellId() {
        return R.drawable.x4;
    }

    @Override
    public int getZeroCellId() {
        return R.drawable.nolik4;
    }

    @Override
    public int getLastXCellId() {
        return R.drawable.last_x4;
    }

    @Override
    public int getLastZeroCellId() {
        return R.drawable.last_nolik4;
    }

    @Override
    public int getWinCellId() {
        return R.drawable.win4;
    }

    @Override
    public int getBottomBackgraundId() {
        return R.drawable.background_bottom_layout4;
    }

    /**
     * This reports 4 although it is chosen by setSkinNo(3).
     */
    @Override
    public int getSkinNumber() {
        return 4;
    }

    /**
     * A white navigation bar is shared with Lvl3 only.
     */
    @Override
    public int getNavigationBarCollorId() {
        return R.color.white;
    }

    @Override
    public int getNewGameBtnImageId() {
        return R.drawable.new_game_btn_selector4;
    }

    @Override
    public int getGoBackBtnImageId() { return R.drawable.go_back_btn_selector4; }

    /**
     * The same color is returned for the button background further down.
     */
    @Override
    public int getToolBarColor() {
        return R.color.pirateToolbar;
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return R.drawable.background_bottom_android_win4;
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return R.drawable.background_bottom_you_win4;
    }

    @Override
    public int getToolbarBackgraundId() {
        return R.drawable.background_bottom_layout4;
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
     * Unlike Lvl3, this skin has an info icon of its own.
     */
    @Override
    public int getGameInfoImage() {
        return R.drawable.icon_info4;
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
