/*
 * Holds one process-wide skin in a static field and hands it out. setSkinNo picks one of five skin
 * classes from any int, and getSkinFactory creates the default skin on first use. getSkinFactory
 * returns the held skin object itself rather than a SkinFactory. The class also implements the
 * interface by forwarding each getter to the held skin.
 */
package com.telrirel.skinfactory;

public class SkinFactory implements SkinElementsFactory{
    /**
     * This is shared by every caller and replaced whole on each setSkinNo call. It stays null
     * until setSkinNo or getSkinFactory runs, and the forwarding getters below read it without a
     * null check.
     */
    private static SkinElementsFactory holder;

    private SkinFactory() {}

    public static void setSkinNo(int skinNo)  {
        // Java's remainder keeps the sign of the dividend, so this yields values from -4 to 4. For
        // example, 7 gives 2 and selects Lvl3, and 5 gives 0 and selects Lvl2. A value of -1 also
        // selects Lvl2, and -2 falls through to the default branch, which again selects Lvl2. As a
        // result, every negative remainder ends up with Lvl2.
        switch (skinNo % 5) {
            case -1:
            case 0:
                holder = new SkinFactoryLvl2();
                break;
            case 1:
                holder = new SkinFactoryLvl1();
                break;
            case 2:
                holder = new SkinFactoryLvl3();
                break;
            case 3:
                holder = new SkinFactoryLvl4();
                break;
            case 4:
                holder = new SkinFactoryLvl5();
                break;
            default:
                holder = new SkinFactoryLvl2();
        }
    }

    public static SkinElementsFactory getSkinFactory(){
        // This is a lazy default: the first call with no earlier setSkinNo picks remainder 0,
        // which is the Lvl2 skin.
        if(holder == null) setSkinNo(0);
        return holder;
    }

    /**
     * Each getter from here down only returns the held skin's answer, so the result changes as
     * soon as setSkinNo swaps the holder.
     */
    @Override
    public int getEmptyCellId() {
        return holder.getEmptyCellId();
    }

    @Override
    public int getXCellId() {
        return holder.getXCellId();
    }

    @Override
    public int getZeroCellId() {
        return holder.getZeroCellId();
    }

    @Override
    public int getLastXCellId() {
        return holder.getLastXCellId();
    }

    @Override
    public int getLastZeroCellId() {
        return holder.getLastZeroCellId();
    }

    @Override
    public int getWinCellId() {
        return holder.getWinCellId();
    }

    @Override
    public int getBottomBackgraundId() {
        return holder.getBottomBackgraundId();
    }

    /**
     * The held skin's own number need not equal the value given to setSkinNo. For example,
     * setSkinNo(0) stores Lvl2, so this returns 2.
     */
    @Override
    public int getSkinNumber(){ return holder.getSkinNumber();}

    @Override
    public int getNavigationBarCollorId() {
        return holder.getNavigationBarCollorId();
    }

    @Override
    public int getNewGameBtnImageId() {
        return holder.getNewGameBtnImageId();
    }

    @Override
    public int getGoBackBtnImageId() {
        return holder.getGoBackBtnImageId();
    }

    @Override
    public int getToolBarColor() {
        return holder.getToolBarColor();
    }

    @Override
    public int getBottomBackgraundAndroidWinId() {
        return holder.getBottomBackgraundAndroidWinId();
    }

    @Override
    public int getBottomBackgraundPlayerWinId() {
        return holder.getBottomBackgraundPlayerWinId();
    }

    @Override
    public int getToolbarBackgraundId() {
        return holder.getToolbarBackgraundId();
    }

    @Override
    public int getTexColor() {
        return holder.getTexColor();
    }

    @Override
    public int getBottomLayout() {
        return holder.getBottomLayout();
    }

    @Override
    public int getButtonsBackgroundColor() {
        return holder.getButtonsBackgroundColor();
    }

    @Override
    public int getTitlesPrefixColllor() {
        return holder.getTitlesPrefixColllor();
    }

    @Override
    public int getGameInfoImage() {
        return holder.getGameInfoImage();
    }

    /**
     * Only the Lvl1 skin answers true among the skins that setSkinNo can choose.
     */
    @Override
    public boolean isBottomBackgroundAnimated() {
        return holder.isBottomBackgroundAnimated();
    }

    @Override
    public int getSettingsIcone() {
        return holder.getSettingsIcone();
    }
}
