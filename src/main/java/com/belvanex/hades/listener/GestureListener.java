package com.belvanex.hades.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.modes.ApplicationMode;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.ObjectTest;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.options.OptionsWindow;

/**
 * An implementation of OnGestureListener to offer on long click, on scroll, on tap and on multi touch functions.
 * This implementation have a reference on the current application mode to forward the user motion to the mode,
 * which can react on it. For changing the current mode use the setter for the current listener.
 */
public class GestureListener implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnDoubleTapListener {

    private Circuit _circuit;
    private ObjectTest _tests;
    private Camera _camera;
    /**
     * Every gesture is forwarded to this mode. setCurrentListener swaps it, and the new mode
     * receives the next event.
     */
    private ApplicationMode _currentListener;

    /**
     * Constructor of the GestureListener class. The given mode is used as the default mode.
     *
     * @param camera the camera, to manipulate the view
     * @param circuit the circuit of all child
     * @param factory the factory, to create a new instance of a child
     * @param tests tests of a possible collision of two or more children
     * @param options the option window
     * @param observerMode the default mode
     */
    public GestureListener(Camera camera, Circuit circuit, Factory factory, ObjectTest tests, OptionsWindow options,
                           ApplicationMode observerMode) {
        _camera = camera;
        _tests = tests;
        _circuit = circuit;
        _currentListener = observerMode;
    }

    /**
     * Determines what happens when an double tap event is detected.
     * If the double tap is corresponding to a UISymbol, then the modes onDoubleTap method is called.
     *
     * @param e event pressed by users
     * @return boolean value for correct ending
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Screen coordinates are converted to world coordinates before hit testing; a tap on empty
        // space is ignored.
        Point p = new Point((int) e.getX(), (int) e.getY());
        UISymbol uiSymbol = _tests.hitTest(_camera.getWorldPosition(p), _circuit);

        if(uiSymbol != null) _currentListener.onDoubleTap(uiSymbol);

        // The return value only becomes GestureDetector.onTouchEvent's result, which TouchListener
        // ignores.
        return false;
    }

    /**
     * Only here to fulfill some java contracts.
     *
     * @param e event pressed by users
     * @return boolean value for correct ending
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Determines what happens when an down motion event happen.
     * Only here to fulfill some java contracts.
     *
     * @param e event pressed by users
     * @return boolean value for correct ending
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here does not stop the detector from reporting scrolls, long presses or
        // taps.
        return false;
    }

    /**
     * Determines what happens when an global fling event is detected.
     * Only here to fulfill some java contracts.
     *
     * @param e1 given first motion event
     * @param e2 given second motion event
     * @param velocityX fling in the x-axis
     * @param velocityY fling in the y-axis
     * @return boolean value for correct ending
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Determines what happens when an onLongPress event is detected.
     * If the LongPress is corresponding to a UISymbol, then the modes onLongPress method is called.
     *
     * @param event event pressed by users
     */
    @Override
    public void onLongPress(MotionEvent event) {
        Point position = new Point((int) event.getX(), (int) event.getY());
        UISymbol uiSymbol = _tests.hitTest(_camera.getWorldPosition(position), _circuit);

        // The mode receives the screen position, not the world position used for the hit test.
        if(uiSymbol != null) _currentListener.onLongPress(position, uiSymbol);
    }

    /**
     * Determines what happens when an global scroll event is detected.
     *
     * @param e1 given first motion event
     * @param e2 given second motion event
     * @param distanceX scroll distance in the x-axis
     * @param distanceY scroll distance in the y-axis
     * @return boolean value for correct ending
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Forwarded whether or not a symbol is under the finger. The distances are the movement
        // since the previous onScroll, positive when the finger moves left or up.
        _currentListener.onScroll(distanceX, distanceY);
        return false;
    }

    /**
     * Only here to fulfill some java contracts.
     *
     * @param e MotionEvent pressed by user
     */
    @Override
    public void onShowPress(MotionEvent e) {}

    /**
     * Determines what happens when an down an release event happen.
     * Only here to fulfill some java contracts.
     *
     * @param e MotionEvent pressed by user
     * @return boolean value for correct ending
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Determines what happens when the screen has been clicked only one time and this is so fast, that it is counted
     * as one.
     * If the tap is corresponding to a UISymbol, then the modes onSingeTap method is called.
     *
     * @param e MotionEvent pressed by user
     * @return boolean value for correct ending
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Point p = new Point((int) e.getX(), (int) e.getY());
        UISymbol uiSymbol = _tests.hitTest(_camera.getWorldPosition(p), _circuit);

        // Because this class is also the double-tap listener, a confirmed single tap fires only
        // when no second tap follows, so the mode never gets both for one gesture.
        if(uiSymbol != null) _currentListener.onSingleTab(uiSymbol);

        return false;
    }

    /**
     * Forwards a scale gesture with its scale factor and focus point to the current mode.
     *
     * @param detector detector for scale gestures
     * @return boolean value for correct ending
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the event unhandled, so the detector keeps accumulating and the
        // factor stays relative to the span at onScaleBegin, not to the previous onScale call.
        _currentListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return false;
    }

    /**
     * Returns the boolean value for a scale gesture event.
     *
     * @param detector detector for scale gestures
     * @return true always
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Must return true, or the detector ignores the gesture and onScale is never called.
        return true;
    }

    /**
     * Only here to fulfill some java contracts.
     *
     * @param detector detector for scale gestures
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}

    /**
     * Sets the current listener for manipulate the listener at runtime.
     *
     * @param listener new listener which should be based on an application mode
     */
    public void setCurrentListener(ApplicationMode listener) {
        _currentListener = listener;
    }

}
