/*
 * Base sprite that draws images from GameBean.resources, scaled from design units to pixels.
 * setLayout places the sprite and sizes its hit frame from the image. contains tests touches
 * against that frame. draw picks the normal or pressed image, and drawImage does the scaling.
 * getPaint builds the text paints for a few fixed style ids.
 */
package app.graphics;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.game.core.GameBean;

/**
 * Base of every sprite. x and y are design units; mode 0 hides a sprite. A layout is {image id,
 * x, y}, and the image's size gives the frame that contains() tests, relative to x and y.
 */
public class Animator
{
	public final GameBean gameBean;
	public final TypedArray resources;
	public final engine.ScaleConfig scaleConfig;
	/**
	 * Hit rectangle in design units, relative to x and y. It stays empty until setLayout or
	 * setFrame fills it.
	 */
	public final Rect frame = new Rect();
	
	public int x, y, mode;
	public int[] layout, pressedLayout;
	public boolean clicked;
	
	public Animator(GameBean gameBean1)
	{
		gameBean = gameBean1;
		resources = gameBean.resources;
		scaleConfig = gameBean.scaleConfig;
	}
	
	public void setMode(int i)
	{
		mode = i;
	}
	
	public final void setFrame(int[] rect)
	{
		// Takes {x, y, width, height} and converts it to Rect's right and bottom. For example, {0,
		// 0, 120, 40} becomes (0, 0, 120, 40).
		frame.set(rect[0], rect[1], rect[0]+rect[2], rect[1]+rect[3]);
	}
	
	public final boolean contains(int i, int j)
	{
		// Moves the point into sprite-local units. With x 90 and y 240, a touch at (100, 250) is
		// tested as (10, 10).
		return frame.contains(i - x, j - y);
	}
	
	public final void setLayout(int[] layout1)
	{
		layout = layout1;
		x = layout[1];
		y = layout[2];
		
		// A negative image id sets the position only and leaves the frame as it was.
		if(layout[0] >= 0)
		{
			Drawable drawable = resources.getDrawable(layout[0]);
			setFrame(new int[] {0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()});
		}
	}
	
	public final void setPressedLayout(int[] layout1)
	{
		pressedLayout = layout1;
	}
	
	public final void setClicked(boolean flag)
	{
		clicked = flag;
	}
	
	/**
	 * Draws the layout image, or the pressed one while clicked.
	 */
	public void draw(Canvas canvas)
	{
		// The pressed layout's own x and y are used for drawing, but contains keeps using the
		// normal layout's position.
		int[] image = clicked && pressedLayout != null ? pressedLayout : layout;
		
		if(mode != 0 && image != null && image[0] >= 0)
			drawImage(canvas, image[0], image[1], image[2]);
	}
	
	public void drawImage(Canvas canvas, int id, int left, int top)
	{
		drawImage(canvas, resources.getDrawable(id), left, top);
	}
	
	public final void drawImage(Canvas canvas, Drawable drawable, int left, int top)
	{
		// Both corners are scaled, so the size follows the screen. With scaleX 2.25, left 90 and
		// width 300, the bounds run from 202 to 877.
		drawable.setBounds(
			(int)(left * scaleConfig.scaleX), (int)(top * scaleConfig.scaleY),
			(int)((left + drawable.getIntrinsicWidth()) * scaleConfig.scaleX),
			(int)((top + drawable.getIntrinsicHeight()) * scaleConfig.scaleY)
		);
		drawable.draw(canvas);
	}
	
	public void drawText(Canvas canvas, String s, int i, int j, TextStyle paint)
	{
		if(s != null)
			canvas.drawText(s, i * scaleConfig.scaleX, j * scaleConfig.scaleY, paint);
	}
	
	/**
	 * 13 white text, 14 its black outline, 37 and 38 centred white and yellow text, 45 the
	 * spinner's circles.
	 */
	public TextStyle getPaint(int id)
	{
		TextStyle paint = new TextStyle();
		paint.setAntiAlias(true);
		// A new paint is built on each call, with a text size of 28 design units scaled
		// vertically.
		paint.setTextSize(28 * scaleConfig.scaleY);
		paint.setColor(id == 14 ? Color.BLACK : id == 38 ? Color.YELLOW : Color.WHITE);
		
		if(id == 14)
		{
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4 * scaleConfig.scaleY);
		}
		else if(id == 37 || id == 38)
			paint.setTextAlign(Paint.Align.CENTER);
		
		return paint;
	}
}
