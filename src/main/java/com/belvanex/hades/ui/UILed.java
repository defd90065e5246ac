/*
 * Draws an LED as a coloured rectangle under its foreground bitmap, lit only when the value on its
 * first port is 1. The lit colour is chosen from the sim object's colorIndex setting. Drawing is
 * done either on the circuit canvas in the symbol's rectangle or centred at full height in a list
 * ImageView.
 */
package com.belvanex.hades.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.belvanex.hades.models.PortStdLogic1164;

public class UILed implements Drawable {

	private Bitmap _forground;
	private Bitmap _dragPicture;
	private Paint _paint;

	/**
	 * Reused on each draw so that no Rect is allocated per frame.
	 */
	private Rect _rect1;
	private Rect _rect2;

	public UILed(Bitmap forground, Bitmap dragPicture) {
		this._forground = forground;
		this._dragPicture = dragPicture;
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
		return _dragPicture;
	}

	private int getColor(UISymbol symbol) {
		int color = Color.GRAY;
		// Port 0 must be a PortStdLogic1164; getValueOrU is checked with is_1, so any other value
		// leaves the LED gray.
		boolean isOn = ( ( PortStdLogic1164 ) symbol.getSimObject().getPorts()[0]).getValueOrU().is_1();
		// Indexes 0 to 3 pick red, green, yellow or blue; any other index leaves gray even when
		// lit.
		if (isOn) switch ( symbol.getSimObject().getConfig().getValue("colorIndex").getInteger() ) {
			case 0: color = Color.RED; break;
			case 1: color = Color.GREEN; break;
			case 2: color = Color.YELLOW; break;
			case 3: color = Color.BLUE; break;
		}
		return color;
	}

	@Override
	public void drawInList(Canvas canvas, ImageView view, UISymbol symbol) {
		_paint.setColor(getColor(symbol));
		// View height 100 with a 40x20 bitmap gives width 200, and a 260-wide view gives left
		// offset 30.
		int scaledWidth = view.getMeasuredHeight() * _forground.getWidth() / _forground.getHeight();
		int leftOffsetX = ( view.getMeasuredWidth() - scaledWidth ) / 2;
		_rect1.set( leftOffsetX, 0, leftOffsetX + scaledWidth, view.getMeasuredHeight());
		canvas.drawRect(leftOffsetX, 0, leftOffsetX + scaledWidth, view.getMeasuredHeight(), _paint);
		_rect2.set(0, 0, _forground.getWidth(), _forground.getHeight());
		canvas.drawBitmap(_forground, _rect2, _rect1, _paint);
	}
}
