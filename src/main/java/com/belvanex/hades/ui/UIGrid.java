/*
 * Draws a dot grid over the camera's visible world area and snaps points to the nearest grid
 * position.
 */
package com.belvanex.hades.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belvanex.hades.ui.geometry.Camera;
import com.belvanex.hades.ui.geometry.Point;

import java.util.ArrayList;

public class UIGrid {

	private int _size;
	private int _distance;
	private ArrayList<Integer> _points;

	/**
	 * Shared result of getClosestPoint, overwritten on each call.
	 */
	private Point _tempPoint;


	public UIGrid(int distance, int size) {
		this._distance = distance;
		this._size = size;
		this._points = new ArrayList<Integer>();
		this._tempPoint = new Point();
	}

	public void draw(Canvas canvas, Camera camera, Paint paint) {
		int w = camera.getWorldDimensions().getWidth();
		int h = camera.getWorldDimensions().getHeight();
		// Aligns the start to the spacing and begins one step outside the view: width 100 and
		// spacing 15 give -50 + 5 - 15 = -60.
		int left_start = -w / 2 + w / 2 % _distance - _distance;
		int top_start = -h / 2 + h / 2 % _distance - _distance;

		_points.clear();
		for (int i = left_start; i < w / 2 + _distance; i += _distance) {
			for (int j = top_start; j < h / 2 + _distance; j += _distance) {
				// Subtracting the position modulo the spacing keeps dots on grid multiples: camera
				// x 37 gives a base of 30.
				_points.add(camera.getCameraPosition().getX() + i - camera.getCameraPosition().getX() % _distance);
				_points.add(camera.getCameraPosition().getY() + j - camera.getCameraPosition().getY() % _distance);
			}
		}

		float[] floats = new float[_points.size()];
		for (int i = 0 ; i < _points.size(); i++) {
			floats[i] = _points.get(i).floatValue();
		}

		// Dot size follows the camera scale; the stroke is reset to _size afterwards.
		paint.setStrokeWidth(Math.round(_size * camera.getScale()));
		canvas.drawPoints(floats, paint);
		paint.setStrokeWidth(_size);
	}

	public Point getClosestPoint(Point p) {
		// Rounds each coordinate to the nearest multiple: with spacing 15, x 22 gives 15 and x 23
		// gives 30. Callers must copy the result before calling again.
		return _tempPoint.set((int) Math.round((p.getX() / (float) _distance)) * _distance, (int) Math.round((p.getY() / (float) _distance)) * _distance);
	}

	public int getDistance() {
		return _distance;
	}
}
