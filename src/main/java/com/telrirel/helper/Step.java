/*
 * Holds one move, a board point and a cell type, and carries it through an Android Parcel.
 * writeToParcel writes the point first and then the type's enum name, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.telrirel.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One move: the cell played and the figure put on it.
 */
public class Step implements Parcelable {
    public Point point;
    private CellType cellType;

    public Step(Point point, CellType cellType) {
        this.point = point;
        this.cellType = cellType;
    }

    /**
     * The read order must mirror writeToParcel: the point's two ints first, then the cell type's
     * name.
     */
    public Step(Parcel in) {
        point = new Point(in.readInt(), in.readInt());
        // valueOf throws IllegalArgumentException for a name that matches no CellType constant.
        cellType = CellType.valueOf(in.readString());
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    public CellType getCellType() {
        return cellType;
    }

    @Override
    public String toString() {
        return "Step{" + point + " " + cellType + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        point.writeToParcel(dest, flags);
        dest.writeString(cellType.name());
    }
}
