package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * A JK-flipflop with negated async reset, wihout enable.
 * <p>
 * Implementation NC, J, K, NR, Q, NQ.
 */
public class Jkff extends GenericFlipflop implements Simulatable {
    private PortStdLogic1164 port_NC, port_J, port_K, port_NR;
    private StdLogic1164 next_Q;
    private StdLogic1164 next_NQ;

    /**
     * Create a standard JK-flipflop with negated async reset, without enable.
     * For parameter documentation see parent class GenericFlipflop.
     */
    public Jkff() {
        /** create ports */
        port_Q = new PortStdLogic1164(this, "Q", 1, null);
        port_NQ = new PortStdLogic1164(this, "NQ", 1, null);

        port_NC = new PortStdLogic1164(this, "NC", 0, null);
        port_J = new PortStdLogic1164(this, "J", 0, null);
        port_K = new PortStdLogic1164(this, "K", 0, null);
        port_NR = new PortStdLogic1164(this, "NR", 0, null);

        /** store the ports in array */
        ports = new Port[6];
        ports[0] = port_Q;
        ports[1] = port_NQ;
        ports[2] = port_NC;
        ports[3] = port_J;
        ports[4] = port_K;
        ports[5] = port_NR;

        /** create standard values at port Q, NQ */
        next_Q = new StdLogic1164(StdLogic1164._U);
        next_NQ = new StdLogic1164(StdLogic1164._U);
    }

    /**
     * @see Simulatable#evaluate(java.lang.Object)
     */
    @Override
    public void evaluate(Object obj) {
        int tmp;

        StdLogic1164 J = port_J.getValueOrU();
        StdLogic1164 K = port_K.getValueOrU();
        StdLogic1164 value_NC = port_NC.getValueOrU();
        StdLogic1164 value_NR = port_NR.getValueOrU();
        Signal signal_NC = port_NC.getSignal();
        Signal signal_J = port_J.getSignal();
        Signal signal_K = port_K.getSignal();

        // Reset is asynchronous and checked first: NR at 0/L gives 0. The clock NC is active
        // on an event that leaves it at 0/L.
        if (value_NR.is_0L()) tmp = StdLogic1164._0;
        else if (!value_NR.is_1H()) tmp = StdLogic1164._X;
        else if (signal_NC == null) tmp = StdLogic1164._X;
        else if (value_NC.is_UXZ())
            tmp = StdLogic1164._X;
        else if (signal_NC.hasEvent() && (value_NC.is_0L())) {

            // J and K must both be connected and stable for t_setup; otherwise the output gets X.
            if (signal_J != null && signal_K != null &&
                    (signal_J.isStable(getConfig().getValue("t_setup").getDouble())) &&
                    (signal_K.isStable(getConfig().getValue("t_setup").getDouble()))) {
                if (J.is_1H() && K.is_0L()) tmp = StdLogic1164._1;
                else if (J.is_0L() && K.is_1H()) tmp = StdLogic1164._0;
                else if (J.is_1H() && K.is_1H()) tmp = next_Q.setToInvert(next_Q).intValue();
                else if (J.is_0L() && K.is_0L()) tmp = next_Q.intValue();
                else tmp = StdLogic1164._X;
            } else tmp = StdLogic1164._X;
        } else tmp = next_Q.intValue();

        // NQ is always derived from the new Q.
        next_Q.setIntValue(tmp);
        next_NQ.setToInvert(next_Q);

        Signal signal_Q = port_Q.getSignal();
        Signal signal_NQ = port_NQ.getSignal();
        if (signal_Q != null)
            super.scheduleEventAfter(signal_Q, getConfig().getValue("t_pass").getDouble(), next_Q, port_Q);

        if (signal_NQ != null)
            super.scheduleEventAfter(signal_NQ, getConfig().getValue("t_pass").getDouble(), next_NQ, port_NQ);
    }
}
