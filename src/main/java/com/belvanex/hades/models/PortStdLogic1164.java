package com.belvanex.hades.models;

import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimObject;

/**
 * A port carrying StdLogic1164 values.
 */
public class PortStdLogic1164 extends Port {

	public PortStdLogic1164(SimObject parent, String name, int type, Signal signal) {
		super(parent, name, type, signal);
	}

	/**
	 * Returns the value of the connected signal, or U while the port has no signal.
	 */
	public StdLogic1164 getValueOrU() {
		Signal signal = getSignal();
		return signal == null ? Const1164.__U : (StdLogic1164) signal.getValue();
	}
}
