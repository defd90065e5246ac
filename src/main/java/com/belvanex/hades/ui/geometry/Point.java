package com.belvanex.hades.ui.geometry;

/**
 * This class represents a point, and consists of both an x and an y size. Both are integers.
 */
public class Point {

    private int _x;
    private int _y;

    /**
     * This constructor adopts the x and y values as both the x and the y value of the new class.
     *
     * @param x       x position of the point
     * @param y       y position of the point
     */
    public Point(int x, int y){
        _x = x;
        _y = y;
    }
    /**
     * Constructor copying another Point
     * @param p Point to copy
     */
    public Point(Point p) {
        set(p);
    }
    /**
     * Constructor creating a point at the origin
     */
    public Point() {
        _x = 0;
        _y = 0;
    }
    /**
     * Based on the direction the point is rotated
     * @param dir Rotation direction
     * @return Rotated point
     */
    public Point getRotatedPoint(Direction dir) {
        // RIGHT returns this object itself, not a copy; only the other directions build a new
        // Point. The rotations map (1,0) to each direction's unit point, e.g. TOP (1,0) to (0,-1).
        Point p = this;
        switch(dir) {
            case TOP:
                p = new Point(_y, -_x);
                break;
            case BOTTOM:
                p = new Point(-_y, _x);
                break;
            case LEFT:
                p = new Point(-_x, -_y);
                break;
        }
        return p;
    }
    public int getX() {
        return _x;
    }
    public int getY() {
        return _y;
    }
    /**
     * Method that sets the x and y coordinates of the {@link Point}
     *
     * @param x x position to set
     * @param y y position to set
     * @return {@link Point} with the set x and y position
     */
    public Point set(int x, int y) {
        // All mutators change this point in place and return it for chaining.
        _x = x;
        _y = y;
        return this;
    }
    /**
     * Method that sets the x and y coordinate of this {@link Point} to those of the given {@link Point}
     *
     * @param p Given {@link Point} whose coordinates are copied
     * @return this {@link Point}
     */
    public Point set(Point p) {
        set(p.getX(), p.getY());
        return this;
    }
    /**
     * Method that adds the x and y coordinates of the {@link Point} to another {@link Point}
     *
     * @param x x position added to existing point
     * @param y y position added to existing point
     * @return {@link Point} with the added position
     */
    public Point add(int x, int y){
        _x += x;
        _y += y;
        return this;
    }
    /**
     * Method that subtracts the x and y coordinates of the {@link Point} from another {@link Point}
     *
     * @param x x position subtracted from existing point
     * @param y y position subtracted from existing point
     * @return {@link Point} with the subtracted position
     */
    public Point sub(int x, int y) {
        _x -= x;
        _y -= y;
        return this;
    }
    /**
     * Method that multiplies the x and y coordinates of the {@link Point}
     *
     * @param z factor to multiply the {@link Point}'s position
     * @return {@link Point} with the multiplied position
     */
    public Point mul(int z) {
        _x *= z;
        _y *= z;
        return this;
    }
    /**
     * Method that subtracts the x and y coordinate of the given {@link Point} from this {@link Point}
     * @param p Given {@link Point} subtracted from this {@link Point}
     * @return the "subtracted to" {@link Point}
     */
    public Point sub(Point p) {
        sub(p.getX(), p.getY());
        return this;
    }
    /**
     * Method that adds the x and y coordinates of two Points
     *
     * @param p Given {@link Point} added to a second point
     * @return Added point
     */
    public Point add(Point p){
        add(p.getX(), p.getY());
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof Point) {
            Point other = (Point)obj;
            return other._x == this._x && other._y == this._y;
        }
        // For a non-Point this falls to Object's identity check, which is false here because
        // identity was already tested.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Example: (1,2) hashes to (23*17+1)*23+2 = 9018. The hash depends on mutable fields, so a
        // point changed while in a hash set or map is no longer found.
        int hash = 23;
        hash = hash * 17 + _x;
        hash = hash * 23 + _y;

        return hash;
    }

    @Override
    public String toString() {
        return "X: " + _x + " | Y: " + _y;
    }
}
