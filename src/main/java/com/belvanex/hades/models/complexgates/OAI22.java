/*
 * Models a two-by-two OR-AND-invert cell. The constructor orders the ports with Y at index 0 and
 * then A1, A2, B1 and B2, allocates three reusable value buffers and sets a 6 ns delay. Each
 * evaluate call ORs each input pair, NANDs the two results and schedules Y through the base class.
 */
package com.belvanex.hades.models.complexgates;

import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.Port;

public class OAI22 extends GenericCGate implements com.belvanex.hades.simulator.Simulatable {
	/*
	 * Ports
	 *  OAI22:
	 *  	/Y =      ((A1 + A2) x (B1 + B2))*
	 */
	private PortStdLogic1164 port_Y = new PortStdLogic1164(this,"Y",1,null);      // Output
	private PortStdLogic1164 port_A1 = new PortStdLogic1164(this,"A1",0,null);     // Input
	private PortStdLogic1164 port_A2 = new PortStdLogic1164(this,"A2",0,null);     // Input
	private PortStdLogic1164 port_B1 = new PortStdLogic1164(this,"B1",0,null);     // Input
	private PortStdLogic1164 port_B2 = new PortStdLogic1164(this,"B2",0,null);     // Input
	
	private StdLogic1164 next_Y;
	/**
	 * tmp1 and tmp2 keep the two OR terms apart, so next_Y is written only once, by the final
	 * NAND.
	 */
	private StdLogic1164 tmp1;
	private StdLogic1164 tmp2;
	
	public OAI22() {
		super();
		ports = new Port[5];
		ports[0]=this.port_Y;
		ports[1]=this.port_A1;
		ports[2]=this.port_A2;
		ports[3]=this.port_B1;
		ports[4]=this.port_B2;

		next_Y = new StdLogic1164(StdLogic1164._U);
		tmp1 = new StdLogic1164(StdLogic1164._U);
		tmp2 = new StdLogic1164(StdLogic1164._U);
		
		// This replaces the 5 ns value set by the base constructor, and a later init call with
		// parameters replaces it again.
		this.getConfig().getValue("t_delay").setDouble(6e-9);
	}

	/*
	 * Logic function
	 * OAI22:
	 *  	/Y =      ((A1 + A2) x (B1 + B2))*
	 */
	@Override
	public void evaluate(Object caller) {
		if (this.port_Y.getSignal() != null){
			StdLogic1164 value_A1 = port_A1.getValueOrU();
			StdLogic1164 value_A2 = port_A2.getValueOrU();
			StdLogic1164 value_B1 = port_B1.getValueOrU();
			StdLogic1164 value_B2 = port_B2.getValueOrU();

			tmp1.setToOr(value_A1, value_A2);											// (A1 + A2)
			tmp2.setToOr(value_B1, value_B2);											// (B1 + B2)
			// Example: A1=1, A2=0, B1=0, B2=0 makes tmp1 1 and tmp2 0, so NAND(1,0) drives Y to 1.
			// Y falls to 0 only when both OR terms are 1.
			next_Y.setToNand(tmp1, tmp2);													// ((A1 + A2) x (B1 + B2))*
			this.scheduleOutputValueAfter(this.port_Y, next_Y, this.getConfig().getValue("t_delay").getDouble());
		}
	}
}
