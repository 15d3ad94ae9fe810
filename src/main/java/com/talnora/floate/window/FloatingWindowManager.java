/*
 * A process-wide singleton keeps at most one floating view: initFloatingView first removes any
 * earlier one, inflates the layout, adds one pop-up icon per FunctionBean, wires tap and drag on
 * the button, and adds the whole view to the activity's decor view at x, y. The pop-up row sits
 * inside the same view, so dragging moves both. Stop and restart only toggle the current view's
 * visibility; finish detaches it and drops the reference, after which stop and restart do nothing
 * until the next init.
 */
package com.talnora.floate.window;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;

/**
 * The floating button over the game's activity: it can be dragged anywhere, and a tap opens or
 * closes a pop-up of its function icons ("1001" the platform, "1002" close), which tells the
 * listener the icon that was tapped. Stop hides it, restart shows it again, finish removes it.
 */
public class FloatingWindowManager {

	/**
	 * One per process, created lazily under the class lock.
	 */
	private static FloatingWindowManager instance;

	/** The button with its pop-up, on the activity's decor view; null when there is none. */
	private View floatView;

	public static synchronized FloatingWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatingWindowManager();
		}
		return instance;
	}

	public void initFloatingView(final Activity activity, int x, int y, final EfunPopItemClickListener listener) {
		// A second init, even from another activity, first detaches the old button, so two never
		// show at once.
		windowManagerFinish();
		floatView = LayoutInflater.from(activity).inflate(EfunResourceUtil.findLayoutIdByName(activity, "efun_float_window"), null);
		final LinearLayout items = (LinearLayout) floatView.findViewById(EfunResourceUtil.findViewIdByName(activity, "efun_float_items"));
		FunctionBean[] beans = { new FunctionBean("1001", EfunResourceUtil.findStringByName(activity, "efun_float_item_platform")),
				new FunctionBean("1002", EfunResourceUtil.findStringByName(activity, "efun_float_item_close")) };
		for (final FunctionBean bean : beans) {
			TextView icon = (TextView) LayoutInflater.from(activity).inflate(EfunResourceUtil.findLayoutIdByName(activity, "efun_float_item"), items, false);
			icon.setText(bean.getIconName());
			// The tag holds the icon id.
			icon.setTag(bean.getIconID());
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pop-up closes before the listener runs, so it is already hidden whatever
					// the listener does.
					items.setVisibility(View.GONE);
					listener.itemClicked(bean);
				}
			});
			items.addView(icon);
		}
		View button = floatView.findViewById(EfunResourceUtil.findViewIdByName(activity, "efun_float_button"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles only the pop-up; the button itself stays shown.
				items.setVisibility(items.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// The platform's touch slop for this device, in pixels: how far a finger may wander and
		// still count as a tap.
		button.setOnTouchListener(new DragListener(floatView, ViewConfiguration.get(activity).getScaledTouchSlop()));
		// x and y are pixel offsets from the decor view's left and top.
		floatView.setX(x);
		floatView.setY(y);
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Removes the button. */
	public void windowManagerFinish() {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		// Cleared even when the view had no parent, so a later stop or restart does nothing.
		floatView = null;
	}

	/** Hides the button while the game is paused. */
	public void windowManagerStop() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	/** Shows the hidden button again. */
	public void windowManagerRestart(Context context) {
		if (floatView != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	/** Moves the button with the finger; a touch that does not move past the slop is a tap. */
	private static class DragListener implements View.OnTouchListener {
		private final View target;
		private final int slop;
		/**
		 * Finger position in screen coordinates and view position at ACTION_DOWN; moves are
		 * applied as offsets from these.
		 */
		private float downX, downY, startX, startY;
		private boolean dragged;

		DragListener(View target, int slop) {
			this.target = target;
			this.slop = slop;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startX = target.getX();
				startY = target.getY();
				dragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// With a slop of 16, a move of 10 px leaves the button still and the lift counts
				// as a tap; a move of 20 px starts a drag, and dragged stays true until the next
				// down even if the finger comes back.
				float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
				if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
					dragged = true;
					// Raw screen coordinates are used because the button moves under the finger,
					// so view-relative ones would shift with it.
					target.setX(startX + dx);
					target.setY(startY + dy);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragged) {
					// Only an undragged lift calls performClick, which runs the button's click
					// listener and toggles the pop-up.
					v.performClick();
				}
				break;
			}
			// Returning true consumes every event, so the click listener never fires by itself;
			// clicks come only through performClick.
			return true;
		}
	}
}
