package com.belvanex.hades.models.io;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.Simulatable;

/**
 * Drives a fixed value onto Y at the current simulation time, on elaboration and on every
 * evaluation. Subclasses choose the value.
 */
public class Constant extends SimObject implements Simulatable {
	
	// Ports
	protected PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 2, null);

	// Variables
	protected StdLogic1164 value_Y;

	// value driven onto the output, overridden by subclasses
	protected StdLogic1164 getOutputValue() {
        // The base class drives U.
        return Const1164.__U;
    }

	// Constructor
	public Constant() {
        // gates own ports
        ports = new Port[1];
        ports[0] = port_Y;
        //local vars
		value_Y = getOutputValue();
	}

	// Methods

    @Override
    public void elaborate(Object arg) {
        // get signal this output is attached to
        Signal signal = port_Y.getSignal();
        // schedule event on signal
        final SimKernel simulator = parent.getSimulator();
        // Nothing is scheduled while Y is unconnected or there is no simulator.
        if (simulator != null && signal != null) {
            final double time = simulator.getSimTime();
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, time, value_Y, port_Y));
        }
    }

	@Override
	public void evaluate(Object arg) {
		// get signal this output is attached to
		Signal signal = port_Y.getSignal();
		// schedule event on signal
		final SimKernel simulator = parent.getSimulator();
		if (simulator != null && signal != null) {
			final double time = simulator.getSimTime();
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, time, value_Y, port_Y));
		}
	}
}
