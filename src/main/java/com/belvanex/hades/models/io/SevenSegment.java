/*
 * Display model with nine ports: A through G, plus P and K. Its elaborate and evaluate are empty,
 * so it schedules no events and only offers the ports for connection.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.models.Const1164;
import com.belvanex.hades.models.OutputConnector;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.Simulatable;

public class SevenSegment extends SimObject implements Simulatable,
		OutputConnector {
	
	protected StdLogic1164 value_U;

	public SevenSegment() {

		// The array index of each port follows the order below: A to G at 0 to 6, then P at 7 and
		// K at 8.
		this.ports = new Port[9];

		this.ports[0] = new Port(this, "A", 0, null);
		this.ports[1] = new Port(this, "B", 0, null);
		this.ports[2] = new Port(this, "C", 0, null);
		this.ports[3] = new Port(this, "D", 0, null);
		this.ports[4] = new Port(this, "E", 0, null);
		this.ports[5] = new Port(this, "F", 0, null);
		this.ports[6] = new Port(this, "G", 0, null);
		this.ports[7] = new Port(this, "P", 0, null);
		this.ports[8] = new Port(this, "K", 0, null);
		
		value_U = Const1164.__U;
	}

	@Override
	public void elaborate(Object simKernel) {

	}

	@Override
	public void evaluate(Object simKernel) {

	}
}
