package com.belvanex.hades.ui.geometry;

/**
 * This class contains a position and dimension of a rectangle.
 * The given position is described by the center of the rectangle.
 */
public class Rectangle {

    /**
     * The position is the centre. Corners are centre plus or minus half the size with integer
     * division, so an odd width 5 around x = 10 spans only 8 to 12.
     */
    private Point _position;
    private Dimension _dimensions;
    /**
     * Scratch points returned by getLeftCorner and getRightCorner; each call overwrites the
     * previous result, so copy it if it must be kept.
     */
    private Point _tempLeft;
    private Point _tempRight;
    /**
     * This constructor copies the given values into the private elements of the new Rectangle
     *
     * @param dimensions The dimensions to be incorporated in the Rectangle
     */
    public Rectangle(Dimension dimensions) {
        _position = new Point();
        // The Dimension is held by reference; setDimensions writes into this same object.
        _dimensions = dimensions;
        _tempLeft = new Point();
        _tempRight = new Point();
    }

    /**
     * Returns the center of the rectangle
     *
     * @return the center position of the Rectangle
     */
    public Point getCenter() {
        return _position;
    }

    /**
     * Sets the corner position of a {@link Rectangle}
     *
     * @param position Given corner set to {@link Rectangle}'s corner
     */

    public void setLeftCorner(Point position) {
        // Example: a 10x6 rectangle with its corner at (0,0) gets its centre at (5,3).
        _position.set(position);
        _position.add(_dimensions.getWidth() / 2, _dimensions.getHeight() / 2);
    }

    public Dimension getDimensions() {
        return _dimensions;
    }

    /**
     * The values are copied into the held Dimension rather than replacing the reference.
     */
    public void setDimensions(Dimension dimensions){
        _dimensions.setHeight(dimensions.getHeight());
        _dimensions.setWidth(dimensions.getWidth());
    }

    /**
     * Returns the position of the "top-left" corner of the rectangle
     *
     * @return the position of the "top-left" corner
     */

    public Point getLeftCorner() {
        return _tempLeft.set(_position.getX() - _dimensions.getWidth() / 2,
                _position.getY() - _dimensions.getHeight() / 2);
    }

    /**
     * Returns the position of the "bottom-right" corner of the rectangle
     *
     * @return the position of the "bottom-right" corner
     */
    public Point getRightCorner() {
        return _tempRight.set(_position.getX() + _dimensions.getWidth() / 2,
                _position.getY() + _dimensions.getHeight() / 2);
    }

    /**
     * Method that calls another isInside method for given {@link Point} and its x and y coordinates
     *
     * @param point given {@link Point} used to get x und y coordinates called to be used in  isInside(int x, int y)
     * @return true if the given {@link Point} lies in the borders of the {@link Rectangle} otherwise false
     */
    public boolean isInside(Point point){

        return isInside(point.getX(), point.getY());
    }

    /**
     * A method to check whether a position lies in the range of the {@link Rectangle}'s dimensions
     *
     * @param x x position tested whether it lies in the range of the {@link Rectangle}'s dimensions
     * @param y y position tested whether it lies in the range of the {@link Rectangle}'s dimensions
     * @return true if the position lies in the borders of the {@link Rectangle} otherwise false
     */
    public boolean isInside(int x, int y) {

        // Border points count as inside.
        return ((_position.getX() - _dimensions.getWidth() / 2 <= x) && (_position.getX() + _dimensions.getWidth() / 2 >= x) &&
                (_position.getY() - _dimensions.getHeight() / 2 <= y) && (_position.getY() + _dimensions.getHeight() / 2 >= y));
    }

    /**
     * Sets the {@link Rectangle} center - Point in the center of {@link Rectangle} to a given {@link Point}
     *
     * @param point {@link Point} to set the center {@link Point} to of the {@link Rectangle}
     */

    public void setCenter(Point point){

    	_position.set(point);
    }

    /**
     * Method that checks whether a {@link Rectangle} intersects with another {@link Rectangle}
     * @param other Rectangle checked to see whether or not it intersects with another {@link Rectangle}
     * @return true if the two {@link Rectangle}s intersect otherwise false
     */
    public boolean intersect(Rectangle other) {

        // Touching edges count as intersecting. Each corner value is read right away, so the
        // shared scratch points are not clobbered.
        return
                getRightCorner().getX() >= other.getLeftCorner().getX() &&
                        getLeftCorner().getX() <= other.getRightCorner().getX() &&

                        getRightCorner().getY() >= other.getLeftCorner().getY() &&
                        getLeftCorner().getY() <= other.getRightCorner().getY();
    }

    /**
     * Method that checks whether a {@link Rectangle} and a line defined by two {@link Point}s are intersecting
     * @param a start {@link Point} of the line
     * @param b end {@link Point} of the line
     * @return true if the {@link Rectangle} and the line intersect otherwise false
     */

    public boolean intersect(Point a, Point b) {

        Point left = getLeftCorner();
        Point right = getRightCorner();

        int left_x = left.getX();
        int right_x = right.getX();

        // top_y is the larger y and bottom_y the smaller, taken from the right and left corners.
        int top_y = right.getY();
        int bottom_y = left.getY();

        // Each f is the implicit line equation through a and b evaluated at one corner; its sign
        // says which side the corner lies on. All products are int, so coordinates must stay small
        // enough for them to fit.
        int f1 = (b.getY() - a.getY()) * (left_x) + (a.getX() - b.getX()) * (bottom_y) + (b.getX() * a.getY() - a.getX() * b.getY());//leftBottom
        int f2 = (b.getY() - a.getY()) * (right_x) + (a.getX() - b.getX()) * (top_y) + (b.getX() * a.getY() - a.getX() * b.getY());//rightTop
        int f3 = (b.getY() - a.getY()) * (left_x) + (a.getX() - b.getX()) * (top_y) + (b.getX() * a.getY() - a.getX() * b.getY());//leftTop
        int f4 = (b.getY() - a.getY()) * (right_x) + (a.getX() - b.getX()) * (bottom_y) + (b.getX() * a.getY() - a.getX() * b.getY());//rightBottom


        // all positive
        if (f1 > 0 && f2 > 0 && f3 > 0 && f4 > 0) {
            return false;
        }

        // all negative
        if (f1 < 0 && f2 < 0 && f3 < 0 && f4 < 0) {
            return false;
        }

        // The line crosses the rectangle, so the segment hits only if its x and y ranges overlap
        // the rectangle's ranges.
        return (a.getX() >= left_x || b.getX() >= left_x) &&
                (a.getX() <= right_x || b.getX() <= right_x) &&
                (a.getY() >= bottom_y || b.getY() >= bottom_y) &&
                (a.getY() <= top_y || b.getY() <= top_y);
    }

    /**
     * Method that calculates the rotated rectangle from the {@link Direction}
     * which is then used to get its dimensions
     *
     * @param rotation rotation of the {@link Rectangle}
     *
     * @return the rotated {@link Rectangle}
     */
    public Rectangle getRotatedRectangle(Direction rotation) {

        // LEFT and RIGHT return this rectangle itself; TOP and BOTTOM return a new one with width
        // and height swapped.
        Rectangle rectangle = this;
        if(rotation == Direction.TOP || rotation == Direction.BOTTOM) {
            rectangle = new Rectangle(new Dimension(_dimensions.getHeight(), _dimensions.getWidth()));
            // setCenter copies the values, so the new rectangle does not follow later moves of
            // this one.
            rectangle.setCenter(_position);
        }
        return rectangle;
    }
}
