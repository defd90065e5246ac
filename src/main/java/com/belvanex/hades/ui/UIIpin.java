/*
 * Draws an input pin as a rectangle filled with the colour of its Interactable state, with the
 * foreground bitmap stretched over it. It draws either in the symbol's rectangle on the circuit
 * canvas or centred at full height in a list ImageView. getBitmap hands out the drag picture.
 */
package com.belvanex.hades.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.belvanex.hades.models.Interactable;
import com.belvanex.hades.models.StdLogic1164;

public class UIIpin implements Drawable {

	private Bitmap _forground;
	private Bitmap _drag;
	private Paint _paint;

	/**
	 * Reused target and source rectangles so that no Rect is allocated per draw.
	 */
	private Rect _rect1;
	private Rect _rect2;

	public UIIpin(Bitmap forground, Bitmap drag) {
		this._forground = forground;
		this._drag = drag;
		this._paint = new Paint();
		this._rect1 = new Rect();
		this._rect2 = new Rect();
	}

	@Override
	public void draw(Canvas canvas, UISymbol symbol) {
		_paint.setColor(getColor(symbol));

		_rect1.set(symbol.getRectangle().getLeftCorner().getX(), symbol.getRectangle().getLeftCorner().getY(), symbol.getRectangle().getRightCorner().getX(), symbol.getRectangle().getRightCorner().getY());

		canvas.drawRect(symbol.getRectangle().getLeftCorner().getX(), symbol.getRectangle().getLeftCorner().getY(), symbol.getRectangle().getRightCorner().getX(), symbol.getRectangle().getRightCorner().getY(), _paint);

		_rect2.set(0, 0, _forground.getWidth(), _forground.getHeight());

		canvas.drawBitmap(_forground, _rect2, _rect1, _paint);
	}

	@Override
	public Bitmap getBitmap() {
		return _drag;
	}

	public int getColor(UISymbol symbol) {
		// The state integer is turned into a colour by StdLogic1164; the sim object must implement
		// Interactable.
		return StdLogic1164.getColorFromIntValue(( (Interactable) symbol.getSimObject() ).getState());
	}

	@Override
	public void drawInList(Canvas canvas, ImageView view, UISymbol symbol) {
		_paint.setColor(getColor(symbol));
		// Width is scaled to keep the bitmap's aspect ratio at the view's height; the drawing is
		// then centred horizontally.
		int scaledWidth = view.getMeasuredHeight() * _forground.getWidth() / _forground.getHeight();
		int leftOffsetX = ( view.getMeasuredWidth() - scaledWidth ) / 2;
		_rect1.set( leftOffsetX, 0, leftOffsetX + scaledWidth, view.getMeasuredHeight());
		canvas.drawRect(leftOffsetX, 0, leftOffsetX + scaledWidth, view.getMeasuredHeight(), _paint);
		_rect2.set(0, 0, _forground.getWidth(), _forground.getHeight());
		canvas.drawBitmap(_forground, _rect2, _rect1, _paint);
	}
}
