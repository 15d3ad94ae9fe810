/*
 * An immutable pair built by FloatingWindowManager and handed back to EfunPopItemClickListener
 * when its icon is tapped; the id tells the listener which action was picked.
 */
package com.talnora.floate.window.bean;

/**
 * One function icon of the floating button's pop-up: its id ("1001" opens the platform, "1002"
 * closes the button) and the label it shows.
 */
public class FunctionBean {

	private String iconID;
	private String iconName;

	public FunctionBean(String iconID, String iconName) {
		this.iconID = iconID;
		this.iconName = iconName;
	}

	public String getIconID() {
		return iconID;
	}

	public String getIconName() {
		return iconName;
	}
}
