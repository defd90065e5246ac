/*
 * Input switch that produces a high pulse on each main action: the output goes to 1 at the current
 * simulation time and back to 0 after the configured t_pulse. The pulse is scheduled twice,
 * through the kernel's interactive queue. One pair is wakeup events addressed to the switch
 * itself, the other value events on the output signal. Elaboration starts the switch at 0, and
 * init reads the pulse length from the parameter list before passing the list to the inherited
 * initialisation.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Assignable;
import com.belvanex.hades.simulator.Initialisation;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.Simulatable;
import com.belvanex.hades.simulator.Wakeable;
import com.belvanex.hades.simulator.WakeupEvent;

import java.util.ArrayList;

public class PulseSwitch extends Ipin implements Simulatable, Wakeable,
		Assignable, Initialisation {

	/**
	 * Creates a pulse switch with a pulse length of 0.1 (Config option t_pulse).
	 */

	public PulseSwitch() {
		// Registers t_pulse as a double entry so that init and performMainAction can read and
		// overwrite it.
		this.getConfig().setValue("t_pulse", new ConfigValue(ConfigValue.Type.DOUBLE)
				.setDouble(0.1));
	}

	@Override
	public void performMainAction() {
		simulator = parent.getSimulator();
		if (simulator != null) {
			double time = simulator.getSimTime();
			// For example, at time 5.0 with t_pulse 0.1, the switch wakes with 1 at 5.0 and with 0
			// at 5.1.
			simulator.scheduleInteractiveEvent(WakeupEvent.getNewWakeupEvent(
					this, time, output_1));
			simulator.scheduleInteractiveEvent(WakeupEvent.getNewWakeupEvent(
					this, this.getConfig().getValue("t_pulse").getDouble() + time,
					output_0));

			Signal signal = port_Y.getSignal();
			// Without a connected output signal, only the two wakeup events are scheduled.
			if (signal != null) {
				simulator.scheduleInteractiveEvent(SimEvent1164
						.createNewSimEvent(signal, time, output_1, port_Y));
				simulator.scheduleInteractiveEvent(SimEvent1164
						.createNewSimEvent(signal,
								this.getConfig().getValue("t_pulse")
										.getDouble() + time, output_0, port_Y));
			}
		}
	}

	@Override
	public void elaborate(Object simKernel) {
		simulator = parent.getSimulator();
		// The state is reset to 0 on every elaboration, so the output starts low whatever it held
		// before.
		state = StdLogic1164._0;
		this.schedule(this.state, 0.0, false);
	}

	@Override
	public void evaluate(Object simKernel) {
		super.evaluate(simKernel);
	}

	@Override
	public void init(ArrayList<String> params) {
		// params.get(2) must hold a number (index 1 is t_delay, read by super.init). A short list
		// or a non-numeric entry throws before super.init runs.
		this._config.getValue("t_pulse").setDouble(
				Double.valueOf(params.get(2)));
		super.init(params);
	}
}
