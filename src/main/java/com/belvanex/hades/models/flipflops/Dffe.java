package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.signals.SignalStdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * A D-flipflop with enable and wihout reset.
 * <p>
 * Implementation C, E, D, Q, NQ
 */
public class Dffe extends GenericFlipflop implements Simulatable {
    private PortStdLogic1164 port_D, port_C, port_E;
    private StdLogic1164 next_Q;
    private StdLogic1164 next_NQ;

    /**
     * Create a standard D-flipflop with enable, without reset.
     * For parameter documentation see parent class GenericFlipflop.
     */
    public Dffe() {
        /** create ports */
        port_Q = new PortStdLogic1164(this, "Q", 1, null);
        port_NQ = new PortStdLogic1164(this, "NQ", 1, null);

        port_D = new PortStdLogic1164(this, "D", 0, null);
        port_C = new PortStdLogic1164(this, "C", 0, null);
        port_E = new PortStdLogic1164(this, "E", 0, null);

        /** store the ports in array */
        ports = new Port[5];
        ports[0] = port_Q;
        ports[1] = port_NQ;
        ports[2] = port_D;
        ports[3] = port_C;
        ports[4] = port_E;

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

        StdLogic1164 value_D = port_D.getValueOrU();
        StdLogic1164 value_C = port_C.getValueOrU();
        StdLogic1164 value_E = port_E.getValueOrU();
        SignalStdLogic1164 signal_C = (SignalStdLogic1164) port_C.getSignal();
        Signal signal_D = port_D.getSignal();

        // An undefined clock or enable gives X whatever the edge state; this is checked
        // before the clock signal is read.
        if (value_C.is_UXZ() || value_E.is_UXZ()) tmp = StdLogic1164._X;
        else if (signal_C.hasRisingEdge() && value_E.is_1H()) {
            // An unconnected D is handled like a setup violation and gives X.
            if (signal_D != null && signal_D.isStable(getConfig().getValue("t_setup").getDouble())) {
                if (value_D.is_0L()) tmp = StdLogic1164._0;
                else if (value_D.is_1H()) tmp = StdLogic1164._1;
                else tmp = StdLogic1164._X;
            } else tmp = StdLogic1164._X;    // t_setup or unconnected D
        } else
            return;

        next_Q.setIntValue(tmp);
        // NQ is always the inverse of the new Q.
        next_NQ.setToInvert(next_Q);

        Signal signal_Q = port_Q.getSignal();
        Signal signal_NQ = port_NQ.getSignal();
        // Unconnected outputs are skipped; both events use the same t_pass delay from the current
        // simulation time.
        if (signal_Q != null)
            super.scheduleEventAfter(signal_Q, getConfig().getValue("t_pass").getDouble(), next_Q, port_Q);
        if (signal_NQ != null)
            super.scheduleEventAfter(signal_NQ, getConfig().getValue("t_pass").getDouble(), next_NQ, port_NQ);
    }
}
