package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook SDK 3.x ProfilePictureView: a plain square placeholder of the preset
 * size in place of the user's picture, which is not fetched.
 */
public class ProfilePictureView extends FrameLayout {
	public static final int NORMAL = -3;

	public ProfilePictureView(Context context) {
		this(context, null);
	}

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x8B, 0x9D, 0xC3));
		setPresetSize(NORMAL);
	}

	public final void setPresetSize(int sizeType) {
		int dp = sizeType == NORMAL ? 100 : 50;
		int px = (int) (dp * getResources().getDisplayMetrics().density);
		setMinimumWidth(px);
		setMinimumHeight(px);
		requestLayout();
	}

	/**
	 * The flag is ignored here, while the SDK switches between the square-cropped and the original
	 * picture.
	 */
	public final void setCropped(boolean showCroppedVersion) {
	}

	public final void setProfileId(String profileId) {
	}
}
