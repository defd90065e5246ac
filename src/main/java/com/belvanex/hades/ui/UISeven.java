/*
 * Draws a seven-segment display symbol by stretching a background bitmap into a target rectangle
 * and drawing a red line for each segment whose port signal is logic 1. Ports 1 to 7 are the
 * segments and port 0 is the dot, so a symbol drawn here needs at least eight ports, and every
 * connected signal value must be a StdLogic1164. draw places the display at the symbol's rectangle
 * in world coordinates, while drawInList fits it to a list button's height and centres it
 * horizontally. Both methods reuse the same two Rect fields and the same Paint on every call.
 */
package com.belvanex.hades.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.belvanex.hades.models.StdLogic1164;

/**
 * This class extends Drawable and is used to draw sevens.
 * 
 */
public class UISeven implements Drawable {

	private Bitmap _background; ///< the background picture
	/**
	 * Returned by getBitmap; draw and drawInList only ever paint the background.
	 */
	private Bitmap _drag; ///< the drag picture
	/**
	 * Reused as the destination rectangle of each drawBitmap call, so no Rect is allocated per
	 * frame.
	 */
	private Rect _rect1; ///< a rectangle needed for the picture
	/**
	 * Reused as the source rectangle, always set to the whole background bitmap.
	 */
	private Rect _rect2; ///< a rectangle needed for the picture
	private Paint _paint; ///< used to draw lines
	
	/**
	 * constructor
	 * @param background the background picture
	 * @param drag the drag picture
	 */
	public UISeven(Bitmap background, Bitmap drag) {
		_background = background;
		_drag = drag;
		_paint = new Paint();
		// The red colour and 2 px stroke are what give the segment lines and the dot their look;
		// the same paint is also passed to drawBitmap.
		_paint.setColor(Color.RED);
		_paint.setStrokeWidth(2);
		_rect1 = new Rect();
		_rect2 = new Rect();
	}
	
	/**
	 * draws this seven
	 * @param canvas the canvas to draw on
	 * @param uISymbol the uISymbol to draw
	 */
	@Override
	public void draw(Canvas canvas, UISymbol uISymbol) {
		// Uses the unrotated corners, so the symbol's direction has no effect on where the display
		// is drawn.
		_rect1.set(uISymbol.getRectangle().getLeftCorner().getX(), uISymbol.getRectangle().getLeftCorner().getY(), uISymbol.getRectangle().getRightCorner().getX(), uISymbol.getRectangle().getRightCorner().getY());
		// Taking the full bitmap as the source stretches it to fill the rectangle, whatever its
		// aspect ratio.
		_rect2.set(0, 0, _background.getWidth(), _background.getHeight());
		
		canvas.drawBitmap(_background, _rect2, _rect1, _paint); //draws the background
		
		//draws the segments
		if(uISymbol.getPorts().get(1).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(1).getUISignal().getSignal().getValue()).is_1()) {
			// Segment offsets are fixed pixels from the left corner and do not scale with the
			// rectangle. From the coordinates, port 1 is the top bar at y+46, ports 2 and 3 the
			// right side, 4 the bottom, 5 and 6 the left side, and 7 the middle bar. A port whose
			// UISignal is null draws nothing.
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+40, uISymbol.getRectangle().getLeftCorner().getY()+46, uISymbol.getRectangle().getLeftCorner().getX()+180, uISymbol.getRectangle().getLeftCorner().getY()+46, _paint);
		}
		if(uISymbol.getPorts().get(2).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(2).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+180, uISymbol.getRectangle().getLeftCorner().getY()+48, uISymbol.getRectangle().getLeftCorner().getX()+170, uISymbol.getRectangle().getLeftCorner().getY()+130, _paint);
		}
		if(uISymbol.getPorts().get(3).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(3).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+170, uISymbol.getRectangle().getLeftCorner().getY()+140, uISymbol.getRectangle().getLeftCorner().getX()+160, uISymbol.getRectangle().getLeftCorner().getY()+222, _paint);
		}
		if(uISymbol.getPorts().get(4).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(4).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+160, uISymbol.getRectangle().getLeftCorner().getY()+227, uISymbol.getRectangle().getLeftCorner().getX()+20, uISymbol.getRectangle().getLeftCorner().getY()+227, _paint);
		}
		if(uISymbol.getPorts().get(5).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(5).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+20, uISymbol.getRectangle().getLeftCorner().getY()+222, uISymbol.getRectangle().getLeftCorner().getX()+30, uISymbol.getRectangle().getLeftCorner().getY()+140, _paint);
		}
		if(uISymbol.getPorts().get(6).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(6).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+30, uISymbol.getRectangle().getLeftCorner().getY()+130, uISymbol.getRectangle().getLeftCorner().getX()+40, uISymbol.getRectangle().getLeftCorner().getY()+48, _paint);
		}
		if(uISymbol.getPorts().get(7).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(7).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(uISymbol.getRectangle().getLeftCorner().getX()+30, uISymbol.getRectangle().getLeftCorner().getY()+135, uISymbol.getRectangle().getLeftCorner().getX()+170, uISymbol.getRectangle().getLeftCorner().getY()+135, _paint);
		}
		//draws dot
		if(uISymbol.getPorts().get(0).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(0).getUISignal().getSignal().getValue()).is_1()) {
			// The dot is a radius-2 circle just right of the bottom segment's start.
			canvas.drawCircle(uISymbol.getRectangle().getLeftCorner().getX()+175, uISymbol.getRectangle().getLeftCorner().getY()+227, 2, _paint);
		}
	}

	/**
	 * returns the drag Bitmap
	 * @return the drag Bitmap
	 */
	@Override
	public Bitmap getBitmap() {
		return _drag;
	}

	/**
	 * draws a symbol in the world list
	 * @param canvas the canvas to draw on
	 * @param button the button in the world list
     * @param uISymbol the symbol to draw
	 */
	@Override
	public void drawInList(Canvas canvas, ImageView button, UISymbol uISymbol) {
		// Scales the background to the button's height and keeps its aspect ratio, multiplying
		// before dividing to keep integer precision. Example: a 300x200 button with a 200x250
		// bitmap gives 200*200/250 = 160 wide, then a gap of (300-160)/2 = 70 on each side.
		int widthWithOutGap = button.getMeasuredHeight()*_background.getWidth()/_background.getHeight();
		int gap = (button.getMeasuredWidth() - widthWithOutGap)/2;

        // Destination spans x from 70 to 230 and the full height in the example above.
        _rect1.set(gap, 0, widthWithOutGap + gap, button.getMeasuredHeight());
		_rect2.set(0, 0, _background.getWidth(), _background.getHeight());
		
		canvas.drawBitmap(_background, _rect2, _rect1, _paint); //draws the background
		
		if(uISymbol.getPorts().get(1).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(1).getUISignal().getSignal().getValue()).is_1()) {
			// Here the y positions derive from quarters of the button height. For a height of 200,
			// the top bar sits at y = 40, the middle bar (port 7) at 105 and the bottom bar (port
			// 4) at 160.
			canvas.drawLine(gap + 20, button.getMeasuredHeight()/4-10, gap + 70, button.getMeasuredHeight()/4-10, _paint);
		}
		if(uISymbol.getPorts().get(2).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(2).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 70, button.getMeasuredHeight()/4-5, gap + 65, button.getMeasuredHeight()/2, _paint);
		}
		if(uISymbol.getPorts().get(3).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(3).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 65, button.getMeasuredHeight()/2+10, gap + 60, button.getMeasuredHeight()/2+10+button.getMeasuredHeight()/4, _paint);
		}
		if(uISymbol.getPorts().get(4).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(4).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 60, button.getMeasuredHeight()/2+10+button.getMeasuredHeight()/4, gap + 10, button.getMeasuredHeight()/2+10+button.getMeasuredHeight()/4, _paint);
		}
		if(uISymbol.getPorts().get(5).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(5).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 10, button.getMeasuredHeight()/2+10+button.getMeasuredHeight()/4, gap + 15, button.getMeasuredHeight()/2+10, _paint);
		}
		if(uISymbol.getPorts().get(6).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(6).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 15, button.getMeasuredHeight()/2, gap + 20, button.getMeasuredHeight()/4-10, _paint);
		}
		if(uISymbol.getPorts().get(7).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(7).getUISignal().getSignal().getValue()).is_1()) {
			canvas.drawLine(gap + 15, button.getMeasuredHeight()/2+5, gap + 65, button.getMeasuredHeight()/2+5, _paint);
		}
		//draws dot
		if(uISymbol.getPorts().get(0).getUISignal()!=null && ((StdLogic1164)uISymbol.getPorts().get(0).getUISignal().getSignal().getValue()).is_1()) {
			// For a height of 200 the dot is at y = 100+7+50 = 157, just above the bottom bar.
			canvas.drawCircle(gap + 67, button.getMeasuredHeight()/2+7+button.getMeasuredHeight()/4, 2, _paint);
		}
	}
}
