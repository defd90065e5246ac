package com.belvanex.hades.simulator;

import java.util.ArrayList;

/**
 * A model that takes its settings from a saved parameter list; index 0 is its name.
 */
public interface Initialisation {

	void init(ArrayList<String> params);
}
