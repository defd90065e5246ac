/*
 * Constant pull-up source with a single port, driven with the StdLogic1164 weak-high value H.
 * elaborate and evaluate do the same work: each schedules an event carrying H on the port's signal
 * at the kernel's current time. So the value is set at start-up and set again each time the object
 * is evaluated.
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

public class Pullup extends SimObject implements Simulatable {

	/**
	 * Creates a Pullup instance therewith it has a port H. The StdLogic1164
	 * value of the port H is a "H" if it has no value.
	 */
	private Port port_H;
	/**
	 * Fixed value carried by every event. It is set once in the constructor and never changed.
	 */
	private StdLogic1164 output_H;

	public Pullup() {

		ports = new Port[1];
		ports[0] = new Port(this, "H", 2, null);
		port_H = ports[0];
		output_H = Const1164.__H;
	}

	@Override
	public void elaborate(Object simKernel) {
		Signal signal = this.port_H.getSignal();
		SimKernel simulator = parent.getSimulator();

		// No event is scheduled when the parent has no simulator yet or the port has no signal
		// attached.
		if (simulator != null && signal != null) {
			double time = simulator.getSimTime();
			SimEvent1164 event = SimEvent1164.createNewSimEvent(signal, time,
					this.output_H, this.port_H);
			simulator.scheduleEvent(event);
		}
	}

	@Override
	public void evaluate(Object simKernel) {
		// Same steps as elaborate, so H is set again each time the object is evaluated.
		Signal signal = this.port_H.getSignal();
		SimKernel simulator = parent.getSimulator();

		if (simulator != null && signal != null) {
			double time = simulator.getSimTime();
			SimEvent1164 event = SimEvent1164.createNewSimEvent(signal, time,
					this.output_H, this.port_H);
			simulator.scheduleEvent(event);
		}
	}

}
