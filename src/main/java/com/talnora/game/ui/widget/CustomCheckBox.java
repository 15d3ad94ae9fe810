/*
 * A tick box drawn with the platform's stock check images, starting unticked because the field
 * starts false.
 */
package com.talnora.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** A tick box that keeps its own ticked state; each tap flips it. */
public class CustomCheckBox extends ImageView implements View.OnClickListener {

	private boolean selected;

	public CustomCheckBox(Context context) {
		super(context);
		init();
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(this);
		// Draws the image once, so a new box matches its state before the first tap.
		show();
	}

	@Override
	public void onClick(View v) {
		selected = !selected;
		show();
	}

	private void show() {
		setImageResource(selected ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
	}

	/**
	 * Reads this class's own field, not the View selected state that setSelected changes.
	 */
	public boolean getSelected() {
		return selected;
	}
}
