/*
 * Cell states, each tied to an int value and to a display label produced by toString.
 */
package com.telrirel.helper;

public enum  CellType {
    Zero(0), X(1) , EMPTY(-1), WIN(2) , LAST_X(-2),LAST_ZERO(3);
    private final int value;

    private CellType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only Zero and X have an opposite. EMPTY, WIN and the LAST types throw RuntimeException.
     */
    public static  CellType getOposite( CellType cellType) {
      if (cellType == Zero) return X; else
      if (cellType == X) return Zero; else  throw new RuntimeException("Error got oposite CellType from CellType("+cellType+")");
    }

    public String toString() {
        if (0 == this.value) return "0";
        if (1 == this.value) return "X";
        if (2 == this.value) return "Win";
        if (-2 == this.value) return "X-Last";
        if (3 == this.value) return "0-Last";
        if (-1 == this.value) return "Empty";
        return "Wrong Cell Type";
    }
}
