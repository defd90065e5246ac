package com.belvanex.hades.ui.geometry;

/**
 * This class represents a dimension, consisting of a width and a height. Both are integers.
 */
public class Dimension {

	private int _width;
	private int _height;

	/**
	 * Creates a dimension of the given width and height
	 *
	 * @param width  the width
	 * @param height the height
	 */
	public Dimension(int width, int height) {
		_width = width;
		_height = height;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	public void setWidth(int width) {
		_width = width;
	}

	public void setHeight(int height) {
		_height = height;
	}

	/**
	 * Returns the center of the dimension, measured from its top-left corner
	 *
	 * @return a new {@link Point} at half the width and half the height
	 */
	public Point getCenter() {
		return new Point(_width / 2, _height / 2);
	}
}
