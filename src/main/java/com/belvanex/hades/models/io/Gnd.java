/*
 * Drives a constant 0 onto whatever signal its single GND port is attached to. elaborate and
 * evaluate do the same thing: fetch the parent's simulator and schedule output_gnd at the current
 * simulation time, with no delay.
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

public class Gnd extends SimObject implements Simulatable {

	// Variables
	private Port port_gnd;
	private StdLogic1164 output_gnd;
	
	// Constructor

	public Gnd() {
        // gates own ports
        ports = new Port[1];
        // This is a plain Port rather than a PortStdLogic1164, and port_gnd keeps the same
        // reference for the methods below.
        ports[0] = new Port(this, "GND", 2, null);
        port_gnd = ports[0];
        // output value
        output_gnd = Const1164.__0;
	}
	
	// Methods
    @Override
    public void elaborate(Object arg) {
        // get signal this output is attached to
        Signal s = port_gnd.getSignal();
        // schedule event on signal
        SimKernel simulator = parent.getSimulator();
        // Nothing is scheduled when there is no simulator yet or when the port is unconnected.
        if (simulator != null && s != null) {
            double time = simulator.getSimTime();
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(s, time, output_gnd, port_gnd));
        }
    }

	@Override
	public void evaluate(Object arg) {
        // get signal this output is attached to
        Signal s = port_gnd.getSignal();
        // schedule event on signal
        SimKernel simulator = parent.getSimulator();
        if (simulator != null && s != null) {
            double time = simulator.getSimTime();
            // Repeating the elaboration event here re-asserts 0 each time the object is evaluated.
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(s, time, output_gnd, port_gnd));
        }
	}
}
