/*
 * Tests that start the editor from a project file and check what it does with the project. Each
 * test writes a project text to external storage with projectFile and starts the editor through
 * the browser path in open. It then reads the editor's private circuit, camera and design through
 * field and acts on it with touches, menu items and side-list rows. The simulation kernel runs on
 * its own thread and posts work to the main looper, so await alternates running that looper with
 * short sleeps until a signal reaches the expected level. Pixel checks map world points to canvas
 * pixels through the camera's matrix.
 */
package com.belvanex.hades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvanex.hades.activities.MainActivity;
import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.listener.FileManagerListener;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.models.io.Ipin;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.ui.UIDocument;
import com.belvanex.hades.ui.UISignal;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The editor, opened as a tap in the project browser opens it: load, save on leaving, simulation
 * mode, pan and zoom, sources that drive once opened and nets joined by a wire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp")
public class MainActivityTest {

	/**
	 * The preset project, its symbols turned to each of the four directions, with a clock, a pulse
	 * switch and a seven-segment display added (ClockGen: period 0.2, offset, t_delay, dutycycle
	 * 0.5; PulseSwitch: t_delay, t_pulse 0.5).
	 */
	static final String PROJECT = "[name] sample\n[components]\n"
			+ "hades.models.io.Ipin i1 0 0 @N 1001 0.0\n"
			+ "hades.models.io.Ipin i2 0 160 @W 1001 0.0\n"
			+ "hades.models.gates.Or2 or1 200 40 @N 1001 1.0E-8\n"
			+ "hades.models.io.Opin o1 560 0 @S 1001 5.0E-9\n"
			+ "hades.models.io.LED led1 560 160 @O 1001 1\n"
			+ "hades.models.io.ClockGen clk -600 0 @N 1001 0.2 0.0 0.0 0.5\n"
			+ "hades.models.io.PulseSwitch p1 -600 200 @N 1001 0.0 0.5\n"
			+ "hades.models.io.SevenSegment seg -300 -360 @N 1001\n"
			+ "[end components]\n[signals]\n"
			+ "hades.signals.SignalStdLogic1164 n0 2 i1 Y or1 A\n"
			+ "hades.signals.SignalStdLogic1164 n1 2 i2 Y or1 B\n"
			+ "hades.signals.SignalStdLogic1164 n2 2 or1 Y o1 A\n"
			+ "hades.signals.SignalStdLogic1164 n3 2 or1 Y led1 A\n"
			+ "hades.signals.SignalStdLogic1164 n4 2 clk clk seg A\n"
			+ "hades.signals.SignalStdLogic1164 n5 2 p1 Y seg B\n"
			+ "[end signals]\n[quickview]\n"
			+ "quickview i1\nquickview i2\nquickview o1\nquickview clk\nquickview p1\nquickview seg\n"
			+ "[end quickview]\n[end]\n";

	/**
	 * Writes PROJECT as sample.hds, replacing any earlier copy, so each test starts from the same
	 * text.
	 */
	private static File projectFile() throws Exception {
		return projectFile("sample.hds", PROJECT);
	}

	private static File projectFile(String name, String project) throws Exception {
		// The path lies under Hades/Projects, the folder the editor loads from; Files.write with
		// no options creates the file or truncates an existing one.
		File file = new File(Environment.getExternalStorageDirectory(), "Hades/Projects/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), project.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Starts the editor as a tap on the file in the project browser does.
	 */
	private static ActivityController<MainActivity> open(File file) {
		// The browser activity receives the intent that onClickFile starts; the shadow hands that
		// recorded intent to the MainActivity controller, so the editor starts from the same
		// intent a tap on the file makes.
		Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
		new FileManagerListener(browser, null, null, new PreviewManager("Hades/Previews")).onClickFile(file, null);
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
		// Runs the work the editor posted to the main looper while starting, before any test reads
		// its fields.
		idle();
		return controller;
	}

	private static void idle() {
		// Runs every main-looper task that is due now; it does not move the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked; a wrong target type only fails with ClassCastException at the
		// caller's assignment.
		return (T) field.get(owner);
	}

	private static View canvas(MainActivity editor) {
		// The canvas view is taken as the first child of hadesLayout.
		return ((ViewGroup) editor.findViewById(R.id.hadesLayout)).getChildAt(0);
	}

	/**
	 * Returns the first wire whose first key is the from symbol and whose second key is the to
	 * symbol, so the order of the names matters; if no wire matches, the test fails.
	 */
	private static Connection wire(Circuit circuit, String from, String to) {
		for (Connection wire : circuit.getConnections()) {
			if (wire.getPairKey1().first == circuit.getSymbolByName(from)
					&& wire.getPairKey2().first == circuit.getSymbolByName(to))
				return wire;
		}
		throw new AssertionError("no wire " + from + " - " + to);
	}

	@Test
	public void loadsTheProjectIntoTheEditor() throws Exception {
		// a blank line is passed over
		MainActivity editor = open(projectFile("sample.hds", PROJECT.replace("[signals]\n", "\n[signals]\n"))).get();
		Circuit circuit = field(editor, "_circuit");

		assertEquals("sample.hds", editor.getActionBar().getTitle().toString());
		// PROJECT has eight hades.models lines, one per symbol.
		assertEquals(8, circuit.getComponents().size());
		// Only component lines are checked: token 0 is the class, token 1 the name, tokens 2 and 3
		// the left corner. For example, Ipin i2 must load as com.belvanex.hades.models.io.Ipin at
		// (0, 160).
		for (String line : PROJECT.split("\n")) {
			String[] token = line.split(" ");
			if (!token[0].startsWith("hades.models"))
				continue;
			UISymbol symbol = circuit.getSymbolByName(token[1]);
			assertEquals("com.belvanex." + token[0], symbol.getSimObject().getClass().getName());
			assertEquals(new Point(Integer.parseInt(token[2]), Integer.parseInt(token[3])),
					symbol.getRectangle().getLeftCorner());
			// The trailing newline makes the match exact, so a name that is a prefix of another
			// cannot count; led1 has no quickview line and must be off.
			assertEquals(token[1] + " quick view", PROJECT.contains("quickview " + token[1] + "\n"),
					symbol.getQuickView().getStatus());
		}
		// The file's direction letters load as N to RIGHT, W to TOP, S to LEFT and O to BOTTOM.
		assertEquals(Direction.RIGHT, circuit.getSymbolByName("i1").getDirection());
		assertEquals(Direction.TOP, circuit.getSymbolByName("i2").getDirection());
		assertEquals(Direction.LEFT, circuit.getSymbolByName("o1").getDirection());
		assertEquals(Direction.BOTTOM, circuit.getSymbolByName("led1").getDirection());

		// each wire runs from one port to the other in horizontal and vertical pieces
		assertEquals(6, circuit.getConnections().size());
		for (Connection wire : circuit.getConnections()) {
			List<Point> path = wire.getPath();
			// The ends of the path must be the world positions of the two keyed ports, the first
			// key at the start.
			assertEquals(wire.getPairKey1().second.getWorldPosition(wire.getPairKey1().first), path.get(0));
			assertEquals(wire.getPairKey2().second.getWorldPosition(wire.getPairKey2().first),
					path.get(path.size() - 1));
			// Each step keeps either x or y, so no piece of the route is diagonal.
			for (int i = 1; i < path.size(); i++)
				assertTrue(path.get(i - 1).getX() == path.get(i).getX() || path.get(i - 1).getY() == path.get(i).getY());
			// both ports are on the wire's signal
			assertNotNull(wire.getPairKey1().second.getPort().getSignal());
			// Both ends must share one signal object, compared by reference.
			assertTrue(wire.getPairKey1().second.getPort().getSignal() == wire.getPairKey2().second.getPort().getSignal());
		}
	}

	@Test
	public void leavingSavesTheProjectAndItsPreview() throws Exception {
		// The project is edited through the models directly, not the UI, so only the save and load
		// paths are under test.
		File file = projectFile();
		ActivityController<MainActivity> controller = open(file);
		Circuit circuit = field(controller.get(), "_circuit");
		// edits: a turn, settings and a quick-view switch
		circuit.getSymbolByName("or1").setDirection(Direction.LEFT);
		circuit.getSymbolByName("led1").getSimObject().getConfig().getValue("colorIndex").setInteger(3);
		circuit.getSymbolByName("clk").getSimObject().getConfig().getValue("period").setDouble(0.7);
		circuit.getSymbolByName("p1").getSimObject().getConfig().getValue("t_pulse").setDouble(0.25);
		circuit.getSymbolByName("led1").getQuickView().setStatus(true);
		// a place right of x = 1000
		circuit.getSymbolByName("seg").getRectangle().setLeftCorner(new Point(1200, -360));
		// The snapshot is taken before pausing; the reopened project must produce the same
		// description.
		String edited = DesignManagerTest.describe(circuit);
		// The kernel's thread is read by reflection from the simulator's private field, so the
		// test can see it end.
		Thread kernel = ReflectionHelpers.getField(((Design) field(controller.get(), "_project")).getSimulator(), "thread");

		// Pausing saves the project and stops the kernel; join waits up to five seconds before
		// isAlive is checked.
		controller.pause();
		// the kernel's thread ends with the pause; a resume starts a new kernel
		kernel.join(5000);
		assertFalse(kernel.isAlive());
		// Resuming must start a new live thread. The second pause saves again, and reopening must
		// still match the snapshot taken before the first pause.
		controller.resume();
		idle();
		Thread resumed = ReflectionHelpers.getField(((Design) field(controller.get(), "_project")).getSimulator(), "thread");
		assertTrue(resumed.isAlive());
		controller.pause();

		Bitmap preview;
		// The preview is written as a .bmp named after the project file under Hades/Previews, 450
		// by 405 pixels.
		try (FileInputStream in = new FileInputStream(
				new File(Environment.getExternalStorageDirectory(), "Hades/Previews/sample.hds.bmp"))) {
			preview = BitmapFactory.decodeStream(in);
		}
		assertEquals(450, preview.getWidth());
		assertEquals(405, preview.getHeight());

		// Reopening goes through the same browser path, so the reload reads the file the pauses
		// wrote.
		MainActivity reopened = open(file).get();
		assertEquals(edited, DesignManagerTest.describe((Circuit) field(reopened, "_circuit")));
	}

	@Test
	public void pansAndZoomsTheCanvas() throws Exception {
		// the zoom items are added on emulators only
		ShadowBuild.setFingerprint("generic/sdk/emulator");
		MainActivity editor = open(projectFile()).get();
		Camera camera = field(editor, "_camera");
		View canvas = canvas(editor);

		// a finger moved across the canvas carries the world point under it along
		Point grabbed = camera.getWorldPosition(new Point(700, 400));
		long down = SystemClock.uptimeMillis();
		// Every event of the gesture shares one down time, so they form a single gesture.
		touch(canvas, down, MotionEvent.ACTION_DOWN, 700, 400);
		touch(canvas, down, MotionEvent.ACTION_MOVE, 650, 380);
		touch(canvas, down, MotionEvent.ACTION_MOVE, 500, 300);
		touch(canvas, down, MotionEvent.ACTION_UP, 500, 300);
		Point under = camera.getWorldPosition(new Point(500, 300));
		assertTrue(grabbed + " moved to " + under, Math.abs(under.getX() - grabbed.getX()) <= 1
				&& Math.abs(under.getY() - grabbed.getY()) <= 1);

		// two fingers spread apart zoom in, pinched together zoom out
		pinch(canvas, 100, 400);
		float spread = camera.getScale();
		assertTrue("scale " + spread, spread > 1);
		pinch(canvas, 400, 100);
		assertTrue("scale " + camera.getScale(), camera.getScale() < spread);

		// the zoom items: fit sets 1, in multiplies by 1.25, out by 0.75, within 0.5 to 2
		Menu menu = shadowOf(editor).getOptionsMenu();
		editor.onOptionsItemSelected(menu.findItem(1));
		assertEquals(1.0f, camera.getScale(), 0);
		editor.onOptionsItemSelected(menu.findItem(0));
		assertEquals(1.25f, camera.getScale(), 1e-6);
		editor.onOptionsItemSelected(menu.findItem(2));
		assertEquals(0.9375f, camera.getScale(), 1e-6);
		for (int i = 0; i < 5; i++)
			editor.onOptionsItemSelected(menu.findItem(0));
		assertEquals(2.0f, camera.getScale(), 0);
		for (int i = 0; i < 5; i++)
			editor.onOptionsItemSelected(menu.findItem(2));
		assertEquals(0.5f, camera.getScale(), 0);
	}

	@Test
	public void simulationModeRunsTheCircuit() throws Exception {
		MainActivity editor = open(projectFile()).get();
		Circuit circuit = field(editor, "_circuit");
		Camera camera = field(editor, "_camera");
		View canvas = canvas(editor);
		UIDocument ui = new UIDocument(editor);
		// The item comes from the options menu the activity built, as a user's choice would.
		editor.onOptionsItemSelected(shadowOf(editor).getOptionsMenu().findItem(R.id.simulationMode));
		assertEquals(View.VISIBLE, ui.getBottomBar().getVisibility());

		// the side lists show the quick-viewed inputs and outputs
		ExpandableListView inputs = ui.getSideBarLeft(), outputs = ui.getSideBarRight();
		// Both lists are in name order, not file order (i1, i2, clk, p1); led1 is missing from the
		// outputs because it has no quickview line.
		assertEquals("[clk, i1, i2, p1]", titles(inputs).toString());
		assertEquals("[o1, seg]", titles(outputs).toString());
		// A one-element array lets the anonymous observer count changes in a captured variable.
		final int[] changes = {0};
		outputs.getExpandableListAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});

		// a long press on i2's row drives 0 (from U), a tap on i1 on the canvas toggles it: the OR2
		// output follows, with its wire, the LED and the output list
		longPressRow(inputs, 2);
		assertEquals(2, ((Interactable) circuit.getSymbolByName("i2").getSimObject()).getState());
		Point i1 = circuit.getSymbolByName("i1").getRectangle().getCenter();
		// Three units in from the LED's left corner lands inside its body, where its colour is
		// drawn.
		Point led = new Point(circuit.getSymbolByName("led1").getRectangle().getLeftCorner()).add(3, 3);
		List<Point> orToOut = wire(circuit, "or1", "o1").getPath();
		// The midpoint of the first piece of the or1-to-o1 route is a pixel on the wire itself.
		Point onWire = new Point((orToOut.get(0).getX() + orToOut.get(1).getX()) / 2,
				(orToOut.get(0).getY() + orToOut.get(1).getY()) / 2);
		// i2 is now at 0, so toggling i1 to 1 makes OR2 output 1. The LED turns green, the wire
		// and the o1 list picture red, and the observer sees a change.
		tap(canvas, camera, i1);
		awaitValue(circuit, "o1", 0, "1");
		Bitmap frame = frame(canvas);
		assertEquals(Color.GREEN, pixel(frame, camera, led));
		assertTrue(near(frame, camera, onWire, Color.RED));
		assertEquals(Color.RED, outputPicture(outputs, 0).getPixel(31, 1));
		assertTrue(changes[0] > 0);
		// Toggling i1 back to 0 gives output 0: a grey LED, and rgb(220, 220, 220) on the wire and
		// in the list.
		tap(canvas, camera, i1);
		awaitValue(circuit, "o1", 0, "0");
		frame = frame(canvas);
		assertEquals(Color.GRAY, pixel(frame, camera, led));
		assertTrue(near(frame, camera, onWire, Color.rgb(220, 220, 220)));
		assertEquals(Color.rgb(220, 220, 220), outputPicture(outputs, 0).getPixel(31, 1));
		// further long presses cycle i2 through 1, Z and U
		for (String step : new String[] {"3 1", "4 X", "0 U"}) {
			longPressRow(inputs, 2);
			assertEquals(step.charAt(0) - '0', ((Interactable) circuit.getSymbolByName("i2").getSimObject()).getState());
			awaitValue(circuit, "o1", 0, step.substring(2));
		}

		// Stop freezes the time, Run resumes it, Reset sets it to 0 and Run starts from there
		ui.getSimulationStopButton().performClick();
		assertLight(editor, ui, R.drawable.circle_yellow);
		assertTrue(ui.getSimulationRunForeverButton().isClickable());
		double stopped = time(canvas, ui);
		Thread.sleep(50);
		assertEquals(stopped, time(canvas, ui), 0);
		ui.getSimulationRunForeverButton().performClick();
		assertLight(editor, ui, R.drawable.circle_green);
		await("time runs on", () -> time(canvas, ui) > stopped);
		// Reset shows the red light, sets the time to 0 and puts o1 back to U.
		ui.getSimulationResetButton().performClick();
		assertLight(editor, ui, R.drawable.circle_red);
		assertEquals(0, time(canvas, ui), 0);
		assertEquals("U", value(circuit, "o1", 0));
		// Simulated time after Run may not exceed the wall-clock seconds since the click plus
		// 0.01, so the simulation does not run ahead of real time.
		long run = System.nanoTime();
		ui.getSimulationRunForeverButton().performClick();
		await("time runs", () -> time(canvas, ui) > 0);
		assertTrue(time(canvas, ui) <= (System.nanoTime() - run) / 1e9 + 0.01);

		// a tap on the clock's row starts it (period 0.2), another stops it
		tapRow(inputs, 0);
		for (String level : new String[] {"0", "1", "0"})
			awaitValue(circuit, "seg", 0, level);
		tapRow(inputs, 0);
		String held = value(circuit, "seg", 0);
		for (long end = System.nanoTime() + 300_000_000L; System.nanoTime() < end; Thread.sleep(10))
			assertEquals(held, value(circuit, "seg", 0));

		// the pulse switch lights segment B of the display for t_pulse (0.5), the top bar on the
		// canvas and in the output list
		Point segment = new Point(circuit.getSymbolByName("seg").getRectangle().getLeftCorner()).add(110, 46);
		// Row 3 is p1; the pulse drives segment B to 1 for t_pulse. The output list picture must
		// show red somewhere on its top pixel row, and the segment goes dark once the pulse is
		// back at 0.
		tapRow(inputs, 3);
		awaitValue(circuit, "seg", 1, "1");
		assertTrue(near(frame(canvas), camera, segment, Color.RED));
		Bitmap listed = outputPicture(outputs, 1);
		boolean topBar = false;
		for (int x = 0; x < listed.getWidth(); x++)
			topBar |= listed.getPixel(x, 0) == Color.RED;
		assertTrue(topBar);
		awaitValue(circuit, "seg", 1, "0");
		assertFalse(near(frame(canvas), camera, segment, Color.RED));
	}

	/** Sources drive their wires as soon as the project is opened, without a Reset. */
	@Test
	public void sourcesDriveWhenTheProjectOpens() throws Exception {
		// Vcc and Gnd must already drive 1 to lamp and 0 to q after opening, with no Reset or Run.
		Circuit circuit = field(open(projectFile("sources.hds", "[name] sources\n[components]\n"
				+ "hades.models.io.Vcc vcc 0 0 @N 1001\n"
				+ "hades.models.io.LED lamp 200 -20 @N 1001 1\n"
				+ "hades.models.io.Gnd gnd 0 200 @N 1001\n"
				+ "hades.models.io.Opin q 200 200 @N 1001 5.0E-9\n"
				+ "[end components]\n[signals]\n"
				+ "hades.signals.SignalStdLogic1164 n0 2 vcc VCC lamp A\n"
				+ "hades.signals.SignalStdLogic1164 n1 2 gnd GND q A\n"
				+ "[end signals]\n[quickview]\n[end quickview]\n[end]\n")).get(), "_circuit");
		awaitValue(circuit, "lamp", 0, "1");
		awaitValue(circuit, "q", 0, "0");
	}

	/**
	 * A wire between two nets, each with its driver, joins them: either driver reaches
	 * every port of both, and the four ports are listed once on one net.
	 */
	@Test
	public void aWireBetweenTwoNetsJoinsThem() throws Exception {
		// n2 wires lamp A to q A, so n0 and n1 become one net holding all four ports.
		MainActivity editor = open(projectFile("join.hds", "[name] join\n[components]\n"
				+ "hades.models.io.Ipin g1 0 0 @N 1001 0.0\n"
				+ "hades.models.io.Opin lamp 300 0 @N 1001 5.0E-9\n"
				+ "hades.models.io.Ipin x1 0 200 @N 1001 0.0\n"
				+ "hades.models.io.Opin q 300 200 @N 1001 5.0E-9\n"
				+ "[end components]\n[signals]\n"
				+ "hades.signals.SignalStdLogic1164 n0 2 g1 Y lamp A\n"
				+ "hades.signals.SignalStdLogic1164 n1 2 x1 Y q A\n"
				+ "hades.signals.SignalStdLogic1164 n2 2 lamp A q A\n"
				+ "[end signals]\n[quickview]\n[end quickview]\n[end]\n")).get();
		Circuit circuit = field(editor, "_circuit");
		SimKernel kernel = ((Design) field(editor, "_project")).getSimulator();
		String[] names = {"g1", "lamp", "x1", "q"};
		// The merged net must list exactly four ports, and every port must hold that same net
		// object.
		UISignal net = circuit.getSymbolByName("q").getPorts().get(0).getUISignal();
		assertEquals(4, net.getPorts().size());
		for (String name : names)
			assertSame(net, circuit.getSymbolByName(name).getPorts().get(0).getUISignal());
		// Each string gives g1's drive, x1's drive, then the level all four must read. In "1Z1",
		// g1 drives 1 and x1 is released, so 1 reaches every port; in "Z00" the roles swap and 0
		// arrives.
		for (String drive : new String[] {"1Z1", "Z00"}) {
			((Ipin) circuit.getSymbolByName("g1").getSimObject()).assign(drive.substring(0, 1), kernel.getSimTime());
			((Ipin) circuit.getSymbolByName("x1").getSimObject()).assign(drive.substring(1, 2), kernel.getSimTime());
			for (String name : names)
				awaitValue(circuit, name, 0, drive.substring(2));
		}
	}

	/**
	 * Reads the titles of group 0's children, in the adapter's order.
	 */
	private static List<String> titles(ExpandableListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++)
			titles.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
		return titles;
	}

	private static View row(ExpandableListView list, int child) {
		// Asks the adapter to build the child view directly, so rows can be used without the list
		// being laid out or scrolled.
		return list.getExpandableListAdapter().getChildView(0, child, false, null, list);
	}

	private static void tapRow(ExpandableListView list, int child) {
		// A tap acts on a row's right part and a long press on its left part.
		row(list, child).findViewById(R.id.right).performClick();
		idle();
	}

	private static void longPressRow(ExpandableListView list, int child) {
		row(list, child).findViewById(R.id.left).performLongClick();
		idle();
	}

	/**
	 * An output row's picture, drawn 100 by 40.
	 */
	private static Bitmap outputPicture(ExpandableListView list, int child) {
		// The picture has never been laid out in a window, so it is measured and placed at exactly
		// 100 by 40; pixel positions such as (31, 1) refer to that size.
		View picture = ((ViewGroup) row(list, child).findViewById(R.id.left)).getChildAt(0);
		picture.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		picture.layout(0, 0, 100, 40);
		Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * A finger down and up on the world point, then the wait that makes it a single tap.
	 */
	private static void tap(View canvas, Camera camera, Point world) {
		float[] point = {world.getX(), world.getY()};
		// The camera's matrix turns the world point into canvas pixels in place.
		camera.getMatrix().mapPoints(point);
		long down = SystemClock.uptimeMillis();
		touch(canvas, down, MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(canvas, down, MotionEvent.ACTION_UP, point[0], point[1]);
		// Waiting past the double-tap timeout lets the gesture detector report a single tap,
		// because no second tap follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
	}

	/**
	 * One frame of the canvas as the view system draws it.
	 */
	private static Bitmap frame(View canvas) {
		// Draws the whole canvas view into a bitmap of its current size.
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int pixel(Bitmap frame, Camera camera, Point world) {
		float[] point = {world.getX(), world.getY()};
		camera.getMatrix().mapPoints(point);
		// The mapped point is rounded to the nearest pixel; a point off the bitmap makes getPixel
		// throw.
		return frame.getPixel(Math.round(point[0]), Math.round(point[1]));
	}

	/**
	 * Checks the nine world points within one unit of the target, since lines may not cover the
	 * exact centre pixel.
	 */
	private static boolean near(Bitmap frame, Camera camera, Point world, int color) {
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				if (pixel(frame, camera, new Point(world).add(dx, dy)) == color)
					return true;
			}
		}
		return false;
	}

	private static double time(View canvas, UIDocument ui) {
		frame(canvas);
		// Draws a frame first, then strips every character but digits and dots from the timer text
		// before parsing it as seconds.
		return Double.parseDouble(ui.getSimulationTimer().getText().toString().replaceAll("[^0-9.]", ""));
	}

	private static void assertLight(MainActivity editor, UIDocument ui, int light) {
		// Drawables loaded from one resource share a constant state, so comparing states tells
		// which light is shown.
		assertTrue(ui.getSimulatorStatus().getDrawable().getConstantState()
				== editor.getResources().getDrawable(light).getConstantState());
	}

	private static String value(Circuit circuit, String symbol, int port) {
		// port is an index into the model's port array, and the level is read from the signal on
		// that port.
		return SimBench.value(circuit.getSymbolByName(symbol).getSimObject().getPorts()[port].getSignal());
	}

	private static void awaitValue(Circuit circuit, String symbol, int port, String level) throws Exception {
		await(symbol + " port " + port + " at " + level, () -> value(circuit, symbol, port).equals(level));
	}

	/**
	 * Polls, running the work the kernel posts to the main looper, until the condition holds or
	 * five seconds have passed.
	 */
	private static void await(String what, BooleanSupplier condition) throws Exception {
		// The deadline is five seconds of wall time, measured with nanoTime.
		long deadline = System.nanoTime() + 5_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > deadline)
				fail("timed out waiting: " + what);
			// Running the looper carries out work the kernel posted; the 5 ms sleep gives the
			// kernel thread time to advance.
			idle();
			Thread.sleep(5);
		}
		// One last run handles work posted just before the condition held.
		idle();
	}

	private static void touch(View view, long down, int action, float x, float y) {
		// The event time is now, while the down time passed in ties the event to its gesture.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Two fingers on a horizontal line through the canvas centre, from one distance apart to the
	 * other in small steps.
	 */
	private static void pinch(View view, int from, int to) {
		// The fingers sit on the horizontal line through the centre, symmetric about it.
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(view, down, MotionEvent.ACTION_DOWN, cx - from / 2f, cy);
		for (int step = 0; step <= 10; step++) {
			// The separation moves linearly over 11 steps; from 100 to 400 at step 5, half is (100
			// + 150) / 2 = 125, so the fingers are at cx ± 125.
			float half = (from + (to - from) * step / 10f) / 2;
			// Step 0 adds the second finger as pointer index 1, at the distance from; the other
			// steps are moves.
			int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(twoFingers(down, action, cx - half, cx + half, cy));
		}
		// Pointer index 1 is lifted first, then the first finger ends the gesture at its last
		// place.
		view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - to / 2f, cx + to / 2f, cy));
		touch(view, down, MotionEvent.ACTION_UP, cx - to / 2f, cy);
	}

	/**
	 * Builds one event with pointer ids 0 and 1 at the given x positions and the same y.
	 */
	private static MotionEvent twoFingers(long down, int action, float x0, float x1, float y) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = y;
		}
		// After the pointer arrays come meta state, button state, x and y precision 1, device id,
		// edge flags, source and flags.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0,
				0x1002, 0);
	}
}
