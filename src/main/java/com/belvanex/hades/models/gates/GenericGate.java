package com.belvanex.hades.models.gates;

import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.models.complexgates.GenericCGate;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;

/**
 * Base class of the gates and pins. It is the complex gates' base with the t_delay setting, plus
 * scheduling of an output value at an absolute point in time.
 */
public class GenericGate extends GenericCGate {

	/**
	 * Schedules a StdLogic1164-event with a given value on the
	 * signal connected to this port at the specified point in time.
	 *
	 * @param port the sending port
	 * @param value the new StdLogic1164-value to be assigned to this port
	 * @param time a double specifying the time when this event should occur
	 */
	public void scheduleOutputValue(Port port, StdLogic1164 value, double time) {
		Signal signal = port.getSignal();
		// A port without a signal schedules nothing.
		if (signal != null) {
			simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, time, value, port));
		}
	}
}
