/*
 * Builds circuits on a SimBench with no palette, so each model is made by class name and added
 * straight to the Design. Each test wires Ipins to models, starts the kernel with runForever,
 * drives pins, then waits on simulated time before reading signal values. After each test the
 * kernel is stopped.
 */
package com.belvanex.hades;

import static com.belvanex.hades.SimBench.value;
import static com.belvanex.hades.SimBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belvanex.hades.models.io.Gnd;
import com.belvanex.hades.models.io.Ipin;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.KernelListener;
import com.belvanex.hades.simulator.SimObject;

import org.junit.After;
import org.junit.Test;
/**
 * The simulation core: VhdlSimKernel running a circuit, its run/pause/stop cycle, and
 * how Design takes components and names them.
 */
public class SimulationCoreTest {

	private static final String M = "com.belvanex.hades.models.";
	/**
	 * With a null palette, place takes the class-name path, so no Android activity or Robolectric
	 * runner is needed.
	 */
	private final SimBench bench = new SimBench(null);

	@After
	public void stopKernel() {
		// Ends the run each test starts with runForever, so no simulation carries on after the
		// test.
		bench.kernel.stopSimulation();
	}

	@Test
	public void kernelSimulatesGateFlipflopAndTristateBus() throws Exception {
		Ipin a = (Ipin) bench.place(M + "io.Ipin"), b = (Ipin) bench.place(M + "io.Ipin");
		Ipin clk = (Ipin) bench.place(M + "io.Ipin");
		SimObject or = bench.place(M + "gates.Or2"), dff = bench.place(M + "flipflops.Dff");
		SimObject tri = bench.place(M + "gates.Tri"), pullup = bench.place(M + "io.Pullup");
		// a feeds the OR gate, the flip-flop's D and the tristate's data input; b feeds the OR
		// gate and the tristate's S input, which the asserts below show enables it at 0.
		bench.wire(a, "Y", or, "A", dff, "D", tri, "A");
		bench.wire(b, "Y", or, "B", tri, "S");
		bench.wire(clk, "Y", dff, "C");
		final Signal y = bench.wire(or, "Y");
		Signal q = bench.wire(dff, "Q"), nq = bench.wire(dff, "NQ");
		Signal bus = bench.wire(tri, "Y", pullup, "H");
		final StringBuffer trace = new StringBuffer();
		// The listener records y after each kernel update, giving the sequence of values the
		// glitch check reads.
		bench.kernel.registerKernelListener(new KernelListener() {
			@Override
			public void update() {
				trace.append(value(y));
			}
		});
		bench.kernel.runForever();
		bench.settle();
		assertEquals("pullup drives the undriven bus", "H", value(bus));

		bench.set(clk, '0');
		bench.set(a, '0');
		bench.set(b, '0');
		assertEquals("0", value(y));
		assertEquals("enabled tristate inverts A", "1", value(bus));
		trace.setLength(0);
		// Both edges are scheduled 10 ms ahead, 1 ns apart, so the whole pulse lies in the future
		// when the kernel reaches it.
		final double t = bench.kernel.getSimTime() + 0.01;
		a.assign("1", t);
		a.assign("0", t + 1e-9);
		waitFor(() -> bench.kernel.getSimTime() > t + 1e-6);
		assertEquals("a pulse shorter than the gate delay: each event kept its value", "010",
				trace.toString().replaceAll("(.)\\1+", "$1"));
		bench.set(a, '1');
		assertEquals("1", value(y));
		assertEquals("driven 0 wins over the pullup", "0", value(bus));
		// clk has only gone from U to 0, which is not a rising edge.
		assertEquals("no clock edge yet", "U", value(q));
		bench.set(clk, '1');
		assertEquals("rising edge captures D", "1", value(q));
		assertEquals("0", value(nq));
		bench.set(a, '0');
		assertEquals("D change without edge is held", "1", value(q));
		bench.set(b, '1');
		assertEquals("1", value(y));
		assertEquals("disabled tristate leaves the bus to the pullup", "H", value(bus));
		// Going to 0 and back to 1 makes a fresh rising edge, which captures D = 0.
		bench.set(clk, '0');
		bench.set(clk, '1');
		assertEquals("0", value(q));
		assertEquals("1", value(nq));
	}

	@Test
	public void pauseFreezesRunResumesStopResets() throws Exception {
		Ipin in = (Ipin) bench.place(M + "io.Ipin");
		SimObject vcc = bench.place(M + "io.Vcc");
		final Signal s = bench.wire(in, "Y");
		final Signal v = bench.wire(vcc, "VCC");
		bench.kernel.runForever();
		waitFor(() -> bench.kernel.getSimTime() > 0.02);
		assertEquals("run elaborates the design", "1", value(v));

		bench.kernel.pauseSimulation();
		double paused = bench.kernel.getSimTime();
		long pausedAt = System.nanoTime();
		// The event lies 1 ms past the paused time, so it stays pending while paused.
		in.assign("1", paused + 0.001);
		Thread.sleep(100);
		assertEquals("paused time stands still", paused, bench.kernel.getSimTime(), 0);
		assertEquals("pending event waits", "U", value(s));
		bench.kernel.runForever();
		waitFor(() -> value(s).equals("1"));
		double resumed = bench.kernel.getSimTime();
		double wall = (System.nanoTime() - pausedAt) / 1e9;
		// wall includes the 100 ms sleep. For example, paused at 0.02 with wall 0.105 requires
		// resumed to be under 0.035, so simulated time cannot have run on during the pause.
		assertTrue("resumes where it paused", resumed >= paused && resumed - paused < wall - 0.09);

		final double dropped = resumed + 0.03;
		in.assign("0", dropped);
		bench.kernel.stopSimulation();
		assertEquals(0, bench.kernel.getSimTime(), 0);
		assertEquals("signals back to U", "U", value(s));
		assertEquals("U", value(v));

		bench.kernel.runForever();
		assertTrue("starts from 0", bench.kernel.getSimTime() < paused);
		// Waiting past the dropped time means the stopped event would have fired by now if the
		// stop had kept it.
		waitFor(() -> bench.kernel.getSimTime() > dropped + 0.01);
		assertEquals("elaborated again", "1", value(v));
		assertEquals("pending events were dropped", "U", value(s));
	}

	@Test
	public void designAddsOnceNamesUniquelyAndTakesNewcomersIntoTheRun() throws Exception {
		SimObject first = bench.place(M + "gates.Or2"), second = bench.place(M + "gates.Or2");
		// place has already added both components, so these calls test that adding again creates
		// no duplicate.
		bench.design.addComponent(first);
		bench.design.addComponent(second);
		assertEquals("each component once", 2, bench.design.getComponents().size());
		String name = second.getConfig().getValue("name").getString();
		assertEquals("Or2", first.getConfig().getValue("name").getString());
		assertNotEquals("Or2", name);
		assertEquals("re-adding keeps the name", name,
				second.getConfig().getValue("name").getString());

		Signal s1 = bench.wire(first, "Y"), s2 = bench.wire(second, "Y");
		// A name built from an existing one must differ from every name in use.
		String s3 = bench.design.constructUniqueSignalName(s1.getName());
		assertNotEquals(s1.getName(), s2.getName());
		assertNotEquals(s1.getName(), s3);
		assertNotEquals(s2.getName(), s3);

		bench.kernel.runForever();
		SimObject gnd = new Gnd();
		Signal g = bench.wire(gnd, "GND");
		// Added after runForever, so the kernel has to elaborate it during the run.
		bench.design.addComponent(gnd);
		bench.settle();
		assertEquals("added while running: elaborated", "0", value(g));
		Ipin in = (Ipin) bench.place(M + "io.Ipin");
		final Signal s = bench.wire(in, "Y");
		final double at = bench.kernel.getSimTime() + 0.01;
		in.assign("1", at);
		// The component is deleted before its event time, so the kernel must drop that event.
		bench.design.deleteComponent(in);
		waitFor(() -> bench.kernel.getSimTime() > at + 0.01);
		assertEquals("deleted component's events dropped", "U", value(s));
	}
}
