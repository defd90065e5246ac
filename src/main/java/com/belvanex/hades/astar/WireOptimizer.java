package com.belvanex.hades.astar;

import com.belvanex.hades.ui.geometry.Point;

/**
 * Drops the corner-less points of a wire: a point is redundant when it lies on one horizontal or
 * one vertical line with its neighbours.
 */
public class WireOptimizer implements PathOptimizer<Point>
{
	@Override
	public boolean isRedundant(Point p1, Point p2, Point p3)
	{
		return (p1.getX() == p2.getX() && p2.getX() == p3.getX())
			|| (p1.getY() == p2.getY() && p2.getY() == p3.getY());
	}
}
