package com.belvanex.hades;

import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

/**
 * Issue 7: a project written by DesignManager and read back into a fresh Circuit and Design is the
 * same project.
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

	@Test
	public void everyPaletteElementSurvivesWriteAndRead() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIGrid grid = new UIGrid(20, 2);
		ElementFactory elements = new ElementFactory(activity, grid);
		Factory factory = new Factory();
		DesignManager manager = new DesignManager(elements, factory);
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
}
