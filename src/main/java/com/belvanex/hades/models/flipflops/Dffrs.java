package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * A D-flipflop with negated async reset and set, wihout enable.
 * <p>
 * Implementation C, NR, NS, D, Q, NQ.
 */
public class Dffrs extends GenericFlipflop implements Simulatable {
    private PortStdLogic1164 port_D, port_C, port_NR, port_NS;
    private StdLogic1164 next_Q;
    private StdLogic1164 next_NQ;

    /**
     * Create a standard D-flipflop with negated async reset and set, wihout enable.
     * For parameter documentation see parent class GenericFlipflop..
     */
    public Dffrs() {
        /** create ports */
        port_Q = new PortStdLogic1164(this, "Q", 1, null);
        port_NQ = new PortStdLogic1164(this, "NQ", 1, null);

        port_D = new PortStdLogic1164(this, "D", 0, null);
        port_C = new PortStdLogic1164(this, "C", 0, null);
        port_NR = new PortStdLogic1164(this, "NR", 0, null);
        port_NS = new PortStdLogic1164(this, "NS", 0, null);

        /** store the ports in array */
        ports = new Port[6];
        ports[0] = port_Q;
        ports[1] = port_NQ;
        ports[2] = port_D;
        ports[3] = port_C;
        ports[4] = port_NR;
        ports[5] = port_NS;

        /** create standard values at port Q, NQ */
        next_Q = new StdLogic1164(StdLogic1164._U);
        next_NQ = new StdLogic1164(StdLogic1164._U);
    }

    /**
     * @see Simulatable#evaluate(java.lang.Object)
     */
    @Override
    public void evaluate(Object obj) {
        int tmp = StdLogic1164._U;

        StdLogic1164 value_D = port_D.getValueOrU();
        StdLogic1164 value_C = port_C.getValueOrU();
        StdLogic1164 value_NR = port_NR.getValueOrU();
        StdLogic1164 value_NS = port_NS.getValueOrU();
        Signal signal_C = port_C.getSignal();
        Signal signal_D = port_D.getSignal();

        // Reset has priority over set: NR at 0/L gives 0 even when NS is also 0/L. NS is only
        // looked at once NR is 1/H, and then NS at 0/L gives 1.
        if (value_NR.is_0L()) tmp = StdLogic1164._0;
        else if (!value_NR.is_1H()) tmp = StdLogic1164._X;
        else if (value_NS.is_0L()) tmp = StdLogic1164._1;
        else if (!value_NS.is_1H()) tmp = StdLogic1164._X;
        else if (signal_C == null) tmp = StdLogic1164._X;
        else if (signal_D == null) tmp = StdLogic1164._X;
        else if (value_C.is_UXZ()) tmp = StdLogic1164._X;
        else if (signal_C.hasEvent() && (value_C.is_1H())) {

            // Data is taken only on an event that leaves C at 1/H and only if D has been stable
            // for t_setup; otherwise the output gets X.
            if (signal_D.isStable(getConfig().getValue("t_setup").getDouble())) {
                if (value_D.is_0L()) tmp = StdLogic1164._0;
                else if (value_D.is_1H()) tmp = StdLogic1164._1;
                else tmp = StdLogic1164._X;
            } else tmp = StdLogic1164._X;    // t_setup
        } else if (value_C.is_0L() || value_C.is_1H()) {
            // With a steady clock, a D change within t_hold of the last clock event gives X;
            // any other event schedules nothing.
            if (signal_D.hasEvent() && !signal_C.isStable(getConfig().getValue("t_hold").getDouble()))
                tmp = StdLogic1164._X;   // t_hold
            else return;
        }

        // NQ is always derived from the new Q.
        next_Q.setIntValue(tmp);
        next_NQ.setToInvert(next_Q);

        Signal signal_Q = port_Q.getSignal();
        Signal signal_NQ = port_NQ.getSignal();

        // Unconnected outputs are skipped; both use the same t_pass delay from the current
        // simulation time.
        if (signal_Q != null)
            super.scheduleEventAfter(signal_Q, getConfig().getValue("t_pass").getDouble(), next_Q, port_Q);
        if (signal_NQ != null)
            super.scheduleEventAfter(signal_NQ, getConfig().getValue("t_pass").getDouble(), next_NQ, port_NQ);
    }
}
