/*
 * Builds, in code, a vertical level summary panel with two rows. The first row holds a bold title,
 * an experience bar, an experience value text and a level text. The second is a bordered row split
 * into three equal columns, each with an optional icon and a name on top and a value below. Both
 * constructors call init, which creates the child views, reads sizes, margins and drawables from
 * custom res-auto attributes, and sizes everything from fields and helpers inherited from
 * BaseLinearLayout. Callers then update the value views and the bar through the getters.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.DrawRectViewUtil;

/**
 * 个人中心等级基本信息界面
 */
public class BasePersonalCentralLevelBasicView extends BaseLinearLayout {
    /**
     * Title, experience, level, and the three column name and value texts; only the experience,
     * level and three value texts have getters, so those are the views callers are expected to
     * update.
     */
    protected TextView titleNameTV, experience_valueTV, levelTV, MPFNameTV, MilitaryRankNameTV, PrivilegeNameTV, MPFValueTV, MilitaryRankValueTV, PrivilegeValueTV;
    /**
     * Experience bar height and width in pixels, set in init; they stay 0 when init returns early
     * for null attributes.
     */
    protected int eheight, ewidth;
    /**
     * Optional column icons; each is attached only when its drawable, width and height attributes
     * are all given.
     */
    protected ImageView MPFIV, MilitaryRankIV, PrivilegeIV;
    /**
     * Bar drawn in the first row; init passes it the same eheight and ewidth used for its layout
     * params, so the getters report the size it was given.
     */
    protected DrawRectViewUtil experienceBarTV;

    /**
     * Starts as 0/0 and is meant to be updated through this getter.
     */
    public TextView getExperience_valueTV() {
        return experience_valueTV;
    }

    /**
     * Starts as Lv0.
     */
    public TextView getLevelTV() {
        return levelTV;
    }

    /**
     * Value text of the first column, starting as 0.
     */
    public TextView getMPFValueTV() {
        return MPFValueTV;
    }

    /**
     * Value text of the second column, starting with its default rank text.
     */
    public TextView getMilitaryRankValueTV() {
        return MilitaryRankValueTV;
    }

    /**
     * Value text of the third column, starting as 0.
     */
    public TextView getPrivilegeValueTV() {
        return PrivilegeValueTV;
    }

    /**
     * Equals mHeight / 100 after a full init, or 0 when attrs was null.
     */
    public int getEheight() {
        return eheight;
    }

    /**
     * Returns ewidth, which is contentSize2 / 3 after a full init; with contentSize2 of 600 it is
     * 200.
     */
    public int getEwidht() {
        return ewidth;
    }

    /**
     * Returns the bar as created in init, already given its width and height.
     */
    public DrawRectViewUtil getExperienceBar() {
        return experienceBarTV;
    }

    /**
     * Inflation path: attrs carries the custom attributes, so the full layout is built.
     */
    public BasePersonalCentralLevelBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Code-only path: init gets null, creates the child views, then returns before adding any, so
     * this view has no children and the getters return views that are not attached.
     */
    public BasePersonalCentralLevelBasicView(Context context) {
        super(context);
        init(null);
    }

    /**
     * 开始加载视图
     *
     * @param attrs
     */
    @SuppressLint("Recycle")
    private void init(AttributeSet attrs) {
        this.setOrientation(VERTICAL);
        // Outer panel holding both rows; it, not this view, gets the background and the sized
        // layout params.
        LinearLayout commonButtonLayout = new LinearLayout(this.mContext);
        titleNameTV = new TextView(this.mContext);
        experienceBarTV = new DrawRectViewUtil(this.mContext);
        experience_valueTV = new TextView(this.mContext);
        levelTV = new TextView(this.mContext);
        MPFIV = new ImageView(this.mContext);
        MilitaryRankIV = new ImageView(this.mContext);
        PrivilegeIV = new ImageView(this.mContext);
        MPFNameTV = new TextView(this.mContext);
        MilitaryRankNameTV = new TextView(this.mContext);
        PrivilegeNameTV = new TextView(this.mContext);
        MPFValueTV = new TextView(this.mContext);
        MilitaryRankValueTV = new TextView(this.mContext);
        PrivilegeValueTV = new TextView(this.mContext);
        //--------------初始化变量声明
        String[] layoutMargins = null, layoutHeight = null;
        String layoutWidth = null;
        // -2 means no drawable attribute was found; the drawable reads below pass -2 as the
        // default, while string and array reads pass 0 and compare against 0.
        int layoutBgResId = -2;
        int MPFIVResId = -2;
        int MilitaryRankIVResId = -2;
        int PrivilegeIVResId = -2;
        // Array-valued heights are read at the inherited index field, so each array needs an entry
        // at that position.
        String[] MPFIVHeight = null, MilitaryRankIVHeight = null, PrivilegeIVHeight = null;
        String[] bodyHeight = null;
        String MPFIVWidth = null;
        String MilitaryRankIVWidth = null;
        String PrivilegeIVWidth = null;
        //--------------排版XML文件的读取
        int resId;
        // Without attributes nothing is read or added, and every child created above stays
        // detached.
        if (attrs == null) {
            return;
        }
        // getAttributeResourceValue returns the given default when the attribute is missing or is
        // not a resource reference, which is why each read is followed by a test against that
        // default.
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsHeight", 0);
        if (resId != 0) {
            layoutHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsWidth", 0);
        if (resId != 0) {
            layoutWidth = mContext.getResources().getString(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutMargins", 0);
        if (resId != 0) {
            layoutMargins = mContext.getResources().getStringArray(resId);
        }
        // Drawable attributes are kept as resource ids and applied later with
        // setBackgroundResource.
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutBackground", -2);
        if (resId != -2) {
            layoutBgResId = resId;
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMPFBackground", -2);
        if (resId != -2) {
            MPFIVResId = resId;
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMPFWidth", 0);
        if (resId != 0) {
            MPFIVWidth = mContext.getResources().getString(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMPFHeight", 0);
        if (resId != 0) {
            MPFIVHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMilitaryRankBackground", -2);
        if (resId != -2) {
            MilitaryRankIVResId = resId;
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMilitaryRankWidth", 0);
        if (resId != 0) {
            MilitaryRankIVWidth = mContext.getResources().getString(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoMilitaryRankHeight", 0);
        if (resId != 0) {
            MilitaryRankIVHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoPrivilegeBackground", -2);
        if (resId != -2) {
            PrivilegeIVResId = resId;
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoPrivilegeWidth", 0);
        if (resId != 0) {
            PrivilegeIVWidth = mContext.getResources().getString(resId);
        }
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperiencePictureInfoPrivilegeHeight", 0);
        if (resId != 0) {
            PrivilegeIVHeight = mContext.getResources().getStringArray(resId);
        }
        // This array sets the height of the bordered second row, and half of it becomes the height
        // of each column's upper and lower part.
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "pesonalCentralCententExperienceBodyborderHeight", 0);
        if (resId != 0) {
            bodyHeight = mContext.getResources().getStringArray(resId);
        }
        //--------------控件的设置
        LayoutParams prams = null;
        // Outer layout params are sized only when both height and width attributes are present;
        // otherwise prams wraps the content.
        if (layoutHeight != null && layoutWidth != null) {
            // A width string of -1 means match the parent; a width equal to the
            // PLATFORM_SCREEN_WIDTH string resource uses contentSize2; any other value is passed
            // to getWidgetWidth together with the computed height.
            if (layoutWidth.equals("-1")) {
                prams = new LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        this.getWidgetHeight(layoutHeight[index]));
            } else if (layoutWidth.equals(mContext.getResources()
                    .getString(EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                prams = new LayoutParams(this.contentSize2, this.getWidgetHeight(layoutHeight[index]));
            } else {
                // Height is computed first because getWidgetWidth takes it as an input alongside
                // the width string.
                int layoutHeights = this.getWidgetHeight(layoutHeight[index]);
                int layoutWidths = this.getWidgetWidth(layoutHeights, layoutWidth);
                prams = new LayoutParams(layoutWidths, layoutHeights);
            }
        }
        if (prams == null) {
            prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (layoutBgResId != -2) {
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }
        // layoutMargins needs at least four integer strings in left, top, right, bottom order,
        // each multiplied by marginSize; for example {1, 2, 1, 0} with marginSize 10 gives 10, 20,
        // 10, 0. A shorter array or a non-numeric entry throws. Horizontal centring is set only in
        // this branch.
        if (prams != null && layoutMargins != null) {
            Integer[] margins = new Integer[4];
            margins[0] = Integer.parseInt(layoutMargins[0]) * this.marginSize;
            margins[1] = Integer.parseInt(layoutMargins[1]) * this.marginSize;
            margins[2] = Integer.parseInt(layoutMargins[2]) * this.marginSize;
            margins[3] = Integer.parseInt(layoutMargins[3]) * this.marginSize;
            prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            prams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        commonButtonLayout.setOrientation(VERTICAL);
        // The margins and gravity in prams take effect because they are read by this view, which
        // is the outer panel's parent.
        this.addView(commonButtonLayout, prams);
        LinearLayout firstLineLayout = new LinearLayout(this.mContext);
        int height = LayoutParams.WRAP_CONTENT;
        // First row spans contentSize2, with marginSize left and right and half of marginSize
        // above.
        int width = this.contentSize2;
        LayoutParams params = new LayoutParams(width, height);
        params.setMargins(marginSize, marginSize / 2, marginSize, 0);
        firstLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        commonButtonLayout.addView(firstLineLayout, params);

        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params1 = new LayoutParams(width, height);
        titleNameTV.setText("經驗條");
        titleNameTV.setTextColor(Color.BLACK);
        TextPaint tpp = titleNameTV.getPaint();
        // Fake bold thickens the glyphs through the paint, so the title looks bold without loading
        // a bold typeface.
        tpp.setFakeBoldText(true);
        firstLineLayout.addView(titleNameTV, params1);
        // Bar size comes from inherited measures: with mHeight 1920 and contentSize2 600 the bar
        // is 19 pixels high and 200 wide. The same numbers go to experienceBarTV and are exposed
        // through getEheight and getEwidht.
        eheight = this.mHeight / 100;
        ewidth = this.contentSize2 / 3;
        LayoutParams params2 = new LayoutParams(ewidth, eheight);
        params2.setMargins(this.marginSize / 2, 0, 0, 0);
        experienceBarTV.setMwidth(ewidth);
        experienceBarTV.setMheight(eheight);
        firstLineLayout.addView(experienceBarTV, params2);
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params3 = new LayoutParams(width, height);
        params3.setMargins(this.marginSize / 2, 0, 0, 0);
        // Initial texts stay until a caller sets real values through the getters.
        experience_valueTV.setText("0/0");
        experience_valueTV.setTextColor(getResources()
                .getColor(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_text_color")));
        firstLineLayout.addView(experience_valueTV, params3);
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params4 = new LayoutParams(width, height);
        params4.setMargins(this.marginSize / 2, 0, 0, 0);
        levelTV.setText("Lv0");
        levelTV.setTextColor(getResources()
                .getColor(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_text_color")));
        firstLineLayout.addView(levelTV, params4);

        LinearLayout secondLineLayout = new LinearLayout(this.mContext);
        // Without the body height attribute, heights stays 0, so the bordered row and both halves
        // of each column get zero height.
        int heights = 0;
        if (bodyHeight != null) {
            heights = this.getWidgetHeight(bodyHeight[index]);
        }
        // Row width leaves room for its marginSize margins on both sides.
        width = this.contentSize2 - 2 * marginSize;
        LayoutParams params5 = new LayoutParams(width, heights);
        params5.setMargins(marginSize, marginSize, marginSize, 0);
        secondLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        secondLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Border drawable is looked up by name at runtime rather than through an attribute.
        secondLineLayout.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_platform_border"));
        commonButtonLayout.addView(secondLineLayout, params5);
        LinearLayout bodyLayout = new LinearLayout(this.mContext);
        height = LayoutParams.WRAP_CONTENT;
        // Each column gets a third of the row width after removing 12 pixels for the columns' own
        // margins and mWidth / 250 for the two dividers. With contentSize2 600, marginSize 10 and
        // mWidth 1000: 600 - 20 - 12 - 4 = 564, so each column is 188, and 3 x 188 + 12 + 4 = 580
        // fills the row.
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params6 = new LayoutParams(width, height);
        // Two pixels on each side of the three columns add up to the 12 subtracted from the column
        // width.
        params6.setMargins(1 * 2, 1 * 2, 1 * 2, 1 * 2);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        secondLineLayout.addView(bodyLayout, params6);
        LinearLayout bodyLayout_1 = new LinearLayout(this.mContext);
        // Upper half holds icon and name, lower half holds the value; integer division drops an
        // odd pixel, so heights of 81 gives two halves of 40.
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params7 = new LayoutParams(width, height);
        bodyLayout_1.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout_1.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.addView(bodyLayout_1, params7);
        LinearLayout bodyLayout_2 = new LinearLayout(this.mContext);
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params8 = new LayoutParams(width, height);
        bodyLayout_2.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout_2.setOrientation(LinearLayout.HORIZONTAL);
        // Lower half takes its background from a color resource found by name, setting the value
        // apart from the name above.
        bodyLayout_2.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_bg"));
        bodyLayout.addView(bodyLayout_2, params8);

        // Icon is added before the name text, so it appears to its left; if any of the three
        // attributes is missing, the name stands alone.
        if (MPFIVResId != -2 && MPFIVHeight != null && MPFIVWidth != null) {
            MPFIV.setBackgroundResource(MPFIVResId);
            // Icon height is the array entry at index, and its width is derived from that height
            // and the width string.
            height = this.getWidgetHeight(MPFIVHeight[index]);
            width = this.getWidgetWidth(height, MPFIVWidth);
            LayoutParams prams1 = new LayoutParams(width, height);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout_1.addView(MPFIV, prams1);
        }
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params9 = new LayoutParams(width, height);
        MPFNameTV.setText("積金");
        params9.gravity = Gravity.CENTER_VERTICAL;
        bodyLayout_1.addView(MPFNameTV, params9);
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params10 = new LayoutParams(width, height);
        params10.gravity = Gravity.CENTER_VERTICAL;
        MPFValueTV.setText("0");
        MPFValueTV.setTextColor(getResources()
                .getColor(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_text_color")));
        bodyLayout_2.addView(MPFValueTV, params10);
        // Divider between columns: mWidth / 500 wide and as tall as the row, so the two dividers
        // use the mWidth / 250 subtracted from each column width; with mWidth 1000 each is 2
        // pixels.
        TextView line_1 = new TextView(this.mContext);
        line_1.setBackgroundResource(
                EfunResourceUtil.findColorIdByName(mContext, "settingInfo_after_line"));
        LayoutParams prams1 = new LayoutParams(mWidth / 500, LayoutParams.MATCH_PARENT);
        secondLineLayout.addView(line_1, prams1);

        // Second column repeats the first column's layout for the rank icon, name and value.
        LinearLayout bodyLayout2 = new LinearLayout(this.mContext);
        height = LayoutParams.WRAP_CONTENT;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params11 = new LayoutParams(width, height);
        params11.setMargins(1 * 2, 1 * 2, 1 * 2, 1 * 2);
        bodyLayout2.setOrientation(LinearLayout.VERTICAL);
        secondLineLayout.addView(bodyLayout2, params11);
        LinearLayout bodyLayout2_1 = new LinearLayout(this.mContext);
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params12 = new LayoutParams(width, height);
        bodyLayout2_1.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout2_1.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout2.addView(bodyLayout2_1, params12);
        LinearLayout bodyLayout2_2 = new LinearLayout(this.mContext);
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params13 = new LayoutParams(width, height);
        bodyLayout2_2.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout2_2.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout2_2.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_bg"));
        bodyLayout2.addView(bodyLayout2_2, params13);

        // Same rule as the first column: the rank icon is attached only when drawable, width and
        // height are all present.
        if (MilitaryRankIVResId != -2 && MilitaryRankIVHeight != null && MilitaryRankIVWidth != null) {
            MilitaryRankIV.setBackgroundResource(MilitaryRankIVResId);
            height = this.getWidgetHeight(MilitaryRankIVHeight[index]);
            width = this.getWidgetWidth(height, MilitaryRankIVWidth);
            LayoutParams prams2 = new LayoutParams(width, height);
            prams2.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout2_1.addView(MilitaryRankIV, prams2);
        }
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params14 = new LayoutParams(width, height);
        params14.gravity = Gravity.CENTER_VERTICAL;
        MilitaryRankNameTV.setText("军衔");
        bodyLayout2_1.addView(MilitaryRankNameTV, params14);
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params15 = new LayoutParams(width, height);
        params15.gravity = Gravity.CENTER_VERTICAL;
        MilitaryRankValueTV.setText("士兵");
        MilitaryRankValueTV.setTextColor(getResources()
                .getColor(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_text_color")));
        bodyLayout2_2.addView(MilitaryRankValueTV, params15);
        TextView line_2 = new TextView(this.mContext);
        line_2.setBackgroundResource(
                EfunResourceUtil.findColorIdByName(mContext, "settingInfo_after_line"));
        LayoutParams prams2 = new LayoutParams(mWidth / 500, LayoutParams.MATCH_PARENT);
        secondLineLayout.addView(line_2, prams2);

        // Third column, same layout, for the privilege icon, name and value; no divider follows
        // it, so the row has two dividers in total.
        LinearLayout bodyLayout3 = new LinearLayout(this.mContext);
        height = LayoutParams.WRAP_CONTENT;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params16 = new LayoutParams(width, height);
        params16.setMargins(1 * 2, 1 * 2, 1 * 2, 1 * 2);
        bodyLayout3.setOrientation(LinearLayout.VERTICAL);
        secondLineLayout.addView(bodyLayout3, params16);
        LinearLayout bodyLayout3_1 = new LinearLayout(this.mContext);
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params17 = new LayoutParams(width, height);
        bodyLayout3_1.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout3_1.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout3.addView(bodyLayout3_1, params17);
        LinearLayout bodyLayout3_2 = new LinearLayout(this.mContext);
        height = heights / 1 / 2;
        width = (this.contentSize2 - 2 * marginSize - 12 - this.mWidth / 250) / 3;
        LayoutParams params18 = new LayoutParams(width, height);
        bodyLayout3_2.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout3_2.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout3_2.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_bg"));
        bodyLayout3.addView(bodyLayout3_2, params18);

        // Privilege icon follows the same all-three-attributes rule and is placed left of its
        // name.
        if (PrivilegeIVResId != -2 && PrivilegeIVHeight != null && PrivilegeIVWidth != null) {
            PrivilegeIV.setBackgroundResource(PrivilegeIVResId);
            height = this.getWidgetHeight(PrivilegeIVHeight[index]);
            width = this.getWidgetWidth(height, PrivilegeIVWidth);
            LayoutParams prams3 = new LayoutParams(width, height);
            prams3.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout3_1.addView(PrivilegeIV, prams3);
        }
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params19 = new LayoutParams(width, height);
        params19.gravity = Gravity.CENTER_VERTICAL;
        PrivilegeNameTV.setText("特权");
        bodyLayout3_1.addView(PrivilegeNameTV, params19);
        height = LayoutParams.WRAP_CONTENT;
        width = LayoutParams.WRAP_CONTENT;
        LayoutParams params20 = new LayoutParams(width, height);
        params20.gravity = Gravity.CENTER_VERTICAL;
        // Starts at 0 like the first column's value, until a caller sets it through
        // getPrivilegeValueTV.
        PrivilegeValueTV.setText("0");
        PrivilegeValueTV.setTextColor(getResources()
                .getColor(EfunResourceUtil.findColorIdByName(mContext, "persona_central_level_basic_value_text_color")));
        bodyLayout3_2.addView(PrivilegeValueTV, params20);
    }
}
