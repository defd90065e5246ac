package com.belvanex.hades.simulator;

import com.belvanex.hades.signals.Signal;

/**
 * A value that a port puts on a signal at a point in simulation time.
 */
public class SimEvent {

	private final double time;
	private final Signal signal;
	private final Object value;
	private final Port port;
	/**
	 * Set by the kernel when scheduled: events of the same time run in this order.
	 */
	long number;

	protected SimEvent(Signal signal, double time, Object value, Port port) {
		this.signal = signal;
		this.time = time;
		this.value = value;
		this.port = port;
	}

	public static SimEvent createNewSimEvent(Signal signal, double time, Object value, Port port) {
		return new SimEvent(signal, time, value, port);
	}

	public double getTime() {
		return time;
	}

	public Signal getSignal() {
		return signal;
	}

	/**
	 * Returns the model that sent this event, which deleteAllEventsFromSource matches.
	 */
	public Object getSource() {
		return port == null ? null : port.getParent();
	}

	/**
	 * Puts the value on the signal at the given time; true when the signal's value changed.
	 */
	boolean process(double now) {
		return signal.setValue(port, value, now);
	}
}
