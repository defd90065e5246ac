/*
 * Holds a fixed flag for whether a view exists and a changeable status that starts false.
 */
package com.belvanex.hades.ui;

public class QuickView {
	
	private boolean _status;
	private boolean _canView;
	
	public QuickView(boolean canView) {
		this._canView = canView;
		this._status = false;
	}
	
	public boolean hasView() {
		return _canView;
	}
	
	public boolean getStatus() {
		return _status;
	}
	
	public void setStatus(boolean status) {
		this._status = status;
	}
}
