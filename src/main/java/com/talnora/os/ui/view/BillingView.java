/*
 * Builds a list of buttons, one for each SKU string given to the constructor. Each button takes
 * its label from its SKU and its background from a drawable named "efun_" + sku + "_selecter". A
 * tap reports that SKU to an optional OnSkuItemClickListener. The title bar shows a back icon and
 * a set button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.util.List;

public class BillingView extends BaseFrameLayout {
	
	public BillingView(Context context,List<String> skus) {
		super(context);
		// skus must be set before init() runs, because init loops over it; a null list makes init
		// throw.
		this.skus = skus;
		init();
	}
	
	private void init(){
		int height = 0;
		// Landscape rows are 80% of the portrait height, so a base of 100 px gives 80 px;
		// landscape also halves the inherited marginSize field in place, so later users of it see
		// the halved value.
		if(isPortrait){//在竖屏的时候 button的margins大两倍
			height = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		}else{
			height = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]*0.8);
			marginSize = marginSize/2;
		}
		
		// All buttons share one params object, so each gets the same height and left, top and
		// right margins, with no bottom margin.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
		params.setMargins(marginSize, marginSize, marginSize, 0);
		
		for(int i=0;i<skus.size();i++){
			// Each listener captures its own final copy of the SKU, so every button reports its
			// own SKU and not the last one in the loop.
			final String sku = skus.get(i);
			BaseButtonView button = new BaseButtonView(mContext);
			button.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
			button.setContentName(sku);
			button.setBackgroundResource(createDrawable("efun_"+ sku +"_selecter"));
			button.invalidateView();
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is read when the button is clicked, so it may be set after
					// construction; while none is set, clicks are ignored.
					if(mOnSkuItemClickListener != null){
						mOnSkuItemClickListener.onItemClick(sku);
					}
				}
			});
			mContainerLayout.addView(button, params);
		}
	}
	private List<String> skus;
	@Override
	public BaseTitleView getTitleView() {
		BaseTitleView titleView = new BaseTitleView(mContext){

			@Override
			public String titleName() {
				return "title_google";
			}
			int width = 0;
			int height = 0;
			@Override
			public int[] getBackSize() {
				// The back icon is square: its width is set to the computed height each time
				// getBackSize is called.
				height = (int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public boolean hasSetButton() {
				return true;
			}

		};
		return titleView;
	}
	

	
	public interface OnSkuItemClickListener{
		void onItemClick(String sku);
	}
	private OnSkuItemClickListener mOnSkuItemClickListener;

	public void setOnSkuItemClickListener(OnSkuItemClickListener mOnSkuItemClickListener) {
		this.mOnSkuItemClickListener = mOnSkuItemClickListener;
	}


	
}
