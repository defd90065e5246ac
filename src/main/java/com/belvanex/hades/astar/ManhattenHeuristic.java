/*
 * Estimates the remaining cost as |dx| + |dy| to the target; from (0,0) to (30,-20) this gives 50,
 * computed in double and truncated to int.
 */
package com.belvanex.hades.astar;

import com.belvanex.hades.ui.geometry.Point;

/*
	Calculates Manhatten distance between point and target point.
*/
public class ManhattenHeuristic implements Heuristic<Point>
{	
	private Point _target;
	
	public ManhattenHeuristic(Point target)
	{
		_target = target;
	}
	
	@Override
	public int estimate(Point node)
	{	
		double dx = _target.getX() - node.getX();
		double dy = _target.getY() - node.getY();

		if(dx < 0)
		{
			dx = -dx;
		}

		if(dy < 0)
		{
			dy = -dy;
		}

		return (int)(dx + dy);
	}
}
