package com.belvanex.hades.simulator;

/**
 * Wakes a model at a point in simulation time; the model gets this event and reads its argument.
 */
public class WakeupEvent extends SimEvent {

	private final Wakeable target;
	private final Object arg;

	protected WakeupEvent(Wakeable target, double time, Object arg) {
		super(null, time, null, null);
		this.target = target;
		this.arg = arg;
	}

	public static WakeupEvent getNewWakeupEvent(Wakeable target, double time, Object arg) {
		return new WakeupEvent(target, time, arg);
	}

	public Object getArg() {
		return arg;
	}

	@Override
	public Object getSource() {
		return target;
	}

	@Override
	boolean process(double now) {
		target.wakeup(this);
		return false;
	}
}
