package com.belvanex.hades.ui.geometry;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.ui.UISymbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class that performs operations of the {@link Point}, {@link UISymbol} and {@link Connection}
 */
public class ObjectTest {

    /**
     * Method is used to find a {@link UISymbol} intersecting with a {@link Rectangle} by iterating
     * through all {@link UISymbol}s in the {@link Circuit} and returning the {@link UISymbol} associated
     * with the {@link Rectangle} or in this case the {@link Point}
     * @param point  Given {@link Point} used to perform hit test
     * @param circuit {@link Circuit} that possesses the {@link UISymbol}s to look through
     * @return {@link UISymbol} that intersects the given {@link Point}
     */

    public UISymbol hitTest(Point point, Circuit circuit) {
        // Stays null when no symbol contains the point.
        UISymbol object = null;
        // toDO runtime; make less expensive; currently, it is O(n)
        for (UISymbol symbol : circuit.getComponents()) {

            // TOP and BOTTOM swap width and height around the same centre.
            Rectangle rectangle = symbol.getRectangle().getRotatedRectangle(symbol.getDirection());
            // Points on the border count as inside.
            if (rectangle.isInside(point)) {

                object = symbol;
                break;
            }
        }

        return object;
    }

    /**
     * Method that is used to test the collision of a given {@link UISymbol} with all {@link UISymbol}s in the placed
     * objects {@link Set} in the {@link Circuit}. Iterates through all existing objects and  determines if there has
     * been any intersection between the selected {@link UISymbol}
     * @param symbolSelected the selected {@link UISymbol} tested for collision between a list of {@link UISymbol}s
     * @param placedObjects {@link Set} containing the existing {@link UISymbol}s
     * @return true if the given {@link UISymbol} intersects an existing {@link UISymbol} otherwise false
     */

    public boolean collisionTestObjects(UISymbol symbolSelected, Set<UISymbol> placedObjects) {

        Rectangle recSelected = symbolSelected.getRectangle().getRotatedRectangle(symbolSelected.getDirection());

        for (UISymbol symbolPlaced : placedObjects) {

            // Compared by identity, so the selected symbol never collides with itself even when it
            // is in the set.
            if (symbolPlaced == symbolSelected) {
                continue;
            }

            Rectangle recPlaced = symbolPlaced.getRectangle().getRotatedRectangle(symbolPlaced.getDirection());
            // Rectangles that only touch at an edge count as colliding.
            if (recSelected.intersect(recPlaced)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Method that tests for collision using the {@link UISymbol}'s {@link Rectangle} to test
     * whether or not there has been a collision. Iterates through all existing {@link Connection}s
     * and determines if a {@link Connection} and a Point in the path of the connection are intersecting
     * with the given {@link UISymbol}
     * @param symbolSelected {@link UISymbol} tested for collision
     * @param connections list of Connections on the field
     * @return true if the given {@link UISymbol} intersects a {@link Connection} otherwise false
     */

    public boolean collisionTestConnections(UISymbol symbolSelected, ArrayList<Connection> connections) {

        for (Connection connection : connections) {
            // Invisible connections never block placement.
            if (connection.isVisible()) {

                List<Point> path = connection.getPath();

                //start at second value
                for (int i = 1; i < path.size(); i++) {

                    if (symbolSelected.getRectangle().getRotatedRectangle(symbolSelected.getDirection()).intersect(path.get(i - 1), path.get(i))) {

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Method that calls the {@link UISymbol} and {@link Connection} collision tests
     * to test if there have been any collisions
     * @param symbolSelected {@link UISymbol} to test for collision between itself and other {@link UISymbol}s and
     *                       {@link Connection}s
     * @param circuit {@link Circuit} possessing all placed components
     * @return true if there is a collision of the {@link UISymbol} and {@link Connection} otherwise false
     */

    public boolean collisionTest(UISymbol symbolSelected, Circuit circuit) {
        // Connections are only checked when no symbol collides.
        return collisionTestObjects(symbolSelected, circuit.getComponents())
                || collisionTestConnections(symbolSelected, circuit.getConnections());
    }

}
