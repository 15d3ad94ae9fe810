/*
 * Draws a two-layer rounded progress bar behind a TextView's text. The first layer is a
 * full-length track of mwidth by mheight. The second is a fill from the left edge to currentWidth
 * plus baseWidth. The text is painted last, on top of both. The sizes and the fill color come only
 * from the setters, so they must be set before the view draws.
 */
package com.talnora.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class DrawRoundRectViewUtil extends TextView {
	private float mheight;
	private float mwidth;
	/**
	 * -2 marks "no custom color"; any other value is used as a color resource id for the fill.
	 */
	private int colorResId = -2;
	private float currentWidth;
	
	public DrawRoundRectViewUtil(Context context) {
		super(context);
	}
	
	public float getCurrentWidth() {
		return currentWidth;
	}

	public void setCurrentWidth(float rightwidth) {
		this.currentWidth = rightwidth;
	}

	//进度条的基础长度，与当前长度相加
	private float baseWidth;
			
	public float getMwidth() {
		return mwidth;
	}

	public void setMwidth(float mwidth) {
		this.mwidth = mwidth;
	}

	public float getMheight() {
		return mheight;
	}

	public void setMheight(float mheight) {
		this.mheight = mheight;
	}

	public int getColorResId() {
		return colorResId;
	}

	public void setColorResId(int colorResId) {
		this.colorResId = colorResId;
	}

	public float getBaseWidth() {
		return baseWidth;
	}

	public void setBaseWidth(float baseWidth) {
		this.baseWidth = baseWidth;
	}

	/** The corner radius of both bars: half the height, for round ends. */
	protected float cornerRadius() {
		return mheight / 2;
	}

	@Override
	public void draw(Canvas canvas) {

		// A new paint is built on each draw, and its color is replaced before the fill is drawn.
		Paint paint=new Paint();
		paint.setColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "account_info_level_basic_value_bg")));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5f);
		
		/**
		 * 控件显示进度条长度
		 */
		float left=0;
		float top=0;
		float right=mwidth;
		float bottom=mheight;
		
		RectF rf=new RectF();
		
		rf.left=left;
		rf.top=top;
		rf.right=right;
		rf.bottom=bottom;
		
		// The track always spans 0 to mwidth.
		canvas.drawRoundRect(rf, cornerRadius(), cornerRadius(), paint);
		
		//设置了颜色则使用该颜色，否则使用默认颜色
		if(colorResId != -2){
			paint.setColor(getResources().getColor(colorResId));
		}else {
			paint.setColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getContext(), "persona_central_level_bar_current_bg_color")));
		}
		rf.left=0;
		rf.top=0;
		// The fill width adds the base length to the current length. For example, base 30 and
		// current 50 end the fill at 80. With height 20, both bars get corner radius 10.
		rf.right = currentWidth + baseWidth ;
		rf.bottom=bottom;
		canvas.drawRoundRect(rf, cornerRadius(), cornerRadius(), paint);
		
		// Runs after both bars so the text is drawn over them.
		super.draw(canvas);
	}
	
}
