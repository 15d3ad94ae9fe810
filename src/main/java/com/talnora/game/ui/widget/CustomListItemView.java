/*
 * Builds one game-list row in code: the name in bold white, the description in white, then a row
 * holding the share and download buttons. setGameInfo fills only the two texts. The button
 * listeners are set separately, so whoever fills a row has to set all three.
 */
package com.talnora.game.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.http.response.bean.RespGameBean;

/** A row of the game list: the game's name and description, a Facebook share and a download button. */
public class CustomListItemView extends LinearLayout {

	private TextView mName, mDesc;
	private Button mShare, mDownload;

	public CustomListItemView(Context context) {
		super(context);
		init(context);
	}

	public CustomListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mName = new TextView(context);
		mName.setTextColor(Color.WHITE);
		mName.getPaint().setFakeBoldText(true);
		mDesc = new TextView(context);
		mDesc.setTextColor(Color.WHITE);
		mShare = new Button(context);
		// setText with an int treats it as a string resource id, here looked up by name from the
		// app's resources.
		mShare.setText(EfunResourceUtil.findStringIdByName(context, "efun_platform_game_share"));
		mDownload = new Button(context);
		mDownload.setText(EfunResourceUtil.findStringIdByName(context, "efun_platform_game_download"));
		// A LinearLayout is horizontal by default, so the two buttons sit side by side.
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(mShare);
		buttons.addView(mDownload);
		addView(mName);
		addView(mDesc);
		addView(buttons);
	}

	public void setGameInfo(RespGameBean bean) {
		mName.setText(bean.getGameName());
		mDesc.setText(bean.getGameDesc());
	}

	public void setFbShareListener(View.OnClickListener listener) {
		mShare.setOnClickListener(listener);
	}

	public void setDownloadListener(View.OnClickListener listener) {
		mDownload.setOnClickListener(listener);
	}
}
