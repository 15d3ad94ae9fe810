/*
 * Builds a vertical panel whose outer LinearLayout is sized, margined and backgrounded from custom
 * XML attributes. Inside it sits a horizontal body row holding, from left to right, a label, a
 * value text that takes the spare width, and an optional image. init reads each attribute as a
 * resource id, resolves it to strings or string arrays, and converts those into pixels with the
 * base class getWidgetHeight and getWidgetWidth. The body row is attached only when its background
 * and height are given, yet its children are added to it regardless. Callers reach the value text
 * and the image through the getters.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseAccountInfoPlayerInfo extends BaseLinearLayout {


    /**
     * labels.
     */
    private TextView userNameIV, roleIdIV;
    /**
     * value
     */
    private TextView userNameValue, roleValue;

    /**
     * change account
     */
    private ImageView changeAccount;


    /**
     * Horizontal row inside the outer layout. Its children appear in the order init adds them:
     * label, value, then image.
     */
    private LinearLayout bodyLayout;


    public BaseAccountInfoPlayerInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseAccountInfoPlayerInfo(Context context) {
        super(context);
        init(null);
    }


    /**
     * Views are created before the attrs check, so with null attrs the getters still return views,
     * but none of them is ever attached.
     */
    private void init(AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);

        LinearLayout commonButtonLayout = new LinearLayout(mContext);

        userNameIV = new TextView(mContext);
        roleIdIV = new TextView(mContext);
        userNameValue = new TextView(mContext);
        roleValue = new TextView(mContext);

        changeAccount = new ImageView(mContext);

        bodyLayout = new LinearLayout(mContext);


        String[] layoutHeight = null;
        String[] layoutMargins = null;
        String layoutWidth = null;

        String[] gameIVHeight = null;
        String gameIVWidth = null;

        String[] changeAccountIVHeight = null;
        String changeAccountIVWidth = null;

        String[] bodyLayoutHeight = null;
        String bodyLayoutWidth = null;


        // -2 means the resource id was not supplied. The lookups below either default to -2 or
        // copy only nonzero ids, so this value survives whenever an attribute is absent.
        int layoutBgResId = -2;
        int gameIVBgResId = -2;
        int changeAccountIVBgResId = -2;

        int bodyLayoutBgResId = -2;
        int gameIVText = -2;
        int resId = 0;

        if (attrs == null) {
            return;
        }
        // outer layout params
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

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutBackground", -2);
        if (resId != -2) {
            layoutBgResId = resId;
        }


        LinearLayout.LayoutParams prams = null;

        // Outer size needs both the height array and the width string. "-1" gives match parent,
        // the PLATFORM_SCREEN_WIDTH string gives contentSize2, and any other string is converted
        // from the height taken at index. If either value is missing, the next check falls back to
        // wrap content.
        if (layoutHeight != null && layoutWidth != null) {
            if (layoutWidth.equals("-1")) {
                prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getWidgetHeight(layoutHeight[index]));
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                prams = new LinearLayout.LayoutParams(contentSize2, getWidgetHeight(layoutHeight[index]));
            } else {
                int layoutHeights = getWidgetHeight(layoutHeight[index]);
                int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
                prams = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            }
        }
        if (prams == null) {
            prams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        if (layoutBgResId != -2) {
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }

        // Needs at least four integer strings (left, top, right, bottom), each times marginSize;
        // {"1","2","1","0"} with marginSize 10 gives 10, 20, 10, 0. Horizontal centring is set
        // only in this branch, so without layoutMargins the outer layout keeps default gravity in
        // the parent.
        if (prams != null && layoutMargins != null) {
            Integer margins[] = {
                    (Integer.parseInt(layoutMargins[0]) * marginSize),
                    (Integer.parseInt(layoutMargins[1]) * marginSize),
                    (Integer.parseInt(layoutMargins[2]) * marginSize),
                    (Integer.parseInt(layoutMargins[3]) * marginSize)
            };
            prams.setMargins(margins[0], margins[1],
                    margins[2], margins[3]);
            prams.gravity = Gravity.CENTER_HORIZONTAL;
        }


        // The outer layout is attached before the body attributes are read; bodyLayout is added
        // into it later, so this order does not affect what ends up on screen.
        addView(commonButtonLayout, prams);


//       ***************** bodyLayout

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutBackground", -2);
        if (resId != -2) {
            bodyLayoutBgResId = resId;
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutWidth", 0);
        if (resId != 0) {
            bodyLayoutWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutHeight", 0);
        if (resId != 0) {
            bodyLayoutHeight = mContext.getResources().getStringArray(resId);
        }


//       *****************gameIV
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoGameIVBackground", -2);
        if (resId != -2) {
            gameIVBgResId = resId;
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoGameIVWidth", 0);
        if (resId != 0) {
            gameIVWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoGameIVHeight", 0);
        if (resId != 0) {
            gameIVHeight = mContext.getResources().getStringArray(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoUserNameIVText", -2);
        if (resId != -2) {
            gameIVText = resId;
        }

//        ******************* roleIdIV

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoRoleIdIVBackground", -2);

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoRoleIdIVWidth", 0);
        if (resId != 0) {
            mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoRoleIdIVHeight", 0);
        if (resId != 0) {
            mContext.getResources().getStringArray(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoRoleIdText", -2);

//        **************** changeAccountIV

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoChangeAccountIVBackground", -2);
        if (resId != -2) {
            changeAccountIVBgResId = resId;
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoChangeAccountIVWidth", 0);
        if (resId != 0) {
            changeAccountIVWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "AccountInfoPlayerInfoChangeAccountIVHeight", 0);
        if (resId != 0) {
            changeAccountIVHeight = mContext.getResources().getStringArray(resId);
        }

        // The body row is attached only when both its background and its height array exist. The
        // label, value and image below are added to bodyLayout either way, so without these
        // attributes none of them is shown.
        if (bodyLayoutBgResId != -2 && bodyLayoutHeight != null) {
            bodyLayout.setBackgroundResource(bodyLayoutBgResId);
            int layoutHeights = getWidgetHeight(bodyLayoutHeight[index]);
            // The body fills the width when no width string is given.
            int layoutWidths = LayoutParams.MATCH_PARENT;
            // A width string is converted relative to the body height just resolved; without one
            // the row keeps match parent.
            if (bodyLayoutWidth != null) {
                layoutWidths = getWidgetWidth(layoutHeights, bodyLayoutWidth);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            // marginSize on the left, top and right and none at the bottom, so the row sits
            // against the outer layout's lower edge.
            params.setMargins(marginSize, marginSize, marginSize, 0);
            bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
            bodyLayout.setOrientation(HORIZONTAL);
            commonButtonLayout.addView(bodyLayout, params);
        }

        // An image-backed label is used when its background, height and width are all set.
        // Otherwise a text label is used if a text id was given, and with neither the row starts
        // directly with the value text.
        if (gameIVBgResId != -2 && gameIVHeight != null && gameIVWidth != null) {
            userNameIV.setBackgroundResource(gameIVBgResId);
            int layoutHeights = getWidgetHeight(gameIVHeight[index]);
            int layoutWidths = getWidgetWidth(layoutHeights, gameIVWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            params.setMargins(marginSize, 0, marginSize, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout.addView(userNameIV, params);
        } else if (gameIVText != -2) {
            // gameIVText holds a string resource id, so the int overload of setText looks the text
            // up.
            userNameIV.setText(gameIVText);
            userNameIV.getPaint().setFakeBoldText(true);
            userNameIV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "bg")));
            // 20sp on phones. The second call replaces it with 32sp on other devices.
            userNameIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            if (!isPhone) {
                userNameIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(marginSize, 0, marginSize, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout.addView(userNameIV, params);
        }


        // Weight 1 in the horizontal row makes the value text take whatever width the label and
        // the image leave free; gravity centres it in that space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER;
        userNameValue.setText("1234567");
        // 18sp on phones, replaced by 32sp on other devices.
        userNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (!isPhone) {
            userNameValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        }
        bodyLayout.addView(userNameValue, params);

        // Appended last, so the image sits at the right end of the row. It gets a right margin
        // only, since the weighted value text already separates it from the label.
        if (changeAccountIVBgResId != -2 && changeAccountIVHeight != null && changeAccountIVWidth != null) {
            changeAccount.setBackgroundResource(changeAccountIVBgResId);
            int layoutHeights = getWidgetHeight(changeAccountIVHeight[index]);
            int layoutWidths = getWidgetWidth(layoutHeights, changeAccountIVWidth);
            LinearLayout.LayoutParams prams1 = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            prams1.setMargins(0, 0, marginSize, 0);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            bodyLayout.addView(changeAccount, prams1);
        }

    }


    /**
     * The value text in the body row; it is only visible when the body row was attached in init.
     */
    public TextView getUserNameValueTV() {
        return userNameValue;
    }


    public TextView getRoleValueTV() {
        return roleValue;
    }


    /**
     * The optional image at the end of the row; it is attached only when its background, height
     * and width attributes were all given.
     */
    public ImageView getChangeAccountIV() {
        return changeAccount;
    }

}
