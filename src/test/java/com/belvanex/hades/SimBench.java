package com.belvanex.hades;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvanex.hades.factories.ElementFactory;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.models.io.Ipin;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.signals.SignalStdLogic1164;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.simulator.VhdlSimKernel;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UISymbol;

import java.util.function.BooleanSupplier;

/**
 * A circuit on a VhdlSimKernel, linked to its Design as MainActivity links them. Models come from
 * the palette through Factory (as a drop on the canvas does) or, without a palette, by class name
 * (as DesignManager does); signals are made and connected as Circuit.addConnection does. Inputs
 * are Ipins driven through Assignable.assign.
 */
public class SimBench {

	public final Design design = new Design();
	public final VhdlSimKernel kernel = new VhdlSimKernel();
	private final ElementFactory _palette;
	private final Circuit _circuit;

	public SimBench(ElementFactory palette) {
		_palette = palette;
		kernel.setDesign(design);
		design.setSimulator(kernel);
		_circuit = new Circuit(design, new UIGrid(20, 2), kernel);
	}

	public SimObject place(String className) throws Exception {
		if (_palette == null) {
			SimObject model = new Factory().createInstanceFromString(className);
			design.addComponent(model);
			return model;
		}
		ChildElement element = _palette.getChildElementByClassName(className);
		assertNotNull(className + " in the palette", element);
		UISymbol symbol = new Factory().createUISymbol(element);
		assertNotNull(className + " created", symbol);
		_circuit.addSymbol(symbol);
		return symbol.getSimObject();
	}

	/**
	 * A new uniquely named signal on the given ports (model, port name, model, port name...).
	 */
	public SignalStdLogic1164 wire(Object... modelsAndPorts) {
		SignalStdLogic1164 signal = new SignalStdLogic1164();
		signal.setName(design.constructUniqueSignalName(signal.getName()));
		signal.setSimulator(kernel);
		join(signal, modelsAndPorts);
		return signal;
	}

	public void join(Signal signal, Object... modelsAndPorts) {
		for (int i = 0; i < modelsAndPorts.length; i += 2) {
			SimObject model = (SimObject) modelsAndPorts[i];
			assertNotNull(modelsAndPorts[i + 1] + " of " + model.getClass().getSimpleName(),
					model.getPort((String) modelsAndPorts[i + 1]));
			signal.connect(model.getPort((String) modelsAndPorts[i + 1]));
		}
	}

	/**
	 * Drives the pin to the value now and waits until the circuit has settled.
	 */
	public void set(Ipin pin, char value) {
		pin.assign(String.valueOf(value), kernel.getSimTime());
		settle();
	}

	/**
	 * Waits until simulated time is 1 us past now: the kernel never lets time pass a pending
	 * event, so every event up to then (all gate and flip-flop delays) has been handled.
	 */
	public void settle() {
		final double until = kernel.getSimTime() + 1e-6;
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return kernel.getSimTime() > until;
			}
		});
	}

	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.nanoTime() + 5000000000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < deadline);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static String value(Signal signal) {
		return String.valueOf(((StdLogic1164) signal.getValue()).getChar());
	}
}
