package com.belvanex.hades.ui;

import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Rectangle;

import java.util.ArrayList;

/**
 * This class provides an UI representation of the SimObject class. It is used to draw every SimObject.
 * 
 */
public class UISymbol {

	/**
	 * Each drawing call receives this symbol as its argument.
	 */
	private Drawable _picture; ///< the picture 
	private Rectangle _rectangle; ///< the rectangle that defines the size
	private boolean _isVisible; ///< true if this Drawable is visible
	private QuickView _quickView; ///< the quickView
	private Direction _direction; ///< the direction
	private SimObject _simObject; ///< the simObject
	private boolean _isHighlighted; ///< true if the symbol is highlighted
	private ArrayList<UIPort> _ports; ///< all ports
	
	/**
	 * constructor
	 * @param picture the picture
	 * @param rectangle the rectangle
 	 * @param quickView the QuickView
 	 * @param simObject the simObject
	 * @param ports all ports
	 */
	public UISymbol(Drawable picture, Rectangle rectangle, QuickView quickView, SimObject simObject, ArrayList<UIPort> ports){
		// The ports list is stored as given and returned by getPorts, so changes to it are shared
		// with the caller. Drawables such as UISeven depend on the order of its entries.
		_picture = picture;
		_rectangle = rectangle;
		_isVisible = true;
		_quickView = quickView;
		// A new symbol starts facing RIGHT, visible and not highlighted.
		_direction = Direction.RIGHT;
		_simObject = simObject;
		_isHighlighted = false;
		_ports = ports;
	}
	
	/**
	 * returns the QuickView
	 * @return the QuickView
	 */
	public QuickView getQuickView() {
		return _quickView;
	}
	
	/**
	 * returns all ports
	 * @return all ports
	 */
	public ArrayList<UIPort> getPorts(){
		return _ports;
	}
	
	/**
	 * returns the picture
	 * @return the picture
	 */
	public Drawable getPicture(){
		return _picture;
	}
	
	/**
	 * returns the simObject
	 * @return the simObject
	 */
	public SimObject getSimObject(){
		return _simObject;
	}
	
	/**
	 * sets the visibility of this UISymbol
	 * @param value boolean value
	 */
	public void setVisibility(boolean value) {
		_isVisible = value;
	}

	/**
	 * returns the value of _isVisible
	 * @return boolean value
	 */
	public boolean isVisible() {
		return _isVisible;
	}
	
	/**
	 * returns the rectangle
	 * @return the rectangle
	 */
	public Rectangle getRectangle() {
		// This is the live rectangle, so changing it moves or resizes the symbol and its drawing.
		return _rectangle;
	}
	
	/**
	 * return the direction
	 * @return the direction
	 */
	public Direction getDirection(){
		return _direction;
	}
	
	/**
	 * sets the direction
	 * @param direction the direction
	 */
	public void setDirection(Direction direction){
		_direction = direction;
	}
	
	/**
	 * sets the is highlighted value
	 * @param isHighlighted true if this symbol is highlighted
	 */
	public void setIsHighlighted(boolean isHighlighted) {
		_isHighlighted = isHighlighted;
	}
	
	/**
	 * returns if the object is highlighted
	 * @return True if this UISymbol is highlighted else false
	 */
	public boolean isHighlighted() {
		return _isHighlighted;
	}

	/**
	 * returns a UIPort
	 * @param search the port to search
	 * @return the UIPort of the corresponding port
	 */
	public UIPort getPortByPort(Port search) {
		// Compares by identity and returns the first match.
		for (UIPort iterator : _ports) {
			if(iterator.getPort()==search){
				return iterator;
			}
		}
		// Returns null when the port does not belong to this symbol, so callers must check for it.
		return null;
	}
}
