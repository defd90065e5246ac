package com.belvanex.hades.simulator;

/**
 * A model that schedules wakeups for itself; the kernel hands it the due WakeupEvent.
 */
public interface Wakeable {

	void wakeup(Object arg);
}
