/*
 * Models a D-flipflop with active-low asynchronous reset NR and enable E. evaluate reads the
 * signal behind each of the four inputs, forces X when any is unconnected, and gives reset
 * priority over the clock. A clock event leaving C at 1/H with E at 1/H loads D if E and D were
 * stable for t_setup. The result goes to Q, and its inverse to NQ, at sim time plus t_pass.
 */
package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * A D-flipflop with negated async reset and enable.
 * <p>
 * Implementation C, NR , D, E, Q, NQ.
 */
public class Dffre extends GenericFlipflop implements Simulatable {
    private PortStdLogic1164 port_D, port_C, port_NR, port_E;
    private StdLogic1164 next_Q;
    private StdLogic1164 next_NQ;
    /**
     * Shared Const1164 constants; next_Q is pointed at one of them rather than written into, so
     * they are not modified here.
     */
    private StdLogic1164 value_U, value_X, value_0, value_1;

    /**
     * evaluate takes its timing from these static fields, shared by all instances, not from the
     * configuration values set by the parent class.
     */
    static double t_setup = 4e-09;
    static double t_pass = 5e-09;

    /**
     * Create a standard D-flipflop with negated async reset and enable.
     * For parameter documentation see parent class GenericFlipflop..
     */
    public Dffre() {
        /** create ports */
        port_D = new PortStdLogic1164(this, "D", 3, null);
        port_C = new PortStdLogic1164(this, "C", 0, null);
        port_Q = new PortStdLogic1164(this, "Q", 1, null);
        port_NQ = new PortStdLogic1164(this, "NQ", 1, null);
        port_NR = new PortStdLogic1164(this, "NR", 0, null);
        port_E = new PortStdLogic1164(this, "E", 0, null);

        /** store the ports in array */
        ports = new Port[6];
        // Outputs come first at indices 0 and 1, inputs after.
        ports[0] = port_Q;
        ports[1] = port_NQ;
        ports[2] = port_D;
        ports[3] = port_C;
        ports[4] = port_NR;
        ports[5] = port_E;

        value_U = Const1164.__U;
        value_X = Const1164.__X;
        value_0 = Const1164.__0;
        value_1 = Const1164.__1;

        /** create standard values at port Q, NQ */
        next_Q = Const1164.__U;
        next_NQ = new StdLogic1164(StdLogic1164._U);
    }

    /**
     * @see Simulatable#evaluate(java.lang.Object)
     */
    @Override
    public void evaluate(Object obj) {
        // Absolute event time, fixed before any branch; for example, a sim time of 100e-9 plus
        // 5e-9 gives 105e-9.
        double time = simulator.getSimTime() + t_pass;
        boolean unconnectedInputs = false;
        StdLogic1164 value_D;

        /*
         * default Values are UNDEFINED
         */

        Signal signal_D = this.port_D.getSignal();
        // Each input is read from its signal; an unconnected one becomes U and sets the flag.
        if (signal_D != null)
            value_D = (StdLogic1164) signal_D.getValue();
        else {
            value_D = value_U;
            unconnectedInputs = true;
        }

        StdLogic1164 value_C;
        Signal signal_C = this.port_C.getSignal();
        if (signal_C != null)
            value_C = (StdLogic1164) signal_C.getValue();
        else {
            value_C = value_U;
            unconnectedInputs = true;
        }

        StdLogic1164 value_NR;
        Signal signal_NR = this.port_NR.getSignal();
        if (signal_NR != null)
            value_NR = (StdLogic1164) signal_NR.getValue();
        else {
            value_NR = value_U;
            unconnectedInputs = true;
        }

        StdLogic1164 value_E;
        Signal signal_E = this.port_E.getSignal();
        if (signal_E != null)
            value_E = (StdLogic1164) signal_E.getValue();
        else {
            value_E = value_U;
            unconnectedInputs = true;
        }

        /*
         * check if there are unconnected inputs
         */
        if (unconnectedInputs) {
            // This check runs before reset, so an unconnected input gives X even with NR at 0. It
            // also ensures every signal used below is non-null.
            next_Q = value_X;
        } else {
            if (value_NR.is_0L()) next_Q = value_0;
            else if (!value_NR.is_1H()) next_Q = value_X;
            else if (value_NR.is_1H()) {
                // Only an event leaving C at 1/H clocks. A steady 0/L or 1/H clock returns without
                // scheduling, and any other clock value gives X.
                if ((signal_C.hasEvent()) && (value_C.is_1H())) {

                    if ((value_E.is_1H()) && (signal_E.isStable(t_setup))) {
                        if (signal_D.isStable(t_setup)) {
                            if (value_D.is_0L()) next_Q = value_0;
                            else if (value_D.is_1H()) next_Q = value_1;
                            else next_Q = value_X;
                        } else next_Q = value_X;    // t_setup (D)
                    } else {
                        // With E stable at 0/L neither branch assigns, so next_Q keeps its last
                        // value and that value is scheduled again.
                        if (!signal_E.isStable(t_setup)) next_Q = value_X;
                        else if (!value_E.is_0L()) next_Q = value_X;
                    }
                } else if (value_C.is_0L() || value_C.is_1H()) {
                    /*
                     *  nothing changes
                     */
                    return;
                } else next_Q = value_X;
            } else next_Q = value_X;
        }

        Signal nq = port_NQ.getSignal();
        Signal q = port_Q.getSignal();

        if (q != null) super.scheduleEvent(port_Q.getSignal(), time, next_Q, port_Q);
        if (nq != null) {
            // next_NQ is this object's own value, inverted in place only when NQ is connected.
            next_NQ.setToInvert(next_Q);
            super.scheduleEvent(port_NQ.getSignal(), time, next_NQ, port_NQ);
        }
    }
}
