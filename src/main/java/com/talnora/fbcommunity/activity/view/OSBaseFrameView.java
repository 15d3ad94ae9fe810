/*
 * Base frame for landscape invite screens: a horizontal row holding a title image, a weighted
 * content container and a back button, all sized from the screen width read through
 * EfunScreenUtil. Subclasses name the title drawable via titleName and add their content to
 * mContainerLayout once this constructor finishes. The back button finishes the hosting Activity.
 */
package com.talnora.fbcommunity.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.fbcommunity.constant.CommunityConstant.LandscapeScreen;

public abstract class OSBaseFrameView extends LinearLayout {

    protected int mWidth;// 手机屏幕宽度
    protected int mHeight;// 手机屏幕高度
    protected boolean isPhone;// 是否手机版
    protected EfunScreenUtil mScreen;// 屏幕管理类
    protected LinearLayout mContainerLayout;// Frame 内容容器
    protected Context mContext;
    private ImageView titleIV; // 头部icon
    private ImageView backIV; // 返回

    public OSBaseFrameView(Context context) {
        super(context);
        init(context);
    }

    // 供xml调用
    public OSBaseFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_invite_bg_body"));
        mContext = context;
        // The context is cast to Activity here and in the back-button listener, so this view must
        // be created with an Activity.
        mScreen = EfunScreenUtil.getInStance((Activity) mContext);
        isPhone = mScreen.isPhone(mContext);
        mWidth = mScreen.getPxWidth();
        mHeight = mScreen.getPxHeight();

        titleIV = new ImageView(mContext);
        titleIV.setAdjustViewBounds(true);// 等比缩放
        // titleName is called during the superclass constructor, before subclass field
        // initializers run, so overrides must not rely on their own instance fields.
        titleIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, titleName()));
        backIV = new ImageView(mContext);
        backIV.setAdjustViewBounds(true);
        backIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_return_selecter"));

        // This one value is both the title width and the container's top and bottom margin. The
        // title height is that width times a ratio.
        int margin = (int) (mWidth * LandscapeScreen.PHONE_TITLE_WIDTH);
        int w = margin;
        int h = (int) (w * LandscapeScreen.PHONE_TITLE_HEIGHT);
        LayoutParams params = new LayoutParams(w, h);
        addView(titleIV, params);

        mContainerLayout = new LinearLayout(mContext);
        // Weight 1.0 lets the container take the space left between the title image and the back
        // button.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(0, margin, 0, margin);
        addView(mContainerLayout, params);

        w = (int) (mWidth * LandscapeScreen.PHONE_BACK_WIDTH);
        // The back button is square, with its side a fixed fraction of the screen width.
        h = w;
        params = new LayoutParams(w, h);
        addView(backIV, params);
        backIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    abstract public String titleName();
}
