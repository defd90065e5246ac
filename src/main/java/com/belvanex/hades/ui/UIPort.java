package com.belvanex.hades.ui;

import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Point;

/**
 * This class provides a UI port.
 * 
 */
public class UIPort {

	private Port _port; ///< the port
	private Point _position; ///< the position of the port
	private int _type; ///< the type of the port
	private UISignal _uiSignal; ///< the UISignal of this port
	private boolean _isHighlighted; ///< true if the port is highlighted
	private Point _tempPoint; ///< a temp point for calculation
	
	/**
	 * constructor
	 * @param port the port
	 * @param position the position
	 */
	public UIPort(Port port, Point position){
		_port = port;
		_position = position;
		// The type is read from the port once here and cached.
		_type = _port.getType();
		_isHighlighted = false;
		_tempPoint = new Point();
	}
	
	/**
	 * sets the UISignal
	 * @param uiSignal the uiSignal
	 */
	public void setUISignal(UISignal uiSignal){
		_uiSignal = uiSignal;
		// A null UISignal also clears the simulator port's signal, so the UI port and the
		// simulator port never disagree about being connected.
		if(uiSignal==null){
			_port.setSignal(null);
		}else{
			_port.setSignal(uiSignal.getSignal());
		}
	}
	
	/**
	 * returns the UISignal
	 * @return uiSignal
	 */
	public UISignal getUISignal(){
		return _uiSignal;
	}
	
	/**
	 * returns the port
	 * @return the port
	 */
	public Port getPort(){
		return _port;
	}
	
	/**
	 * returns the position
	 * @return the position
	 */
	public Point getPosition() {
		return _position;
	}
	
	/**
	 * returns the type
	 * @return the type
	 */
	public int getType() {
		return _type;
	}
	
	/**
	 * returns if this UIPort is highlighted
	 * @return True if this UIPort is highlighted else false
	 */
	public boolean isHighlighted() {
		return _isHighlighted;
	}
	
	/**
	 * sets if the port is highlighted
	 * @param isHighlighted true if port should be highlighted
	 */
	public void setIsHighlighted(boolean isHighlighted) {
		_isHighlighted = isHighlighted;
	}
	
	/**
	 * returns the world position
	 * @param uiSymbol the uiSymbol which has this port
	 * @return the world position
	 */
	public Point getWorldPosition(UISymbol uiSymbol){
		// The port offset is rotated with the symbol and added to the center of the rotated
		// rectangle. The sum is written into the one reused _tempPoint, so a caller that keeps the
		// result should copy it before the next call.
		return _tempPoint.set(uiSymbol.getRectangle().getRotatedRectangle(uiSymbol.getDirection()).getCenter().getX() + _position.getRotatedPoint(uiSymbol.getDirection()).getX(), uiSymbol.getRectangle().getRotatedRectangle(uiSymbol.getDirection()).getCenter().getY() + _position.getRotatedPoint(uiSymbol.getDirection()).getY());
	}
	
	/**
	 * returns the direction of this UIPort
	 * @param uiSymbol the uiSymbol which has this port
	 * @return the direction
	 */
	public Direction getDirection(UISymbol uiSymbol){
		// atan2 gives the offset's angle from the symbol center, from -180 to 180 degrees.
		double angle = Math.toDegrees(Math.atan2(_position.getY(), _position.getX()));
		
		// Adding 315 shifts each 90 degree sector so it is centered on an axis. For example, an
		// offset of (0, 10) gives 90 degrees; with a direction value of 0 that is 405 % 360 = 45,
		// and 45 / 90 = 0, which is BOTTOM. The sum stays positive while the direction value is
		// not below -135; a negative sum gives a negative index and reaches the exception.
		switch((int)(angle + uiSymbol.getDirection().getValue() + 315)%360/90){
		case 0:
			return Direction.BOTTOM;
		case 1:
			return Direction.LEFT;
		case 2:
			return Direction.TOP;
		case 3:
			return Direction.RIGHT;
		default:
			throw new RuntimeException();
		}
	}
	
	
}
