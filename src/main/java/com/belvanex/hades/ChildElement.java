/*
 * Bundles a title, class name, subtitle, picture, dimensions and port positions, all set once in
 * the constructor and only read back through getters, since the class has no setters.
 */
package com.belvanex.hades;

import com.belvanex.hades.ui.Drawable;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Point;

public class ChildElement
{
	private String _title, _className, _subTitle;
	private Drawable _picture;
	private Point[] _portPositions;
	private Dimension _dimensions;
	
	/**
	 * The port position array is stored by reference, so later changes the caller makes to it show
	 * through getPortPositions.
	 */
	public ChildElement(String title, String className, String subTitle, Drawable picture, Dimension dimensions, Point[] portPosition)
	{
		_title = title;
		_className = className;
		_subTitle = subTitle;
		_picture = picture;
		_portPositions = portPosition;
		_dimensions = dimensions;
	}	
	
	public String getTitle()
	{
		return _title;
	}
	
	public Dimension getDimension()
	{
		return _dimensions;
	}
	
	public String getClassName()
	{
		return _className;
	}
	
	public String getSubTitle()
	{
		return _subTitle;
	}
	
	public Drawable getPicture()
	{
		return _picture;
	}
	
	/**
	 * Returns the stored array itself, so writes to it change this element.
	 */
	public Point[] getPortPositions()
	{
		return _portPositions;
	}
}
