/*
 * Constant logic-1 source with a single port named VCC. elaborate and evaluate each schedule an
 * event carrying 1 on the port's signal at the kernel's current time. So the value is driven at
 * start-up and driven again on every evaluation.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.Simulatable;

public class Vcc extends SimObject implements Simulatable {

	/**
	 * Creates a VCC instance therewith it has a port VCC. The StdLogic1164
	 * value of the port VCC is a "1" if it has no value.
	 */
	private Port port_vcc;
	/**
	 * Fixed value sent with every event. It is assigned once in the constructor from the shared
	 * constant.
	 */
	private StdLogic1164 output_vcc;

	public Vcc() {

		ports = new Port[1];
		ports[0] = new Port(this, "VCC", 2, null);
		port_vcc = ports[0];
		output_vcc = Const1164.__1;
	}

	@Override
	public void elaborate(Object simKernel) {
		Signal signal = this.port_vcc.getSignal();
		SimKernel simulator = parent.getSimulator();

		// No event is created when the parent has no simulator or the port is unconnected, so an
		// unattached instance does nothing.
		if (simulator != null && signal != null) {
			double time = simulator.getSimTime();
			SimEvent1164 event = SimEvent1164.createNewSimEvent(signal, time,
					this.output_vcc, this.port_vcc);
			simulator.scheduleEvent(event);
		}
	}

	@Override
	public void evaluate(Object simKernel) {
		Signal signal = this.port_vcc.getSignal();
		SimKernel simulator = parent.getSimulator();

		if (simulator != null && signal != null) {
			double time = simulator.getSimTime();
			SimEvent1164 event = SimEvent1164.createNewSimEvent(signal, time,
					this.output_vcc, this.port_vcc);
			simulator.scheduleEvent(event);
		}
	}

}
