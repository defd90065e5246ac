/*
 * Rendering contract for symbol pictures: on the circuit canvas, as a list preview in an
 * ImageView, and as a bitmap.
 */
package com.belvanex.hades.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

public interface Drawable {
	
	public void draw(Canvas canvas, UISymbol symbol);
	
	public void drawInList(Canvas canvas, ImageView view, UISymbol symbol);
	
	public Bitmap getBitmap();
	
}
