/*
 * Models one AND-OR-invert cell for the event-driven simulator. The constructor builds the port
 * table and sets a 6 ns delay. Each evaluate call reads the three inputs, combines them in one
 * reused buffer and schedules the result on Y through the inherited scheduleOutputValueAfter.
 */
package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

public class AOI21 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  AOI21:
	 *  	/Y =      ((A1 x A2) + B1)*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	
	private StdLogic1164 next_Y;
	
	public AOI21() {
		super();
		ports = new Port[4];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_B1;

		// next_Y is allocated once and overwritten on every evaluate, so the AND result must be
		// written before the NOR reads it back as an input.
		next_Y = new StdLogic1164(StdLogic1164._U);
		
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}
	
	/*
	 * Logic function
	 * AOI21:
	 *  	/Y =      ((A1 x A2) + B1)*
	 */
	@Override
	public void evaluate(Object caller) {
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();

			// Example: A1=1, A2=1, B1=0 gives an AND of 1, and then NOR(1,0) drives Y to 0.
			next_Y.setToAnd(value_A1, value_A2);				// A1 x A2
			next_Y.setToNor(next_Y, value_B1);					// ((A1 x A2) + B1)*
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
