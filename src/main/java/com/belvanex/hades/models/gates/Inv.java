package com.belvanex.hades.models.gates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

/**
 * Inverter: Y takes NOT A after t_delay, which defaults to 10e-9.
 */
public class Inv extends GenericGate implements Simulatable {
	
	// Ports
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 1, null);
	private PortStdLogic1164 port_A = new PortStdLogic1164(this, "A", 0, null);

	// Variables
	private StdLogic1164 next_Y;

	// Constructor

	public Inv() {
		// gates own ports
		ports = new Port[2];
		ports[0] = port_Y;
		ports[1] = port_A;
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
			next_Y.setToInvert(value_A);
			scheduleOutputValueAfter(port_Y, next_Y, getConfig().getValue("t_delay").getDouble());
		}
	}

}
