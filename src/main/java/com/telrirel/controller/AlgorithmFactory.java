/*
 * Picks a concrete move algorithm by difficulty level and hides it behind the same GameAlgorithm
 * interface. setDifficultyLevelNo builds the wrapped algorithm, sets its miss rate and level, and
 * names it from a shared static list; every other interface method just forwards to that object.
 * holder starts as null, so setDifficultyLevelNo has to run before any forwarding method.
 */
package com.telrirel.controller;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.model.Model;

import java.util.ArrayList;

public class AlgorithmFactory implements GameAlgorithm {

    /**
     * Static and shared by all instances: each constructor call rebuilds it, and getAlgorithmNames
     * builds it on first use when no factory exists yet. Entry i is the name for level i.
     */
    private static ArrayList<String> algorithmNames;
    private GameAlgorithm holder = null;
    private Controller controller;

    public AlgorithmFactory(Controller contr) {
        controller = contr;
        setAlgorithmNames();
    }

    private static void setAlgorithmNames() {
        algorithmNames = new ArrayList<>();
        algorithmNames.add("Classic");
        algorithmNames.add("Space");
        algorithmNames.add("Pirate");
        algorithmNames.add("Arctic");
        algorithmNames.add("Egypt");
        // append one star per level and pad the name with trailing spaces
        for (int i = 1; i < algorithmNames.size(); i++) {
            String ast = "";
            for (int j = 1; j <= i; j++) {
                ast += Character.toString((char) GameAlgorithm.levelIndicator);
            }
            String resLine = algorithmNames.get(i);
            resLine = resLine + " " + ast + "           ".substring(15 - ast.length() - resLine.length() - 1);
            algorithmNames.set(i, resLine);
        }
    }

    @Override
    public void setDifficultyLevelNo(int lvlNo) {

        // Folds any level into 0..4: zero or negative becomes 0 and larger values wrap, e.g. 7 % 5
        // = 2 and 5 % 5 = 0, so the algorithmNames lookup below stays inside its five entries.
        lvlNo = lvlNo > 0 ? lvlNo % 5 : 0;

        switch (lvlNo) {
            // Levels 0 to 3 share one algorithm class and differ only by miss rate, set to 30, 53,
            // 65 and 100 as the level rises.
            case 0:
                holder = new TicTAcToeNextMoveAlgorithm(controller);
                holder.setMissPointsRate(30);
                holder.setDifficultyLevelNo(0);
                break;
            case 1:

                holder = new TicTAcToeNextMoveAlgorithm(controller);
                holder.setMissPointsRate(53);
                holder.setDifficultyLevelNo(1);
                break;
            case 2:

                holder = new TicTAcToeNextMoveAlgorithm(controller);
                holder.setMissPointsRate(65);
                holder.setDifficultyLevelNo(2);
                break;
            case 3:
                holder = new TicTAcToeNextMoveAlgorithm(controller);
                holder.setMissPointsRate(100);
                holder.setDifficultyLevelNo(3);
                break;
            case 4:
                // Level 4 uses a different algorithm class and sets no miss rate here.
                holder = new TicTAcToeNextMoveAlgorithmLvlR2(controller);
                break;
            default:
                holder = new TicTAcToeNextMoveAlgorithm(controller);
                break;
        }

        holder.setDifficultyLevelNo(lvlNo); // so the algorithm knows its own level
        holder.setDifficultyName(algorithmNames.get(lvlNo));
    }

    @Override
    public void onWin() {
        holder.onWin();
    }

    @Override
    public void onLoose() {
        holder.onLoose();
    }

    @Override
    public Point nextMove(Model model, CellType myCellType) {
        return holder.nextMove(model, myCellType);
    }

    @Override
    public String getDifficultyLevelName() {
        return holder.getDifficultyLevelName();
    }

    @Override
    public double getDifficultyLevelCoeficient() {
        return holder.getDifficultyLevelCoeficient();
    }

    @Override
    public int getDifficultyLevelNo() {
        return holder.getDifficultyLevelNo();
    }

    @Override
    public void doDelay() {
        holder.doDelay();
    }

    @Override
    public void setMissPointsRate(int missPointsRate) {
        holder.setMissPointsRate(missPointsRate);
    }

    @Override
    public void setDifficultyName(String name) {
        holder.setDifficultyName(name);
    }

    /**
     * Works without a factory instance and returns the shared list itself, so a caller's change to
     * it shows up in the names given by later setDifficultyLevelNo calls.
     */
    public static ArrayList<String> getAlgorithmNames() {
        if (algorithmNames == null) setAlgorithmNames();
        return algorithmNames;
    }

}
