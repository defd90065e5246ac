package com.belvanex.hades.simulator;

import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;

/**
 * A SimEvent with a StdLogic1164 value. It keeps its own copy, as models reuse and change the
 * object they pass in.
 */
public class SimEvent1164 extends SimEvent {

	protected SimEvent1164(Signal signal, double time, StdLogic1164 value, Port port) {
		super(signal, time, value.copy(), port);
	}

	public static SimEvent1164 createNewSimEvent(Signal signal, double time, StdLogic1164 value, Port port) {
		return new SimEvent1164(signal, time, value, port);
	}
}
