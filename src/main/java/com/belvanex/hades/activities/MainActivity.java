package com.belvanex.hades.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.R;
import com.belvanex.hades.UIControlList;
import com.belvanex.hades.UISymbolComparator;
import com.belvanex.hades.adapter.ElementAdapter;
import com.belvanex.hades.adapter.InputAdapter;
import com.belvanex.hades.adapter.OutputAdapter;
import com.belvanex.hades.adapter.RotationAdapter;
import com.belvanex.hades.factories.ElementFactory;
import com.belvanex.hades.factories.Factory;
import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.listener.GestureListener;
import com.belvanex.hades.listener.TouchListener;
import com.belvanex.hades.manager.ConnectManager;
import com.belvanex.hades.manager.DesignManager;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.modes.ApplicationMode;
import com.belvanex.hades.modes.ConnectionMode;
import com.belvanex.hades.modes.CreationMode;
import com.belvanex.hades.modes.ObserverMode;
import com.belvanex.hades.modes.SimulationMode;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.VhdlSimKernel;
import com.belvanex.hades.ui.DrawCanvas;
import com.belvanex.hades.ui.UIDocument;
import com.belvanex.hades.ui.UIGrid;
import com.belvanex.hades.ui.dialog.ConnectionWindow;
import com.belvanex.hades.ui.dialog.DialogInspector;
import com.belvanex.hades.ui.dialog.OptionsDialog;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.Direction;
import com.belvanex.hades.ui.geometry.ObjectTest;
import com.belvanex.hades.ui.geometry.Point;
import com.belvanex.hades.ui.options.OptionsRow;
import com.belvanex.hades.ui.options.OptionsRowCheckBox;
import com.belvanex.hades.ui.options.OptionsRowDelete;
import com.belvanex.hades.ui.options.OptionsRowDouble;
import com.belvanex.hades.ui.options.OptionsRowEnum;
import com.belvanex.hades.ui.options.OptionsRowImage;
import com.belvanex.hades.ui.options.OptionsRowString;
import com.belvanex.hades.ui.options.OptionsWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	/**
	 * Define our modes. Just for switching them conveniently in the menu.
	 */
	private CreationMode _creationMode;
	private SimulationMode _simulationMode;
	private ObserverMode _observerMode;
	private ConnectionMode _connectionMode;
	private ApplicationMode _currentApplicationMode;

	/**
	 * Components and variables which are drawn and define a circuit or holds
	 * the complete design
	 */
	private Design _project;
	private Circuit _circuit;
	private Camera _camera;
	private DrawCanvas _canvas;
	private GestureListener _listener;
	private PreviewManager _previewManager;
	private DesignManager _manager;

	/**
	 * Hold the reference to the design file
	 */
	private File _projectFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	public void initApp() {

		// This runs on every resume, so the whole editor (simulator, circuit, modes, listeners) is
		// rebuilt from the project file each time. onPause writes the file first, so edits carry
		// over.
		setContentView(R.layout.editor);
		ActionBar bar = getActionBar();

		// The launching intent must carry a File under "projectFile" and a PreviewManager under
		// "previewFolder"; without extras this line throws before anything is built.
		_projectFile = (File) getIntent().getExtras().get("projectFile");

		_previewManager = (PreviewManager) getIntent().getExtras().get(
				"previewFolder");
		_project = new Design();
		final UIControlList controlList = new UIControlList(
				new UISymbolComparator());
		InputAdapter inputAdapter = new InputAdapter(controlList);
		OutputAdapter outputAdapter = new OutputAdapter(this, controlList);
		controlList.registerListener(inputAdapter);
		controlList.registerListener(outputAdapter);
		SimKernel simulator = new VhdlSimKernel();
		// The kernel and the design are linked both ways here, and the display adapter is
		// registered before the project is read in.
		simulator.setDesign(_project);
		simulator.registerKernelListener(outputAdapter);
		_project.setSimulator(simulator);

		UIGrid grid = new UIGrid(20, 2);
		ObjectTest test = new ObjectTest();
		_circuit = new Circuit(_project, grid, simulator);

		Point leftTop = new Point(0, 0);
		_camera = new Camera(leftTop, 2.0f, 0.5f);

		// this adds all layout
		UIDocument doc = new UIDocument(this);

		Factory geometryFactory = new Factory();

		ElementFactory elementFactory = new ElementFactory(this, grid);

		_manager = new DesignManager(elementFactory, geometryFactory);

		// The file is loaded into the circuit only after the grid, factories and control list it
		// fills exist.
		_manager
				.readHadesProject(_projectFile, _circuit, _project, controlList);
		// Started once every wire is in place, so elaborating the components drives the sources
		// and input pins.
		simulator.runForever();

		ArrayList<Pair<String, Direction>> rotationsList = new ArrayList<Pair<String, Direction>>();
		rotationsList.add(new Pair<String, Direction>(getResources().getString(
				R.string.directionTop), Direction.TOP));
		rotationsList.add(new Pair<String, Direction>(getResources().getString(
				R.string.directionRight), Direction.RIGHT));
		rotationsList.add(new Pair<String, Direction>(getResources().getString(
				R.string.directionBottom), Direction.BOTTOM));
		rotationsList.add(new Pair<String, Direction>(getResources().getString(
				R.string.directionLeft), Direction.LEFT));

		HashMap<OptionsWindow.Row, OptionsRow> map = new HashMap<OptionsWindow.Row, OptionsRow>();
		// Create the inspector dialogs
		OptionsDialog optionsDialog = new OptionsDialog();

		// Fill the item map
		map.put(OptionsWindow.Row.STRING, new OptionsRowString(this, optionsDialog,
				controlList));

		map.put(OptionsWindow.Row.DOUBLE, new OptionsRowDouble(this, optionsDialog,
				controlList));

		map.put(OptionsWindow.Row.INT_ENUMS, new OptionsRowEnum(this, optionsDialog));

		// scale icons for high res devices
		float densityMultiplier = this.getResources().getDisplayMetrics().density;

		// define your base values, in this case: 40 x 25
		int rotateIconsHeight = (int) (25 * densityMultiplier);
		int rotateIconsWidth = (int) (40 * densityMultiplier);

		Dimension rotateIconsDimension = new Dimension(rotateIconsWidth,
				rotateIconsHeight);

		RotationAdapter adapter = new RotationAdapter(this, rotationsList,
				rotateIconsDimension);

		DialogInspector inspectorDialog = new DialogInspector();

		OptionsRowImage imageOption = new OptionsRowImage(this, optionsDialog,
				rotateIconsDimension, adapter, _circuit);
		map.put(OptionsWindow.Row.IMAGE, imageOption);

		map.put(OptionsWindow.Row.CHECKBOX, new OptionsRowCheckBox(this, controlList));

		map.put(OptionsWindow.Row.DELETE, new OptionsRowDelete(this, optionsDialog,
				controlList, _circuit, inspectorDialog));

		OptionsWindow options = new OptionsWindow(this, inspectorDialog, map);

		/**
		 * adds several listeners to handle touches on the screen
		 */
		Dragging dragHandler = new Dragging(this, _camera, doc, _circuit, test,
				grid);

		final double clockFrequency = .02;

		_canvas = new DrawCanvas(this, doc, simulator, _circuit, _camera, grid,
				dragHandler, clockFrequency);
		_canvas.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ElementAdapter elementAdapter = new ElementAdapter(elementFactory);

		// Index 0 makes the canvas the first child, so the layout draws it first and its other
		// views lie over it.
		doc.getHadesLayout().addView(_canvas, 0);

		ConnectionWindow window = new ConnectionWindow(this,
				new ConnectManager(_circuit), inspectorDialog, _circuit);

		_connectionMode = new ConnectionMode(_camera, dragHandler, options,
				window, inspectorDialog, this);
		_simulationMode = new SimulationMode(_camera, dragHandler, options,
				controlList, doc, inputAdapter, outputAdapter, simulator, this);
		_creationMode = new CreationMode(_camera, dragHandler, options, doc,
				elementAdapter, geometryFactory);

		_observerMode = new ObserverMode(_camera, dragHandler, options);
		_listener = new GestureListener(_camera, _circuit, geometryFactory,
				test, options, _observerMode);

		// select ObserverMode as startup mode.
		_currentApplicationMode = _observerMode;
		GestureDetector gestureDetector = new GestureDetector(MainActivity.this,
				_listener);
		ScaleGestureDetector scaleDetector = new ScaleGestureDetector(
				MainActivity.this, _listener);

		TouchListener touchListener = new TouchListener(gestureDetector,
				scaleDetector);
		_canvas.setBackgroundColor(Color.WHITE);
		_canvas.setOnDragListener(dragHandler);
		_canvas.setOnTouchListener(touchListener);

		/* here get the Project title. */
		bar.setTitle(_projectFile.getName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.editor, menu);

		// the actionBar zoom menu just for the emulator.
		if (android.os.Build.FINGERPRINT.startsWith("generic")) {

			MenuItem zoomIn = menu.add(Menu.NONE, 0, 0, R.string.zoom_in);
			zoomIn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			zoomIn.setIcon(R.drawable.zoom_in);

			MenuItem zoomFit = menu.add(Menu.NONE, 1, 0, R.string.zoom_fit);
			zoomFit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			zoomFit.setIcon(R.drawable.zoom_fit);

			MenuItem zoomOut = menu.add(Menu.NONE, 2, 0, R.string.zoom_out);
			zoomOut.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			zoomOut.setIcon(R.drawable.zoom_out);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		double currentScale;

		// mode selection and zoom function on manual Camera.
		switch (id) {

		case R.id.simulationMode:
			_simulationMode.setItem(item);
			switchMode(_simulationMode);
			break;
		case R.id.connectionMode:
			_connectionMode.setItem(item);
			switchMode(_connectionMode);
			break;
		case R.id.creationMode:
			_creationMode.setItem(item);
			switchMode(_creationMode);
			break;
		// The in and out factors are not inverses. One step in and one out leaves 1.25 * 0.75 =
		// 0.9375 of the old scale.
		case 0:
			// zoom in button - zoom to 125%
			currentScale = _camera.getScale();
			_camera.setScale((float) (currentScale * 1.25));
			Log.d("Hades", "zoom In : " + _camera.getScale());
			break;
		case 1:
			// zoom fit button
			_camera.setScale(1.0f);
			Log.d("Hades", "zoom Fit : " + _camera.getScale());
			break;
		case 2:
			// zoom out button - zoom to 75%
			currentScale = _camera.getScale();
			_camera.setScale((float) (currentScale * 0.75));
			Log.d("Hades", "zoom out : " + _camera.getScale());
			break;
		default:
			break;
		}
		// Every item counts as handled, including ids this switch ignores.
		return true;
	}

	@Override
	protected void onPause() {
		// The design is written before the preview is taken, and both happen before super.onPause.
		// The kernel's thread then ends; onResume builds and starts a new kernel.
		saveProject();
		savePreview();
		_project.getSimulator().pauseSimulation();
		super.onPause();
	}

	/**
	 * take a picture of view to a filename and save it to the filesystem
	 */
	public void savePreview() {
		// The cache must be built before it is read and destroyed afterwards to release its
		// bitmap.
		_canvas.buildDrawingCache();
		Bitmap bitmap = _canvas.getDrawingCache();
		// The preview is 450 x 405 px (450 * 9 / 10 in integer math), whatever the canvas aspect
		// ratio.
		bitmap = Bitmap.createScaledBitmap(bitmap, 450, 450 * 9 / 10, true);
		// The preview is named after the project file plus ".bmp", e.g. "adder.hds" becomes
		// "adder.hds.bmp".
		_previewManager.writeBitmap(this, _projectFile.getName() + ".bmp",
				bitmap);
		_canvas.destroyDrawingCache();
	}

	@Override
	protected void onResume() {
		initApp();
		super.onResume();
	}

	private void switchMode(final ApplicationMode mode) {
		// check if mode is already selected to prevent to execute useless
		// mode.exitMode/enterMode into itself.
		if (_currentApplicationMode.getClass() != mode.getClass()) {
			_currentApplicationMode.exitMode();
			// Touch gestures are routed to the new mode before its enterMode runs.
			_listener.setCurrentListener(mode);
			_currentApplicationMode = mode;
			_currentApplicationMode.enterMode();
		} else {
			// selecting the active mode again switches back to the
			// observerMode.
			switchMode(_observerMode);
		}

	}

	public void saveProject() {
		_manager.writeHadesFile(_projectFile, _circuit, _project);
	}
}
