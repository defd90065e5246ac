/*
 * Represents an output indicator with one input port A. elaborate and evaluate do nothing, so it
 * never schedules events, and its only setting here is colorIndex.
 */
package com.belvanex.hades.models.io;

import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.OutputConnector;
import com.belvanex.hades.models.PortStdLogic1164;
import com.belvanex.hades.simulator.Initialisation;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.Simulatable;

import java.util.ArrayList;

public class LED extends SimObject implements Simulatable, OutputConnector,
		Initialisation {
	
	// Ports
	private PortStdLogic1164 port_A = new PortStdLogic1164(this, "A", 0, null);

	// Constructor

	public LED() {
        // gates own ports
        ports = new Port[1];
        ports[0] = port_A;
		// config params
		ConfigValue configValue = new ConfigValue(ConfigValue.Type.INT_ENUMS);
		// colorIndex offers the choices 0 to 3 and starts at 0.
		configValue.addIntEnum(0).addIntEnum(1).addIntEnum(2).addIntEnum(3);
		configValue.setInteger(0);
		getConfig().setValue("colorIndex", configValue);
	}

	// Methods

	@Override
	public void elaborate(Object arg) {
	}

	@Override
	public void evaluate(Object arg) {
		// not implemented
	}


	@Override
	public void init(ArrayList<String> params) {
		// params needs at least two entries with index 1 a decimal integer, or get or
		// Integer.valueOf throws; colorIndex is set before the superclass init runs.
		_config.getValue("colorIndex").setInteger(Integer.valueOf(params.get(1)));
        super.init(params);
	}
}
