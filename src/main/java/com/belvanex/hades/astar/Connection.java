/*
 * Records one drawn wire between two symbol ports: each end is a (symbol, port) pair, with the
 * list of points the wire follows and a visibility flag that starts true. Lookups by port compare
 * references, and the text form names both ends by symbol name and port name.
 */
package com.belvanex.hades.astar;

import android.util.Pair;

import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Point;

import java.util.List;

public class Connection
{
    private Pair<UISymbol, UIPort> _key1;
    private Pair<UISymbol, UIPort> _key2;
    private List<Point> _path;
    private boolean _isVisible;

    public Connection(Pair<UISymbol, UIPort> pair1, Pair<UISymbol, UIPort> pair2, List<Point> list)
    {
        _key1 = pair1;
        _key2 = pair2;
        _path = list;
        _isVisible = true;
    }
    
    public Pair<UISymbol, UIPort> getPairKey1()
    {            
       return _key1;    
    }

    public Pair<UISymbol, UIPort> getPairKey2()
    {
        return _key2;
    }

    public boolean isVisible()
    {
        return _isVisible;
    }

    public void setVisible(boolean value)
    {
        if(_isVisible == value)
        {
            return;
        }
        
        _isVisible = value;
    }

    public List<Point> getPath()
    {
        return _path;
    }

    public void setPath(List<Point> path)
    {
        _path = path;
    }

    /**
     * True when either end uses this exact port object; the comparison is by reference, so an
     * equal but distinct port does not match.
     */
    public boolean hasKey(UIPort p)
    {
        if(_key1.second != p && _key2.second != p)
        {
            return false;
        }

        return true;
    }

    /**
     * Order does not matter: (a, b) and (b, a) both match the same connection.
     */
    public boolean hasKey(UIPort p1, UIPort p2)
    {
        if((_key1.second == p1 && _key2.second == p2) || (_key1.second == p2 && _key2.second == p1))
        {
            return true;
        }
        return false;
    }

    /**
     * Space-separated fields with a trailing space: the signal class name without the com.belvanex.
     * prefix, the signal name, a fixed 2, then the symbol name and port name of each end.
     */
    public String getFileOutputString()
    {
        String result = "";

        // Signal class and name come from the first end's port only.
        result += _key1.second.getUISignal().getSignal().getClass().getName().replace("com.belvanex.", "") + " ";	
        result += _key1.second.getUISignal().getSignal().getName() + " ";
        result += "2" + " ";

        // Each symbol is named by the "name" entry of its configuration.
        result += _key1.first.getSimObject().getConfig().getValue("name").getString() + " ";
        result += _key1.second.getPort().getName() + " ";
        result += _key2.first.getSimObject().getConfig().getValue("name").getString() + " ";
        result += _key2.second.getPort().getName() + " ";

        return result;
    }
}
