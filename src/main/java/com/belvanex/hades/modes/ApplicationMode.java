/*
 * Base for the editor's interaction modes. It maps gestures to shared actions: scrolling pans the
 * camera and scaling zooms it. A long press starts a drag of the symbol and a double tap opens its
 * options. A single tap runs the main action of Interactable models. Subclasses supply enterMode
 * and exitMode and may override any gesture.
 */
package com.belvanex.hades.modes;

import android.view.MenuItem;

import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.listener.UIListener;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.options.OptionsWindow;

public abstract class ApplicationMode implements UIListener {

	protected Camera _camera;
	protected Dragging _drag;
	protected OptionsWindow _options;
	protected MenuItem _item;

	public ApplicationMode(Camera camera, Dragging drag, OptionsWindow options) {
		_camera = camera;
		_drag = drag;
		_options = options;
		_item = null;
	}

	public abstract void enterMode();

	public abstract void exitMode();

	/**
	 * Starts as null. Subclasses that change the icon in enterMode or exitMode need this set
	 * first.
	 */
	public void setItem(MenuItem item) {
		_item = item;
	}

	@Override
	public void onScroll(float distanceX, float distanceY) {
		_camera.moveScreen(distanceX, distanceY);
	}

	@Override
	public void onLongPress(Point position, UISymbol uiSymbol) {
		_drag.initDrag(position, uiSymbol);
		// The symbol is hidden for the drag; this method does not show it again.
		uiSymbol.setVisibility(false);
	}

	@Override
	public void onDoubleTap(UISymbol uiSymbol) {
		_options.showOptions(uiSymbol);
	}

	@Override
	public void onScale(float scaleFactor, float centerX, float centerY) {
		_camera.zoomTo(scaleFactor, centerX, centerY);
	}

	@Override
	public void onSingleTab(UISymbol uiSymbol) {
		// Taps on symbols whose model is not Interactable are ignored.
		if (uiSymbol.getSimObject() instanceof Interactable) {
			((Interactable) uiSymbol.getSimObject()).performMainAction();
		}
	}

}
