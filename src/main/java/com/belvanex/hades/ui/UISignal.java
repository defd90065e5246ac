package com.belvanex.hades.ui;

import com.belvanex.hades.signals.SignalStdLogic1164;

import java.util.ArrayList;

/**
 * This class provides a UISignal. It contains a {@link SignalStdLogic1164} and all {@link UIPort} that are ports of that signals
 */
public class UISignal{
	/**
	 * Every port in _ports is also connected to this simulator signal.
	 */
	private SignalStdLogic1164 _signal; ///< the signal
	private ArrayList<UIPort> _ports; ///< all UIPorts
	
	/**
	 * constructor
	 * @param signal signal 
	 */
	public UISignal(SignalStdLogic1164 signal) {
		_signal = signal;
		_ports = new ArrayList<UIPort>();
	}
	
	/**
	 * returns the signal
	 * @return the signal
	 */
	public SignalStdLogic1164 getSignal() {
		return _signal;
	}
	
	/**
	 * connects the signal to the uiPort and adds the uiPort to the _ports list
	 * @param uiPort a uiPort 
	 */
	public void addUIPort(UIPort uiPort){
		// Connects on the simulator side first, then records the port once, so both sides stay in
		// step.
		_signal.connect(uiPort.getPort()); //connects the uiPort with the signal
		if(!_ports.contains(uiPort))
			_ports.add(uiPort); //adds the uiPort to the _ports list
	}
	
	/**
	 * returns all ports
	 * @return all ports
	 */
	public ArrayList<UIPort> getPorts(){
		return _ports;
	}

	/**
	 * merges this signal with the given uiSignal
	 * @param uiSignal the uiSignal
	 */
	public void merge(UISignal uiSignal){
		//merges the simulator signal
		_signal.merge(uiSignal.getSignal());
		//adds all entries of the given uiSignal to _ports, which now belong to this uiSignal
		for (UIPort port : uiSignal.getPorts()) {
			port.setUISignal(this);
		}
		_ports.addAll(uiSignal.getPorts());
	}
	
	/**
	 * removes the given port from this signal
	 * @param uiPort port that should be removed
	 */
	public void removePort(UIPort uiPort){
		// Searches by identity. A port that is not listed leaves both the list and the signal
		// untouched.
		boolean found = false;
		for (UIPort port : _ports) { //searches for the given port
			if(port == uiPort){ //port was found
				found = true;
				break;
			}
		}
		
		if(found){ //if the port was found
			// Only the first occurrence is removed.
			_ports.remove(uiPort); //removes the port from the _ports list
			_signal.disconnect(uiPort.getPort()); //disconnects the port from the signal
		}
	}
	
	/**
	 * removes all ports and signals
	 */
	public void removeAll(){
		//deletes all signals
		_signal.disconnectAll();
		//set all signals from the _ports to null
		for (UIPort port : _ports) {
			// The ports also lose their simulator signal. The _ports list itself is not cleared.
			port.setUISignal(null);
		}
	}

	/**
	 * Only the simulator signal is replaced. Listed ports are not reconnected to it.
	 */
	public void setSignal(SignalStdLogic1164 signal) {
		_signal = signal;
	}

	public boolean hasOnlyOnePort() {
		// Returns false for an empty list as well as for two or more ports.
		return _ports.size() == 1;
	}
}
