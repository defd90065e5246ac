package com.belvanex.hades.manager;

import android.util.Pair;

import com.belvanex.hades.ChildElement;
import com.belvanex.hades.Circuit;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.factories.ElementFactory;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.signals.Signal;
import com.belvanex.hades.signals.SignalStdLogic1164;
import com.belvanex.hades.simulator.Port;
import com.belvanex.hades.ui.UIPort;
import com.belvanex.hades.ui.UISymbol;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.Point;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class DesignManager {
	
	private ElementFactory _eFactory;
	private Factory _factory;
	
	public DesignManager(ElementFactory eFactory, Factory factory) {
		_eFactory = eFactory;
		_factory = factory;
	}

	public void readHadesProject(File project, Circuit circuit, Design design, UIControlList uiControllList) {
		try {
			FileInputStream fstream;
			fstream = new FileInputStream(project);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			try {
				// Read File Line By Line
				while ((strLine = br.readLine()) != null) {
					StringTokenizer st = new StringTokenizer(strLine);
					handleLine(st, circuit, design, uiControllList);
				}
			} finally {
				// Close the input stream
				br.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes all the parameter values of the circuit into the given file
	 * 
	 * @param file
	 * @param circuit
	 * @param design
	 */
	public void writeHadesFile(File file, Circuit circuit, Design design) {
		// writeName opens the file without append, so it truncates the file and must run first.
		// Components come before signals and quickview because reading resolves those by symbol
		// name.
		writeName(file, design);
		writeComponents(file, circuit);
		writeSignals(file, circuit);
		writeQuickView(file, circuit);
		writeLine(file, "[end]", true);
	}

	/**
	 * Writes the name of the design into the file
	 * @param file
	 * @param design
	 */
	private void writeName(File file, Design design) {
		String strLine = "[name] ";
		strLine += design.getConfig().getValue("name").getString();
		writeLine(file, strLine, false);
	}

	/**
	 * Writes all signals of the circuit into the given file
	 * 
	 * @param file
	 * @param circuit
	 */
	private void writeSignals(File file, Circuit circuit) {
		writeLine(file, "[signals]", true);
		for (Connection connection : circuit.getConnections()) {
			writeLine(file, connection.getFileOutputString(), true);
		}
		writeLine(file, "[end signals]", true);
	}
	
	/**
	 * Writes all components of the circuit into the given file
	 * 
	 * @param file
	 * @param circuit
	 */
	private void writeComponents(File file, Circuit circuit) {
		writeLine(file, "[components]", true);
		for (UISymbol symbol : circuit.getComponents()) {
			writeLine(file, getUISymbolFileOutputString(symbol), true);
		}
		writeLine(file, "[end components]", true);
	}
	
	/**
	 * Writes all components to quick view
	 * @param file
	 * @param circuit
	 */
	private void writeQuickView(File file, Circuit circuit) {
		writeLine(file, "[quickview]", true);
		for (UISymbol symbol : circuit.getComponents()) {
			if (symbol.getQuickView().getStatus()) {
				writeLine(file, "quickview " + symbol.getSimObject().getConfig().getValue("name").getString(), true);
			}
		}
		writeLine(file, "[end quickview]", true);
	}
	
	/**
	 * Returns a string representation of a UISymbol designed for hades file
	 * 
	 * @param symbol
	 * @return
	 */
	private String getUISymbolFileOutputString(UISymbol symbol) {
		String result = "";

		// Drops the "com.belvanex." prefix; createModel adds it back to find the element class.
		result += symbol.getSimObject().getClass().getName()
				.replace("com.belvanex.", "")
				+ " ";
		result += symbol.getSimObject().getConfig().getValue("name").getString()
				+ " ";
		int x = symbol.getRectangle().getLeftCorner().getX();
		int y = symbol.getRectangle().getLeftCorner().getY();
		// createModel reads an x above 1000 as divided by ten and offset by the picture's size, so
		// such a place is written in that form and reads back unchanged.
		if (x > 1000) {
			x = (x - symbol.getPicture().getBitmap().getWidth()) * 10;
			y = (y - symbol.getPicture().getBitmap().getHeight()) * 10;
		}
		result += x + " ";
		result += y + " ";
		// The fields are name, x, y, direction and a placeholder, in the order createModel reads
		// them back.
		result += getDirectionString(symbol.getDirection()) + " ";
		result += "1001 ";

		for (int i = 0; i < symbol.getSimObject().getConfig().getValues().size(); i++) {

			// Every value equal to the name is skipped, since the name is already the second field
			// and createModel restores it first.
			if (!symbol.getSimObject().getConfig().getValues().get(i)
					// Don't write name twice
					.equals(symbol.getSimObject().getConfig().getValue("name").getString()))
			result += symbol.getSimObject().getConfig().getValues().get(i)
					+ " ";
		}
		return result;
	}

	/**
	 * Returns a string representation of a Direction
	 * 
	 * @param currentDirection
	 */
	private String getDirectionString(Direction currentDirection) {
		String result = "";
		switch (currentDirection) {
		case RIGHT:
			result = "@N";
			break;
		case BOTTOM:
			result = "@O";
			break;
		case LEFT:
			result = "@S";
			break;
		case TOP:
			result = "@W";
			break;
		}
		return result;
	}

	/**
	 * Returns a direction object from the given string
	 * @param directionString
	 * @return
	 */
	private Direction getDirectionFromString(String directionString) {
		Direction result;
		// Any string other than the three tested yields BOTTOM.
		if (directionString.equals("@N"))
			result = Direction.RIGHT;
		else if (directionString.equals("@W"))
			result = Direction.TOP;
		else if (directionString.equals("@S"))
			result = Direction.LEFT;
		else
			result = Direction.BOTTOM;
		return result;
	}

	/**
	 * Write one line to file
	 * @param file
	 * @param string
	 * @param appendToFile Should string be appended or overwrite existing file?
	 */
	private void writeLine(File file, String string, boolean appendToFile) {
		try {
			// The file is reopened and closed for every line; write errors are printed, not
			// thrown.
			FileWriter writer = new FileWriter(file, appendToFile);
			writer.write(string + "\n");
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a token (contains a Hades line) and interprets the content
	 * @param st
	 * @param circuit
	 * @param design 
	 * @param uiControllList 
	 */
	private void handleLine(StringTokenizer st, Circuit circuit, Design design, UIControlList uiControllList) {
		// A blank line holds no token and is passed over.
		if (!st.hasMoreTokens())
			return;
		String token = st.nextToken();

		if (token.equals("[name]")) {
			design.getConfig().getValue("name").setString(st.nextToken());
		} else if (token.startsWith("#")) {
			// comment line, ignored
		} else if (token.contains("models.meta")) {
			// meta information, ignored
		} else if (token.contains("hades.signals")) {
			Signal s = new SignalStdLogic1164();
			s.setName(st.nextToken());
			// Token order is: signal name, one skipped token, then symbol name and port name for
			// the source and for the target.
			st.nextElement(); // skipping trash information

			// connection sources:
			UISymbol uis0, uis1;
			Port p0, p1;
			
			uis0 = circuit.getSymbolByName(st.nextToken());
			// If either symbol or port is unknown, the whole signal line is dropped without a
			// connection.
			if (uis0 == null)
				// No connection source found
				return;
			p0 = uis0.getSimObject().getPort(st.nextToken());
			if (p0 == null)
				// No connection source found
				return;
			
			uis1 = circuit.getSymbolByName(st.nextToken());
			if (uis1 == null)
				// No connection target found
				return;
			p1 = uis1.getSimObject().getPort(st.nextToken());
			if (p1 == null)
				// No connection target found
				return;

			// Add connections to target components
			Pair<UISymbol, UIPort> v0 = new Pair<UISymbol, UIPort>(uis0, uis0.getPortByPort(p0));
			Pair<UISymbol, UIPort> v1 = new Pair<UISymbol, UIPort>(uis1, uis1.getPortByPort(p1));
			circuit.addConnection(v0, v1);
		} else if (token.contains("hades.models")) {
			UISymbol uis = createModel(token, st);
			if(uis == null)
				return;
			circuit.addSymbol(uis);
		} else if (token.equals("quickview")) {
			// The symbol must already have been read from the components section, or the line is
			// ignored.
			UISymbol symbol = circuit.getSymbolByName(st.nextToken());
			if (symbol == null)
				return;
			symbol.getQuickView().setStatus(true);
			uiControllList.add(symbol);
		}
	}

	/**
	 * Creates a realistic datamodel which matches the given line
	 * @param token
	 * @param st
	 * @return
	 */
	public UISymbol createModel(String token, StringTokenizer st) {
		// Returns null when no element matches, and the caller then skips the line.
		ChildElement element = _eFactory.getChildElementByClassName("com.belvanex." + token);
		
		if (element == null)
			return null;

		UISymbol uiSymbol = _factory.createUISymbol(element);
		ArrayList<String> config = new ArrayList<String>();

		String name = st.nextToken();
		config.add(name);
		
		// Integer.valueOf throws NumberFormatException if the coordinate is not a whole number.
		int x = Integer.valueOf(st.nextToken());
		int y = Integer.valueOf(st.nextToken());
		
		// Larger coordinates are scaled down and offset by the bitmap size, e.g. x=12000 with
		// width 40 gives 1240.
		if (x > 1000) // calculation error
		{
			x = x / 10 + uiSymbol.getPicture().getBitmap().getWidth();
			y = y / 10 + uiSymbol.getPicture().getBitmap().getHeight();
		}
		// add position
		uiSymbol.getRectangle().setLeftCorner(new Point(x, y));
		uiSymbol.setDirection(getDirectionFromString(st.nextToken()));
		// This is the field written as the placeholder after the direction.
		st.nextToken(); // skipped field
		// add config parameters
		while (st.hasMoreElements()) {
			config.add(st.nextToken());
		}
		
		// config holds the name first, then the remaining tokens in file order.
		uiSymbol.getSimObject().init(config);
		return uiSymbol;
	}

}
