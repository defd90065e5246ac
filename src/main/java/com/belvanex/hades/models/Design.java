package com.belvanex.hades.models;

import com.belvanex.hades.config.Config;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.SimObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The circuit as the kernel sees it: its components, each under a name of its own, and the
 * kernel that simulates them. The design's own name is the setting "name".
 */
public class Design {

	private Config _config = new Config();
	private SimKernel simulator;
	private ArrayList<SimObject> components = new ArrayList<SimObject>();

	public Design() {
		_config.setValue("name", new ConfigValue(ConfigValue.Type.STRING).setString("design"));
	}

	public Config getConfig() {
		return _config;
	}

	public SimKernel getSimulator() {
		return simulator;
	}

	public void setSimulator(SimKernel simulator) {
		this.simulator = simulator;
	}

	public ArrayList<SimObject> getComponents() {
		return components;
	}

	/**
	 * Adds a component once; adding it again changes nothing. A name another component has is
	 * made unique. While the kernel runs (or is paused) the newcomer is elaborated, so it takes
	 * part without a reset.
	 */
	public void addComponent(SimObject component) {
		component.setParent(this);
		if (components.contains(component))
			return;
		Set<String> names = new HashSet<String>();
		for (SimObject other : components)
			names.add(other.getConfig().getValue("name").getString());
		ConfigValue name = component.getConfig().getValue("name");
		name.setString(uniqueName(name.getString(), names));
		components.add(component);
		if (simulator != null && !simulator.isStopped())
			component.elaborate(simulator);
	}

	/**
	 * Removes the component and drops its pending events.
	 */
	public void deleteComponent(SimObject component) {
		components.remove(component);
		if (simulator != null)
			simulator.deleteAllEventsFromSource(component);
	}

	/**
	 * Returns the name, or the name with the lowest free suffix "_1", "_2"... when a signal on a
	 * port of the design already has it.
	 */
	public String constructUniqueSignalName(String name) {
		Set<String> names = new HashSet<String>();
		for (SimObject component : components) {
			for (Port port : component.getPorts()) {
				if (port.getSignal() != null)
					names.add(port.getSignal().getName());
			}
		}
		return uniqueName(name, names);
	}

	private static String uniqueName(String name, Set<String> used) {
		String result = name;
		for (int i = 1; used.contains(result); i++)
			result = name + "_" + i;
		return result;
	}
}
