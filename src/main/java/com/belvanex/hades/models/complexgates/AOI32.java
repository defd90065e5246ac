package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

/**
 * Complex gate driving Y with the inverted OR of (A1 AND A2 AND A3) and (B1 AND B2). Y is 0 as
 * soon as either AND term is 1.
 */
public class AOI32 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  AOI32:
	 *  	/Y =      ((A1 x A2 x A3) + (B1 x B2))*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_A3 = new PortStdLogic1164(this,"A3",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	private PortStdLogic1164 port_B2 = new PortStdLogic1164(this,"B2",0,null);     // Input
	
	private StdLogic1164 next_Y;
	/**
	 * and_A and and_B are allocated once and reused on every evaluation.
	 */
	private StdLogic1164 and_A;
	private StdLogic1164 and_B;
	
	public AOI32() {
		super();
		// Y stays at index 0, then A1 to A3, then B1 and B2.
		ports = new Port[6];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_A3;
		ports[4]=this.port_B1;
		ports[5]=this.port_B2;
	
		next_Y = new StdLogic1164(StdLogic1164._U);
		and_A = new StdLogic1164(StdLogic1164._U);
		and_B = new StdLogic1164(StdLogic1164._U);
		
		// Replaces the 5 ns default from GenericCGate; init later overwrites it again.
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}
	
	/*
	 * Logic function
	 * AOI32:
	 *  	/Y =      ((A1 x A2 x A3) + (B1 x B2))*
	 */
	@Override
	public void evaluate(Object caller) {
		// An unconnected Y skips both evaluation and scheduling.
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_A3 = port_A3.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();
			StdLogic1164 value_B2 = port_B2.getValueOrU();

			and_A.setToAnd(value_A1, value_A2, value_A3);		// A1 x A2 x A3
			and_B.setToAnd(value_B1, value_B2);							// B1 x B2
			// Both AND terms must be computed before this NOR reads them.
			next_Y.setToNor(and_A, and_B);									// ((A1 x A2 x A3) + (B1 x B2))*
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
