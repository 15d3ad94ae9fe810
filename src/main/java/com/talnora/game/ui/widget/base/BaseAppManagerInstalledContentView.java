/*
 * Builds a vertical container whose colored inner panel holds a wrapper layout with a single
 * GridView. The grid uses auto-fit columns whose width is derived from the inherited width and
 * margin. It stretches its columns to fill each row and shows no selection highlight. No
 * attributes are read, and callers get the grid through getContentGridView.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseAppManagerInstalledContentView extends BaseLinearLayout {

	private GridView ContentGridView;

	public BaseAppManagerInstalledContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BaseAppManagerInstalledContentView(Context context) {
		super(context);
		init(null);
	}

	@SuppressLint("Recycle")
	private void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		ContentGridView = new GridView(mContext);
		int wc = ViewGroup.LayoutParams.MATCH_PARENT;
		int fp = ViewGroup.LayoutParams.FILL_PARENT;

		LayoutParams prams = null;
		prams = new LayoutParams(wc, fp);
		commonButtonLayout
				.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "account_app_manager_body_bg_color"));
		// Half of marginSize on the left, right and bottom, none on top; with marginSize 30 that
		// is 15 pixels.
		prams.setMargins(marginSize / 2, 0, marginSize / 2, marginSize / 2);
		commonButtonLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(commonButtonLayout, prams);

		LinearLayout rLinearLayout = new LinearLayout(mContext);
		prams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		prams.setMargins(marginSize / 2, marginSize / 2, marginSize / 2, marginSize / 2);
		prams.gravity = Gravity.CENTER;
		commonButtonLayout.addView(rLinearLayout, prams);

		// 已安装游戏选项添加子列表视图
		prams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The grid gets a full marginSize on top and half of it on the other sides, inside the
		// wrapper's own half margins.
		prams.setMargins(marginSize / 2, marginSize, marginSize / 2, marginSize / 2);
		prams.gravity = Gravity.CENTER;

		// With AUTO_FIT the column count follows from the column width below.
		ContentGridView.setNumColumns(GridView.AUTO_FIT);
		ContentGridView.setHorizontalSpacing(marginSize / 2);
		ContentGridView.setVerticalSpacing(marginSize);
		// The column width is the width minus four margins, split in three; with mWidth 1080 and
		// marginSize 30 that is (1080 - 120) / 3 = 320 pixels.
		ContentGridView.setColumnWidth((mWidth - (marginSize * 4)) / 3);
		// STRETCH_COLUMN_WIDTH widens the columns to share any width left over after the columns
		// and spacing.
		ContentGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		ContentGridView.setGravity(Gravity.CENTER_HORIZONTAL);
		// A transparent selector hides the pressed and focused highlight on cells.
		ContentGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rLinearLayout.addView(ContentGridView, prams);
	}

	public GridView getContentGridView() {
		return ContentGridView;
	}

}
