package com.belvanex.hades.simulator;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The kernel with VHDL's delta cycles: all events due now are put on their signals first, and only
 * then is each model that reads a changed signal evaluated, once. Events those evaluations
 * schedule for now make the next delta cycle.
 */
public class VhdlSimKernel extends SimKernel {

	@Override
	protected void handleEvents() {
		Set<SimObject> triggered = new LinkedHashSet<SimObject>();
		do {
			triggered.clear();
			SimEvent event;
			while ((event = nextDueEvent()) != null) {
				if (event.process(getSimTime()))
					triggered.addAll(getReaders(event.getSignal()));
			}
			for (SimObject model : triggered)
				model.evaluate(this);
		} while (!triggered.isEmpty());
	}
}
