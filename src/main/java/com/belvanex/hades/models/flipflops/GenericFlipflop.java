package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Assignable;
import com.belvanex.hades.simulator.Initialisation;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.Simulatable;

import java.util.ArrayList;

/**
 * The class GenericFlipflop implements simple functions e.g. to schedule
 * events for output ports and defines some default behaviour for all flipflops.
 * <p>
 * Only digital (StdLogic1164) flipflops with propagation delay semantics are supported.
 */
public class GenericFlipflop extends SimObject implements Simulatable, Assignable, Initialisation {
    protected PortStdLogic1164 port_Q, port_NQ;

    /**
     * Standard Constructor
     */
    public GenericFlipflop() {
        // Defaults are 5 ns pass, 4 ns setup and 3 ns hold. Most subclasses read them by name on
        // every evaluation, so later changes through init take effect.
        getConfig().setValue("t_pass", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(5e-9));
        getConfig().setValue("t_setup", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(4e-9));
        getConfig().setValue("t_hold", new ConfigValue(ConfigValue.Type.DOUBLE).setDouble(3e-9));
    }

    /**
     * @see Simulatable#elaborate(java.lang.Object)
     */
    @Override
    public void elaborate(Object obj) {
        // simulator is set only here; until then scheduleEvent and scheduleEventAfter do nothing.
        simulator = parent.getSimulator();
    }

    /**
     * An easier way to simulator.scheduleEvent
     *
     * @param s    Signal
     * @param time double
     * @param val  StdLogic1164
     */
    public void scheduleEvent(Signal s, double time, StdLogic1164 val, Port port) {
        // time is an absolute simulation time, not a delay.
        if (simulator != null) {
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(s, time, val, port));
        }
    }

    /**
     * An easier way to simulator.scheduleEvent with Delay
     *
     * @param s     Signal
     * @param delay double
     * @param val   StdLogic1164
     */
    public void scheduleEventAfter(Signal s, double delay, StdLogic1164 val, Port port) {
        if (simulator != null) {
            double time = simulator.getSimTime() + delay;
            simulator.scheduleEvent(SimEvent1164.createNewSimEvent(s, time, val, port));
        }
    }

    /**
     * Schedules a new Value for a SimEvent.
     *
     * @param port     the output port
     * @param newValue the new Value
     * @param time     double
     */
    public void scheduleOutputValue(Port port, StdLogic1164 newValue, double time) {
        // These two skip unconnected outputs but expect elaborate to have set simulator already.
        Signal signal = port.getSignal();
        if (signal == null) return;
        simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, time, newValue, port));
    }


    public void scheduleOutputValueAfter(Port port, StdLogic1164 newValue, double delay) {
        Signal signal = port.getSignal();
        if (signal == null) return;
        // e.g. a current time of 20 ns with a 5 ns delay schedules the event at 25 ns.
        double time = simulator.getSimTime() + delay;
        simulator.scheduleEvent(SimEvent1164.createNewSimEvent(signal, time, newValue, port));
    }

    /**
     * Assigns a new value to output ports q, q~.
     * Handles exceptions too.
     *
     * @param value the new value
     * @param time  the time stamp to apply
     */
    @Override
    public void assign(String value, double time) {
        try {
            if (simulator != null) {
                // Only the first character of value is parsed. An empty string or any other
                // exception is caught and printed to stderr.
                StdLogic1164 tmp = new StdLogic1164(value.charAt(0));
                scheduleOutputValue(port_Q, tmp, time);
                // NQ gets the complement at the same time stamp as Q.
                scheduleOutputValue(port_NQ, StdLogic1164.not(tmp), time);
            }
        } catch (Exception e) {
            System.err.println("-E- internal in GenericFlipflop.assign: " + e);
        }
    }

    /**
     * Initialises a flipflop model with given set of parameters.
     * Place the values inside the parameterlist in the correct order,
     * starting at index 1: t_setup, t_hold, t_pass
     */
    @Override
    public void init(ArrayList<String> list) {
        // list needs at least four entries: index 1 is t_setup, 2 is t_hold and 3 is t_pass, and
        // index 0 is not read here. Text that is not a number throws NumberFormatException before
        // super.init runs.
        _config.getValue("t_hold").setDouble(Double.valueOf(list.get(2)));
        _config.getValue("t_setup").setDouble(Double.valueOf(list.get(1)));
        _config.getValue("t_pass").setDouble(Double.valueOf(list.get(3)));
        super.init(list);
    }
}
