package com.belvanex.hades.models.gates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * Three-input AND gate: Y takes A AND B AND C after t_delay, which defaults to 10e-9.
 */
public class And3 extends GenericGate implements Simulatable {
	
	// Ports
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 1, null);
	private PortStdLogic1164 port_A = new PortStdLogic1164(this, "A", 0, null);
	private PortStdLogic1164 port_B = new PortStdLogic1164(this, "B", 0, null);
	private PortStdLogic1164 port_C = new PortStdLogic1164(this, "C", 0, null);

	// Variables
	private StdLogic1164 next_Y;

	// Constructor

	public And3() {
		// gates own ports
		ports = new Port[4];
		ports[0] = port_Y;
		ports[1] = port_A;
		ports[2] = port_B;
		ports[3] = port_C;
		//local vars
		next_Y = new StdLogic1164(StdLogic1164._U);
		// config params
		getConfig().getValue("t_delay").setDouble(10e-9);
	}

	// Methods

	@Override
	public void evaluate(Object arg) {
		// Without a signal on Y there is nothing to drive, so evaluation is skipped.
		if (port_Y.getSignal()!=null) {
			StdLogic1164 value_A = port_A.getValueOrU();
			StdLogic1164 value_B = port_B.getValueOrU();
			StdLogic1164 value_C = port_C.getValueOrU();
			next_Y.setToAnd(value_A, value_B, value_C);
			scheduleOutputValueAfter(port_Y, next_Y, getConfig().getValue("t_delay").getDouble());
		}
	}

}
