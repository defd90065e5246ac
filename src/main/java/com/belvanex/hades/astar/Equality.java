/*
 * Matches a point equal to the target, which is held by reference.
 */
package com.belvanex.hades.astar;

import com.belvanex.hades.ui.geometry.Point;

public class Equality implements Predicate<Point>
{
	private Point _val;
	
	public Equality(Point val)
	{
		_val = val;
	}
	
	@Override
	public boolean matches(Point n)
	{
		return _val.equals(n);
	}
}
