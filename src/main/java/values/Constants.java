/*
 * Fixed layout tables read by other classes; each array's meaning depends on its position, so
 * entries must keep their order.
 */
package values;

/**
 * Stream, viewer and settings layouts in design units: {image id, x, y} for sprites (-1 for text
 * alone), {x, y, width, height} for the settings views.
 */
public final class Constants
{
	/**
	 * The text rows share x 240 and step down 60 units at a time: 300, 360, 420.
	 */
	public static final int[] STATUS_LABEL_LAYOUT = {-1, 240, 300};
	public static final int[] URL_LABEL_LAYOUT = {-1, 240, 360};
	public static final int[] FOOTER_LAYOUT = {-1, 240, 420};
	/**
	 * Each button and its pressed image share a position, so swapping the image while clicked does
	 * not move it; start, stop and share all sit at 90, 500.
	 */
	public static final int[] START_BUTTON_LAYOUT = {17, 90, 500};
	public static final int[] START_BUTTON_PRESSED_LAYOUT = {18, 90, 500};
	public static final int[] STOP_BUTTON_LAYOUT = {19, 90, 500};
	public static final int[] STOP_BUTTON_PRESSED_LAYOUT = {20, 90, 500};
	public static final int[] BACK_BUTTON_LAYOUT = {21, 90, 620};
	public static final int[] BACK_BUTTON_PRESSED_LAYOUT = {22, 90, 620};
	public static final int[] SHARE_BUTTON_LAYOUT = {26, 90, 500};
	public static final int[] SHARE_BUTTON_PRESSED_LAYOUT = {27, 90, 500};
	public static final int[] SAVE_BUTTON_LAYOUT = {30, 90, 680};
	public static final int[] SAVE_BUTTON_PRESSED_LAYOUT = {31, 90, 680};
	public static final int[] PROGRESS_BAR_LAYOUT = {28, 200, 160};
	public static final int[] OVERLAY_LAYOUT = {29, 90, 200};
	
	/**
	 * Text pieces joined with values at run time; each prefix ends with a space before the value.
	 */
	public static final String IP_PLACEHOLDER = "-";
	public static final String IP_ADDRESS_PREFIX = "IP: ";
	public static final String ADDRESS_PREFIX = "Public IP: ";
	
	/**
	 * Views stack 110 units apart: each is 90 tall at y 20, 130, 240, 350 and 460, leaving 20-unit
	 * gaps, and the last ends at 550.
	 */
	public static final int[] FORMAT_SPINNER_BOUNDS = {20, 20, 440, 90};
	public static final int[] RESOLUTION_SPINNER_BOUNDS = {20, 130, 440, 90};
	public static final int[] QUALITY_SPINNER_BOUNDS = {20, 240, 440, 90};
	public static final int[] PREVIEW_SPINNER_BOUNDS = {20, 350, 440, 90};
	public static final int[] TEXT_FIELD_BOUNDS = {20, 460, 440, 90};
}
