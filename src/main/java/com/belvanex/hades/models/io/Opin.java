/*
 * Copies the value on input port A to a second port, named from the config's "name" entry, with
 * zero delay. The only work happens in evaluate; elaborate does nothing.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.models.OutputConnector;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.models.gates.GenericGate;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;

public class Opin extends GenericGate implements OutputConnector {

	/**
	 * Holds the last value read from A in evaluate; it stays null until A has a signal.
	 */
	protected StdLogic1164 value = null;
	protected PortStdLogic1164 port_toplevel;
	protected PortStdLogic1164 port_A;

	public Opin() {
		port_toplevel = new PortStdLogic1164(this, this.getConfig().getValue(
				"name").getString(), 1, null);
		port_A = new PortStdLogic1164(this, "A", 0, null);

		ports = new Port[2];
		ports[0] = port_A;
		ports[1] = port_toplevel;
	}

	@Override
	public void elaborate(Object simKernel) {
	}

	@Override
	public void evaluate(Object simKernel) {
		// get the input A from module
		Signal signal = port_A.getSignal();
		if (signal != null) {
			// getValueOrU passes on U when A carries no usable value, so no null is scheduled.
			// Nothing is scheduled when A or the second port has no signal.
			value = port_A.getValueOrU();

			// output port / toplevel_io
			Signal signal_toplevel = port_toplevel.getSignal();
			if (signal_toplevel != null)
				// value of A
				super.scheduleEventAfter(signal_toplevel, 0.0, value,
						port_toplevel);
		}

	}
}
