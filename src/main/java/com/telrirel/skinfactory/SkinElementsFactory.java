/*
 * Declares what a visual skin must supply: Android resource ids for board cell images, button
 * selectors, backgrounds, colors, a layout and icons, along with the skin's number and whether its
 * bottom background animates.
 */
package com.telrirel.skinfactory;

public interface SkinElementsFactory {
    int getEmptyCellId();
    int getXCellId();
    int getZeroCellId();
    int getLastXCellId();
    int getLastZeroCellId();
    int getWinCellId();
    int getBottomBackgraundId();
    /**
     * Unlike the other int getters, the implementations return a plain number here rather than a
     * resource id.
     */
    int getSkinNumber();
    int getNavigationBarCollorId();
    int getNewGameBtnImageId();
    int getGoBackBtnImageId();
    int getToolBarColor();
    int getBottomBackgraundAndroidWinId();
    int getBottomBackgraundPlayerWinId();
    int getToolbarBackgraundId();
    int getTexColor();
    int getBottomLayout();
    int getButtonsBackgroundColor();
    int getTitlesPrefixColllor();
    int getGameInfoImage();
    int getSettingsIcone();
    boolean isBottomBackgroundAnimated();
}
