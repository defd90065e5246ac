/*
 * SurfaceView that draws a circuit each frame: a white background, then, in camera world
 * coordinates, the grid, visible symbols, the drag rectangle and connection wires. Before drawing,
 * update scrolls the camera toward a dragged item outside the view and writes the kernel's
 * simulation time into the timer text. Because draw ends with invalidate, frames repeat
 * continuously. The camera, grid, drag handler and circuit are shared with the Dragging listener.
 */
package com.belvanex.hades.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import com.belvanex.hades.Circuit;
import com.belvanex.hades.R;
import com.belvanex.hades.astar.Connection;
import com.belvanex.hades.listener.Dragging;
import com.belvanex.hades.models.Design;
import com.belvanex.hades.models.StdLogic1164;
import com.belvanex.hades.simulator.SimKernel;
import com.belvanex.hades.simulator.VhdlSimKernel;
import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Dimension;
import com.belvanex.hades.ui.geometry.ObjectTest;
import com.belvanex.hades.ui.geometry.Point;

public class DrawCanvas extends SurfaceView {

	private Circuit _circuit;
	private Camera _camera;
	private Paint _paint;
	private UIGrid _grid;
	private UIDocument _ui;
	private Dragging _drag;
	/**
	 * Fraction of the camera-to-drag distance moved per frame while scrolling.
	 */
	private double _scrollSpeed;
	/**
	 * Extra pixels drawn on each side of a highlighted symbol.
	 */
	private int _borderWidth;
	private SimKernel _kernel;
	private Context _context;

	/**
	 * Builds its own grid (15 apart, dots sized 3), kernel, empty design and camera.
	 */
	public DrawCanvas(Context context) {
		super(context);
		_grid = new UIGrid(15, 3);
		// The shown time is the circuit's own kernel's.
		_kernel = new VhdlSimKernel();
		_circuit = new Circuit(new Design(), _grid, _kernel);
		_camera = new Camera(new Point(0, 0), 2, 0.5f);
		_paint = new Paint();
		// The context must be an Activity.
		_ui = new UIDocument((Activity) context);
		_drag = new Dragging(context, _camera, _ui, _circuit, new ObjectTest(), _grid);
		_scrollSpeed = 0.02;
		_borderWidth = 2;
		_context = context;
	}

	/**
	 * Takes every collaborator from the caller; the border width is still fixed at 2.
	 */
	public DrawCanvas(Context context, UIDocument ui, SimKernel kernel, Circuit circuit, Camera camera, UIGrid grid, Dragging drag, double scrollSpeed) {
		super(context);
		_circuit = circuit;
		_camera = camera;
		_paint = new Paint();
		_grid = grid;
		_drag = drag;
		_scrollSpeed = scrollSpeed;
		_borderWidth = 2;
		_ui = ui;
		_kernel = kernel;
		_context = context;
	}

	public void draw(Canvas canvas) {
		drawCanvas(canvas);
		// Requests another frame, so drawing repeats as long as the view is shown.
		this.invalidate();
	}

	public void drawCanvas(Canvas canvas) {
		_paint.setColor(Color.WHITE);
		// Filled in screen coordinates, before the camera matrix is applied.
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), _paint);

		update();

		// From here on, coordinates are world coordinates mapped by the camera.
		canvas.concat(_camera.getMatrix());

		_paint.setColor(Color.GRAY);
		_grid.draw(canvas, _camera, _paint);

		_paint.setColor(Color.BLACK);
		for (UISymbol symbol : _circuit.getComponents()) {
			if (symbol.isVisible()) {

				// Skips symbols whose rotated bounds lie outside the camera rectangle.
				if (_camera.getRectangle().intersect(symbol.getRectangle().getRotatedRectangle(symbol.getDirection()))) {

					// Rotates around the symbol centre; the matching negative rotation below
					// restores the canvas for the next symbol.
					canvas.rotate(symbol.getDirection().getValue(), symbol.getRectangle().getCenter().getX(), symbol.getRectangle().getCenter().getY());

					if (symbol.isHighlighted()) {
						_paint.setColor(0xFF33B5E5);
						canvas.drawRect(symbol.getRectangle().getLeftCorner().getX() - _borderWidth, symbol.getRectangle().getLeftCorner().getY() - _borderWidth, symbol.getRectangle().getRightCorner().getX() + _borderWidth, symbol.getRectangle()
								.getRightCorner().getY() + _borderWidth, _paint);
						_paint.setColor(Color.BLACK);
					}

					symbol.getPicture().draw(canvas, symbol);

					canvas.rotate(-symbol.getDirection().getValue(), symbol.getRectangle().getCenter().getX(), symbol.getRectangle().getCenter().getY());

				}
			}
		}

		if (_drag.isDragging()) {
			_paint.setColor(_drag.getPointColor());
			// setColor also sets alpha, so the alpha has to be set after the colour; 125 of 255 is
			// about half opacity.
			_paint.setAlpha(125);
			canvas.drawRect(_drag.getRectangle().getLeftCorner().getX(), _drag.getRectangle().getLeftCorner().getY(), _drag.getRectangle().getRightCorner().getX(), _drag.getRectangle().getRightCorner().getY(), _paint);
		}

		_paint.setColor(Color.BLACK);
		for (Connection connection : _circuit.getConnections()) {
			if (connection.isVisible()) {
				// A path of n points draws n-1 segments; fewer than two points draw nothing.
				for (int i = 1; i < connection.getPath().size(); i++) {
					if (_camera.getRectangle().intersect(connection.getPath().get(i - 1), connection.getPath().get(i))) {
						// Wire colour comes from the logic value of the signal reached through the
						// first pair key's second element.
						_paint.setColor( ( (StdLogic1164) connection.getPairKey1().second.getUISignal().getSignal().getValue() ).getColor() );
						canvas.drawLine(connection.getPath().get(i - 1).getX(), connection.getPath().get(i - 1).getY(), connection.getPath().get(i).getX(), connection.getPath().get(i).getY(), _paint);
					}
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		_camera.setScreenSize(new Dimension(w, h));
		// The AND keeps only the bits of DENSITY_XHIGH (320 = 256 + 64); 320 and 480 keep both
		// bits and get ratio 2, while 640 keeps neither.
		int density = getResources().getDisplayMetrics().densityDpi & DisplayMetrics.DENSITY_XHIGH;
		if (density == DisplayMetrics.DENSITY_XHIGH)
			_camera.setDeviceRatio(2f);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Called at the start of each drawCanvas.
	 */
	public void update() {
		if (_drag.isDragging() && !_camera.isInside(_drag.getRectangle())) {
			// scroll the camera towards the dragged object while it is outside the view
			_camera.moveInWorld((int) (-(_camera.getCameraPosition().getX() - _drag.getRectangle().getCenter().getX()) * _scrollSpeed), (int) (-(_camera.getCameraPosition().getY() - _drag.getRectangle().getCenter().getY()) * _scrollSpeed));
		}
		// The time is printed with 15 decimals into the simulator_status string.
		_ui.getSimulationTimer().setText(String.format(_context.getString(R.string.simulator_status), String.format("%.15f", _kernel.getSimTime())));
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

}
