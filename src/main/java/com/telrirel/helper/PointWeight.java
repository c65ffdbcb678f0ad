package com.telrirel.helper;

/**
 * Pairs a board point with two weights; the constructor maps emptyFieldsLength to ZeroWeight and
 * weight to XWeight.
 */
public class PointWeight {

    public int ZeroWeight;
    public int XWeight;
    public Point point;

    public PointWeight(Point point, int emptyFieldsLength, int weight) {
        ZeroWeight=emptyFieldsLength;
        XWeight = weight;
        this.point = point;
    }

    @Override
    public String toString() {
        return "Weigth{(" + ZeroWeight+ ", " + XWeight + ") , point=" + point+ '}';
    }
}
