package com.belvanex.hades.simulator;

/**
 * A model the kernel drives: elaborate prepares it when a run starts (or when it joins a running
 * design), evaluate recomputes it when one of its input signals changes.
 */
public interface Simulatable {

	void elaborate(Object arg);

	void evaluate(Object arg);
}
