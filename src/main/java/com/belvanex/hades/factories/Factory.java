package com.belvanex.hades.factories;

import com.belvanex.hades.ChildElement;
import com.belvanex.hades.manager.SimObjectNotFoundException;
import com.belvanex.hades.models.InputConnector;
import com.belvanex.hades.models.OutputConnector;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.ui.QuickView;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Rectangle;

import java.util.ArrayList;

/**
 * Represents a factory class to create a lot of classes depend in conditions.
 */
public class Factory {

    /**
     * Creates a UISymbol element for given childElement.
     *
     * @param childElement element with all data of a simObject
     * @return a UISymbol with all data and possible ports of simObject
     */
    public UISymbol createUISymbol(ChildElement childElement) {
        SimObject simObject;

        try {
            // Throws SimObjectNotFoundException for an unknown class, which is caught below.
            simObject = createInstanceFromString(childElement.getClassName());

            ArrayList<UIPort> ports = new ArrayList<UIPort>();

            // Ports are paired with positions by index. The SimObject must have at least as many
            // ports as there are positions, or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < childElement.getPortPositions().length; i++) {
                ports.add(new UIPort(simObject.getPorts()[i], childElement.getPortPositions()[i]));
            }

            return new UISymbol(childElement.getPicture(), createRectangle(childElement.getDimension()),
                    createQuickView(simObject), simObject, ports);

        } catch (SimObjectNotFoundException e) {
            // Any failure to create the object ends up here, and null is returned, so callers must
            // check for null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates a Rectangle from the dimensions in the argument list.
     *
     * @param dimensions the dimensions of the new Rectangle
     * @return the new Rectangle
     */
    private Rectangle createRectangle(Dimension dimensions){
        return new Rectangle(dimensions);
    }

    /**
     * Returns a QuickView implementation for the given SimObject.
     *
     * @param simObject the SimObject which has representation
     * @return the assigned QuickView
     */
    private QuickView createQuickView(SimObject simObject){
        // Only input and output connectors get a QuickView(true); all other objects get
        // QuickView(false).
        if(simObject instanceof InputConnector) {
            return new QuickView(true);

        } else if(simObject instanceof OutputConnector) {
            return new QuickView(true);

        } else {
            return new QuickView(false);
        }
    }

    /**
     * Creates a new instance of a SimObject from a given classname. The classname needs to be the fully qualified
     * name of the Class.
     *
     * @param classname the fully qualified name of the class
     * @return the new instance of the SimObject
     * @throws SimObjectNotFoundException when no SimObject for the given classname exists
     */
    public SimObject createInstanceFromString(String classname) throws SimObjectNotFoundException {
        SimObject tmp = null;

        try {
            Class<?> cl = Class.forName(classname);
            // Needs a public no-argument constructor. A class that is not a SimObject throws
            // ClassCastException, which is not converted below.
            tmp = (SimObject) cl.newInstance();
        } catch (ClassNotFoundException e) {
            // All three failures become the same exception, so callers cannot tell them apart.
            throw new SimObjectNotFoundException(classname);
        } catch (IllegalAccessException e) {
            throw new SimObjectNotFoundException(classname);
        } catch (InstantiationException e) {
            throw new SimObjectNotFoundException(classname);
        }

        return tmp;
    }

}
