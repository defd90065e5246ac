package com.belvanex.hades.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * This class extends Drawable and is used to draw everything that has a picture.
 *
 */
public class UIPicture implements Drawable {

	/**
	 * Drawn stretched into the symbol's rectangle on every draw; the picture's own size sets only
	 * the source area.
	 */
	private Bitmap _picture; ///< the picture
	private Rect _rect1; ///< a rectangle needed for the picture
	private Rect _rect2; ///< a rectangle needed for the picture
	private Paint _paint; ///< defines how objects are drawn
	
	/**
	 * constructor
 	 * @param picture the picture
	 */
	public UIPicture(Bitmap picture) {
		_picture = picture;
		_paint = new Paint();
		_rect1 = new Rect();
		_rect2 = new Rect();
	}
	
	/**
	 * draws this picture
	 * @param canvas the canvas to draw on
	 * @param uISymbol the uISymbol to draw
	 */
	@Override
	public void draw(Canvas canvas, UISymbol uISymbol) {
		
		// Both rectangles are reused across calls so drawing allocates nothing. The destination
		// spans from the symbol's left corner to its right corner.
		_rect1.set(uISymbol.getRectangle().getLeftCorner().getX(), uISymbol.getRectangle().getLeftCorner().getY(), uISymbol.getRectangle().getRightCorner().getX(), uISymbol.getRectangle().getRightCorner().getY());
		// The source covers the whole bitmap, so the picture is scaled to the symbol's size and
		// its aspect ratio is not kept.
		_rect2.set(0, 0, _picture.getWidth(), _picture.getHeight());
		
		canvas.drawBitmap(_picture, _rect2, _rect1, _paint);
	}

	/**
	 * draws a symbol in the world list
	 * @param canvas the canvas to draw on
	 * @param button button in the world list
	 * @param uISymbol the symbol to draw
	 */
	@Override
	public void drawInList(Canvas canvas, ImageView button, UISymbol uISymbol) {
	}

	/**
	 * returns the bitmap of this picture
	 * @return the bitmap
	 */
	@Override
	public Bitmap getBitmap() {
		return _picture;
	}
}
