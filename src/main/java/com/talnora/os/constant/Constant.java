/*
 * Both entries of a size are read through the layouts' index, so landscape and portrait get their
 * own values. For example, INPUT_ITEM_HEIGHT on a 1280 px high portrait screen gives (int)(1280 ×
 * 0.07) = 89 px per input row.
 */
package com.talnora.os.constant;

/**
 * Sizes of the login pages as fractions of the screen height (or of a height), index 0 in
 * landscape and 1 in portrait; colours as {r, g, b}.
 */
public class Constant {

	public static class ViewSize {
		public static final double[] TITLE_HEIGHT = { 0.12, 0.08 };
		public static final double[] TITLE_BACK_HEIGHT = { 0.08, 0.05 };
		public static final double[] INPUT_ITEM_HEIGHT = { 0.12, 0.07 };
		/** width of an input unit per unit of its height */
		public static final double[] INPUT_ITEM_WIDTH = { 3.5, 2.2 };
		public static final double[] COMMON_BUTTON_HEIGHT = { 0.12, 0.07 };
		public static final double[] LOGO_HEIGHT = { 0.3, 0.2 };
		public static final double[] LOGO_WIDTH = { 2, 2 };
	}

	public static class ViewColor {
		public static final int[] COLORS_BACKGROUND = { 240, 240, 240 };
	}
}
