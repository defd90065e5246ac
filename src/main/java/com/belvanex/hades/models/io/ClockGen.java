/*
 * Generates a clock on its single clk port from the period, dutycycle and offset config values.
 * elaborate drives U at once when offset is positive, drives 1 at now plus offset and books a
 * wakeup for that moment. Each wakeup, while running is true, schedules the falling edge, the next
 * rising edge and the next wakeup one period on. performMainAction toggles running, and wakeup and
 * schedule use the simulator field that elaborate assigns.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.InputConnector;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.models.gates.GenericGate;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Initialisation;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.Simulatable;
import com.belvanex.hades.simulator.Wakeable;

import java.util.ArrayList;

public class ClockGen extends GenericGate implements Simulatable, Wakeable,
		Interactable, InputConnector, Initialisation {
	// variables
	protected int n_cycles = 0;
	protected boolean running = false;

	// Ports
	protected PortStdLogic1164 port_Y = new PortStdLogic1164(this, "clk", 1, null);

	// Variables
	protected StdLogic1164 output_U;
	protected StdLogic1164 output_0;
	protected StdLogic1164 output_1;

	// Constructor

	public ClockGen() {
        // gates own ports
        ports = new Port[1];
        ports[0] = port_Y;
        //local vars
        output_U = Const1164.__U;
        output_0 = Const1164.__0;
        output_1 = Const1164.__1;
		// config params
		getConfig().setValue("period", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(1.0));
		// With the defaults, period 1.0 and dutycycle 0.5, each cycle holds 1 for 0.5 and then 0
		// for the remaining 0.5.
		getConfig().setValue("dutycycle", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(0.5));
		getConfig().setValue("offset", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(0.0));
	}

	// Methods
	
	@Override
	public void performMainAction() {
		SimKernel simulator = parent.getSimulator();
		if (running) {
			// Stopping clears the flag and removes the events this object queued; a wakeup that
			// still arrives is ignored because running is now false.
			running = false;
			if (simulator != null)
				simulator.deleteAllEventsFromSource(this);
		} else {
			running = true;
			// Restarting reuses elaborate, so the waveform begins again from the current time with
			// n_cycles reset.
			elaborate(null);
		}
	}

	@Override
	public boolean isOn() {
		return running;
	}

	@Override
	public void performSecondaryAction() {
	}	

	@Override
	public void elaborate(Object arg) {
		n_cycles = 0;
		simulator = parent.getSimulator();
		if (simulator != null) {
			double time = simulator.getSimTime();
			// elaborate does not set running, so when it runs with running false only the initial
			// U and 1 are driven, and the wakeup booked here does nothing.
			simulator.scheduleWakeup(this, getConfig().getValue("offset").getDouble() + time, this);
			if (getConfig().getValue("offset").getDouble() > 0)
				schedule(output_U, time);
			schedule(output_1,
					getConfig().getValue("offset").getDouble() + time);
		}
	}

	@Override
	public void evaluate(Object arg) {
	}

	@Override
	public void wakeup(Object arg) {
		if (running) {
			n_cycles++;
			double time = simulator.getSimTime();
			// Example: period 1.0, dutycycle 0.5 and a wakeup at t = 2.0 give 0 at 2.5, 1 at 3.0
			// and the next wakeup at 3.0.
			schedule(output_0, getConfig().getValue("dutycycle").getDouble()
					* getConfig().getValue("period").getDouble() + time);
			schedule(output_1, getConfig().getValue("period").getDouble() + time);
			simulator.scheduleWakeup(this, getConfig().getValue("period").getDouble()
					+ time, this);
		}
	}

	private void schedule(StdLogic1164 value, double time) {
		Signal signal_Y = port_Y.getSignal();
        // With clk unconnected the value is dropped, although wakeups keep being booked while
        // running.
        if (signal_Y != null) {
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal_Y, time, value, port_Y));
		}
	}


	@Override
	public int getState() {		
		return running ? StdLogic1164._1 : StdLogic1164._0;
	}

	@Override
	public void init(ArrayList<String> params) {
		// At least five entries are needed, in the order the writer emits them: index 0 is the
		// name, 1 period, 2 offset, 3 t_delay and 4 dutycycle.
		_config.getValue("name").setString(params.get(0));
		_config.getValue("dutycycle").setDouble(Double.valueOf(params.get(4)));
		_config.getValue("t_delay").setDouble(Double.valueOf(params.get(3)));
		_config.getValue("offset").setDouble(Double.valueOf(params.get(2)));
		_config.getValue("period").setDouble(Double.valueOf(params.get(1)));
	}
}
