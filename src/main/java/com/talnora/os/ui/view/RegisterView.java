/*
 * Builds the registration form: four input fields (account, password, confirm password, email), an
 * optional agreement checkbox row, and a register button. The checkbox row appears only when the
 * string resource efunUserAgreeMent exists and is not empty. In that case the input block shrinks
 * so the block and the checkbox row together keep a height of four items. Getters hand out the
 * controls; getCheckBox and getTextView return null when the agreement row is off.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

public class RegisterView extends BaseFrameLayout {
	public RegisterView(Context context) {
		super(context);
		init();
	}
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private BaseButtonView mRegisterBtn;
	private BaseInputView mInputLayoutView;
	private void init(){
		mInputLayoutView = getInputLayout();
		int height = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		int viewHeight = height*4;
		if(allowUserAgreeMent()){
			// Example: an item height of 40 gives a 160 px input block, which becomes 120 px when
			// the checkbox row is shown; that row is 160/4 = 40 px high.
			viewHeight = (int)(viewHeight*0.75f);
		}
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, viewHeight);
		if(isPortrait){//在竖屏的时候
			// Only portrait gets the extra top margin, three times marginSize.
			params.topMargin = marginSize*3;
		}
		mContainerLayout.addView(mInputLayoutView,params);
		// Four item heights are passed in; setCheckBox divides the value by 4 for the row height
		// and by 2 for the limits on the checkbox and text.
		setCheckBox(height*4);
		
		initButtonViews();
		// This recomputes the single item height because height was only read above, so the
		// register button matches one input row.
		height = (int) (mHeight*Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
		params.topMargin = marginSize;
		mContainerLayout.addView(mRegisterBtn,params);
	}
	private void initButtonViews() {
		int height = (int) (mHeight*Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		
		mRegisterBtn = new BaseButtonView(mContext);
		mRegisterBtn.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		mRegisterBtn.setContentName("button_register_btn");
		mRegisterBtn.setRightName("efun_arrow");
		mRegisterBtn.setRightSize(new int[]{height,height});
		mRegisterBtn.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		mRegisterBtn.invalidateView();
	}
	private CheckBox cb = null;private TextView tv =null;
	private void setCheckBox(int height) {
		// When the agreement is off, nothing is added and cb and tv stay null.
		if(allowUserAgreeMent()){
			LinearLayout checkLL = new LinearLayout(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height/4);
			checkLL.setLayoutParams(lp);
			checkLL.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			cb = new CheckBox(mContext);
			cb.setMaxWidth(height/2);
			cb.setMaxHeight(height/2);
			checkLL.addView(cb);
			tv = new TextView(mContext);
			// The text is made clickable so a caller can attach a handler through getTextView.
			tv.setClickable(true);
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height/2);
			lp.setMargins(15, 0, 0, 0);
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			setCheckBoxText(tv, createString("checkbox_message"));
			checkLL.addView(tv);
			mContainerLayout.addView(checkLL);
		}
	}
	// shrinks the text size until the text fits in 85% of the edit text width
	private void setCheckBoxText(TextView box, String str){
		// Each pass lowers the paint's text size by 5. Any exception stops the shrinking, but the
		// finally block still sets black text and the string.
		int width = (int) (getEditTextWidth()*0.85);
		TextPaint tp = box.getPaint();
		try {
			while(tp.measureText(str)>width){
				tp.setTextSize(tp.getTextSize() - 5f);
			}
		} catch (Exception e) {
		}finally{
			box.setTextColor(Color.BLACK);
			box.setText(str);
		}
	}
	
	private boolean allowUserAgreeMent() {
		boolean allow = false;
		try {
			// getIdentifier returns 0 for a missing resource, and getString(0) throws; the catch
			// turns that into false, the same result as an empty string.
			String protocol = mContext.getString(
					mContext.getResources().getIdentifier("efunUserAgreeMent", "string", mContext.getPackageName()));
			if (protocol != null && !protocol.equals("")) {
				allow = true;
			}
		} catch (Exception e) {
		}
		return allow;
	}


	
	private BaseInputView getInputLayout() {
		BaseInputView inputLayout = new BaseInputView(mContext){
			@Override
			public int[] setInputImeOptions() {
				// The fields move focus forward with NEXT through the first three and finish with
				// DONE on the email field; each array holds four entries, one per field.
				return new int[]{EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account","hint_password","hint_confirn_password","hint_email"};
			}

			@Override
			public boolean[] passwordTypes() {
				// Only the password and confirm-password fields hide their input.
				return new boolean[]{false,true,true,false};
			}

			@Override
			public int inputNums() {
				return INPUT_NUM_4;
			}

			@Override
			public String inputBackground() {
				return "efun_input_4_bg";
			}
		};
		return inputLayout;
	}
	@Override
	public BaseTitleView getTitleView() {
		BaseTitleView titleView = new BaseTitleView(mContext){

			@Override
			public String titleName() {
				return "title_register";
			}
			int width = 0;
			int height = 0;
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
	

	public BaseButtonView getRegisterBtn() {
		return mRegisterBtn;
	}
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	public CheckBox getCheckBox(){
		return cb;
	}
	public TextView getTextView(){
		return tv;
	}
}
