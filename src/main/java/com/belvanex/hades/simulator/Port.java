package com.belvanex.hades.simulator;

import com.belvanex.hades.signals.Signal;

/**
 * A named connection point of a SimObject. The type tells the kernel how the port uses its
 * signal: 0 input, 1 output (never evaluated on a change of its own signal), 2 a source's output,
 * 3 and 6 special inputs.
 */
public class Port {

	private final SimObject parent;
	private final String name;
	private final int type;
	private volatile Signal signal;

	public Port(SimObject parent, String name, int type, Signal signal) {
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.signal = signal;
	}

	public SimObject getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns the connected signal, or null while the port is unconnected.
	 */
	public Signal getSignal() {
		return signal;
	}

	public void setSignal(Signal signal) {
		this.signal = signal;
	}
}
