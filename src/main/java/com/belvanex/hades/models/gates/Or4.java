/*
 * Models a four-input OR gate. Only when output Y is attached to a signal does evaluate read A to
 * D, taking U for any undriven input. It ORs all four into the reused next_Y buffer and schedules
 * the result on Y after t_delay, which the constructor sets to 10 ns.
 */
package com.belvanex.hades.models.gates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

public class Or4 extends GenericGate implements Simulatable {
	
	// Ports
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 1, null);
	private PortStdLogic1164 port_A = new PortStdLogic1164(this, "A", 0, null);
	private PortStdLogic1164 port_B = new PortStdLogic1164(this, "B", 0, null);
	private PortStdLogic1164 port_C = new PortStdLogic1164(this, "C", 0, null);
	private PortStdLogic1164 port_D = new PortStdLogic1164(this, "D", 0, null);
	
	// Variables
	private StdLogic1164 next_Y;

	// Constructor

	public Or4() {
        // gates own ports
        ports = new Port[5];
        // The output comes first, then the four inputs in A to D order, so the array is sized 5 to
        // hold them.
        ports[0] = port_Y;
        ports[1] = port_A;
        ports[2] = port_B;
        ports[3] = port_C;
        ports[4] = port_D;
        //local vars
		next_Y = new StdLogic1164(StdLogic1164._U);
		// config params
		getConfig().getValue("t_delay").setDouble(10e-9);
	}

	// Methods

	@Override
	public void evaluate(Object arg) {
		if (port_Y.getSignal()!=null) {
			StdLogic1164 value_A = port_A.getValueOrU();
			StdLogic1164 value_B = port_B.getValueOrU();
			StdLogic1164 value_C = port_C.getValueOrU();
			StdLogic1164 value_D = port_D.getValueOrU();
            next_Y.setToOr(value_A, value_B, value_C, value_D);
            scheduleOutputValueAfter(port_Y, next_Y, getConfig().getValue("t_delay").getDouble());
		}
	}

}
