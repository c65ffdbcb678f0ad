/*
 * A board cell that can pass through a Parcel or Bundle and serve as a key in hash collections,
 * with equality and hash built from both coordinates.
 */
package com.telrirel.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A board cell, built as new Point(y, x): row first, column second.
 */
public class Point implements Parcelable {
    public int x;
    public int y;

    public Point(int y, int x) {
        this.y = y;
        this.x = x;
    }

    /**
     * It reads y and then x, the same order writeToParcel writes them, and changing only one of
     * the two orders would swap the coordinates.
     */
    protected Point(Parcel in) {
        y = in.readInt();
        x = in.readInt();
    }

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Point point = (Point) o;
        return x == point.x && y == point.y;
    }

    @Override
    public int hashCode() {
        // For example, y 2 and x 3 give 65. Cells such as (0, 31) and (1, 0) share a hash, and
        // equals tells them apart.
        return 31 * y + x;
    }

    @Override
    public String toString() {
        return "(" + y + ", " + x + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(y);
        dest.writeInt(x);
    }
}
