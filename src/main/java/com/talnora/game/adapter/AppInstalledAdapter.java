/*
 * A cursor adapter that shows one grid cell per row: an app icon above its label, both looked up
 * in PackageManager by the row's package column. The constructor caches every column index and
 * works out the margin from screen width and orientation. newView builds a cell in code, and
 * bindView fills it after logging each column of the row. Rows whose package is not installed show
 * the ic_launcher drawable and the text "not find".
 */
package com.talnora.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;

public class AppInstalledAdapter extends CursorAdapter{

	/**
	 * Shared fields: newView points them at the new cell and bindView reads them again from the
	 * cell being bound, so they hold only the last cell touched.
	 */
	private ImageView itemImageView;
	private Drawable drawable;
	private TextView appName;
	private PackageManager mManager;

	/**
	 * Column indexes are resolved once; getColumnIndexOrThrow throws IllegalArgumentException
	 * during construction if the cursor lacks any of these columns.
	 */
	private int mIdColumnId;
	private int uri;
	private int title;
	private int description;
	private int media_type;
	private int total_size;
	private int local_uri;
	private int status;
	private int reason;
	private int bytes_so_far;
	private int last_modified_timestamp;
	private int mPackage;

	protected EfunScreenUtil mScreen;
	protected int mWidth;
	protected int mHeight;
	protected boolean isPhone;
	protected boolean isPortrait;
	protected int marginSize;

	public AppInstalledAdapter(Context context, Cursor c) {
		super(context, c);
		mIdColumnId = c.getColumnIndexOrThrow("_id");
		uri = c.getColumnIndexOrThrow("uri");
		title = c.getColumnIndexOrThrow("title");
		description = c.getColumnIndexOrThrow("description");
		media_type = c.getColumnIndexOrThrow("media_type");
		total_size = c.getColumnIndexOrThrow("total_size");
		local_uri = c.getColumnIndexOrThrow("local_uri");
		status = c.getColumnIndexOrThrow("status");
		reason = c.getColumnIndexOrThrow("reason");
		bytes_so_far = c.getColumnIndexOrThrow("bytes_so_far");
		last_modified_timestamp = c.getColumnIndexOrThrow("last_modified_timestamp");
		mPackage = c.getColumnIndexOrThrow("package");

		mManager = context.getPackageManager();

		// The context must be an Activity, because it is cast here and again for the orientation
		// check.
		mScreen = EfunScreenUtil.getInStance((Activity) context);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		isPhone = mScreen.isPhone(context);
		isPortrait = mScreen.isPortrait((Activity) context);
		// The margin is a twentieth of the width in portrait and a fiftieth in landscape: 1080 px
		// gives 54, and 1920 px gives 38 by integer division.
		if (isPortrait) {
			marginSize = mWidth / 20;
		} else {
			marginSize = mWidth / 50;
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// 取回本條目自己的子視圖（可能是複用的視圖）
		itemImageView = (ImageView) ((LinearLayout) view).getChildAt(0);
		// Children are read by position, in the order newView adds them: image at 0, name at 1.
		appName = (TextView) ((LinearLayout) view).getChildAt(1);
		EfunLogUtil.logI("efun", "mIdColumnId:" + cursor.getLong(mIdColumnId));
		EfunLogUtil.logI("efun", "title:" + cursor.getString(title));
		EfunLogUtil.logI("efun", "description:" + cursor.getString(description));
		EfunLogUtil.logI("efun", "uri:" + cursor.getString(uri));
		EfunLogUtil.logI("efun", "media_type:" + cursor.getString(media_type));
		EfunLogUtil.logI("efun", "total_size:" + cursor.getString(total_size));
		EfunLogUtil.logI("efun", "local_uri:" + cursor.getString(local_uri));
		EfunLogUtil.logI("efun", "status:" + cursor.getString(status));
		EfunLogUtil.logI("efun", "reason:" + cursor.getString(reason));
		EfunLogUtil
				.logI("efun", "bytes_so_far:" + cursor.getString(bytes_so_far));
		EfunLogUtil.logI("efun",
				"last_modified_timestamp:"
						+ cursor.getString(last_modified_timestamp));
		EfunLogUtil.logI("efun", "mPackage:" + cursor.getString(mPackage));

		try {
			// The icon comes from a lookup with flags 0, and the label from a second lookup with
			// GET_META_DATA.
			drawable = mManager.getApplicationInfo(cursor.getString(mPackage),
					0).loadIcon(mManager);
			itemImageView.setBackgroundDrawable(drawable);

			appName.setText(mManager
					.getApplicationLabel(
							mManager.getApplicationInfo(
									cursor.getString(mPackage),
									PackageManager.GET_META_DATA)).toString());
		} catch (PackageManager.NameNotFoundException e) {
			// Reached when the package isn't installed; the cell gets the fallback drawable and
			// fixed text.
			EfunLogUtil.logI("efun", "找不到对应应用的图标");
			itemImageView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(
							EfunResourceUtil.findDrawableIdByName(mContext,
									"ic_launcher")));
			appName.setText("not find");
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LinearLayout itemLayout = new LinearLayout(mContext);
		AbsListView.LayoutParams prams;
		// Both branches give the same size, so phone and tablet cells match. A cell is a third of
		// the width left after four margins: on 1080 px in portrait, (1080 - 4 * 54) / 3 = 288 px.
		if (isPhone) {
			prams = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 3,
					AbsListView.LayoutParams.WRAP_CONTENT);
		} else {
			prams = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 3,
					AbsListView.LayoutParams.WRAP_CONTENT);
		}
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setGravity(Gravity.CENTER);
		itemLayout.setLayoutParams(prams);

		itemImageView = new ImageView(mContext);
		AbsListView.LayoutParams params;
		if (isPhone) {
			// The icon is a square a quarter of that space wide: (1080 - 216) / 4 = 216 px.
			params = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 4,
					(mWidth - marginSize * 4) / 4);
		} else {
			params = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 4,
					(mWidth - marginSize * 4) / 4);
		}
		itemImageView.setLayoutParams(params);
		itemLayout.addView(itemImageView);

		appName = new TextView(mContext);
		appName.setTextColor(Color.WHITE);
		AbsListView.LayoutParams params1;
		if (isPhone) {
			params1 = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 3,
					AbsListView.LayoutParams.WRAP_CONTENT);
		} else {
			params1 = new AbsListView.LayoutParams((mWidth - marginSize * 4) / 3,
					AbsListView.LayoutParams.WRAP_CONTENT);
		}
		appName.setLayoutParams(params1);
		// Long names stay on a single line and end with an ellipsis.
		appName.setEllipsize(TextUtils.TruncateAt.END);
		appName.setSingleLine();
		appName.setGravity(Gravity.CENTER_HORIZONTAL);
		itemLayout.addView(appName);// 动态增加TextView
		return itemLayout;
	}
}
