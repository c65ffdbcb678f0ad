package com.telrirel.controller;

import com.telrirel.helper.CellType;
import com.telrirel.helper.DateTimeSupport;
import com.telrirel.helper.Point;
import com.telrirel.helper.PointSequenceDirection;
import com.telrirel.helper.PointWeight;
import com.telrirel.model.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Heuristic player: scores the empty neighbours of the stones by the runs each figure would make
 * there. The own score gets a small bonus, so winning comes before blocking and attack before an
 * equal defence.
 */
public class TicTAcToeNextMoveAlgorithm implements GameAlgorithm {
    /**
     * An own win ranks at 10 × WIN_SCORE. Without an own win a score stays under 1.1 × WIN_SCORE +
     * 4 × WIN_SCORE, so the own win beats even blocking a win.
     */
    private static final int WIN_SCORE = 1000000;
    /**
     * The number of candidates is max(2, 8 / (depth + 1)): depth 0 gives 8, depth 1 gives 4, and
     * depth 2 and deeper give 2.
     */
    private static final int MAX_POINTS = 8;
    private Random rand = new Random();
    /**
     * nextInt(100) is 0..99, so rate 70 takes a weaker point in about 30% of moves that have 2 or
     * more candidates.
     */
    private int missPointsRate = 100;
    private int difficultyLevelNo = 0;
    private String difficultyName = "";

    /**
     * The controller argument is not kept.
     */
    public TicTAcToeNextMoveAlgorithm(Controller controller) {
    }

    /**
     * With rate 100 the best point is always played. Otherwise about (100 - rate)% of the moves
     * take a random weaker candidate, which can also overlook a win or a block.
     */
    @Override
    public Point nextMove(Model model, CellType cellType) {
        ArrayList<Point> points = getBestSetPoints(model, cellType, 0);
        if (points == null || points.isEmpty()) {
            // no empty neighbour of the stones: take any empty cell, null if the board is full
            for (int y = 0; y < model.getGameFieldSize(); y++)
                for (int x = 0; x < model.getGameFieldSize(); x++)
                    if (model.getCellType(new Point(y, x)) == CellType.EMPTY) return new Point(y, x);
            return null;
        }
        if (points.size() > 1 && rand.nextInt(100) >= missPointsRate)
            return points.get(1 + rand.nextInt(points.size() - 1));
        return points.get(0);
    }

    /**
     * The best empty neighbours of the stones for cellType, best first. Fewer points are returned
     * deeper in LvlR2's search (depth = plies already searched), so the tree stays small.
     */
    public ArrayList<Point> getBestSetPoints(Model model, CellType cellType, int depth) {
        ArrayList<PointWeight> weights = new ArrayList<>();
        for (Point p : model.getNeighborsOfStepArray()) {
            if (model.getCellType(p) == CellType.EMPTY)
                weights.add(new PointWeight(p, getFigureScore(model, p, CellType.Zero), getFigureScore(model, p, CellType.X)));
        }
        // Collections.sort is stable, so candidates with equal scores keep the shuffled order.
        Collections.shuffle(weights, rand); // equal scores come in random order
        // A subtraction comparator works here because scores stay within 10 × WIN_SCORE, far from
        // int overflow.
        Collections.sort(weights, (a, b) -> getScore(b, cellType) - getScore(a, cellType));
        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i < weights.size() && i < Math.max(2, MAX_POINTS / (depth + 1)); i++)
            points.add(weights.get(i).point);
        return points;
    }

    private int getScore(PointWeight weight, CellType cellType) {
        // Any figure other than Zero is scored as X.
        int own = cellType == CellType.Zero ? weight.ZeroWeight : weight.XWeight;
        int opponent = cellType == CellType.Zero ? weight.XWeight : weight.ZeroWeight;
        // The own part is weighted 1.1. For example, own 100 and opponent 0 gives 110, beating own
        // 0 and opponent 100, which gives 100.
        return own >= WIN_SCORE ? 10 * WIN_SCORE : own + own / 10 + opponent;
    }

    private int getFigureScore(Model model, Point p, CellType cellType) {
        int score = 0;
        for (PointSequenceDirection direction : PointSequenceDirection.values())
            score += getDirectionScore(model, p, cellType, direction);
        return score;
    }

    /**
     * Scores the run cellType would have through the empty point p: WIN_SCORE if it wins,
     * 10^(length-1) per open end otherwise, 0 if the line has no room for a win.
     */
    private int getDirectionScore(Model model, Point p, CellType cellType, PointSequenceDirection direction) {
        int winLength = model.getWinsequenceLength();
        // length counts p and the own stones touching it. space counts p and the reachable cells,
        // up to winLength - 1 per side, before the edge or an opponent stone.
        int length = 1, space = 1, openEnds = 0;
        for (int sign = -1; sign <= 1; sign += 2) {
            boolean emptyFound = false;
            for (int i = 1; i < winLength; i++) {
                Point next = getNextPoint(p, direction, sign * i);
                if (!model.isValidPoint(next)) break;
                CellType nextType = model.getCellType(next);
                if (nextType == CellType.EMPTY) {
                    // Each side counts as open once, at its first empty cell. Own stones past that
                    // gap add to space, not to length.
                    if (!emptyFound) openEnds++;
                    emptyFound = true;
                } else if (nextType != cellType) {
                    break;
                } else if (!emptyFound) {
                    length++;
                }
                space++;
            }
        }
        if (length >= winLength) return WIN_SCORE;
        // With winLength 5, p between X and X with both far sides empty gives length 3, 2 open
        // ends and 200. A space of 4 gives 0.
        return space < winLength ? 0 : (int) Math.pow(10, length - 1) * openEnds;
    }

    private Point getNextPoint(Point p, PointSequenceDirection direction, int shift) {
        switch (direction) {
            case PositiveDiagonal:
                return new Point(p.y + shift, p.x + shift);
            case NegotiveDiagonal:
                return new Point(p.y - shift, p.x + shift);
            case Gorizontal:
                return new Point(p.y, p.x + shift);
            default:
                return new Point(p.y + shift, p.x);
        }
    }

    @Override
    public void onWin() {
    }

    @Override
    public void onLoose() {
    }

    @Override
    public String getDifficultyLevelName() {
        return difficultyName;
    }

    @Override
    public double getDifficultyLevelCoeficient() {
        return 1.0 + 0.1 * difficultyLevelNo;
    }

    @Override
    public int getDifficultyLevelNo() {
        return difficultyLevelNo;
    }

    @Override
    public void setDifficultyLevelNo(int difficultyLevelNo) {
        this.difficultyLevelNo = difficultyLevelNo;
    }

    @Override
    public void setMissPointsRate(int missPointsRate) {
        this.missPointsRate = missPointsRate;
    }

    @Override
    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }

    @Override
    public void doDelay() {
        // This delay blocks the calling thread for 200 ms.
        DateTimeSupport.doDelay(200);
    }
}
