/*
 * Builds one selectable friend cell: a cropped, normal-size Facebook profile picture centred above
 * a checkbox with black text of up to two lines. Both children are created by either constructor
 * and exposed through getters, so callers can set the picture and the check state.
 */
package com.talnora.fbcommunity.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.facebook.widget.ProfilePictureView;

public class FriendItemView extends LinearLayout {

    private ProfilePictureView mHeaderView;
    private CheckBox checkBox;

    public FriendItemView(Context context) {
        super(context);
        init(context);
    }

    public FriendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mHeaderView = new ProfilePictureView(context);
        mHeaderView.setCropped(true);
        mHeaderView.setPresetSize(ProfilePictureView.NORMAL);
        LayoutParams headerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mHeaderView, headerParams);
        checkBox = new CheckBox(context);
        // Centres the checkbox label vertically beside the box itself.
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setMaxLines(2);
        checkBox.setTextColor(Color.BLACK);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(checkBox, nameParams);
    }

    public ProfilePictureView getHeaderView() {
        return mHeaderView;
    }

    public CheckBox getCheckBoxView() {
        return checkBox;
    }
    
    /**
     * Must be called separately after construction. Afterwards, tapping the picture calls
     * performClick on the checkbox, which toggles it and runs any click listener set on it, just
     * as a direct tap would.
     */
    public void setHeaderListener(){
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
    }

}
