/*
 * Lists reward packages inside the base frame. The constructor adds a ScrollView with side margins
 * to mContainerLayout and a vertical column inside it, and createLayout then appends one
 * RewardItem per EfunGiftContent. Each RewardItem shows a logo beside a title line and labelled
 * condition and reward lines, using larger text on non-phone screens.
 */
package com.talnora.fbcommunity.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.fbcommunity.bean.EfunGiftContent;
import com.talnora.fbcommunity.constant.CommunityConstant.LandscapeScreen;
import com.talnora.fbcommunity.constant.CommunityConstant.TextSize;

import java.util.List;

public class OSCheckRewardsView extends OSBaseFrameView {
    public OSCheckRewardsView(Context context) {
        super(context);
        // Runs after the base constructor, so mContainerLayout, mWidth and mHeight are already
        // set.
        init();
    }

    // 供xml调用
    public OSCheckRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ScrollView mScrollView;
    private LinearLayout mLayout;// 容器

    @Override
    public String titleName() {
        return "efun_invite_prize_content_title";
    }

    private void init() {
        mScrollView = new ScrollView(mContext);
        // The equal left and right margins are a fixed fraction of the screen width, and the
        // ScrollView fills the rest of the container.
        int margin = (int) (mWidth * LandscapeScreen.PHONE_PRIZE_MARGIN_WIDTH);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        mContainerLayout.addView(mScrollView, params);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // The ScrollView holds this single vertical column, which createLayout fills.
        mScrollView.addView(mLayout);
    }

    /**
     * Appends items without removing earlier ones, so calling it twice shows the list twice. An
     * empty list adds nothing.
     */
    public void createLayout(List<EfunGiftContent> contentlist) {

        int len = contentlist.size();
        for (int i = 0; i < len; i++) {
            EfunGiftContent gifItem = contentlist.get(i);
            RewardItem item = new RewardItem(mContext);
            item.setBackgroundColor(Color.WHITE);
            item.setData(gifItem.getRewardName(), gifItem.getRewardCondition(), gifItem.getRewardContent());
            // Only items after the first get a top gap of mHeight / 50 px, using integer division,
            // e.g. 720 / 50 = 14. The first item keeps the default layout parameters.
            if (i != 0) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = mHeight / 50;
                mLayout.addView(item, params);
            } else {
                mLayout.addView(item);
            }
        }
    }

    /**
     * 单独礼包内容
     */
    class RewardItem extends LinearLayout {

        /**
         * The logo is a square a tenth of the screen width, e.g. 1280 px gives 128 by 128. These
         * initializers can read mWidth because the outer view is fully built before any item is
         * created.
         */
        private int logoWidth = (int) (mWidth * 0.1);
        private int logoHeight = logoWidth;
        private ImageView logoIV;
        private LinearLayout contentLayout;
        private TextView titleTV;
        private TextView requirTV;
        private TextView rewardTV;

        public RewardItem(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            logoIV = new ImageView(context);
            logoIV.setAdjustViewBounds(true);// 等比缩放
            logoIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_invite_prize_content_icon"));

            LayoutParams params = new LayoutParams(logoWidth, logoHeight);
            addView(logoIV, params);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The content column takes the width left after the logo.
            params.gravity = Gravity.CENTER;
            addView(contentLayout, params);

            titleTV = new TextView(context);
            titleTV.setTextColor(Color.RED);
            requirTV = new TextView(context);
            requirTV.setTextColor(Color.BLACK);
            rewardTV = new TextView(context);
            rewardTV.setTextColor(Color.BLACK);
            // This one params object, with weight 1, is shared by the title and both labelled rows
            // below.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
            TextView requirTitleTV = new TextView(context);
            requirTitleTV.setTextColor(Color.BLUE);
            // The label text comes from a string resource looked up by name. A blue label and a
            // black value sit side by side in each row.
            requirTitleTV.setText(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_invite_condition"))
                    + "");
            LinearLayout itemLayout2 = new LinearLayout(context);
            itemLayout2.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout2.addView(requirTitleTV);
            itemLayout2.addView(requirTV);
            TextView rewardTitleTV = new TextView(context);
            rewardTitleTV.setTextColor(Color.BLUE);
            rewardTitleTV.setText(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_invite_reward")) + "");
            LinearLayout itemLayout3 = new LinearLayout(context);
            itemLayout3.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout3.addView(rewardTitleTV);
            itemLayout3.addView(rewardTV);
            contentLayout.addView(titleTV, params);
            contentLayout.addView(itemLayout2, params);
            contentLayout.addView(itemLayout3, params);
            // Only non-phone screens get the fixed sp size, and phones keep the default text size.
            if (!isPhone) {
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
                requirTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
                requirTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
                rewardTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
                rewardTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
            }
        }

        /**
         * Concatenating "" turns a null argument into the text "null" instead of throwing.
         */
        public void setData(String title, String require, String reward) {
            titleTV.setText(title + "");
            requirTV.setText(require + "");
            rewardTV.setText(reward + "");
        }

    }
}
