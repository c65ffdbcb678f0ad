package com.telrirel.helper;

/**
 * Pairs a board point with the weights of Zero and X there.
 */
public class PointWeight {

    public int ZeroWeight;
    public int XWeight;
    public Point point;

    public PointWeight(Point point, int zeroWeight, int xWeight) {
        ZeroWeight = zeroWeight;
        XWeight = xWeight;
        this.point = point;
    }

    @Override
    public String toString() {
        return "Weigth{(" + ZeroWeight+ ", " + XWeight + ") , point=" + point+ '}';
    }
}
