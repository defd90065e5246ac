package com.belvanex.hades.signals;

import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.simulator.SimKernel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A wire between ports. It keeps the last value each driving port sent, and its own value is
 * their resolution. The kernel thread changes it while the UI thread connects ports and reads the
 * value.
 */
public abstract class Signal {

	private String name = "signal";
	private final Object initialValue;
	private volatile Object value;
	protected Object previousValue;
	/**
	 * Simulation time of the last change of value.
	 */
	private double changeTime = Double.NEGATIVE_INFINITY;
	protected SimKernel simulator;
	private final CopyOnWriteArrayList<Port> ports = new CopyOnWriteArrayList<Port>();
	private final Map<Port, Object> drivers = new LinkedHashMap<Port, Object>();

	protected Signal(Object initialValue) {
		this.initialValue = initialValue;
		value = previousValue = initialValue;
	}

	/**
	 * Returns the value that results from all drivers' values.
	 */
	protected abstract Object resolve(Collection<Object> driverValues);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * The simulator gives the current time for hasEvent and isStable.
	 */
	public void setSimulator(SimKernel simulator) {
		this.simulator = simulator;
	}

	public List<Port> getPorts() {
		return ports;
	}

	/**
	 * Records the port's new value and resolves the signal's value at the given time.
	 *
	 * @return true when the signal's value changed
	 */
	public synchronized boolean setValue(Port port, Object portValue, double time) {
		drivers.put(port, portValue);
		Object newValue = resolve(drivers.values());
		if (newValue.equals(value))
			return false;
		previousValue = value;
		value = newValue;
		changeTime = time;
		return true;
	}

	/**
	 * Forgets all driven values: the signal is back at its initial value, as before the run.
	 */
	public synchronized void reset() {
		drivers.clear();
		value = previousValue = initialValue;
		changeTime = Double.NEGATIVE_INFINITY;
	}

	/**
	 * True when the value changed at the current simulation time.
	 */
	public boolean hasEvent() {
		return changeTime == simulator.getSimTime();
	}

	/**
	 * True when the value did not change during the last interval of simulation time.
	 */
	public boolean isStable(double interval) {
		return simulator.getSimTime() - changeTime >= interval;
	}

	public void connect(Port port) {
		ports.addIfAbsent(port);
		port.setSignal(this);
	}

	public synchronized void disconnect(Port port) {
		ports.remove(port);
		drivers.remove(port);
		if (port.getSignal() == this)
			port.setSignal(null);
	}

	public void disconnectAll() {
		for (Port port : ports)
			disconnect(port);
	}

	/**
	 * Takes over all ports of the other signal, which is left without any.
	 */
	public void merge(Signal signal) {
		for (Port port : signal.getPorts()) {
			signal.disconnect(port);
			connect(port);
		}
	}
}
