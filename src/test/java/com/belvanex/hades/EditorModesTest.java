package com.belvanex.hades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvanex.hades.activities.MainActivity;
import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.listener.FileManagerListener;
import com.belvanex.hades.manager.PresetManager;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.models.gates.And2;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The editing modes of the editor: the preset project (or a project of a test's
 * own) is opened as a tap in the browser opens it, and is then worked on through the menu, touches on the canvas and the palette,
 * drag events and the dialogs. The camera looks at the world origin at scale 1, so a world point
 * lies half a canvas right and down of it on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class EditorModesTest {

	private MainActivity editor;
	private Circuit circuit;
	private Design design;
	private View canvas;

	@Before
	public void openSample() {
		Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
		new File(Environment.getExternalStorageDirectory(), "Hades/Projects").mkdirs();
		new PresetManager(browser, "Hades/Projects", "preset").copyFiles();
		open(browser, new File(Environment.getExternalStorageDirectory(), "Hades/Projects/sample.hds"));
	}

	private void open(Activity browser, File project) {
		new FileManagerListener(browser, null, null, new PreviewManager("Hades/Previews"))
				.onClickFile(project, null);
		editor = Robolectric.buildActivity(MainActivity.class, shadowOf(browser).getNextStartedActivity())
				.setup().get();
		idle(0);
		circuit = ReflectionHelpers.getField(editor, "_circuit");
		design = ReflectionHelpers.getField(editor, "_project");
		canvas = ((ViewGroup) editor.findViewById(R.id.hadesLayout)).getChildAt(0);
	}

	/** The palette, and a dropped element is added on a free place only. */
	@Test
	public void creationModeAddsDroppedElementOnFreePlaceOnly() {
		select(R.id.creationMode);
		ExpandableListView palette = (ExpandableListView) editor.findViewById(R.id.listViewSideBarRight);
		assertEquals(View.VISIBLE, palette.getVisibility());
		assertEquals(6, palette.getExpandableListAdapter().getGroupCount());
		assertEquals("Basic Gates", ((GroupElement) palette.getExpandableListAdapter().getGroup(3)).getTitle());
		palette.expandGroup(3);
		idle(50);
		Set<UISymbol> before = new HashSet<UISymbol>(circuit.getComponents());

		// AND2, the fourth basic gate, dropped left of the inputs; the drag starts while the finger
		// is down, with the picture under it
		View window = editor.getWindow().getDecorView();
		float[] finger = paletteRow(palette, 3, 3);
		long down = hold(window, finger);
		drag(-400, 200, DragEvent.ACTION_DRAG_STARTED);
		ViewGroup layout = (ViewGroup) editor.findViewById(R.id.hadesLayout);
		int[] origin = new int[2];
		layout.getLocationInWindow(origin);
		View picture = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(finger[0] - origin[0], picture.getX() + picture.getLayoutParams().width / 2, 1);
		assertEquals(finger[1] - origin[1], picture.getY() + picture.getLayoutParams().height / 2, 1);
		touch(window, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, finger);
		drag(-400, 200, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED);
		Set<UISymbol> added = new HashSet<UISymbol>(circuit.getComponents());
		added.removeAll(before);
		assertEquals(1, added.size());
		UISymbol and = added.iterator().next();
		assertTrue(and.getSimObject() instanceof And2);
		assertTrue(design.getComponents().contains(and.getSimObject()));
		assertEquals(new Point(-400, 200), and.getRectangle().getCenter());
		assertTrue(and.isVisible());

		// dropped onto or1: refused
		longPress(window, paletteRow(palette, 3, 3));
		dragTo(320, 120);
		assertEquals(before.size() + 1, circuit.getComponents().size());
		assertEquals(before.size() + 1, design.getComponents().size());
	}

	/** A long press and a drag move a symbol, and its wires are routed to its new ports. */
	@Test
	public void longPressAndDragMoveSymbolAndRerouteItsWires() throws Exception {
		UISymbol or1 = circuit.getSymbolByName("or1");
		longPress(canvas, screen(320, 120));
		assertFalse(or1.isVisible());
		// onto i2: refused, the symbol goes back
		dragTo(40, 200);
		assertEquals(new Point(320, 120), or1.getRectangle().getCenter());
		assertTrue(or1.isVisible());

		longPress(canvas, screen(320, 120));
		dragTo(-300, 120);
		assertTrue(or1.isVisible());
		assertEquals(new Point(-300, 120), or1.getRectangle().getCenter());
		assertEquals(4, assertRoutedTo(or1));

		// a gate turned to the top, 160 wide and 240 high, moved so that its turned shape crosses a
		// wire: refused
		File turned = new File(Environment.getExternalStorageDirectory(), "Hades/Projects/turned.hds");
		Files.write(turned.toPath(), ("[name] turned\n[components]\n"
				+ "hades.models.io.Ipin a 0 0 @N 1001 0.0\n"
				+ "hades.models.io.Opin b 600 0 @N 1001 5.0E-9\n"
				+ "hades.models.gates.And2 g 220 220 @W 1001 1.0E-8\n"
				+ "[end components]\n[signals]\n"
				+ "hades.signals.SignalStdLogic1164 n0 2 a Y b A\n"
				+ "[end signals]\n[quickview]\n[end quickview]\n[end]\n").getBytes(StandardCharsets.UTF_8));
		open(Robolectric.buildActivity(Activity.class).setup().get(), turned);
		UISymbol gate = circuit.getSymbolByName("g");
		longPress(canvas, screen(340, 300));
		dragTo(340, 140);
		assertEquals(new Point(340, 300), gate.getRectangle().getCenter());
	}

	/** A move let go off the canvas puts the symbol back where it was, with its wires shown. */
	@Test
	public void moveEndedWithoutDropPutsTheSymbolBack() {
		UISymbol or1 = circuit.getSymbolByName("or1");
		longPress(canvas, screen(320, 120));
		// over o1, then the drag ends without a drop
		drag(600, 40, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_ENDED);
		assertTrue(or1.isVisible());
		assertEquals(new Point(320, 120), or1.getRectangle().getCenter());
		for (Connection wire : circuit.getConnections())
			assertTrue(wire.isVisible());
	}

	/** The inspector edits settings, rotates, switches quick view and deletes. */
	@Test
	public void inspectorEditsRotatesSwitchesQuickViewAndDeletes() {
		UISymbol or1 = circuit.getSymbolByName("or1");
		doubleTap(320, 120);
		AlertDialog inspector = dialog("Object Preferences");
		assertEquals("Properties of Or2", shadowOf(inspector).getTitle().toString());
		// quick view only for inputs and outputs
		assertNull(row(inspector, editor.getString(R.string.quickview_label)));

		row(inspector, "name").performClick();
		idle(0);
		((EditText) dialog("Update Value").findViewById(R.id.newValue)).setText("gate");
		confirm();
		row(inspector, "t_delay").performClick();
		idle(0);
		((EditText) dialog("Update Value").findViewById(R.id.newValue)).setText("2.5E-8");
		confirm();
		assertSame(or1, circuit.getSymbolByName("gate"));
		assertEquals(2.5e-8, or1.getSimObject().getConfig().getValue("t_delay").getDouble(), 0);
		// an emptied number keeps the value
		row(inspector, "t_delay").performClick();
		idle(0);
		((EditText) dialog("Update Value").findViewById(R.id.newValue)).setText("");
		confirm();
		assertEquals(2.5e-8, or1.getSimObject().getConfig().getValue("t_delay").getDouble(), 0);

		row(inspector, editor.getString(R.string.rotation_label)).performClick();
		idle(0);
		// the rotation list runs top, right, bottom, left
		((Spinner) dialog("Update Value").findViewById(R.id.rotationSpinner)).setSelection(2);
		confirm();
		assertEquals(Direction.BOTTOM, or1.getDirection());
		assertEquals(4, assertRoutedTo(or1));
		inspector.cancel();
		idle(0);

		UISymbol led1 = circuit.getSymbolByName("led1");
		doubleTap(600, 200);
		inspector = dialog("Object Preferences");
		assertEquals("Properties of LED", shadowOf(inspector).getTitle().toString());
		row(inspector, "colorIndex").performClick();
		idle(0);
		((Spinner) dialog("Update Value").findViewById(R.id.rotationSpinner)).setSelection(2);
		confirm();
		assertEquals(2, led1.getSimObject().getConfig().getValue("colorIndex").getInteger());

		assertFalse(led1.getQuickView().getStatus());
		row(inspector, editor.getString(R.string.quickview_label)).performClick();
		assertTrue(led1.getQuickView().getStatus());

		ViewGroup rows = (ViewGroup) inspector.findViewById(R.id.content);
		rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.buttonDelete).performClick();
		idle(0);
		confirm();
		assertFalse(circuit.getComponents().contains(led1));
		assertFalse(design.getComponents().contains(led1.getSimObject()));
		assertNull(led1.getPorts().get(0).getUISignal());
		assertEquals(3, circuit.getConnections().size());
		assertNull(dialog("Object Preferences"));
	}

	/** The port list of a symbol deletes a wire, and two picked ports are wired. */
	@Test
	public void connectionModeDeletesAWireAndWiresTwoPickedPorts() {
		UISymbol or1 = circuit.getSymbolByName("or1");
		UISymbol i2 = circuit.getSymbolByName("i2");
		UIPort b = or1.getPortByPort(or1.getSimObject().getPort("B"));
		UIPort y = i2.getPortByPort(i2.getSimObject().getPort("Y"));
		assertNotNull(b.getUISignal());
		select(R.id.connectionMode);

		doubleTap(320, 120);
		AlertDialog ports = dialog("ConnectDialog");
		assertEquals(editor.getString(R.string.dialog_connection_title), shadowOf(ports).getTitle().toString());
		assertEquals(3, ((ViewGroup) ports.findViewById(R.id.content)).getChildCount());
		portRow(ports, "Input B").findViewById(R.id.deleteConnection).performClick();
		idle(0);
		assertNull(b.getUISignal());
		assertNull(y.getUISignal());
		assertEquals(3, circuit.getConnections().size());
		// the list is built again and shows the port free
		View rowB = portRow(ports, "Input B");
		assertEquals(editor.getString(R.string.no_connection),
				((TextView) rowB.findViewById(R.id.portName2)).getText().toString());
		assertEquals(View.GONE, rowB.findViewById(R.id.deleteConnection).getVisibility());

		// pick or1's B, then i2's Y
		rowB.findViewById(R.id.portName2).performClick();
		idle(0);
		assertNull(dialog("ConnectDialog"));
		doubleTap(40, 200);
		portRow(dialog("ConnectDialog"), "Output Y").findViewById(R.id.portName2).performClick();
		idle(0);
		assertNotNull(b.getUISignal());
		assertSame(b.getUISignal(), y.getUISignal());
		assertSame(b.getPort().getSignal(), y.getPort().getSignal());
		assertEquals(4, circuit.getConnections().size());
		assertFalse(b.isHighlighted() || y.isHighlighted() || or1.isHighlighted() || i2.isHighlighted());
	}

	/**
	 * Checks every wire on the symbol's ports: its end is the port's place, worked out from the
	 * symbol's centre and direction, and the route starts one grid step out from the port.
	 * Returns the number of wires.
	 */
	private int assertRoutedTo(UISymbol symbol) {
		int wires = 0;
		for (Connection connection : circuit.getConnections()) {
			for (UIPort port : symbol.getPorts()) {
				if (!connection.hasKey(port))
					continue;
				List<Point> path = connection.getPath();
				boolean first = connection.getPairKey1().second == port;
				Point end = new Point(symbol.getRectangle().getCenter())
						.add(port.getPosition().getRotatedPoint(symbol.getDirection()));
				Point out = new Point(port.getDirection(symbol).getPoint()).mul(20).add(end);
				assertEquals(end, path.get(first ? 0 : path.size() - 1));
				assertEquals(out, path.get(first ? 1 : path.size() - 2));
				wires++;
			}
		}
		return wires;
	}

	private void select(int id) {
		Menu menu = new RoboMenu(editor);
		editor.onCreateOptionsMenu(menu);
		editor.onOptionsItemSelected(menu.findItem(id));
		idle(50);
	}

	private float[] screen(int x, int y) {
		return new float[] { x + canvas.getWidth() / 2, y + canvas.getHeight() / 2 };
	}

	private void touch(View view, long down, long time, int action, float[] at) {
		MotionEvent event = MotionEvent.obtain(down, time, action, at[0], at[1], 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds the finger down until the long press fires; the started drag then cancels the touch. */
	private void longPress(View view, float[] at) {
		touch(view, hold(view, at), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, at);
	}

	/** Puts the finger down and holds it until the long press fires; returns the time it went down. */
	private long hold(View view, float[] at) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, at);
		idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		return down;
	}

	/** The centre of a palette row in the window, where a finger on it is given to the window. */
	private float[] paletteRow(ExpandableListView palette, int group, int child) {
		int flat = palette.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = palette.getChildAt(flat - palette.getFirstVisiblePosition());
		int[] window = new int[2];
		palette.getLocationInWindow(window);
		return new float[] { window[0] + row.getLeft() + row.getWidth() / 2, window[1] + row.getTop() + row.getHeight() / 2 };
	}

	private void doubleTap(int x, int y) {
		float[] at = screen(x, y);
		long down = SystemClock.uptimeMillis();
		touch(canvas, down, down, MotionEvent.ACTION_DOWN, at);
		touch(canvas, down, down + 30, MotionEvent.ACTION_UP, at);
		touch(canvas, down + 100, down + 100, MotionEvent.ACTION_DOWN, at);
		touch(canvas, down + 100, down + 130, MotionEvent.ACTION_UP, at);
		idle(500);
	}

	/** The window's drag events, as the system sends them, ending with a drop on the world point (x, y). */
	private void dragTo(int x, int y) {
		drag(x, y, DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP,
				DragEvent.ACTION_DRAG_ENDED);
	}

	private void drag(int x, int y, int... actions) {
		int[] window = new int[2];
		canvas.getLocationInWindow(window);
		float[] at = screen(x, y);
		Object root = ReflectionHelpers.callInstanceMethod(canvas, "getViewRootImpl");
		for (int action : actions) {
			DragEvent event = DragEventBuilder.newBuilder().setAction(action)
					.setX(window[0] + at[0]).setY(window[1] + at[1]).build();
			ReflectionHelpers.callInstanceMethod(root, "dispatchDragEvent",
					ClassParameter.from(DragEvent.class, event));
			idle(0);
		}
	}

	private AlertDialog dialog(String tag) {
		DialogFragment fragment = (DialogFragment) editor.getFragmentManager().findFragmentByTag(tag);
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	private void confirm() {
		dialog("Update Value").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	private View row(AlertDialog inspector, String caption) {
		ViewGroup rows = (ViewGroup) inspector.findViewById(R.id.content);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.name);
			if (name != null && name.getText().toString().equals(caption))
				return rows.getChildAt(i);
		}
		return null;
	}

	private View portRow(AlertDialog ports, String label) {
		ViewGroup rows = (ViewGroup) ports.findViewById(R.id.content);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (((TextView) rows.getChildAt(i).findViewById(R.id.portName1)).getText().toString().equals(label))
				return rows.getChildAt(i);
		}
		return null;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
