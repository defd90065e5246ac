package com.belvanex.hades.signals;

import com.belvanex.hades.models.StdLogic1164;

import java.util.Collection;

/**
 * A signal of StdLogic1164 values. It is U until driven; several drivers resolve as std_logic
 * does (for example H and 0 give 0).
 */
public class SignalStdLogic1164 extends Signal {

	public SignalStdLogic1164() {
		super(new StdLogic1164());
	}

	@Override
	protected Object resolve(Collection<Object> driverValues) {
		return StdLogic1164.resolve(driverValues.toArray(new StdLogic1164[0]));
	}

	/**
	 * True when the value changed at the current simulation time from 0/L to 1/H.
	 */
	public boolean hasRisingEdge() {
		return hasEvent() && ((StdLogic1164) previousValue).is_0L() && ((StdLogic1164) getValue()).is_1H();
	}
}
