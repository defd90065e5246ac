/*
 * Drives a stimulus value onto output Y along several paths. elaborate sends the start state, and
 * the main and secondary actions step a state code and send it 5 ns later as an interactive event.
 * assign sends a parsed value at a given time, and evaluate forwards the toplevel port's value
 * after t_delay. state is the shared code that getState, isOn and the actions read; assign updates
 * it only when its wakeup fires. elaborate stores the simulator that schedule, assign and wakeup
 * rely on.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.InputConnector;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.models.gates.GenericGate;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Assignable;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimEvent1164;
import com.belvanex.hades.simulator.Wakeable;
import com.belvanex.hades.simulator.WakeupEvent;

import java.util.ArrayList;

/**
 * Input pin. The state is a StdLogic1164 code; schedule drives 0, 1 or Z for _0, _1 or _Z, and U
 * for any other code.
 */
public class Ipin extends GenericGate implements InputConnector, Assignable,
        Wakeable, Interactable {

    // variables
    protected int state = StdLogic1164._U;
    protected PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 1, null);
    /**
     * The port name is read from the name config value when this field is initialised, before the
     * constructor body runs.
     */
    protected PortStdLogic1164 port_toplevel = new PortStdLogic1164(this,
            getConfig().getValue("name").getString(), 6, null);
    protected StdLogic1164 startValue;
    protected StdLogic1164 output_U;
    protected StdLogic1164 output_X;
    protected StdLogic1164 output_0;
    protected StdLogic1164 output_1;
    protected StdLogic1164 output_Z;

    public Ipin() {
        // gates own ports
        ports = new Port[2];
        ports[0] = port_Y;
        ports[1] = port_toplevel;
        //local vars
        startValue = new StdLogic1164();

        output_U = Const1164.__U;
        output_X = Const1164.__X;
        output_0 = Const1164.__0;
        output_1 = Const1164.__1;
        output_Z = Const1164.__Z;

        // config params
        _config.getValue("t_delay").setDouble(0.0);
    }


    /**
     * Copies the start value's code into state; elaborate calls this, so each elaboration restarts
     * from startValue.
     */
    public void setStartState() {
        state = startValue.intValue();
    }

    // toggles between 0 and 1
    @Override
    public void performMainAction() {
        // Any state other than 0 or 1 goes to 1, so from U or Z the first main action drives 1.
        if (state == StdLogic1164._0) {
            state = StdLogic1164._1;
        } else if (state == StdLogic1164._1) {
            state = StdLogic1164._0;
        } else {
            state = StdLogic1164._1;
        }
        // state changes at once, but Y only follows 5 ns later, so getState and isOn report the
        // new value before the signal does.
        schedule(state, 5.0e-9, true);
    }

    // cycles through 0, 1, Z and U
    @Override
    public void performSecondaryAction() {
        // Cycles 0, 1, Z, U and back to 0; unknown codes jump to 0.
        if (state == StdLogic1164._0) {
            state = StdLogic1164._1;
        } else if (state == StdLogic1164._1) {
            state = StdLogic1164._Z;
        } else if (state == StdLogic1164._Z) {
            state = StdLogic1164._U;
        } else {
            state = StdLogic1164._0;
        }
        // Example: from Z the next secondary action sets U, which schedule then drives as U.
        schedule(state, 5.0e-9, true);
    }


    @Override
    public int getState() {
        return state;
    }

    @Override
    public void elaborate(Object arg) {
        simulator = parent.getSimulator();
        setStartState();
        // schedule event on signal
        schedule(this.state, 0.0, false);
    }

    protected void schedule(int state, double delay, boolean interactive) {
        Signal signal_Y = port_Y.getSignal();
        if (signal_Y != null) {
            // schedule new event for corresponding state
            StdLogic1164 output;

            if (state == StdLogic1164._0) {
                output = output_0;
            } else if (state == StdLogic1164._1) {
                output = output_1;
            } else if (state == StdLogic1164._Z) {
                output = output_Z;
            } else {
                output = output_U;
            }

            // check if simulator is set
            if (simulator != null) {
                // delay is relative to now: an action at 20 ns with a delay of 5 ns lands at 25
                // ns.
                double time = simulator.getSimTime() + delay;
                SimEvent1164 se = SimEvent1164.createNewSimEvent(signal_Y, time, output, port_Y);
                // Actions go through the interactive queue, and elaboration goes through the
                // ordinary one.
                if (interactive) {
                    simulator.scheduleInteractiveEvent(se);
                } else {
                    simulator.scheduleEvent(se);
                }
            }
        }
    }

    @Override
    public void assign(String value, double time) {
        // Only the first character of value is used; an empty string throws
        // StringIndexOutOfBoundsException.
        StdLogic1164 tmp = new StdLogic1164(value.charAt(0));
        scheduleOutputValue(port_Y, tmp, time);
        // The wakeup carries the same value at the same time argument, so wakeup can copy it into
        // state when that time is reached.
        simulator.scheduleWakeup(this, time, tmp);
    }

    @Override
    public void evaluate(Object arg) {
        // An undriven toplevel port is forwarded as U.
        StdLogic1164 value_Y = port_toplevel.getValueOrU();
        scheduleOutputValueAfter(port_Y, value_Y, _config.getValue("t_delay").getDouble());
    }

    @Override
    public void wakeup(Object arg) {
        // arg must be the WakeupEvent booked by assign, whose payload is a StdLogic1164.
        WakeupEvent we = (WakeupEvent) arg;
        StdLogic1164 sl = (StdLogic1164) we.getArg();
        state = sl.intValue();
    }


    @Override
    public boolean isOn() {
        // Only the 1 code counts as on; H or any other code reads as off.
        return state == StdLogic1164._1;
    }

    @Override
    public void init(ArrayList<String> params) {
        // Index 0 is the name and index 1 is t_delay, also for PulseSwitch (its t_pulse follows).
        _config.getValue("name").setString(params.get(0));
        _config.getValue("t_delay").setDouble(
                Double.valueOf(params.get(1)));
    }
}
