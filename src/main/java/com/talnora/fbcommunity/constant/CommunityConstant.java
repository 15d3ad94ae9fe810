/*
 * Holds layout constants as static nested classes: a text size for tables and, for landscape phone
 * screens, double factors for sizing invite, title, back, prize, Facebook, rewards and like
 * elements. Most factors are below one; a few are above, such as PHONE_INVITE_NUM_TITLE_WIDTH,
 * which evaluates 1080.0 / 180 to 6.0.
 */
package com.talnora.fbcommunity.constant;

public class CommunityConstant {

	public static class TextSize {
		public static final int TABLE_SP_SIZE = 25;
	}

	public static class LandscapeScreen {

		public static final double PHONE_INVITE_USER_ICON_HEIGHT = 0.3179487179487179;

		public static final double PHONE_INVITE_USER_ICON_WIDTH = 0.2;
		public static final double PHONE_INVITE_NUM_TITLE_WIDTH = 1080.0 / 180;

		public static final double PHONE_TITLE_WIDTH = 0.061;
		public static final double PHONE_BACK_WIDTH = 0.055;

		public static final double PHONE_PRIZE_MARGIN_WIDTH = 0.05;

		public static final double PHONE_FACEBOOK_ICON_WIDTH = 0.1;
		public static final double PHONE_FACEBOOK_TITLE_WIDTH = 0.2;
		public static final double PHONE_REWARDS_ICON_WIDTH = 0.08;
		public static final double PHONE_FACEBOOK_USER_ICON_WIDTH = 0.15;

		public static final double PHONE_TITLE_HEIGHT = 3.676056338028169;

		public static final double PHONE_FACEBOOK_CHECK_REWARDS_WIDTH = 2.39622641509434;

		public static final double PHONE_FACEBOOK_LIKE_WIDTH = 1.701298701298701;

	}

}
