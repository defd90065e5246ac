package com.belvanex.hades;

import static com.belvanex.hades.SimBench.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.belvanex.hades.factories.ElementFactory;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.models.io.Ipin;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.simulator.SimObject;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Direction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The palette's models, placed from ElementFactory through Factory as a drop on the canvas does,
 * wired and simulated: every element of the palette.
 */
@RunWith(RobolectricTestRunner.class)
public class PaletteModelsTest {

	private static final String M = "com.belvanex.hades.models.";
	/**
	 * Inputs A to D: all 0, all 1, a walking 0, a walking 1, and Z with all 0 and all 1.
	 */
	private static final String[] ROWS = { "0000", "1111", "0111", "1011", "1101", "1110", "1000",
			"0100", "0010", "0001", "Z000", "Z111" };
	private static final String[] ABCD = { "A", "B", "C", "D" };

	private ElementFactory palette;
	private SimBench bench;
	/**
	 * Pins by name, with the signal each drives.
	 */
	private final Map<String, Ipin> pins = new HashMap<String, Ipin>();
	private final Map<String, Signal> inputs = new HashMap<String, Signal>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		palette = new ElementFactory(activity, new UIGrid(20, 2));
		bench = new SimBench(palette);
	}

	@After
	public void stopKernel() {
		bench.kernel.stopSimulation();
	}

	@Test
	public void newGatesComputeTheirTruthTables() throws Exception {
		checkGates(new String[] { "Buffer", "Inv", "And2", "And3", "And4", "Nand2", "Nand3",
				"Nand4", "Nor2", "Nor3", "Nor4" }, ABCD, ROWS,
				(gate, in) -> gate.equals("Buffer") || gate.startsWith("And") ? and(in)
						: gate.startsWith("Nor") ? not(or(in)) : not(and(in)));
	}

	@Test
	public void latchesFollowHoldResetAndSrffSetsResetsHoldsForbids() throws Exception {
		SimObject latch = place("flipflops.Latch", "D", "C");
		SimObject latchr = place("flipflops.Latchr", "D", "C", "NR");
		SimObject srff = place("flipflops.Srff", "S", "R");
		// each step: pin changes, then Q of Latch, Latchr and Srff
		check(new SimObject[] { latch, latchr, srff }, "NR=1 D=1 C=1 R=0 S=1", "111", "D=0", "001",
				"S=0", "001", "D=1", "111", "C=0", "111", "D=0", "111", "R=1", "110", "R=0", "110",
				"NR=0", "100", "D=1 C=1", "100", "S=1 R=1", "10X");
	}

	@Test
	public void everyPaletteElementSimulatesItsFunction() throws Exception {
		Factory factory = new Factory();
		for (GroupElement group : palette.getElements()) {
			for (ChildElement element : group.getChildren()) {
				UISymbol symbol = factory.createUISymbol(element);
				assertNotNull(element.getTitle(), symbol);
				// a flip-flop's outputs sit on its right (output) side, its inputs on its left
				if (group.getTitle().startsWith("Flip"))
					for (UIPort port : symbol.getPorts())
						assertEquals(element.getTitle() + " " + port.getPort().getName(),
								port.getType() == 1 ? Direction.RIGHT : Direction.LEFT, port.getDirection(symbol));
			}
		}
		Map<Character, Signal> constants = new HashMap<Character, Signal>();
		for (char c : "01HLUWXZ".toCharArray())
			constants.put(c, bench.wire(bench.place(M + "io.Constant" + c), "Y"));
		Signal vcc = bench.wire(bench.place(M + "io.Vcc"), "VCC");
		Signal gnd = bench.wire(bench.place(M + "io.Gnd"), "GND");
		Signal pulled = bench.wire(bench.place(M + "io.Pullup"), "H",
				bench.place(M + "io.ConstantL"), "Y");
		SimObject[] flipflops = { place("flipflops.Dffe", "D", "C", "E"),
				place("flipflops.Dffr", "D", "C", "NR"),
				place("flipflops.Dffrs", "D", "C", "NR", "NS"),
				place("flipflops.Dffre", "D", "C", "NR", "E"),
				place("flipflops.Jkff", "J", "K", "NR") };
		bench.join(inputs.get("C"), flipflops[4], "NC");
		bench.kernel.runForever();
		bench.settle();
		for (char c : "01HLUWXZ".toCharArray())
			assertEquals("Constant" + c, "" + c, value(constants.get(c)));
		assertEquals("1", value(vcc));
		assertEquals("0", value(gnd));
		assertEquals("L and H resolve to W", "W", value(pulled));

		// Q of Dffe, Dffr, Dffrs, Dffre, Jkff (clock NC on C, falling edge)
		check(flipflops, "NS=1 E=1 D=1 C=0 J=1 K=1 NR=0", "X0000", "NR=1", "X0000", "C=1",
				"11110", "D=0 C=0", "11111", "E=0", "11111", "C=1", "10011", "NS=0", "10111", "NR=0",
				"10000");

		checkGates(new String[] { "Or2", "Or3", "Or4", "Xor2", "Xnor2" }, ABCD, ROWS,
				(gate, in) -> gate.startsWith("Or") ? or(in)
						: gate.startsWith("Xor") ? xor(in) : not(xor(in)));
		checkGates(new String[] { "AOI21", "AOI22", "AOI31", "AOI32", "AOI33", "OAI21", "OAI22",
				"OAI31", "OAI32", "OAI33" }, new String[] { "A1", "A2", "A3", "B1", "B2", "B3" },
				// one AND term at 1 with each input in turn at 0, then one OR term at 0 with each
				// input in turn at 1
				new String[] { "111000", "011000", "101000", "110000", "000111", "000011", "000101",
						"000110", "100111", "010111", "001111", "111100", "111010", "111001" },
				(gate, in) -> {
					int terms = gate.charAt(3) - '0';
					String a = in.substring(0, terms), b = in.substring(terms);
					return gate.startsWith("AOI") ? not(or("" + and(a) + and(b)))
							: not(and("" + or(a) + or(b)));
				});
	}

	/**
	 * Places the model and connects the named inputs to the pins of those names.
	 */
	private SimObject place(String className, String... inputNames) throws Exception {
		return connect(bench.place(M + className), inputNames);
	}

	private SimObject connect(SimObject model, String... inputNames) throws Exception {
		for (String name : inputNames) {
			if (!pins.containsKey(name)) {
				pins.put(name, (Ipin) bench.place(M + "io.Ipin"));
				inputs.put(name, bench.wire(pins.get(name), "Y"));
			}
			bench.join(inputs.get(name), model, name);
		}
		return model;
	}

	/**
	 * Drives each step's pin changes in order, then checks Q (and NQ as its inverse) of each model.
	 */
	private void check(SimObject[] models, String... steps) {
		Signal[] q = new Signal[models.length], nq = new Signal[models.length];
		for (int i = 0; i < models.length; i++) {
			q[i] = bench.wire(models[i], "Q");
			nq[i] = bench.wire(models[i], "NQ");
		}
		bench.kernel.runForever();
		for (int s = 0; s < steps.length; s += 2) {
			for (String change : steps[s].split(" "))
				bench.set(pins.get(change.split("=")[0]), change.charAt(change.length() - 1));
			for (int i = 0; i < models.length; i++) {
				String what = models[i].getClass().getSimpleName() + " after " + steps[s];
				assertEquals(what, "" + steps[s + 1].charAt(i), value(q[i]));
				assertEquals(what, "" + not(steps[s + 1].charAt(i)), value(nq[i]));
			}
		}
	}

	/**
	 * Places the gates with their inputs on shared pins (by port name) and checks every Y on each
	 * row of pin values against the function of the gate's own inputs, in port order.
	 */
	private void checkGates(String[] gates, String[] pinNames, String[] rows,
			BiFunction<String, String, Character> function) throws Exception {
		List<String> names = Arrays.asList(pinNames);
		SimObject[] models = new SimObject[gates.length];
		Signal[] y = new Signal[gates.length];
		for (int g = 0; g < gates.length; g++) {
			String kind = gates[g].matches("(AOI|OAI).*") ? "complexgates." : "gates.";
			models[g] = bench.place(M + kind + gates[g]);
			for (int i = 1; i < models[g].getPorts().length; i++)
				connect(models[g], models[g].getPorts()[i].getName());
			y[g] = bench.wire(models[g], "Y");
		}
		bench.kernel.runForever();
		for (String row : rows) {
			for (int i = 0; i < pinNames.length; i++)
				bench.set(pins.get(pinNames[i]), row.charAt(i));
			for (int g = 0; g < gates.length; g++) {
				String in = "";
				for (int i = 1; i < models[g].getPorts().length; i++)
					in += row.charAt(names.indexOf(models[g].getPorts()[i].getName()));
				assertEquals(gates[g] + " on " + row, "" + function.apply(gates[g], in),
						value(y[g]));
			}
		}
	}

	/** AND, OR and XOR over 0 and 1 where any other value is unknown (X), as std_logic does. */
	private static char and(String in) {
		return in.contains("0") ? '0' : in.matches("1+") ? '1' : 'X';
	}

	private static char or(String in) {
		return in.contains("1") ? '1' : in.matches("0+") ? '0' : 'X';
	}

	private static char xor(String in) {
		return !in.matches("[01]+") ? 'X' : in.replace("0", "").length() % 2 == 1 ? '1' : '0';
	}

	private static char not(char c) {
		return c == '0' ? '1' : c == '1' ? '0' : 'X';
	}
}
