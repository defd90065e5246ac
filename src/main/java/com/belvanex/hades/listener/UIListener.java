package com.belvanex.hades.listener;

import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Point;

/**
 * Represents an interface to define necessary methods for an application mode.
 */
public interface UIListener {

    /**
     *  Determines what happens when an double tap event is detected.
     *
     * @param sel corresponding UISymbol where the tap happen
     */
    void onDoubleTap(UISymbol sel);

    /**
     *  Determines what happens when an onLongPress event is detected.
     *
     * @param p position where the long press are detected
     * @param sel corresponding UISymbol where the tap happen
     */
    void onLongPress(Point p, UISymbol sel);

    /**
     * Determines what happens when an global scroll event is detected.
     *
     * @param x the scroll distance in the x-axis
     * @param y the scroll distance in the y-axis
     */
    void onScroll(float x, float y);

    /**
     * Determines what happens when a scale gesture is detected.
     *
     * @param scale scale-factor from user actions
     * @param x the x position of the focus point
     * @param y the y position of the focus point
     */
    void onScale(float scale, float x, float y);

    /**
     * Determines what happens when the screen has been clicked only one time and this is so fast, that it is counted
     * as one.
     *
     * @param sel corresponding UISymbol where the tap happen
     */
    void onSingleTab(UISymbol sel);
}
