package com.belvanex.hades.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Represents an implementation of OnTouchListener to look what happens after touch the display.
 * It adds a Touch event to a gestureDetector or a ScaleGestureDetector.
 */
public class TouchListener implements View.OnTouchListener{

    private GestureDetector _gesture;
    private ScaleGestureDetector _scaleGesture;

    /**
     * Initializes the TouchListener with the GestureDetector and the ScaleGestureDetector.
     *
     * @param gesture contains boolean values if a user antecedents a gesture
     * @param scaleGesture contains boolean values if a user antecedents a scale gesture
     */
    public TouchListener(GestureDetector gesture, ScaleGestureDetector scaleGesture) {
        _gesture= gesture;
        _scaleGesture = scaleGesture;

    }

    /**
     * Performs a click and returns a true value when a user touches the display.
     *
     * @param view the touched view
     * @param motionEvent MotionEvent contains information about user interactions
     * @return always true
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Calls the view's click handling on every touch event, including moves, so accessibility
        // services see a click.
        view.performClick();

        // Both detectors get every event, the gesture detector first; their results are ignored.
        _gesture.onTouchEvent(motionEvent);
        _scaleGesture.onTouchEvent(motionEvent);

        // Returning true consumes the whole gesture, so later move and up events keep arriving
        // here.
        return true;
    }

}
