/*
 * Holds fixed positions, sizes and image ids for the menu and the network info pages.
 */
package res;

/**
 * Menu and network info layouts in design units. A layout is {image id, x, y}; image ids index
 * GameBean.resources.
 */
public final class Constants
{
	public static final int[] TITLE_IMAGE = {2, 40, 60};
	/**
	 * The -1 means no image, so setLayout places the label but sets no frame.
	 */
	public static final int[] VERSION_LABEL_IMAGE = {-1, 240, 790};
	public static final int[] PLAY_BUTTON_IMAGE = {3, 90, 240};
	/**
	 * Each pressed layout uses the same x and y as its normal one, so the button does not move
	 * when pressed.
	 */
	public static final int[] PLAY_BUTTON_PRESSED_IMAGE = {4, 90, 240};
	public static final int[] EXIT_BUTTON_IMAGE = {5, 90, 350};
	public static final int[] EXIT_BUTTON_PRESSED_IMAGE = {6, 90, 350};
	public static final int[] HELP_BUTTON_IMAGE = {7, 90, 460};
	public static final int[] HELP_BUTTON_PRESSED_IMAGE = {8, 90, 460};
	public static final int[] OPTION_A_IMAGE = {9, 40, 680};
	public static final int[] OPTION_A_PRESSED_IMAGE = {10, 40, 680};
	public static final int[] OPTION_B_IMAGE = {11, 360, 680};
	public static final int[] OPTION_B_PRESSED_IMAGE = {12, 360, 680};
	public static final int[] GAUGE_IMAGE = {38, 40, 570};
	/**
	 * Same image as the normal layout, so a press does not change how the gauge looks.
	 */
	public static final int[] GAUGE_PRESSED_IMAGE = {38, 40, 570};
	// clip rect relative to the strip: x, y, width, height
	public static final int[] GAUGE_CLIP_RECT = {10, 10, 380, 60};
	// first icon's x and y in the strip, icon spacing, pause in ticks
	public static final int[] GAUGE_ICON_PARAMS = {10, 10, 80, 60};
	/**
	 * Ids 39 to 44 appear twice, and the list ends on 39 again.
	 */
	public static final int[] GAUGE_ICONS = {39, 40, 41, 42, 43, 44, 39, 40, 41, 42, 43, 44, 39};
	
	public static final int[] OK_BUTTON_IMAGE = {13, 40, 680};
	public static final int[] OK_BUTTON_PRESSED_IMAGE = {14, 40, 680};
	public static final int[] DETAIL_BUTTON_IMAGE = {15, 260, 680};
	public static final int[] DETAIL_BUTTON_PRESSED_IMAGE = {16, 260, 680};
	/**
	 * Positions are {x, y} and sizes are {width, height}, in design units.
	 */
	public static final int[] INFO_PAGE1_POS = {40, 80};
	public static final int[] INFO_PAGE1_SIZE = {400, 560};
	public static final int[] INFO_PAGE1_IMAGE_POS = {90, 140};
	/**
	 * x 240 is the middle of the 480-unit design width.
	 */
	public static final int[] GATEWAY_TEXT_POS = {240, 540};
	public static final int[] INFO_PAGE2_POS = {40, 80};
	public static final int[] INFO_PAGE2_SIZE = {400, 560};
	public static final int[] INFO_PAGE2_IMAGE_POS = {90, 210};
	public static final int[] INFO_PAGE3_IMAGE_POS = {90, 140};
	public static final int[] IP_TEXT_POS = {240, 500};
	public static final int[] PORT_TEXT_POS = {240, 580};
}
