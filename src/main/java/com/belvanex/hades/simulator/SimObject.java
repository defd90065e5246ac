package com.belvanex.hades.simulator;

import com.belvanex.hades.config.Config;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.utils.NameMangler;

import java.util.ArrayList;

/**
 * Base class of every simulation model. It holds the ports, the settings (with the name under
 * "name") and the links to the design and the kernel. Models are created by reflection, so each
 * keeps a public no-argument constructor.
 */
public class SimObject implements Simulatable, Initialisation {

	protected Port[] ports;
	protected SimKernel simulator;
	protected Design parent;
	protected Config _config = new Config();

	/**
	 * Puts the default name, the plain class name (e.g. "Or2"), into the settings. This runs before
	 * the field initialisers of subclasses, so they can read it.
	 */
	public SimObject() {
		_config.setValue("name", new ConfigValue(ConfigValue.Type.STRING)
				.setString(NameMangler.getClassName(getClass().getName())));
	}

	public Config getConfig() {
		return _config;
	}

	public Port[] getPorts() {
		return ports;
	}

	/**
	 * Returns the port of that name, or null when there is none.
	 */
	public Port getPort(String name) {
		for (Port port : ports) {
			if (port.getName().equals(name))
				return port;
		}
		return null;
	}

	public void setParent(Design parent) {
		this.parent = parent;
	}

	/**
	 * Takes the name from index 0. Subclasses read their further settings and call this.
	 */
	@Override
	public void init(ArrayList<String> params) {
		_config.getValue("name").setString(params.get(0));
	}

	/**
	 * Links the model to the kernel of its design. Models that drive values at the start
	 * override this.
	 */
	@Override
	public void elaborate(Object arg) {
		simulator = parent.getSimulator();
	}

	/**
	 * A model without behaviour of its own does nothing when an input changes.
	 */
	@Override
	public void evaluate(Object arg) {
	}
}
