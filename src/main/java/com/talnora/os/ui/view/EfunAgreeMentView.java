/*
 * Builds an agreement screen with three parts stacked vertically: a title bar, a fixed-size list
 * of agreement clauses, and a submit button as wide as the list. The clause text comes from an
 * asset properties file whose name starts with getLanguage(). Its "usermessage" value is
 * re-decoded and split into lines, and EfunAgreeMentAdapter shows those lines. getBack and
 * getSubmitBtn hand out the back icon and the submit button so a caller can attach click handling.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.io.InputStream;
import java.util.Properties;

public class EfunAgreeMentView extends BaseLinearLayout {
	private Context ctx;
	private ImageView back;
	

	public EfunAgreeMentView(Context context) {
		super(context);
		this.ctx = context;
		init();
	}
	

	private BaseButtonView mSubmitBtn;

	private void init() {
		setBackgroundColor(color(Constant.ViewColor.COLORS_BACKGROUND));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int height = (int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index]);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
		params.setMargins(0, marginSize / 2, 0, marginSize);
		BaseTitleView mTitleView = getTitleView();
		if (mTitleView != null) {
			addView(mTitleView, params);
		}

		// getBody adds the list before the button is added, so the button sits under it, and its
		// return value sets the button's width.
		int width = getBody();
		initButtonViews();

		height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = marginSize;
		addView(mSubmitBtn, params);
		// The back icon is taken from the title view's backIV after that view is created and
		// added.
		back = mTitleView.backIV;
	}

	public BaseTitleView getTitleView() {
		BaseTitleView titleView = new BaseTitleView(getContext()) {

			int width = 0;
			int height = 0;
			@Override
			public String titleName() {
				return "title_agreeMent";
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height};
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
		return titleView;
	}

	public int getBody() {
		Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier("efun_landscape_protocol_bg", "drawable", mContext.getPackageName()));
		// The selector is the lower-right two-thirds of the background bitmap; a 300x150 bitmap is
		// cropped from (100,50) at 200x100.
		Drawable dra = new BitmapDrawable(Bitmap.createBitmap(bit, bit.getWidth()/3, bit.getHeight()/3, bit.getWidth()/3*2, bit.getHeight()/3*2));
		try {
			// The full bitmap is recycled once the cropped copy exists; any exception here is
			// ignored.
			bit.recycle();
			System.gc();
		} catch (Exception e) {
		}
		ListView userClauseList = new ListView(getContext());
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		// Example: an item height of 40 and a width factor of 5 give a width of 200, so the list
		// is 160 high and 800 wide in portrait or 400 wide in landscape.
		int width = (int) (height * Constant.ViewSize.INPUT_ITEM_WIDTH[index]);
		height = height * 4;
		if (isPortrait) {
			width = width * 4;
		} else {
			width = width * 2;
		}
		userClauseList.setBackgroundResource(getContext().getResources().getIdentifier("efun_landscape_protocol_bg", "drawable", getContext().getPackageName()));
		// The list only displays text: it has no divider, no transparent cache hint, and no click,
		// long-click or selection.
		userClauseList.setDivider(null); 
		userClauseList.setCacheColorHint(0);
		userClauseList.setSelected(false);
		userClauseList.setLongClickable(false);
		userClauseList.setClickable(false);
		userClauseList.setSelector(dra);
		Properties pro = new Properties();
		String[] strs = null;
		try {
			Log.i("efun",getLanguage() + "userclause.properties");
			// The asset name is the language prefix followed by "userclause.properties";
			// try-with-resources closes the stream even if load fails.
			try (InputStream is = getContext().getAssets().open(getLanguage() + "userclause.properties")) {
				pro.load(is);
			}
			// Properties.load(InputStream) reads bytes as ISO-8859-1, so the value is turned back
			// into its raw bytes and decoded as UTF-8, then split into one row per line.
			strs = new String(pro.get("usermessage").toString().getBytes("ISO-8859-1"), "utf-8").split("\n");
		} catch (Exception e) {
			// Any failure while reading leaves strs null; the log lines only explain that the
			// asset is missing, and the list then shows no rows.
			Log.e("efunLog", "如果xx_xx_userclause.properties文件没放在游戏或demo工程的assets下,那么会导致读取不到用户协议报错");
			Log.e("efunLog", "xx_xx_userclause.properties文件可以从svn的原项目MulitUiOs或者MulitUiOsDemo中获取");
			Log.e("efunLog", "if the xx_xx_userclause.properties not in the file of game or demo project with assets,it will error");
			Log.e("efunLog", "xx_xx_userclause.properties can download from the MulitUiOs or MulitUiOsDemo project of the svn");
		}
		try {
			// A null strs is allowed here, because the adapter reports zero rows for it.
			userClauseList.setAdapter(new EfunAgreeMentAdapter(mContext, strs));
		} catch (Exception e) {
		}
		userClauseList.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams tpa = new LinearLayout.LayoutParams(width, height);
		if (isPortrait) {
			// Only portrait gets the extra top margin, three times marginSize.
			tpa.topMargin = marginSize * 3;
		}
		userClauseList.setLayoutParams(tpa);
		addView(userClauseList);
		return width;
	}

	private void initButtonViews() {
		// The arrow icon is a square half the height of a common button.
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;

		mSubmitBtn = new BaseButtonView(mContext);
		mSubmitBtn.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		mSubmitBtn.setContentName("submit_agreeMent");
		mSubmitBtn.setRightName("efun_arrow");
		mSubmitBtn.setRightSize(new int[] { height, height });
		mSubmitBtn.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		mSubmitBtn.invalidateView();
	}

	@Override
	public int color(int[] colors) {
		// Only the first three entries of the array are read, as red, green and blue, so it needs
		// at least three.
		return Color.rgb(colors[0], colors[1], colors[2]);
	}
	public ImageView getBack() {
		return back;
	}

	public BaseButtonView getSubmitBtn() {
		return mSubmitBtn;
	}

}
