/*
 * Extends Paint with a Rect field so measured text bounds are kept with the paint.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A text paint that carries the Rect its text bounds are measured into.
 */
public final class TextStyle extends Paint
{
	public final Rect bounds = new Rect();
}
