package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's activity: the engine is a host program and is not rebuilt
 * here. It shows a plain black view where the engine would draw the game.
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank black view, unlike Cocos2d-x, whose activity creates its GL surface view and
		// runs the engine.
		FrameLayout view = new FrameLayout(this);
		view.setBackgroundColor(Color.BLACK);
		setContentView(view);
	}
}
