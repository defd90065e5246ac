/*
 * Pairs up the ports the user picks so that they become a circuit connection. addTarget stores a
 * symbol and port pair, highlights the symbol and calls check. When the second pair arrives, check
 * hands both pairs to the circuit and clears the highlights and the list.
 */
package com.belvanex.hades.manager;

import android.util.Pair;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;

import java.util.ArrayList;

public class ConnectManager {

	private Circuit _circuit;
	private ArrayList<Pair<UISymbol, UIPort>> _targets;
	
	public ConnectManager(Circuit circuit) {
		_circuit = circuit;
		_targets = new ArrayList<Pair<UISymbol, UIPort>>();
		
	}

	public void addTarget(UISymbol symbol, UIPort port) {
		_targets.add(new Pair<UISymbol, UIPort>(symbol, port));
		
		symbol.setIsHighlighted(true);
		check();
	}
	
	public void removeTarget(UISymbol symbol, UIPort port) {
		for (Pair<UISymbol, UIPort> t : _targets) {
			if (t.second == port) {
				// Leaving the loop right after the removal keeps the for-each iterator from
				// stepping on through the changed list.
				_targets.remove(t);
				break;
			}
		}
		symbol.setIsHighlighted(false);
	}
	
	
	
	// Check if it is possible to make a connection
	private void check() {
		
		if (_targets.size() >= 2) {
			_circuit.addConnection(_targets.get(0), _targets.get(1));
			_targets.get(0).second.setIsHighlighted(false);
			_targets.get(1).second.setIsHighlighted(false);
			clear();
		}
		
	}
	
	private void clear() {
		for (Pair<UISymbol, UIPort> t : _targets)
			t.first.setIsHighlighted(false);
		_targets.clear();
	}
	
}
