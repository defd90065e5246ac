/*
 * A grid position used as an A* node for routing wires, together with the direction it was entered
 * in and the cost accumulated to reach it. Successors are the four grid-step neighbours not
 * covered by a symbol. A straight step costs one grid distance, a turn costs two, and the straight
 * step is listed first. Equality and hashing use the position only, so the search's cost and
 * visited maps treat every node at one point as the same.
 */
package com.belvanex.hades.astar;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.ObjectTest;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.geometry.Rectangle;

import java.util.ArrayList;

public class LayoutNode implements Node<Point>
{
	private static ObjectTest _hitTester = new ObjectTest();
	private static Direction[] _directions = {Direction.TOP, Direction.BOTTOM, Direction.LEFT, Direction.RIGHT};
	
	private Point _pos = new Point();
	/**
	 * Reused for each neighbour; every new node copies it into its own _pos in the constructor.
	 */
	private Point _tmp = new Point();	
    private Direction _direction;
	private int _cost;	
	private Circuit _circuit;
	private UIGrid _grid;

	public LayoutNode(Circuit circuit, UIGrid grid, int cost, Point pos, Direction d)
	{
		_circuit = circuit;
		_cost = cost;
		_pos.set(pos);
		_grid = grid;
        _direction = d;
	}
	
	@Override
	public Iterable<Node<Point>> getSuccessors() 
	{
		ArrayList<Node<Point>> neighbours = new ArrayList<Node<Point>>();
		
		for(int i = 0; i < _directions.length;i++)
		{
			_tmp.set(_directions[i].getPoint());
			_tmp.mul(_grid.getDistance());
			_tmp.add(_pos);
			
            // Node with higher costs, if the direction changes
            int mulCost = (_directions[i] == _direction) ? 1 : 2;
			
			// With grid distance 10 and cost 30, a straight step costs 40 and a turn costs 50.
			Node<Point> node = new LayoutNode(_circuit, _grid, _cost+_grid.getDistance()*mulCost, _tmp, _directions[i]);
			UISymbol compObj = _hitTester.hitTest(_tmp, _circuit);
			
			// A neighbour is kept only when it is off every symbol and this node sits on grid
			// multiples; an off-grid node yields no successors.
			if(compObj == null && (_pos.getX() % _grid.getDistance() == 0) && (_pos.getY() % _grid.getDistance() == 0))
			{
                if(_directions[i] == _direction)
                {
                    // Putting the straight-ahead neighbour first offers it to the queue first.
                    neighbours.add(0, node);
                }
                else
                {
                    neighbours.add(node);    
                }
			}
		}
		
		return neighbours;
	}
	/**
	 * Within the symbols' bounds widened by two grid steps. The ends of a route lie there, and the
	 * outermost grid lines there are free, so every route that exists also runs there.
	 */
	@Override
	public boolean isInBounds()
	{
		// With grid distance 10, the bounds extend 20 beyond the symbols.
		int margin = 2 * _grid.getDistance();
		// The node is in bounds when some symbol's widened bounds reach it on each of the four sides.
		boolean left = false, top = false, right = false, bottom = false;
		for(UISymbol symbol : _circuit.getComponents())
		{
			Rectangle rectangle = symbol.getRectangle().getRotatedRectangle(symbol.getDirection());
			left |= rectangle.getLeftCorner().getX() - margin <= _pos.getX();
			top |= rectangle.getLeftCorner().getY() - margin <= _pos.getY();
			right |= rectangle.getRightCorner().getX() + margin >= _pos.getX();
			bottom |= rectangle.getRightCorner().getY() + margin >= _pos.getY();
		}
		return left && top && right && bottom;
	}

	public Point getData() {
		return _pos;
	}

	public int getCost() {
		return _cost;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj.getClass() == getClass()) {
			LayoutNode other = (LayoutNode) obj;
			return _pos.equals(other._pos);
		} else {
			return super.equals(obj);
		}
	}

	public int hashCode() {
		return _pos.hashCode();
	}

}
