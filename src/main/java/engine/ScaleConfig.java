/*
 * Turns the 480 x 800 design space into screen pixels with a separate factor for each axis.
 */
package engine;

/**
 * Screen size in pixels and the factors that turn design units (480 x 800) into pixels.
 */
public final class ScaleConfig
{
	public static final int DESIGN_WIDTH = 480;
	public static final int DESIGN_HEIGHT = 800;
	
	public int width;
	public int height;
	public float scaleX;
	public float scaleY;
	
	public final void setSize(int width1, int height1)
	{
		width = width1;
		height = height1;
		// The axes scale separately, so the aspect ratio is not kept. For example, 1080 x 1920
		// gives 2.25 and 2.4.
		scaleX = (float)width / DESIGN_WIDTH;
		scaleY = (float)height / DESIGN_HEIGHT;
	}
}
