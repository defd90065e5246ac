package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

/**
 * Complex gate driving Y with the inverted OR of (A1 AND A2 AND A3) and B1. Y is 1 only when B1 is
 * 0 and at least one A input is 0.
 */
public class AOI31 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  AOI31:
	 *  	/Y =      ((A1 x A2 x A3) + B1)*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_A3 = new PortStdLogic1164(this,"A3",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	
	private StdLogic1164 next_Y;
	/**
	 * Reused buffer for the three-input AND term, allocated once.
	 */
	private StdLogic1164 and_A;
	
	public AOI31() {
		super();
		// Y stays at index 0, then A1 to A3, then B1.
		ports = new Port[5];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_A3;
		ports[4]=this.port_B1;
	
		next_Y = new StdLogic1164(StdLogic1164._U);
		and_A = new StdLogic1164(StdLogic1164._U);
		
		// Replaces the 5 ns default from GenericCGate; init later overwrites it again.
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}
	
	/*
	 * Logic function
	 * AOI31:
	 *  	/Y =      ((A1 x A2 x A3) + B1)*
	 */
	@Override
	public void evaluate(Object caller) {
		// An unconnected Y skips both evaluation and scheduling.
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_A3 = port_A3.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();

			and_A.setToAnd(value_A1, value_A2, value_A3);	// A1 x A2 x A3
			// Relies on and_A having been filled by the line above.
			next_Y.setToNor(value_B1, and_A);						// ((A1 x A2 x A3) + B1)*
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
