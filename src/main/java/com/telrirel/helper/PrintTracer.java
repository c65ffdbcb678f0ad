/*
 * Tree node that records a point and its cell type, with an optional weight and a growable list of
 * child nodes.
 */
package com.telrirel.helper;

import java.util.ArrayList;

public class PrintTracer {
    public PointWeight weight;
    public Point p;
    public CellType cellType;
    public ArrayList<PrintTracer> sons;

    public PrintTracer(Point p, CellType type) {
        this.p = p;
        this.cellType = type;
        this.sons = new ArrayList<PrintTracer>(10);
    }
}
