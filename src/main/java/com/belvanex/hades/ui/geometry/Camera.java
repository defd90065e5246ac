package com.belvanex.hades.ui.geometry;

import android.graphics.Matrix;

/**
 * This class represents a camera.
 * It holds a number of methods related to both positions in the world and on the screen
 */
public class Camera {

    private Point _position;
    private float _deviceRatio;
    private float _scale;
    private float _limitBottom;
    private float _limitTop;
    private Dimension _screenSize;
    /**
     * The rectangle and matrix are reused: getRectangle and getMatrix return the same instance on
     * every call, overwritten by the next call.
     */
    private Rectangle _rectangle;
    private Matrix _matrix;

    /**
     * Creates a camera with a scale of 1 and the given zoom limits.
     *
     * @param position    position of the camera in the world, or where it is pointing at
     * @param topLimit    the camera only allows to zoom closer to an object up until this limit.
     * @param bottomLimit the camera only allows to zoom away from an object up until this limit.
     */
    public Camera(Point position, float topLimit, float bottomLimit) {

        _position = position;
        _scale = 1;
        // The screen size is 0 by 0 until setScreenSize is called. getMatrix divides by the world
        // dimensions, so it needs a non-zero screen size first.
        _screenSize = new Dimension(0, 0);
        _limitBottom = bottomLimit;
        _limitTop = topLimit;
        _deviceRatio = 1;
        _matrix = new Matrix();
        _rectangle = new Rectangle(_screenSize);
    }

    /**
     * This method uses a certain position to calculate what position in the world that is.
     * IMPORTANT: It expects the position given are values on the screen;
     * these values have been translated into the good scale via {@link com.belvanex.hades.ui.DrawCanvas}.
     *
     * @param position position that is to be translated
     * @return     position in the world
     */
    public Point getWorldPosition(Point position) {

        // Screen to world: subtract the screen centre, divide by scale times device ratio, then
        // add the camera position. Example: screen 1000x800, scale 2, ratio 1, camera (100,50),
        // point (700,400) gives ((700-500)/2+100, (400-400)/2+50) = (200,50). The cast to int
        // truncates toward zero.
        @SuppressWarnings("SuspiciousNameCombination")
        Point worldPosition = new Point(
                (int) ((position.getX() - _screenSize.getWidth() / 2) / (_scale * _deviceRatio) + _position.getX()),
                (int) ((position.getY() - _screenSize.getHeight() / 2) / (_scale * _deviceRatio) + _position.getY()));

        return worldPosition;
    }

    /**
     * This returns the visible rectangle in the world; that equals the surface seen by the user.
     *
     * @return rectangle in the world, visible through the screen
     */
    public Rectangle getRectangle() {

        _rectangle.setCenter(_position);
        _rectangle.setDimensions(getWorldDimensions());
        return _rectangle;
    }

    public Matrix getMatrix(){

        // NOTE: Consider better way to ensure image irrespective of any differences in height and width
        float scale = Math.max((float) _screenSize.getHeight()/getWorldDimensions().getHeight(),  (float) _screenSize.getWidth()/getWorldDimensions().getWidth());

        // The scale pivots on the screen centre.
        _matrix.setScale(scale, scale, _screenSize.getWidth() / 2, _screenSize.getHeight() / 2);
        // preTranslate runs before the scale, so world points are first shifted to put the camera
        // position at the screen centre and are then scaled.
        _matrix.preTranslate(-_position.getX() + _screenSize.getWidth() / 2, -_position.getY() + _screenSize.getHeight() / 2);

        return _matrix;
    }

    public Dimension getScaledDimensions(Dimension toScaleDimensions){


        return new Dimension(
                (int) (toScaleDimensions.getWidth() * _scale * _deviceRatio),
                (int) (toScaleDimensions.getHeight() * _scale * _deviceRatio));
    }

    public void setScreenSize(Dimension size){

        _screenSize = size;
    }

    /**
     * This calculates the dimensions visible in the world
     *
     * @return Dimensions visible on the screen, with the scale of other world object.
     */
    public Dimension getWorldDimensions(){

        return new Dimension(
                (int) (_screenSize.getWidth() / (_scale * _deviceRatio)),
                (int) (_screenSize.getHeight() / (_scale * _deviceRatio)));
    }

    public Dimension getScreenSize(){

        return _screenSize;
    }

    public void setDeviceRatio(float deviceRatio){

        _deviceRatio = deviceRatio;
    }

    /**
     * @return Position of the camera in the world.
     */
    public Point getCameraPosition(){

        return _position;
    }

    public float getScale(){

        return _scale;
    }

    public float getDeviceRatio(){

        return _deviceRatio;
    }

    /**
     * Method used for zooming out or in to a specific position.
     *
     * @param scaleFactor scale change; values below 1 zoom out, values above 1 zoom in.
     * @param xPosition      x position where the focus is to be set on screen
     * @param yPosition      y position where the focus is to be set on screen
     */
    public void zoomTo(float scaleFactor, float xPosition, float yPosition) {

        // The focus point is moved to the centre, the scale is changed, and the view is moved
        // back. The second move uses the new scale, so the focused screen point stays over roughly
        // the same world point.
        moveScreen(xPosition - _screenSize.getWidth() / 2, yPosition - _screenSize.getHeight() / 2);
        // The scale grows by scaleFactor^0.4 per call: once here and once inside setScale, with
        // only the result clamped. Example: a factor of 2 changes the scale by about 1.32.
        _scale *= Math.pow(scaleFactor, 0.2);

        setScale((float) (_scale * Math.pow(scaleFactor, 0.2)));

        moveScreen(-xPosition + _screenSize.getWidth() / 2, -yPosition + _screenSize.getHeight() / 2);
    }

    /**
     * The scale of a camera has limits. A small scale means you are far away from an object; a large one means you are close.
     * This method needs to stay inside those limits.
     *
     * @param newScale scale the camera will be adopted to
     */
    public void setScale(float newScale) {
        // _limitTop is the largest allowed scale and _limitBottom the smallest. If bottom is above
        // top, bottom wins because it is checked last.
        _scale = newScale;

        if (_scale > _limitTop) {

            _scale = _limitTop;
        }
        if (_scale < _limitBottom) {

            _scale = _limitBottom;
        }
    }

    /**
     * The camera is pointing at a position in the world. Now it moves away from that, along the screen.
     * The input position is the detected amount of pixels that need to be translated.
     * Since they have to be scaled down into the world, the {@link #_scale} is incorporated.
     *
     * @param xPosition is the shift in position on screen for x
     * @param yPosition is the shift in position on screen for y
     */
    public void moveScreen(float xPosition, float yPosition) {

        // Screen pixels become world units, truncated toward zero. Example: scale 2, ratio 1.5, a
        // 5 px drag moves 5/3 = 1 unit. Drags smaller than scale times ratio move nothing.
        _position.add((int) (xPosition / (_scale * _deviceRatio)), (int) (yPosition / (_scale * _deviceRatio)));
    }

    /**
     * The camera is pointing at a position in the world. Now it move way from that, along the world
     *
     * @param xPosition is the shift in position in the world for x
     * @param yPosition is the shift in position in the world for y
     */
    public void moveInWorld(int xPosition, int yPosition) {
        _position.add(xPosition, yPosition);
    }


    public boolean isInside(Rectangle rectangle) {

        // The inequalities are strict: true only if the rectangle lies fully inside the visible
        // area without touching its edges.
        return
                (_position.getX() - getWorldDimensions().getWidth() / 2 < rectangle.getLeftCorner().getX() &&
                        _position.getX() + getWorldDimensions().getWidth() / 2 > rectangle.getRightCorner().getX() &&
                        _position.getY() - getWorldDimensions().getHeight() / 2 < rectangle.getLeftCorner().getY() &&
                        _position.getY() + getWorldDimensions().getHeight() / 2 > rectangle.getRightCorner().getY());
    }
}
