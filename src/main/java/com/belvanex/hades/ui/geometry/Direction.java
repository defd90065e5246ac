package com.belvanex.hades.ui.geometry;

/**
 * This class is an enum. It is used for the various directions an object can be turned in
 */
public enum Direction {

    /**
     * Top rotation
     */
    TOP(270, new Point(0, -1)),

    /**
     * Right rotation
     */
    RIGHT(0, new Point(1, 0)),

    /**
     * Bottom rotation
     */
    BOTTOM(90, new Point(0, 1)),

    /**
     * Left rotation
     */
    LEFT(180, new Point(-1, 0));

    /**
     * Degrees run clockwise with y growing downward: RIGHT 0, BOTTOM 90, LEFT 180, TOP 270. The
     * point is the matching unit step.
     */
    private final int _degree;
    private final Point _point;

    /**
     * Assigns the rotation degree and the points respective to the specific rotation of the direction
     */
    Direction(final int degree, final Point p) {
        _degree = degree;
        _point = p;
    }

    /**
     * Gets the rotation degree of the specific direction
     * @return rotation degree of the direction
     */
    public int getValue() {
        return _degree;
    }

    /**
     * Gets the point respective to the rotation direction
     * @return point respective to rotation direction
     */
    public Point getPoint() {
        // The returned Point is the shared constant; calling add, sub or set on it changes it for
        // every caller.
        return _point;
    }
}
