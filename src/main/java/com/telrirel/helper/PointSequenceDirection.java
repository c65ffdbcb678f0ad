/*
 * Names four direction constants for a sequence of points. The enum carries no data or behaviour.
 */
package com.telrirel.helper;

public enum PointSequenceDirection {
    Gorizontal, Vertical, PositiveDiagonal, NegotiveDiagonal
}
