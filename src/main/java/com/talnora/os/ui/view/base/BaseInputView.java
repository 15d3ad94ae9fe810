/*
 * Base for a stacked group of text inputs drawn on one rounded background image. The constructor
 * applies the background and, when inputNums() is nonzero, creates that many EditText rows from
 * the per-row arrays the subclass supplies. Values then go in and out through setContentValues and
 * getContentValues by row index. Every abstract method is called from the constructor, before a
 * subclass's own fields are set, so none of them may rely on those fields.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组输入框的父类 等 通用控件
 * 
 */
public abstract class BaseInputView extends BaseLinearLayout {

	private ArrayList<EditText> viewOfArray;

	public static final int INPUT_NUM_2 = 2;

	public static final int INPUT_NUM_3 = 3;

	public static final int INPUT_NUM_4 = 4;

	/**
	 * 返回输入框的数量
	 * 
	 * @see BaseInputView#INPUT_NUM_2
	 */
	public abstract int inputNums();

	/**
	 * 每个输入框的提示文字
	 */
	public abstract String[] setInputHints();

	/**
	 * 每个输入框的 IME 选项 见EditorInfo.XXXX
	 * 
	 */
	public abstract int[] setInputImeOptions();

	/**
	 * 每个输入框是否隐藏内容
	 * 
	 */
	public abstract boolean[] passwordTypes();

	/**
	 * 设置整个输入框的背景图片
	 * 
	 */
	public abstract String inputBackground();

	public BaseInputView(Context context) {
		super(context);
		init(context);

	}

	public BaseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.VERTICAL);

		Drawable drawable = getResources().getDrawable(
				createDrawable(inputBackground()));

		// The background resource must be a bitmap drawable, or this cast throws
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bm = bd.getBitmap();
		Bitmap mBm;
		// Phones get a corner radius of 45 pixels and other devices 15.
		if (isPhone) {
			mBm = toRoundCorner(bm, 45);
		}else{
			mBm = toRoundCorner(bm, 15);
		}
		BitmapDrawable mDrawable = new BitmapDrawable(mBm);
		
		setBackgroundDrawable(mDrawable);

		if (inputNums() != 0) {
			createInputs();
		}
	}
	
	/** 
	 * 将图片转换为带圆角的矩形 
	 * @param bitmap 
	 * @param pixels 圆角半径
	 * @return 
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap,int pixels) {   
	    // Paints an opaque rounded rectangle, then draws the source with SRC_IN, so source pixels
	    // survive only inside that shape and the corners stay transparent. The output has the same
	    // size as the source.
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);   
	    Canvas canvas = new Canvas(output);   
	  
	    final Paint paint = new Paint();   
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());   
	    final RectF rectF = new RectF(rect);   
	    final float roundPx = pixels;   
	  
	    paint.setAntiAlias(true);   
	    canvas.drawARGB(0, 0, 0, 0);   
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);   
	  
	    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));   
	    canvas.drawBitmap(bitmap, rect, rect, paint);   
	  
	    return output;   
	}  

	@SuppressLint("NewApi")
	private void createInputs() {
		// The list is created only here, so with inputNums() of 0 the getters and setContentValues
		// have no list to use.
		viewOfArray = new ArrayList<EditText>(INPUT_NUM_4);
		// Every row shares one params object with weight 1, so the rows split the height equally.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		params.gravity = Gravity.CENTER_VERTICAL;
		// The hint, IME and password arrays are indexed by row, so each needs at least inputNums()
		// entries.
		for (int i = 0; i < inputNums(); i++) {
			EditText itemInputView = new EditText(mContext);

			itemInputView.setBackgroundResource(0);
			itemInputView.setHint(createString(setInputHints()[i]));
			itemInputView.setSingleLine(true);
			// 设置显示的按钮类型
			// EditorInfo.IME_ACTION_DONE等
			itemInputView.setImeOptions(setInputImeOptions()[i]);

			itemInputView.setGravity(Gravity.BOTTOM);
			itemInputView.setTextColor(Color.GRAY);

			itemInputView.setPadding(15, 1, 15, 1);

			if (isPhone && isPortrait) {
				itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			}else{
				itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
			}

			itemInputView.setHintTextColor(Color.GRAY);

			// Each input is capped at 60 characters.
			InputFilter[] filter = { new LengthFilter(60) };

			itemInputView.setFilters(filter);
			if (passwordTypes()[i]) {
				itemInputView.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			addView(itemInputView, params);
			viewOfArray.add(itemInputView);
		}

	}

	/** 获得内容 */
	public String[] getContentValues() {
		/** 获得输入框里的数据 */
		String[] values = new String[inputNums()];
		// The array is sized by inputNums() and filled by list position, so the two counts are
		// expected to agree.
		for (int i = 0; i < viewOfArray.size(); i++) {
			EditText itemInputView = viewOfArray.get(i);
			values[i] = itemInputView.getText().toString();
		}
		return values;
	}

	public List<EditText> getAllEditText() {
		// Returns the backing list itself, not a copy.
		return viewOfArray;
	}

	public void setContentValues(String[] values) {
		// Fills rows from the first one on. A shorter array leaves the later rows untouched, and
		// an array longer than the row count throws IndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) {
			EditText itemInputView = viewOfArray.get(i);
			itemInputView.setText(values[i]);
		}
	}

}
