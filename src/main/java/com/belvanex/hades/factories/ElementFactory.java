/*
 * Builds the palette of placeable circuit elements for a drawing grid. The constructor fills six
 * named GroupElement lists with ChildElement entries. Each entry pairs a label, a class name, a
 * second identifier string, a UI object built from bitmaps in the app's assets, a size, and an
 * array of offsets combined with the grid's distance. All entries are created eagerly, so every
 * asset is opened and decoded during construction. Callers then read the groups through
 * getElements, total them with getCount, or find one entry by class name; all three read the same
 * list that initElements built once.
 */
package com.belvanex.hades.factories;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvanex.hades.ChildElement;
import com.belvanex.hades.GroupElement;
import com.belvanex.hades.ui.UIClockGen;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.UIIpin;
import com.belvanex.hades.ui.UILed;
import com.belvanex.hades.ui.UIOpin;
import com.belvanex.hades.ui.UIPicture;
import com.belvanex.hades.ui.UISeven;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Point;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds no state beyond the list it builds. Nothing in this class adds to or removes from the
 * groups after initElements returns, so later reads see a fixed catalogue unless a caller changes
 * the list returned by getElements.
 */
public class ElementFactory {
	/**
	 * Grid whose getDistance() value is combined with every offset in initElements. It is read
	 * only during construction, so the offsets reflect the distance at that moment and are not
	 * recomputed if the grid changes later.
	 */
	private UIGrid _uiGrid;
	/**
	 * Used only for its AssetManager when loading bitmaps.
	 */
	private Activity _activity;
	/**
	 * Top-level groups in the order they are added, built once and handed out by reference through
	 * getElements.
	 */
	private ArrayList<GroupElement> _elements;

	/**
	 * Needs a non-null activity and grid, because initElements dereferences both on its first
	 * entry, through getBitmapFromAsset and _uiGrid.getDistance().
	 */
	public ElementFactory(Activity activity, UIGrid uiGrid) {
		_activity = activity;
		_uiGrid = uiGrid;
		// The list must exist before initElements runs, since that method ends by adding the six
		// groups to it.
		_elements = new ArrayList<GroupElement>();
		// Runs last so that every field it reads is already assigned; moving it above the
		// assignments would dereference null fields.
		initElements();
	}

	/**
	 * Builds each group and its entries in a fixed sequence. Offsets are written as small integer
	 * pairs and passed through mul with the grid distance, so the same table serves any grid
	 * spacing. Sizes are literal numbers: 15 * 16 by 10 * 16 gives 240 by 160 for basic gates,
	 * complex gates and flip-flops, matching the clock generator's Dimension(240, 160). Every
	 * asset read goes through getBitmapFromAsset, which does not throw, so a file that fails to
	 * open does not stop the remaining entries from being built.
	 */
	private void initElements() {
		// Constants
		GroupElement constants = new GroupElement("Constants");

		// constants
		constants.addChild(new ChildElement("0",
				"com.belvanex.hades.models.io.Constant0",
				"io.Constant0",
				new UIPicture(getBitmapFromAsset("constant_0.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		// Like its neighbours, this entry pairs a static UIPicture with an 80 by 80 dimension and
		// a single offset of two grid steps along x. Only the label, the two strings and the asset
		// name change from one constant to the next.
		constants.addChild(new ChildElement("1",
				"com.belvanex.hades.models.io.Constant1",
				"io.Constant0",
				new UIPicture(getBitmapFromAsset("constant_1.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		// A further constant can be added by copying one of these blocks. Its class name string
		// should differ from every other entry in every group, because getChildElementByClassName
		// returns only the first entry whose class name matches.
		constants.addChild(new ChildElement("H", "com.belvanex.hades.models.io.ConstantH",
				"io.ConstantH",
				new UIPicture(getBitmapFromAsset("constant_h.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		constants.addChild(new ChildElement("L", "com.belvanex.hades.models.io.ConstantL",
				"io.ConstantL",
				new UIPicture(getBitmapFromAsset("constant_l.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		constants.addChild(new ChildElement("U", "com.belvanex.hades.models.io.ConstantU",
				"io.ConstantU",
				new UIPicture(getBitmapFromAsset("constant_u.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		// Each getBitmapFromAsset call opens and decodes its own stream, so every entry gets its
		// own Bitmap even when the asset files look alike.
		constants.addChild(new ChildElement("W", "com.belvanex.hades.models.io.ConstantW",
				"io.ConstantW",
				new UIPicture(getBitmapFromAsset("constant_w.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		constants.addChild(new ChildElement("X", "com.belvanex.hades.models.io.ConstantX",
				"io.ConstantX",
				new UIPicture(getBitmapFromAsset("constant_x.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));
		// This is the eighth addChild call on the constants group. The group is added to _elements
		// only at the end of the method, together with the other groups.
		constants.addChild(new ChildElement("Z", "com.belvanex.hades.models.io.ConstantZ",
				"io.ConstantZ",
				new UIPicture(getBitmapFromAsset("constant_z.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));

		// Basic Gates
		GroupElement gates = new GroupElement("Basic Gates");

		// buffer
		gates.addChild(new ChildElement("Buffer",
				"com.belvanex.hades.models.gates.Buffer",
				"gates.Buffer",
				new UIPicture(getBitmapFromAsset("buffer.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()) }));

		// inv
		gates.addChild(new ChildElement("Inverter",
				"com.belvanex.hades.models.gates.Inv",
				"gates.Inv",
				new UIPicture(getBitmapFromAsset("inv.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()) }));

		// tri
		gates.addChild(new ChildElement("Tristate",
				"com.belvanex.hades.models.gates.Tri",
				"gates.Tri",
				new UIPicture(getBitmapFromAsset("tri.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(0, 4).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()) }));

		// And2
		gates.addChild(new ChildElement("AND2",
				"com.belvanex.hades.models.gates.And2",
				"gates.And2",
				new UIPicture(getBitmapFromAsset("and2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// And3
		gates.addChild(new ChildElement("AND3",
				"com.belvanex.hades.models.gates.And3",
				"gates.And3",
				new UIPicture(getBitmapFromAsset("and3.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// And4
		gates.addChild(new ChildElement("AND4",
				"com.belvanex.hades.models.gates.And4",
				"gates.And4",
				new UIPicture(getBitmapFromAsset("and4.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// Or2
		gates.addChild(new ChildElement("OR2",
				"com.belvanex.hades.models.gates.Or2",
				"gates.Or2",
				new UIPicture(getBitmapFromAsset("or2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Or3
		gates.addChild(new ChildElement("OR3",
				"com.belvanex.hades.models.gates.Or3",
				"gates.Or3",
				new UIPicture(getBitmapFromAsset("or3.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Or4
		gates.addChild(new ChildElement("OR4",
				"com.belvanex.hades.models.gates.Or4",
				"gates.Or4",
				new UIPicture(getBitmapFromAsset("or4.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// Nand2
		gates.addChild(new ChildElement("NAND2",
				"com.belvanex.hades.models.gates.Nand2",
				"gates.Nand2",
				new UIPicture(getBitmapFromAsset("nand2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Nand3
		gates.addChild(new ChildElement("NAND3",
				"com.belvanex.hades.models.gates.Nand3",
				"gates.Nand3",
				new UIPicture(getBitmapFromAsset("nand3.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Nand4
		gates.addChild(new ChildElement("NAND4",
				"com.belvanex.hades.models.gates.Nand4",
				"gates.Nand4",
				new UIPicture(getBitmapFromAsset("nand4.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// Nor2
		gates.addChild(new ChildElement("NOR2",
				"com.belvanex.hades.models.gates.Nor2",
				"gates.Nor2",
				new UIPicture(getBitmapFromAsset("nor2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Nor3
		gates.addChild(new ChildElement("NOR3",
				"com.belvanex.hades.models.gates.Nor3",
				"gates.Nor3",
				new UIPicture(getBitmapFromAsset("nor3.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Nor4
		gates.addChild(new ChildElement("NOR4",
				"com.belvanex.hades.models.gates.Nor4",
				"gates.Nor4",
				new UIPicture(getBitmapFromAsset("nor4.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// Xor2
		gates.addChild(new ChildElement("XOR2",
				"com.belvanex.hades.models.gates.Xor2",
				"gates.Xor2",
				new UIPicture(getBitmapFromAsset("xor2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// Xnor2
		gates.addChild(new ChildElement("XNOR2",
				"com.belvanex.hades.models.gates.Xnor2",
				"gates.Xnor2",
				new UIPicture(getBitmapFromAsset("xnor2.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// IO
		GroupElement inputs = new GroupElement("Inputs");

		// ipin
		inputs.addChild(new ChildElement("IPIN",
				"com.belvanex.hades.models.io.Ipin",
				"io.Vcc",
				new UIIpin(getBitmapFromAsset("ipin_forground.png"),
						getBitmapFromAsset("ipin_drag.png")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));

		// pulseswitch
		inputs.addChild(new ChildElement("PULSESWITCH",
				"com.belvanex.hades.models.io.PulseSwitch",
				"io.PulseSwitch",
				new UIIpin(getBitmapFromAsset("pulseswitch_forground.png"),
						getBitmapFromAsset("pulseswitch_drag.png")),
				new Dimension(80, 80),
				new Point[] { new Point(2, 0).mul(_uiGrid.getDistance()) }));

		// clockgen
		inputs.addChild(new ChildElement("CLOCKGEN",
				"com.belvanex.hades.models.io.ClockGen",
				"io.ClockGen",
				new UIClockGen(getBitmapFromAsset("clockgen_forground.png"),
						getBitmapFromAsset("clockgen_drag.png")),
				new Dimension(240, 160),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()) }));

		// gnd
		inputs.addChild(new ChildElement("GND",
				"com.belvanex.hades.models.io.Gnd",
				"io.LED",
				new UIPicture(getBitmapFromAsset("gnd.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(0, -2).mul(_uiGrid.getDistance()) }));

		// vcc
		inputs.addChild(new ChildElement("VCC",
				"com.belvanex.hades.models.io.Vcc",
				"io.Vcc",
				new UIPicture(getBitmapFromAsset("vcc.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(0, 2).mul(_uiGrid.getDistance()) }));

		// pullup
		inputs.addChild(new ChildElement("Pullup",
				"com.belvanex.hades.models.io.Pullup",
				"io.Vcc",
				new UIPicture(getBitmapFromAsset("pullup.gif")),
				new Dimension(80, 80),
				new Point[] { new Point(0, 2).mul(_uiGrid.getDistance()) }));

		// Outputs
		GroupElement outputs = new GroupElement("Outputs");

		// opin
		outputs.addChild(new ChildElement("OPIN",
				"com.belvanex.hades.models.io.Opin",
				"io.Opin",
				new UIOpin(getBitmapFromAsset("opin_forground.png"),
						getBitmapFromAsset("opin_drag.png")),
				new Dimension(80, 80),
				new Point[] { new Point(-2, 0).mul(_uiGrid.getDistance()) }));

		// led
		outputs.addChild(new ChildElement("LED",
				"com.belvanex.hades.models.io.LED",
				"io.LED",
				new UILed(getBitmapFromAsset("led_forground.png"),
						getBitmapFromAsset("led_drag.png")),
				new Dimension(80, 80),
				new Point[] { new Point(-2, 0).mul(_uiGrid.getDistance()) }));

		// 7Segment
		outputs.addChild(new ChildElement("7Segment",
				"com.belvanex.hades.models.io.SevenSegment",
				"io.SevenSegment",
				new UISeven(getBitmapFromAsset("sevensegment_background.png"),
						getBitmapFromAsset("sevensegment_drag.png")),
				new Dimension(200, 280),
				new Point[] { new Point(4, 7).mul(_uiGrid.getDistance()),
						new Point(-4, -7).mul(_uiGrid.getDistance()),
						new Point(-3, -7).mul(_uiGrid.getDistance()),
						new Point(-2, -7).mul(_uiGrid.getDistance()),
						new Point(-1, -7).mul(_uiGrid.getDistance()),
						new Point(0, -7).mul(_uiGrid.getDistance()),
						new Point(1, -7).mul(_uiGrid.getDistance()),
						new Point(2, -7).mul(_uiGrid.getDistance()),
						new Point(3, -7).mul(_uiGrid.getDistance()) }));

		// Complex Gates
		GroupElement complexGates = new GroupElement("Complex Gates");

		// AOI21
		complexGates.addChild(new ChildElement("AOI21",
				"com.belvanex.hades.models.complexgates.AOI21",
				"complex.AOI21",
				new UIPicture(getBitmapFromAsset("aoi21.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance())}));

		// AOI22
		complexGates.addChild(new ChildElement("AOI22",
				"com.belvanex.hades.models.complexgates.AOI22",
				"complex.AOI22",
				new UIPicture(getBitmapFromAsset("aoi22.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// AOI31
		complexGates.addChild(new ChildElement("AOI31",
				"com.belvanex.hades.models.complexgates.AOI31",
				"complex.AOI31",
				new UIPicture(getBitmapFromAsset("aoi31.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance())}));

		// AOI32
		complexGates.addChild(new ChildElement("AOI32",
				"com.belvanex.hades.models.complexgates.AOI32",
				"complex.AOI32",
				new UIPicture(getBitmapFromAsset("aoi32.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// AOI33
		complexGates.addChild(new ChildElement("AOI33",
				"com.belvanex.hades.models.complexgates.AOI33",
				"complex.AOI33",
				new UIPicture(getBitmapFromAsset("aoi33.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// OAI21
		complexGates.addChild(new ChildElement("OAI21",
				"com.belvanex.hades.models.complexgates.OAI21",
				"complex.OAI21",
				new UIPicture(getBitmapFromAsset("oai21.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance())}));

		// OAI22
		complexGates.addChild(new ChildElement("OAI22",
				"com.belvanex.hades.models.complexgates.OAI22",
				"complex.OAI22",
				new UIPicture(getBitmapFromAsset("oai22.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// OAI31
		complexGates.addChild(new ChildElement("OAI31",
				"com.belvanex.hades.models.complexgates.OAI31",
				"complex.OAI31",
				new UIPicture(getBitmapFromAsset("oai31.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance())}));

		// OAI32
		complexGates.addChild(new ChildElement("OAI32",
				"com.belvanex.hades.models.complexgates.OAI32",
				"complex.OAI32",
				new UIPicture(getBitmapFromAsset("oai32.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// OAI33
		complexGates.addChild(new ChildElement("OAI33",
				"com.belvanex.hades.models.complexgates.OAI33",
				"complex.OAI33",
				new UIPicture(getBitmapFromAsset("oai33.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, 0).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 2).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance())}));

		// Flip-Flops
		GroupElement flipFlops = new GroupElement("Flip-flop's");

		// DFF
		flipFlops.addChild(new ChildElement("DFF",
				"com.belvanex.hades.models.flipflops.Dff",
				"flipflop.Dff",
				new UIPicture(getBitmapFromAsset("dff.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()) }));

		// DFFE
		flipFlops.addChild(new ChildElement("DFFE",
				"com.belvanex.hades.models.flipflops.Dffe",
				"flipflop.Dffe",
				new UIPicture(getBitmapFromAsset("dffe.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -2).mul(_uiGrid.getDistance()),
						new Point(-6, 0).mul(_uiGrid.getDistance()), 
						new Point(-6, 2).mul(_uiGrid.getDistance()) }));

		// DFFR
		flipFlops.addChild(new ChildElement("DFFR",
				"com.belvanex.hades.models.flipflops.Dffr",
				"flipflop.Dffr",
				new UIPicture(getBitmapFromAsset("dffr.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6,3).mul(_uiGrid.getDistance()) }));

		// DFFRE
		flipFlops.addChild(new ChildElement("DFFRE",
				"com.belvanex.hades.models.flipflops.Dffre",
				"flipflop.Dffre",
				new UIPicture(getBitmapFromAsset("dffre.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()), 
						new Point(-6, 1).mul(_uiGrid.getDistance()), 
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// DFFRS
		flipFlops.addChild(new ChildElement("DFFRS",
				"com.belvanex.hades.models.flipflops.Dffrs",
				"flipflop.Dffrs",
				new UIPicture(getBitmapFromAsset("dffrs.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// JKFF
		flipFlops.addChild(new ChildElement("JKFF",
			"com.belvanex.hades.models.flipflops.Jkff",
			"flipflop.Jkff",
				new UIPicture(getBitmapFromAsset("jkff.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -3).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, 3).mul(_uiGrid.getDistance()) }));

		// LATCH
		flipFlops.addChild(new ChildElement("LATCH",
				"com.belvanex.hades.models.flipflops.Latch",
				"flipflop.Latch",
				new UIPicture(getBitmapFromAsset("latch.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance())}));

		// LATCHR
		flipFlops.addChild(new ChildElement("LATCHR",
				"com.belvanex.hades.models.flipflops.Latchr",
				"flipflop.Latchr",
				new UIPicture(getBitmapFromAsset("latchr.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance()),
						new Point(-6,3).mul(_uiGrid.getDistance()) }));

		// SRFF
		flipFlops.addChild(new ChildElement("SRFF",
				"com.belvanex.hades.models.flipflops.Srff",
				"flipflop.Srff",
				new UIPicture(getBitmapFromAsset("srff.gif")),
				new Dimension(15 * 16, 10 * 16),
				new Point[] { new Point(6, -1).mul(_uiGrid.getDistance()),
						new Point(6, 1).mul(_uiGrid.getDistance()),
						new Point(-6, -1).mul(_uiGrid.getDistance()),
						new Point(-6, 1).mul(_uiGrid.getDistance())}));
		// Add elements to list
		_elements.add(constants);
		// Inputs and outputs are added before the basic gates even though they are built after
		// them. The order of these add calls, not the construction order, decides which group
		// getElements returns first and which group getChildElementByClassName searches first.
		_elements.add(inputs);
		_elements.add(outputs);
		_elements.add(gates);
		_elements.add(complexGates);
		// Flip-flops come last. With the five groups added before them, this makes six top-level
		// groups in total.
		_elements.add(flipFlops);
	}

	/**
	 * Returns the list object the factory holds, not a copy. Adding or removing groups through it
	 * changes what getCount and getChildElementByClassName see afterwards.
	 */
	public ArrayList<GroupElement> getElements() {
		return _elements;
	}

	/**
	 * Opens the named file from the activity's assets and decodes it into a Bitmap. Failures are
	 * printed rather than thrown: if opening fails, istr stays null and is still passed to
	 * decodeStream, and the close step is skipped by the null check.
	 */
	private Bitmap getBitmapFromAsset(String strName) {
		AssetManager assetManager = _activity.getAssets();
		// Declared outside the try so the decode and close steps below can reach it.
		InputStream istr = null;
		try {
			// open throws IOException when the asset cannot be read, for example when no file has
			// this name; the catch below absorbs it.
			istr = assetManager.open(strName);
		} catch (IOException e) {
			// Swallowing the exception here lets initElements carry on with the remaining assets
			// instead of aborting construction.
			e.printStackTrace();
		}
		// Decoding must come before close because decodeStream reads from the still-open stream;
		// closing first would leave nothing to read.
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			// The guard covers the case where open failed and istr was never assigned.
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			// A failure while closing does not discard the bitmap that was already decoded; it is
			// still returned below.
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Sums the child counts of every group in the shared list, so it reflects the list's current
	 * contents. initElements makes 8, 6, 3, 17, 10 and 9 addChild calls for the six groups in list
	 * order, 53 in all. That is the count to expect if each call adds one child and nobody has
	 * changed the list since construction.
	 */
	public int getCount() {
		// Starts at zero, so an empty list yields 0.
		int count = 0;
		for (GroupElement element : _elements) {
			count += element.getChildren().size();
		}

		return count;
	}
	
	/**
	 * Linear search, in group order and then in child order within each group. The first match
	 * wins, and null is returned when nothing matches, so callers must check for null. Matching
	 * uses String equality, so the argument has to be identical to the stored class name, case
	 * included.
	 */
	public ChildElement getChildElementByClassName(String className){
		for (GroupElement element : _elements) {
			for(ChildElement child : element.getChildren()){
				// equals is called on the stored class name, not on the argument, so the
				// comparison depends on getClassName returning a value for every child.
				if(child.getClassName().equals(className)){
					return child;
				}
			}
		}

		// Reached when no group holds a matching child, including when the list has no groups at
		// all.
		return null;
	}
}
