/*
 * Routes a wire between two symbol ports. Each end is pushed one grid step out from its port along
 * that port's direction. A* then searches grid nodes from the first end to the second with a
 * Manhattan estimate, and WireOptimizer thins the result.
 */
package com.belvanex.hades.astar;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Point;

public class ConnectionWorker
{
    /**
     * These points are reused by every call; the goal test and the heuristic hold the end point by
     * reference.
     */
    Point _startPoint = new Point();
    Point _endPoint = new Point();
    Point _zero = new Point();

    private AStar<Point> _search;
    private WireOptimizer optimizer = new WireOptimizer();

    private Circuit _circuit;
    private UIGrid _grid;

    public ConnectionWorker(Circuit circuit, UIGrid grid)
    {
        _search = new AStar<Point>();
        _circuit = circuit;
        _grid = grid;
    }
    
    public Path<Point> recalculateSegments(UISymbol symbol1, UIPort port1, UISymbol symbol2, UIPort port2)
    {
        Point direction1 = new Point(); 
        direction1.set(port1.getDirection(symbol1).getPoint());
        direction1.mul(_grid.getDistance());

        Point direction2 = new Point(); 
        direction2.set(port2.getDirection(symbol2).getPoint());
        direction2.mul(_grid.getDistance());

        _startPoint.set(port1.getWorldPosition(symbol1)).add(direction1);
        _endPoint.set(port2.getWorldPosition(symbol2)).add(direction2);

        Path<Point> path = new Path<Point>();
        
        try
        {
            // The search starts at cost 0 facing the port's direction, so leaving straight out is
            // the cheapest first step.
            path = _search.find(
                new LayoutNode(_circuit, _grid, 0, _startPoint, port1.getDirection(symbol1)), 
                new Equality(_endPoint), 
                new ManhattenHeuristic(_endPoint)
            )
            .getOptimized(optimizer, true);
        }
        
        catch(NotFoundException e)
        {
        }
        
        // When no route exists, the empty path created above is returned rather than null.
        return path;
    }
}
