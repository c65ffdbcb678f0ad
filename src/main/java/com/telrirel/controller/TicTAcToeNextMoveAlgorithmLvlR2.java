/*
 * Chooses the next move for X or Zero on a square board with a win-run length taken from the
 * Model, using a depth-limited game-tree search. nextMove picks the search depth and calls
 * findPointWeight. That method asks helpAlgorithm for candidate cells, thins them to about ten,
 * plays each on a copy of the board, and recurses with the other side to move. Leaves are scored
 * by each side's longest qualifying run, found with getPointSequenceOfDirection. Results are
 * compared by the mover's margin over the opponent. The shared Random drives the first move and
 * the thinning, and in debug mode a static PrintTracer tree records the search.
 */
package com.telrirel.controller;

import com.telrirel.helper.CellType;
import com.telrirel.helper.Point;
import com.telrirel.helper.PointSequenceDirection;
import com.telrirel.helper.PointWeight;
import com.telrirel.helper.PrintTracer;
import com.telrirel.model.GameFieldData;
import com.telrirel.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class TicTAcToeNextMoveAlgorithmLvlR2 implements GameAlgorithm {
    /**
     * Static, so all instances share it; each root search run in debug mode replaces it, and main
     * prints only when it has been set.
     */
    public static PrintTracer tracer;// tree of the searched states and their results, for debugging
    private String difficulty = "High";
    private HashMap<Point, Integer> pointsValue = new HashMap<>(100);
    private HashMap<Point, Integer> forksValue = new HashMap<>(15);
    private int difficultyLevelNo = 4;// difficulty level
    private static CheckedPointRepository checkedPointRepository;
    private boolean isDebugMode = false;
    /**
     * Full search depth. nextMove uses it on small or busy boards, findPointWeight compares
     * against it to spot the root call for the first-move shortcut, and getTestPoints receives 7
     * minus the depth still left.
     */
    private final int recursionLevel = 7;
    private Controller controller;
    Random rand;
    /**
     * Supplies the candidate cells each search node tries, through getBestSetPoints.
     */
    public TicTAcToeNextMoveAlgorithm helpAlgorithm;

    public TicTAcToeNextMoveAlgorithmLvlR2(Controller controller) {
        this.controller = controller;
        rand = new Random();
        helpAlgorithm = new TicTAcToeNextMoveAlgorithm(controller);
        // The helper's own miss rate is fixed here; setMissPointsRate on this class ignores its
        // argument and does not change it.
        helpAlgorithm.setMissPointsRate(100);
        setDifficultyName(difficulty);
    }

    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public int getDifficultyLevelNo() {
        return difficultyLevelNo;
    }

    public String getDifficultyLevelName() {
        return difficulty;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficulty = difficultyName;
    }

    public void setDifficultyLevelNo(int difficultyLevelNo) {
        this.difficultyLevelNo = difficultyLevelNo;
    }

    //solve the point weight
    public int getPointWeight(Point point, Model gameFieldData, CellType pointData) {
        // Stays 0 unless the cell holds pointData's stone, so empty and opponent cells weigh
        // nothing; otherwise it takes the best of the four line scores through the point.
        int maxWeigth = 0;
        CellType cellType = gameFieldData.getCellType(point);
        if ((cellType == pointData)) {
            maxWeigth = Math.max(0, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.PositiveDiagonal));
            maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.NegotiveDiagonal));
            maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.Gorizontal));
            maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.Vertical));
        }
        return maxWeigth;
    }

    //get weight that is big
    public PointWeight getMaxWeihgthByCelltype(PointWeight maxPointWeithg, PointWeight currentTestWeigth, CellType pointData) {
        // Only getMinWeight's placeholder has x == -1. It takes the candidate's point so the
        // result names a real cell even when the placeholder keeps winning. For X, an opponent-win
        // candidate (zero=winLen, x=0) ties its margin at -winLen and loses the tie-break, yet the
        // move is still returned.
        if (maxPointWeithg.point.x == -1)
            maxPointWeithg.point = currentTestWeigth.point;
        if (pointData == CellType.Zero) {
            return getMAxWeigthForZero(maxPointWeithg, currentTestWeigth);
        } else {
            return getMAxWeigthForX(maxPointWeithg, currentTestWeigth);
        }
    }

    private PointWeight getMAxWeigthForX(PointWeight maxPointWeithg, PointWeight currentTestWeigth) {
        // Ranks by X minus Zero. Example: the best so far (zero 2, x 3) and a candidate (zero 3, x
        // 4) both have margin 1; the candidate wins the tie because 4 >= 3 and 4 > 3.
        if (currentTestWeigth.XWeight - currentTestWeigth.ZeroWeight > maxPointWeithg.XWeight - maxPointWeithg.ZeroWeight) {
            return currentTestWeigth;
        } else if (maxPointWeithg.XWeight - maxPointWeithg.ZeroWeight > currentTestWeigth.XWeight - currentTestWeigth.ZeroWeight) {
            return maxPointWeithg;
        } else if ((maxPointWeithg.XWeight <= currentTestWeigth.XWeight)
                && (currentTestWeigth.XWeight > currentTestWeigth.ZeroWeight)) {
            return currentTestWeigth;
        } else {
            return maxPointWeithg;
        }
    }

    /**
     * Mirror of the X rule with the two weights swapped: the larger Zero-minus-X margin wins, and
     * a tie goes to the candidate when its Zero weight is not smaller and exceeds its own X
     * weight.
     */
    public PointWeight getMAxWeigthForZero(PointWeight maxPointWeithg, PointWeight currentTestWeigth) {
        if (currentTestWeigth.ZeroWeight - currentTestWeigth.XWeight > maxPointWeithg.ZeroWeight - maxPointWeithg.XWeight) {
            return currentTestWeigth;
        } else if (maxPointWeithg.ZeroWeight - maxPointWeithg.XWeight > currentTestWeigth.ZeroWeight - currentTestWeigth.XWeight) {
            return maxPointWeithg;
        } else if ((maxPointWeithg.ZeroWeight <= currentTestWeigth.ZeroWeight)
                && (currentTestWeigth.ZeroWeight > currentTestWeigth.XWeight)) {
            return currentTestWeigth;
        } else {
            return maxPointWeithg;
        }
    }

    /**
     * Arguments are in (y, x) order, as getPositionWeight builds them. Negative shifts walk the
     * opposite way; for example, shift 2 on NegotiveDiagonal from y=2,x=3 gives y=0,x=5.
     */
    private Point computeNextPointByDirection(int shiftPoint, Point point, PointSequenceDirection pointSequenceDirection) {
        switch (pointSequenceDirection) {
            case PositiveDiagonal:
                return new Point(point.y + shiftPoint, point.x + shiftPoint);
            case NegotiveDiagonal:
                return new Point(point.y - shiftPoint, point.x + shiftPoint);
            case Gorizontal:
                return new Point(point.y, point.x + shiftPoint);
            case Vertical:
                return new Point(point.y + shiftPoint, point.x);
            default:
                return null;
        }
    }

    private boolean isWinPointByWeight(PointWeight pointWeigt, Model gameFieldData, CellType pointData) {
        // A weight counts as a win only in the field belonging to pointData, and only when it
        // equals the win length exactly; getPointSequenceOfDirection never returns more than that.
        return ((pointWeigt.ZeroWeight == gameFieldData.getWinsequenceLength()) && (pointData == CellType.Zero)) ||
                ((pointWeigt.XWeight == gameFieldData.getWinsequenceLength()) && (pointData == CellType.X)
                );
    }

    public Model copyModelAddPoint(Model sourceModel, Point point, CellType cellType) {
        // The caller's model is never changed; every search level plays its move on its own copy.
        Model copyModel = sourceModel.copyModel();
        copyModel.setCellValue(point, cellType);
        return copyModel;
    }

    private PointWeight getMinWeight(Model gameFieldData, CellType pointData) {
        // Worst score for pointData: the opponent holds the full win length and pointData holds 0,
        // so its margin is -winLen, the lowest possible. The (-1,-1) point marks that no candidate
        // has been scored yet.
        Point minPoint = new Point(-1, -1);
        if (pointData == CellType.X) {
            return new PointWeight(minPoint, gameFieldData.getWinsequenceLength(), 0);
        } else {
            return new PointWeight(minPoint, 0, gameFieldData.getWinsequenceLength());
        }
    }

    private PointWeight getMaxWeight(Model gameFieldData, CellType pointData) {
        // Best score for pointData, the reverse of getMinWeight. findPointWeight returns it when
        // the move just played completes a winning run.
        Point maxPoint = new Point(0, 0);
        if (pointData == CellType.X)
            return new PointWeight(maxPoint, 0, gameFieldData.getWinsequenceLength());
        else return new PointWeight(maxPoint, gameFieldData.getWinsequenceLength(), 0);
    }

    private PrintTracer setPrintracer(Point point, PrintTracer parent, CellType pointData) {
        // A null parent means a root call, which starts a new tree in the static tracer; otherwise
        // a child node is added under the parent.
        if (parent == null) {
            tracer = new PrintTracer(point, pointData);
            return tracer;
        } else {
            PrintTracer sonTracer = new PrintTracer(point, pointData);
            parent.sons.add(sonTracer);
            return sonTracer;
        }
    }

    /**
     * Scans every cell of the given side and keeps the best line score of any of them. It stops
     * early once the win length is reached, since no score can be higher.
     */
    public int getPositionWeight(Model gameFieldData, CellType pointData) {
        int maxWeigth = 0;
        int gameFieldMatrixSize = gameFieldData.getGameFieldSize();
        for (int y = 0; y < gameFieldMatrixSize; y++)
            for (int x = 0; x < gameFieldMatrixSize; x++) {
                Point point = new Point(y, x);
                if (gameFieldData.getCellType(point) == pointData) {// only the side's own stones count
                    maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.PositiveDiagonal));
                    maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.NegotiveDiagonal));
                    maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.Gorizontal));
                    maxWeigth = Math.max(maxWeigth, getPointSequenceOfDirection(gameFieldData, point, pointData, PointSequenceDirection.Vertical));
                    if (maxWeigth == gameFieldData.getWinsequenceLength())
                        return maxWeigth;
                }
            }
        return maxWeigth;
    }

    // whether the point completes a winning run
    private boolean isWinPoint(Point point, Model gameFieldData, CellType pointData) {
        // The root call of findPointWeight passes a null previous move, so there is nothing to
        // test.
        if (point == null)
            return false;
        int weight = getPointWeight(point, gameFieldData, pointData);
        // Both weights get the same value so isWinPointByWeight can read whichever field matches
        // pointData.
        return isWinPointByWeight(new PointWeight(point, weight, weight), gameFieldData, pointData);
    }

    public Point nextMove(Model gameFieldData, CellType pointData) {// examines the points around the stones
        // search depth
        int recursionNumber;
        // Deep search runs only on boards of size 3 or less, or once 9 steps are made, and only
        // until 73% of the cells are used. On 3x3, 9*0.73 = 6.57, so steps 0 to 6 get depth 7 and
        // steps 7 and 8 get depth 2. On 12x12 the cut is 105 steps.
        if ((gameFieldData.getGameFieldSize() <= 3) || (gameFieldData.getAllSteps().size() >= 9)) {
            if (gameFieldData.getAllSteps().size() <= gameFieldData.getGameFieldSize() * gameFieldData.getGameFieldSize() * .73)
                recursionNumber = recursionLevel;
            else recursionNumber = 2;
        } else recursionNumber = 2;

        PointWeight bestPoint = findPointWeight(gameFieldData, null, pointData, recursionNumber, null);
        // If no candidate was scored, the result still carries the (-1,-1) placeholder. It goes
        // through the same isValidPoint guard used for off-board cells.
        if (gameFieldData.isValidPoint(bestPoint.point))// a real point on the board
            return bestPoint.point;
        else return null;
    }

    // counts the stones in a run through point along the given direction
    private int getPointSequenceOfDirection(Model gameFieldData, Point point, CellType pointDate, PointSequenceDirection pointSequenceDirection) {
        // no empty cell found yet
        boolean positiveEmptyIsFound = false;

        int emptyesCount = 0;// empty cells
        int sequenceCount = 0;// stones in the run
        // Counts own stones directly after the point until the first empty cell. After that, only
        // further empties are counted; an own stone, an opponent stone or the board edge ends the
        // walk. At most winLength cells are examined.
        for (int i = 1; i <= gameFieldData.getWinsequenceLength(); i++) {
            Point pointForTest = computeNextPointByDirection(i, point, pointSequenceDirection);
            if (gameFieldData.isValidPoint(pointForTest) && (gameFieldData.getCellType(pointForTest) == pointDate) && !positiveEmptyIsFound) {
                sequenceCount++;
            } else
                //connection was broken
                if (gameFieldData.isValidPoint(pointForTest) && (gameFieldData.getCellType(pointForTest) == CellType.EMPTY)) {
                    emptyesCount++;
                    positiveEmptyIsFound = true;
                } else {
                    break;
                }
        }
        boolean positiveSequenceIsOpenEnd = positiveEmptyIsFound;
        boolean negativeEmptyIsFound = false;
        //check negativey direction
        for (int i = 1; i <= gameFieldData.getWinsequenceLength(); i++) {
            Point pointForTest = computeNextPointByDirection(-i, point, pointSequenceDirection);
            if (gameFieldData.isValidPoint(pointForTest) && (gameFieldData.getCellType(pointForTest) == pointDate) && !negativeEmptyIsFound) {
                sequenceCount++;
            } else
                //connection was broken
                if (gameFieldData.isValidPoint(pointForTest) && (gameFieldData.getCellType(pointForTest) == CellType.EMPTY)) {
                    emptyesCount++;
                    negativeEmptyIsFound = true;
                } else {
                    break;
                }
        }
        boolean negativeSequenceIsOpenEnd = negativeEmptyIsFound;
        // An empty cell on both sides adds one to the run. With winLength 5, a three with open
        // ends, seen from its middle stone, gives 2+1 = 3 and returns 4, like a four closed at one
        // end. An open four gives 3+1 = 4 and returns 5, the full win length.
        if (negativeSequenceIsOpenEnd && positiveSequenceIsOpenEnd) sequenceCount++;
        // Returns the run length, the point's own stone included, only if the stones beside it
        // plus empties along the line reach at least winLength-1, otherwise 0. With winLength 5:
        // 3 stones and 1 empty give 4, so 4 is returned; 2 stones and 1 empty give 3, so 0 is
        // returned. A longer run wins too, so the length is capped at winLength.
        return ((sequenceCount + emptyesCount >= gameFieldData.getWinsequenceLength() - 1)) ?
                Math.min(sequenceCount + 1, gameFieldData.getWinsequenceLength()) :
                0;
    }


    /**
     * Returns the best weight for currentType, with point set to the move to play at this level.
     * On an empty board the random first move is taken only when the root depth is 7, so a large
     * empty board searched at depth 2 goes through the normal search.
     */
    private PointWeight findPointWeight(Model currentGameState, Point previousTestPoint, CellType currentType, int recursionLevel, PrintTracer parentTracer) {// backtracking over the tree of states: the state, the move tried, the side to move, the depth left
        // first move of the game at full depth: pick a starting point directly
        if ((recursionLevel == this.recursionLevel) && (currentGameState.getAllSteps().size() == 0))
            return getRundomFirstPoint(currentGameState);

        Model currentGameStateCopy = null;
        PrintTracer pt = null;
        if (isDebugMode)
            pt = setPrintracer(previousTestPoint, parentTracer, CellType.getOposite(currentType));// in debug mode a new tracer node takes this test; pt is the current search node
        // Starts from the worst possible score, so any scored candidate can replace it.
        PointWeight maxPointWeigth = getMinWeight(currentGameState, currentType);// the tree grows from here
        // The stone just placed belongs to the opposite side. If it completes a run, this branch
        // ends with that side's best score, and no move is searched below a won position.
        if (isWinPoint(previousTestPoint, currentGameState, CellType.getOposite(currentType))) {
            PointWeight maxPointWeight = getMaxWeight(currentGameState, CellType.getOposite(currentType));
            if (isDebugMode)
                pt.weight = maxPointWeight;
            return maxPointWeight;
        }
        // At a leaf, or on a full board (a draw), both sides are scored by their longest qualifying
        // run on the whole board. The arguments follow the PointWeight(point, zero, x) order used
        // by getMinWeight.
        if (recursionLevel == 0 || currentGameState.getAllSteps().size() == currentGameState.getGameFieldSize() * currentGameState.getGameFieldSize()) {
            return new PointWeight(previousTestPoint, getPositionWeight(currentGameState, CellType.Zero),getPositionWeight(currentGameState,CellType.X));
        }
        // The level passed is 7 minus the depth left: 0 at the root of a depth-7 search and 5 at
        // the root of a depth-2 search.
        HashSet<Point> forTest = getTestPoints(currentGameState, currentType, this.recursionLevel - recursionLevel);

        if (forTest.size() == 0)
            return maxPointWeigth;
        for (Point currentTestPoint : forTest) {
            if (currentGameState.getCellType(currentTestPoint) != CellType.EMPTY)
                continue;
            // One copy serves the whole loop. Each child call copies the board again before adding
            // its own stone, so after the call this copy still holds only this loop's last move,
            // and removeLastStep takes exactly that stone back.
            if (currentGameStateCopy == null) {// no copy yet: make one
                currentGameStateCopy = copyModelAddPoint(currentGameState, currentTestPoint, currentType);
            } else {
                currentGameStateCopy.removeLastStep();// take back the last step, resetting the copy
                currentGameStateCopy.setCellValue(currentTestPoint, currentType);// play the point tried on the reset copy
            }
            PointWeight currentTestPointWeight = findPointWeight(currentGameStateCopy, currentTestPoint, CellType.getOposite(currentType), recursionLevel - 1, pt);
            // The child's weight carries a deeper or leaf point, so it is relabelled with the move
            // made here; that is the point nextMove finally returns.
            currentTestPointWeight.point = currentTestPoint;//result value
            maxPointWeigth = getMaxWeihgthByCelltype(maxPointWeigth, currentTestPointWeight, currentType);
            if (isDebugMode) {
                pt.weight = maxPointWeigth;
            }
            // Once the best result is a forced win for the side to move, the remaining candidates
            // cannot beat it, so the loop stops.
            if (isWinPointByWeight(maxPointWeigth, currentGameState, currentType)) {
                break;
            }
        }
        return maxPointWeigth;
    }

    private PointWeight getRundomFirstPoint(Model gameFieldData) {
        // On a 3x3 board the first stone always goes to the centre cell.
        if (gameFieldData.getGameFieldSize() == 3)
            return new PointWeight(new Point(1, 1), 0, 0);
        // Each coordinate falls in the middle third: size/3 plus a random value below size/3. For
        // size 12 that is 4 + 0..3, so rows and columns 4 to 7.
        return new PointWeight(new Point(gameFieldData.getGameFieldSize() / 3 + rand.nextInt(gameFieldData.getGameFieldSize() / 3),
                gameFieldData.getGameFieldSize() / 3 + rand.nextInt(gameFieldData.getGameFieldSize() / 3)), 0, 0);
    }

    private HashSet<Point> getTestPoints(Model gameFieldData, CellType pointDate, int recursLevelNo) {
        ArrayList<Point> pointsList = helpAlgorithm.getBestSetPoints(gameFieldData, pointDate, recursLevelNo);
        // With no candidates, findPointWeight returns its placeholder and nextMove ends with null.
        if (pointsList == null) return new HashSet<>();
        HashSet<Point> testPoints = new HashSet<>(pointsList);
        if (testPoints.size() > 10) {
            // randomly thin out the candidates
            int pointsCount = 0;
            HashSet<Point> filtredTestPoints = new HashSet<>(10);
            // Sweeps repeat until at least 10 picks are made, and an inner sweep stops after its
            // 11th pick. The count includes repeats from later sweeps, so the set can hold fewer
            // distinct points than the count.
            while (pointsCount < 10)
                for (Point point : testPoints) {
                    // Values 6 to 9 keep a point, a chance of 4 in 10 on each sweep.
                    int val = rand.nextInt(10);
                    if (val > 5) {
                        filtredTestPoints.add(point);
                        pointsCount++;
                        if (pointsCount > 10)
                            break;
                    }
                }
            return filtredTestPoints;
        }
        return testPoints;
    }


    /**
     * Holds one point set per line direction. clearRepository empties all four, and isChecked
     * looks only in the set for the direction asked.
     */
    public static class CheckedPointRepository {

        private Set verticalPointsSet = new HashSet<>(10);
        private Set gorizontalPointsSet = new HashSet<>(10);
        private Set positiveDiagonalPointsSet = new HashSet<>(10);
        private Set negotiveDiagonalPointsSet = new HashSet<>(10);

        public void clearRepository() {
            verticalPointsSet.clear();
            gorizontalPointsSet.clear();
            positiveDiagonalPointsSet.clear();
            negotiveDiagonalPointsSet.clear();
        }

        public boolean isChecked(Point point, PointSequenceDirection pointSequenceDirection) {
            switch (pointSequenceDirection) {
                case PositiveDiagonal:
                    return positiveDiagonalPointsSet.contains(point);
                case NegotiveDiagonal:
                    return negotiveDiagonalPointsSet.contains(point);
                case Gorizontal:
                    return gorizontalPointsSet.contains(point);
                case Vertical:
                    return verticalPointsSet.contains(point);
                default:
                    // A direction with no case of its own reads as not checked.
                    return false;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // Null controller: the constructor only stores it and passes it to the helper.
        TicTAcToeNextMoveAlgorithmLvlR2 ai = new TicTAcToeNextMoveAlgorithmLvlR2(null);
        GameFieldData gameFieldData = new GameFieldData(12);
        gameFieldData.setGameFieldMatrixSize(12);
        // Three Zero stones in row 4 and three X stones in a row in row 5. The board is wider than
        // 3, so nextMove searches at depth 2 unless 9 or more steps are recorded.
        gameFieldData.setCellValue(new Point(4, 2), CellType.Zero);
        gameFieldData.setCellValue(new Point(4, 3), CellType.Zero);
        gameFieldData.setCellValue(new Point(4, 5), CellType.Zero);

        gameFieldData.setCellValue(new Point(5, 3), CellType.X);
        gameFieldData.setCellValue(new Point(5, 4), CellType.X);
        gameFieldData.setCellValue(new Point(5, 5), CellType.X);

        ai.setDebugMode(true);
        // Debug mode is on, so the root call stores its tree in the static tracer before any
        // result is printed.
        Point pointForUserMine = ai.nextMove(gameFieldData, CellType.X);

        if (tracer != null) {
            System.out.println(pointForUserMine);
        }
    }

    /**
     * The game-event hooks onWin, onLoose and doDelay do nothing in this class.
     */
    public void onWin() {

    }

    public void onLoose() {

    }

    public void doDelay() {
    }

    public double getDifficultyLevelCoeficient() {
        // A fixed coefficient that does not depend on difficulty or difficultyLevelNo.
        return 1.4;
    }

    /**
     * The argument is ignored; the only rate set is the helper's value of 100 from the
     * constructor.
     */
    @Override
    public void setMissPointsRate(int missPointRate) {

    }
}
