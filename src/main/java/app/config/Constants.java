/*
 * Holds pixel values for the overlay window: the loading spinner's geometry and a port label
 * prefix.
 */
package app.config;

/**
 * Overlay window values in pixels.
 */
public final class Constants
{
	// spinner centre offset x, y and radius
	public static final int[] LOADING_CIRCLE = {0, 0, 60};
	public static final String PORT_PREFIX = "Port: ";
}
