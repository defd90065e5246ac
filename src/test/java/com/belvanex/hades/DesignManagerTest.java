package com.belvanex.hades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.config.Config;
import com.belvanex.hades.config.ConfigValue;
import com.belvanex.hades.factories.ElementFactory;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.manager.DesignManager;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.simulator.VhdlSimKernel;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.geometry.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A project written by DesignManager and read back into a fresh Circuit and Design is the same
 * project; wires that can't be routed don't stop a read.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignManagerTest {

	/**
	 * One line per symbol (class, place, direction, quick view, every setting) and per wire (its two
	 * ends), sorted, so that two circuits compare as text.
	 */
	static String describe(Circuit circuit) {
		ArrayList<String> lines = new ArrayList<String>();
		for (UISymbol symbol : circuit.getComponents()) {
			Config config = symbol.getSimObject().getConfig();
			StringBuilder line = new StringBuilder(symbol.getSimObject().getClass().getSimpleName() + " at "
					+ symbol.getRectangle().getLeftCorner() + " " + symbol.getDirection() + " quickview "
					+ symbol.getQuickView().getStatus());
			for (String key : new TreeSet<String>(config.getKeys()))
				line.append(' ').append(key).append('=').append(config.getValue(key).getValueAsString());
			lines.add(line.toString());
		}
		for (Connection wire : circuit.getConnections())
			lines.add("wire " + end(wire.getPairKey1()) + " - " + end(wire.getPairKey2()));
		Collections.sort(lines);
		return String.join("\n", lines);
	}

	private static String end(Pair<UISymbol, UIPort> end) {
		return end.first.getSimObject().getConfig().getValue("name").getString() + "." + end.second.getPort().getName();
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final UIGrid grid = new UIGrid(20, 2);
	private final ElementFactory elements = new ElementFactory(activity, grid);
	private final Factory factory = new Factory();
	private final DesignManager manager = new DesignManager(elements, factory);

	@Test
	public void everyPaletteElementSurvivesWriteAndRead() {
		Design design = new Design();
		design.getConfig().getValue("name").setString("all");
		Circuit circuit = new Circuit(design, grid, new VhdlSimKernel());

		// every kind of the palette, each direction in turn, settings that differ from the defaults
		// and from each other, a wire from each element to the next, quick view where it can be
		UISymbol previous = null;
		int i = 0;
		for (GroupElement group : elements.getElements()) {
			for (ChildElement child : group.getChildren()) {
				UISymbol symbol = factory.createUISymbol(child);
				symbol.getRectangle().setLeftCorner(new Point(i % 4 * 300, i / 4 * 400 - 400));
				symbol.setDirection(Direction.values()[i % 4]);
				Config config = symbol.getSimObject().getConfig();
				int k = 0;
				for (String key : new TreeSet<String>(config.getKeys())) {
					ConfigValue value = config.getValue(key);
					if (key.equals("name"))
						value.setString("e" + i);
					else if (value.getType() == ConfigValue.Type.DOUBLE)
						value.setDouble(i + ++k * 0.125);
					else
						value.setInteger(value.getIntEnums().get(value.getIntEnums().size() - 1));
				}
				symbol.getQuickView().setStatus(symbol.getQuickView().hasView());
				circuit.addSymbol(symbol);
				if (previous != null)
					circuit.addConnection(new Pair<UISymbol, UIPort>(previous, previous.getPorts().get(0)),
							new Pair<UISymbol, UIPort>(symbol, symbol.getPorts().get(symbol.getPorts().size() - 1)));
				previous = symbol;
				i++;
			}
		}
		assertEquals(elements.getCount(), circuit.getComponents().size());

		File file = new File(activity.getFilesDir(), "all.hds");
		manager.writeHadesFile(file, circuit, design);
		Design readDesign = new Design();
		Circuit read = new Circuit(readDesign, grid, new VhdlSimKernel());
		UIControlList quickView = new UIControlList(new UISymbolComparator());
		manager.readHadesProject(file, read, readDesign, quickView);

		assertEquals("all", readDesign.getConfig().getValue("name").getString());
		assertEquals(describe(circuit), describe(read));
		assertEquals(i - 1, read.getConnections().size());
		// the quick-view entries reach the side lists: 3 inputs with a view (Ipin, PulseSwitch,
		// ClockGen) and 3 outputs (Opin, LED, SevenSegment)
		assertEquals(3, quickView.getInputSize());
		assertEquals(3, quickView.getOutputSize());
	}

	/**
	 * A wire whose end lies on another symbol can't be routed; the project still opens,
	 * with that wire straight, and a wire that can be routed goes around the symbol in its way.
	 */
	@Test
	public void unreachableWireEndIsDrawnStraightAndOthersGoAround() throws Exception {
		File file = new File(activity.getFilesDir(), "routes.hds");
		Files.write(file.toPath(), ("[name] routes\n[components]\n"
				+ "hades.models.io.Ipin i 100 0 @N 1001 0.0\n"
				+ "hades.models.io.Opin o 200 0 @N 1001 5.0E-9\n"
				+ "hades.models.io.Ipin j 0 200 @N 1001 0.0\n"
				+ "hades.models.gates.Or2 g 200 160 @N 1001 1.0E-8\n"
				+ "hades.models.io.Opin p 600 200 @N 1001 5.0E-9\n"
				+ "[end components]\n[signals]\n"
				+ "hades.signals.SignalStdLogic1164 n0 2 j Y o A\n"
				+ "hades.signals.SignalStdLogic1164 n1 2 j Y p A\n"
				+ "[end signals]\n[quickview]\n[end quickview]\n[end]\n").getBytes(StandardCharsets.UTF_8));
		Design design = new Design();
		Circuit read = new Circuit(design, grid, new VhdlSimKernel());
		Thread reading = new Thread(() -> manager.readHadesProject(file, read, design,
				new UIControlList(new UISymbolComparator())));
		reading.setDaemon(true);
		reading.start();
		reading.join(10000);
		assertFalse("still routing", reading.isAlive());

		// the route to o ends one grid step left of o's input, on i's edge
		assertEquals(List.of(new Point(80, 240), new Point(200, 40)), read.getConnections().get(0).getPath());
		List<Point> around = read.getConnections().get(1).getPath();
		assertTrue(around.size() > 2);
		Rectangle or = read.getSymbolByName("g").getRectangle();
		for (int k = 2; k < around.size() - 1; k++)
			assertFalse(around.get(k - 1) + " - " + around.get(k), or.intersect(around.get(k - 1), around.get(k)));
	}
}
