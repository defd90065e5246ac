/*
 * Models a three-by-three OR-AND-invert cell. The constructor registers seven ports with the
 * output first, allocates three reusable buffers and sets a 6 ns delay that the base class init
 * can overwrite from its second parameter. evaluate reads all six inputs, ORs each group of three,
 * NANDs the pair and schedules Y after the delay.
 */
package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

public class OAI33 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  OAI33:
	 *  	/Y =      ((A1 + A2 + A3) x (B1 + B2 + B3))*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_A3 = new PortStdLogic1164(this,"A3",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	private PortStdLogic1164 port_B2 = new PortStdLogic1164(this,"B2",0,null);     // Input
	private PortStdLogic1164 port_B3 = new PortStdLogic1164(this,"B3",0,null);     // Input

	private StdLogic1164 next_Y;
	private StdLogic1164 or_A;
	private StdLogic1164 or_B;
	
	public OAI33() {
		super();
		// The array size must match the number of ports assigned below, one output plus six
		// inputs.
		ports = new Port[7];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_A3;
		ports[4]=this.port_B1;
		ports[5]=this.port_B2;
		ports[6]=this.port_B3;

		next_Y = new StdLogic1164(StdLogic1164._U);
		or_A = new StdLogic1164(StdLogic1164._U);
		// These buffers start at U and are overwritten on every evaluate call.
		or_B = new StdLogic1164(StdLogic1164._U);
		
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}

	/*
	 * Logic function
	 * OAI33:
	 *  	/Y =      ((A1 + A2 + A3) x (B1 + B2 + B3))*
	 */
	@Override
	public void evaluate(Object caller) {
		// The whole evaluation is skipped while Y has no signal.
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_A3 = port_A3.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();
			StdLogic1164 value_B2 = port_B2.getValueOrU();
			StdLogic1164 value_B3 = port_B3.getValueOrU();

			or_A.setToOr(value_A1, value_A2, value_A3);					// (A1 + A2 + A3)
			or_B.setToOr(value_B1, value_B2, value_B3);					// (B1 + B2 + B3)
			// Example: A inputs 0,1,0 and B inputs 0,0,1 give or_A 1 and or_B 1, so Y becomes 0.
			// If all three B inputs are 0, or_B is 0 and Y becomes 1.
			next_Y.setToNand(or_A, or_B);												// ((A1 + A2 + A3) x (B1 + B2 + B3))*
			// The current simulation time plus t_delay fixes the event time: at 100 ns with 6 ns,
			// Y updates at 106 ns.
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
