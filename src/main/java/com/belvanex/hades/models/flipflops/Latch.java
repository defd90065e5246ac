package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * A D-latch without reset.
 * <p>
 * Implementation C, D, Q, NQ.
 */
public class Latch extends GenericFlipflop implements Simulatable {
	private PortStdLogic1164 port_D, port_C;
	private StdLogic1164 next_Q;
	private StdLogic1164 next_NQ;

	/**
	 * Create a standard D-latch without reset.
	 * For parameter documentation see parent class GenericFlipflop.
	 */
	public Latch() {
		/** create ports */
		port_Q = new PortStdLogic1164(this, "Q", 1, null);
		port_NQ = new PortStdLogic1164(this, "NQ", 1, null);

		port_D = new PortStdLogic1164(this, "D", 0, null);
		port_C = new PortStdLogic1164(this, "C", 0, null);

		/** store the ports in array */
		ports = new Port[4];
		ports[0] = port_Q;
		ports[1] = port_NQ;
		ports[2] = port_D;
		ports[3] = port_C;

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

		// An undefined or unconnected C gives X. While C is 1/H the latch is transparent and Q
		// follows D; while C is 0/L nothing is scheduled and Q holds its value.
		if (value_C.is_UXZ()) tmp = StdLogic1164._X;
		else if (value_C.is_1H()) {
			if (value_D.is_0L()) tmp = StdLogic1164._0;
			else if (value_D.is_1H()) tmp = StdLogic1164._1;
			else tmp = StdLogic1164._X;
		} else return;

		next_Q.setIntValue(tmp);
		// NQ is always derived from the new Q.
		next_NQ.setToInvert(next_Q);

		Signal signal_Q = port_Q.getSignal();
		Signal signal_NQ = port_NQ.getSignal();
		if (signal_Q != null)
			super.scheduleEventAfter(signal_Q, getConfig().getValue("t_pass").getDouble(), next_Q, port_Q);
		if (signal_NQ != null)
			super.scheduleEventAfter(signal_NQ, getConfig().getValue("t_pass").getDouble(), next_NQ, port_NQ);
	}
}
