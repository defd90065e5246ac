package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.SimObject;

import java.util.ArrayList;

/**
 * Base class of the complex gates. It owns the t_delay setting and turns output values into timed
 * simulator events.
 */
public class GenericCGate extends SimObject implements com.belvanex.hades.simulator.Simulatable, com.belvanex.hades.simulator.Initialisation {

	/**
	 * Constructor for the simulation object.
	 * 
	 */
	public GenericCGate() {
		super();

        // Registers t_delay with a 5 ns default. Subclass constructors read and overwrite this
        // entry, so it must exist before they run.
        getConfig().setValue("t_delay", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(5e-9));
	}

	/**
	 * Elaborate-interface, needed for connecting to the Hades simulation-kernel
	 */
	@Override
	public void elaborate(Object caller) {
		// scheduleEvent and scheduleEventAfter skip scheduling while simulator is null;
		// scheduleOutputValueAfter does not check it.
		simulator = parent.getSimulator();
	}
	
	/**
	 * Schedules a StdLogic1164-event with a given value on the given signal
	 * at the specified point in time.
	 *
	 * @param signal the destination Signal signal of the event
	 * @param pointInTime a double specifying the time when this event should occur
	 * @param value the StdLogic1164-value of this event
	 * @param deliveringPort the port responsible for sending the event. May be null.
	 */
	public void scheduleEvent(Signal signal, double pointInTime, StdLogic1164 value, Port deliveringPort) {
		if (simulator!=null) simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal,pointInTime, value, deliveringPort));
	}
	
	/**
	 * Schedules a StdLogic1164-event with a given value on the given signal
	 * at the specified time after the current simulation time.
	 *
	 * @param signal the destination Signal of the event
	 * @param afterInterval a double specifying the interval of time, after this event should occur
	 * @param value the StdLogic1164-value of the event
	 * @param deliveringPort the port responsible for sending the event. May be null.
	 */
	public void scheduleEventAfter(Signal signal, double afterInterval, StdLogic1164 value, Port deliveringPort) {
		if (simulator!=null) {
			// The event time is relative to now. For example, sim time 2e-8 plus 6e-9 gives
			// 2.6e-8.
			double pointInTime = simulator.getSimTime() + afterInterval;
			// Copying keeps later changes to the caller's value object out of the queued event.
			StdLogic1164 newValue = value.copy();
			simulator.scheduleEvent(SimEvent.createNewSimEvent(signal, pointInTime, newValue, deliveringPort));
		}
	}
	
	/**
	 * Schedules a StdLogic1164-event with a given value on the
	 * signal connected to this port at the specified time after
	 * the current simulation time.
	 *
	 * @param port the sending port
	 * @param value the new StdLogic1164-value to be assigned to this port
	 * @param afterInterval a double specifying the interval of time, after this event should occur
	 */
	public void scheduleOutputValueAfter(Port port, StdLogic1164 value, double afterInterval) {
		Signal signal = port.getSignal();
		// A port without a signal schedules nothing.
		if (signal !=null) {
			double pointInTime = simulator.getSimTime() + afterInterval ;
			simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, pointInTime, value, port));
		}
	}
	

	/**
	 * This method is called by the Hades-Kernel in preparation to the
	 * simulation. Herein, all parameters are provided that are known to the
	 * Hades-Kernel.
	 */
	@Override
	public void init(ArrayList<String> params) {
		// Set gate delay from the second parameter
		_config.getValue("t_delay").setDouble(Double.valueOf(params.get(1)));
		// t_delay is set just before this call and replaces the value set by the subclass
		// constructor. params must hold at least two entries with a number at index 1; otherwise
		// get or Double.valueOf throws.
		super.init(params);
	}
}
