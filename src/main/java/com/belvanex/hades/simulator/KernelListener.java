package com.belvanex.hades.simulator;

/**
 * Told by the kernel, from its own thread, after the events of each time step.
 */
public interface KernelListener {

	void update();
}
