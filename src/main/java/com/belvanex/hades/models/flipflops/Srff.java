package com.belvanex.hades.models.flipflops;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * An SR-flipflop without clock.
 * <p>
 * Implementation S, R, Q, NQ.
 */
public class Srff extends GenericFlipflop implements Simulatable {
	private PortStdLogic1164 port_S, port_R;
	private StdLogic1164 next_Q;
	private StdLogic1164 next_NQ;

	/**
	 * Create a standard SR-flipflop.
	 * For parameter documentation see parent class GenericFlipflop.
	 */
	public Srff() {
		/** create ports */
		port_Q = new PortStdLogic1164(this, "Q", 1, null);
		port_NQ = new PortStdLogic1164(this, "NQ", 1, null);

		port_S = new PortStdLogic1164(this, "S", 0, null);
		port_R = new PortStdLogic1164(this, "R", 0, null);

		/** store the ports in array */
		ports = new Port[4];
		ports[0] = port_Q;
		ports[1] = port_NQ;
		ports[2] = port_S;
		ports[3] = port_R;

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

		StdLogic1164 value_S = port_S.getValueOrU();
		StdLogic1164 value_R = port_R.getValueOrU();

		// An undefined or unconnected S or R gives X, and so do S and R both at 1/H. S alone
		// sets, R alone resets, and with both at 0/L nothing is scheduled and Q holds its value.
		if (value_S.is_UXZ() || value_R.is_UXZ()) tmp = StdLogic1164._X;
		else if (value_S.is_1H() && value_R.is_1H()) tmp = StdLogic1164._X;
		else if (value_S.is_1H()) tmp = StdLogic1164._1;
		else if (value_R.is_1H()) tmp = StdLogic1164._0;
		else return;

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
