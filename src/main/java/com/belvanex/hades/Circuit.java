package com.belvanex.hades;

import android.util.Pair;

import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.astar.ConnectionWorker;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.signals.SignalStdLogic1164;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISignal;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Point;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the placed symbols and their drawn connections, and mirrors every symbol add and remove
 * into the Design.
 */
public class Circuit
{
	private Set<UISymbol> _components = new HashSet<UISymbol>();
	private ArrayList<Connection> _connections = new ArrayList<Connection>();
	private ConnectionWorker _worker;
	private Design _design;
	private SimKernel _simulator;
	
	public Circuit(Design design, UIGrid grid, SimKernel simulator)
	{
		_worker = new ConnectionWorker(this, grid);
		_design = design;
		_simulator = simulator;
	}
	
	public void addSymbol(UISymbol symbol)
	{
		_components.add(symbol);
		_design.addComponent(symbol.getSimObject());
	}
	
	public void deleteConnection(UIPort port)
	{
		// Port type 1 drops the whole signal, other ports are only detached from it
		if(port.getType() == 1)
		{
			port.getUISignal().removeAll();
			port.setUISignal(null);	
		}
		else 
		{
			port.getUISignal().removePort(port);
			
			if(port.getUISignal().hasOnlyOnePort())
			{
				port.getUISignal().removeAll();
			}
			
			port.setUISignal(null);
		}
			
		// getConnection builds a new list, so removing from _connections while looping over it
		// does not disturb the iteration.
		for(Connection connection : getConnection(port))
			_connections.remove(connection);
	}
	
	/**
	 * Returns the first connection keyed by both ports, or null when there is none.
	 */
	private Connection getConnection(UIPort port1, UIPort port2) 
	{
		Connection result = null;
		for(Connection connection : _connections)
		{
			if(connection.hasKey(port1, port2))
			{
				result = connection;
				break;
			}
		}
		
		return result;
	}
	
	private ArrayList<Connection> getConnection(UIPort port) 
	{
		ArrayList<Connection> result = new ArrayList<Connection>();
		for(Connection connection : _connections)
		{
			if(connection.hasKey(port))
				result.add(connection);
		}
		
		return result;
	}
	
	/**
	 * When the ports have two different signals, port2's net is merged into port1's. Otherwise
	 * port1's signal is reused if it has one, else port2's. Only when neither port has a signal is
	 * a new, uniquely named signal created and bound to the simulator.
	 */
	public void addConnection(Pair<UISymbol, UIPort> port1, Pair<UISymbol, UIPort> port2)
	{
		UISignal signal = null;
		if(port2.second.getUISignal() != null && port1.second.getUISignal() != null
				&& port1.second.getUISignal() != port2.second.getUISignal())
		{
			signal = port1.second.getUISignal();
			signal.merge(port2.second.getUISignal());
		}
		else if(port1.second.getUISignal() != null)
		{
			signal = port1.second.getUISignal(); 
		}
		else if(port2.second.getUISignal() != null)
		{
			signal = port2.second.getUISignal();
		}
		else
		{
			SignalStdLogic1164 signal2 = new SignalStdLogic1164();
			signal2.setName(_design.constructUniqueSignalName(signal2.getName()));
			signal2.setSimulator(_simulator);
			signal = new UISignal(signal2);
		}
		
		signal.addUIPort(port1.second);
		signal.addUIPort(port2.second);
		
		port1.second.setUISignal(signal);
		port2.second.setUISignal(signal);
		
		// Reroutes the path and updates an existing connection for this port pair instead of
		// adding a duplicate.
		refreshConnection(port1, port2);
	}
	
	private void refreshConnection(Pair<UISymbol, UIPort> pair1, Pair<UISymbol, UIPort> pair2)
	{
		List<Point> path = getPath(pair1, pair2);
		
		Connection connection = getConnection(pair1.second, pair2.second);
		if(connection == null)
		{
			connection = new Connection(pair1, pair2, path);
			_connections.add(connection);
		}
		else
		{
			connection.setPath(path);
		}
	}
	
	public void hideConnections(UISymbol symbol)
	{
		//Get all ports of the symbol
		for(UIPort port : symbol.getPorts())
		{
			//get all connections which uses this port
			for(Connection connection : getConnection(port))
			{
				connection.setVisible(false);
			}
		}
	}
	
	public void showConnections(UISymbol symbol)
	{
		//Get all ports of the symbol
		for(UIPort port : symbol.getPorts())
		{
			//get all connections which uses this port
			for(Connection connection : getConnection(port))
			{
				connection.setVisible(true);
			}
		}
	}
	
	/**
	 * Uses the stored symbol/port pairs, so the path follows the symbols' current positions.
	 */
	private void refreshConnection(Connection connection)
	{
		refreshConnection(connection.getPairKey1(), connection.getPairKey2());
	}
	
	/**
	 * The resulting list is port1's world position, then the routed segments, then port2's world
	 * position.
	 */
	private List<Point> getPath(Pair<UISymbol, UIPort> port1, Pair<UISymbol, UIPort> port2)
	{
		//Path segments between the two ports
		List<Point> path = _worker.recalculateSegments(port1.first, port1.second, port2.first, port2.second).getList();
		
		//Add current destination points
		//Port1
		path.add(0, port1.second.getWorldPosition(port1.first));
		
		//Port2
		path.add(port2.second.getWorldPosition(port2.first));
		
		return path;
	}
	
	/**
	 * Call after a symbol moves so every connection on its ports is rerouted.
	 */
	public void updateConnection(UISymbol symbol)
	{		
		ArrayList<UIPort> ports = symbol.getPorts();
		
		//Get all ports of the symbol
		for(UIPort port : ports)
		{
			//get all connections which uses this port
			ArrayList<Connection> connections = getConnection(port);
			
			for(Connection connection : connections)
			{			
				refreshConnection(connection);
			}
		}
	}
	
	public ArrayList<Connection> getConnections()
	{
		return _connections;
	}
	
	public void removeSymbol(UISymbol symbol)
	{
		//Check if symbol is connected, if yes, delete the connections!
		for(UIPort port : symbol.getPorts())
		{
			// deleteConnection calls methods on the port's signal, so ports without connections
			// are skipped.
			if(!getConnection(port).isEmpty())
				deleteConnection(port);
		}
		
		_components.remove(symbol);
		_design.deleteComponent(symbol.getSimObject());
	}
	
	public Set<UISymbol> getComponents()
	{
		return _components;
	}
	
	/**
	 * Matches on the "name" config value and returns the first hit, or null.
	 */
	public UISymbol getSymbolByName(String name)
	{
		UISymbol result = null;
		for(UISymbol symbol : _components)
		{
			if(symbol.getSimObject().getConfig().getValue("name").getString().equals(name))
			{
				result = symbol;
				break;
			}
		}
		
		return result;
	}
}
