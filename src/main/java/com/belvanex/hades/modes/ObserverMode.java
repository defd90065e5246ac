/*
 * Mode that keeps every gesture of the base mode and does nothing on entry or exit. It never
 * touches the menu item, so it works without one being set.
 */
package com.belvanex.hades.modes;

import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.options.OptionsWindow;

public class ObserverMode extends ApplicationMode {

	public ObserverMode(Camera camera, Dragging drag, OptionsWindow options) {
		super(camera, drag, options);
	}

	@Override
	public void enterMode() {
		
	}
	
	@Override
	public void exitMode() {
		
	}
}
