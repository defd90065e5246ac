package com.belvanex.hades.simulator;

/**
 * A model whose output can be set to a value (given as its character) at a point in time.
 */
public interface Assignable {

	void assign(String value, double time);
}
