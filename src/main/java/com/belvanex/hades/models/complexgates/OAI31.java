/*
 * Models a three-plus-one OR-AND-invert cell. The constructor places Y at port index 0, then A1 to
 * A3 and B1, and sets a 6 ns delay that the base class init can replace. evaluate ORs the three A
 * inputs into a reused buffer, NANDs that with B1 and schedules the result on Y.
 */
package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

public class OAI31 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  OAI31:
	 *  	/Y =      ((A1 + A2 + A3) x B1)*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_A3 = new PortStdLogic1164(this,"A3",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	
	private StdLogic1164 next_Y;
	/**
	 * or_A holds the three-input OR, so the NAND can take it and B1 as separate operands without
	 * disturbing next_Y.
	 */
	private StdLogic1164 or_A;
	
	public OAI31() {
		super();
		ports = new Port[5];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_A3;
		ports[4]=this.port_B1;

		next_Y = new StdLogic1164(StdLogic1164._U);
		or_A = new StdLogic1164(StdLogic1164._U);
		
		// This overrides the 5 ns base default; init with parameters overwrites it again from the
		// second entry.
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}

	/*
	 * Logic function
	 * OAI31:
	 *  	/Y =      ((A1 + A2 + A3) x B1)*
	 */
	@Override
	public void evaluate(Object caller) {
		// Computation is skipped while Y is unconnected.
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_A3 = port_A3.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();

			or_A.setToOr(value_A1, value_A2, value_A3);					// (A1 + A2 + A3)
			// Example: if every A input is 0, or_A is 0 and Y becomes 1 whatever B1 holds. With
			// A2=1 and B1=1, Y becomes 0.
			next_Y.setToNand(value_B1, or_A);										// ((A1 + A2 + A3) x B1)*
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
