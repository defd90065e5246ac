/*
 * Models a tristate buffer with an inverting data path and an enable S. When Y is attached to a
 * signal, evaluate drives the inverse of A while S tests low, Z while S tests high, and X for any
 * other S such as U, X or Z. The chosen value is written into next_Y and scheduled after t_delay,
 * which is set to 5 ns here.
 */
package com.belvanex.hades.models.gates;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.Simulatable;

public class Tri extends GenericGate implements Simulatable {
	
	// Ports
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this, "Y", 1, null);
	private PortStdLogic1164 port_A = new PortStdLogic1164(this, "A", 0, null);
	private PortStdLogic1164 port_S = new PortStdLogic1164(this, "S", 0, null);

	// Variables
	private StdLogic1164 next_Y;
	private StdLogic1164 value_X;
	private StdLogic1164 value_Z;

	
	// Constructor

	public Tri() {
        // gates own ports
        ports = new Port[3];
        ports[0] = port_Y;
        ports[1] = port_A;
        ports[2] = port_S;
		//local vars
		next_Y = new StdLogic1164(StdLogic1164._U);
		value_X = Const1164.__X;
        value_Z = Const1164.__Z;

		// config params
		getConfig().getValue("t_delay").setDouble(5e-9);
	}

	// Methods

	@Override
	public void evaluate(Object arg) {
		if (port_Y.getSignal()!=null) {
			StdLogic1164 value_A = port_A.getValueOrU();
            StdLogic1164 value_S = port_S.getValueOrU();
			// Example: S = 0 and A = 1 give Y = 0 five nanoseconds later, while S = 1 gives Z
			// whatever A is.
			if ( value_S.isLow_0L() ) {
				//output inverted input value
				next_Y.setToInvert(value_A);
			} else if ( value_S.isHigh_1H() ) {
				// output is high impedance
				next_Y.setToCopy(value_Z);
			} else {
				// output is unknown
				next_Y.setToCopy(value_X);
            }
            scheduleOutputValueAfter(port_Y, next_Y, getConfig().getValue("t_delay").getDouble());
		}
	}

}
