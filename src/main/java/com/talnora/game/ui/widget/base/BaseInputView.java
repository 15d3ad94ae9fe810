/*
 * Builds a vertical stack of a configurable number of single-line text fields inside one inner
 * layout. That layout's total height is the field count times a per-field height. Fields are
 * created only when hints are given, and they are then kept in order in viewOfArray, which
 * getContentValues and setContentValues index by position. Each step in init depends on the one
 * before: a zero count, or a missing height or width, ends setup with nothing added.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 用户名,密码输入窗
 * 
 * @Title: BaseInputView 
 */

public class BaseInputView extends BaseLinearLayout {

	// 用在代码中构造视图时使用的构造函数
	public BaseInputView(Context context) {
		super(context);
		init(context, null);
	}

	// 用在布局文件中时使用的构造函数
	public BaseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/* 支持几行文本框,在配置文件中设定 */
	private int inputNums;
	/* 填写文字的线性布局 */
	private LinearLayout inputLayout;

	/**
	 * Filled only when inputHints is set; otherwise it stays empty.
	 */
	private ArrayList<EditText> viewOfArray = new ArrayList<EditText>(4);

	private void init(Context context, AttributeSet attrs) {
		// 先设置Linearlayout的属性
		this.setOrientation(VERTICAL);

		// 新建填写文本框的线性布局
		inputLayout = new LinearLayout(mContext);
		// 设置填写文本框的线性排列
		inputLayout.setOrientation(VERTICAL);

		// 声明属性
		String[] layoutMargins = null;// Margin 的属性列表
		String[] hints = null; // 下位提示
		String[] inputHeight = null; // 输入框的高度
		String inputWidth = null; // 输入框的宽度
		int[] passwordTypes = null;
		if (attrs == null) {
			return;
		}
		int resId = attrs.getAttributeResourceValue(namespace, "layoutMargins", 0);
		if (resId != 0) {
			layoutMargins = mContext.getResources().getStringArray(resId);
		}
		// inputNums is a plain integer attribute; when it is 0 or absent, init adds nothing and
		// getContentValues returns an empty array.
		resId = attrs.getAttributeIntValue(namespace, "inputNums", 0);
		if (resId != 0) {
			inputNums = resId;
		}
		if (inputNums != 0) {
			resId = attrs.getAttributeResourceValue(namespace, "inputHeight", 0);
			if (resId != 0) {
				inputHeight = mContext.getResources().getStringArray(resId);
			}
			resId = attrs.getAttributeResourceValue(namespace, "inputWidth", 0);
			if (resId != 0) {
				inputWidth = mContext.getResources().getString(resId);
			}
			// Both inputHeight and inputWidth are required; without them init returns before the
			// inner layout is attached or any field is created.
			if (inputHeight != null && inputWidth != null) {
				// 根据比例计算输入框的尺寸
				int widgetHeight = getWidgetHeight(inputHeight[index]);
				int widgetWidth = getWidgetWidth(widgetHeight, inputWidth);
				// The inner layout is as tall as all the fields together, e.g. 2 fields of 115 px
				// give 230 px. Its width is the width factor times one field's height, not the
				// total height.
				LayoutParams params = new LayoutParams(widgetWidth, inputNums * widgetHeight);
				if (layoutMargins != null) {
					Integer[] margins = new Integer[4];
					// 设置布局的上下左右4个margin
					margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
					margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
					margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
					margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
					params.setMargins(margins[0], margins[1], margins[2], margins[3]);
				}
				// Horizontal centering is applied whether or not margins are set.
				params.gravity = Gravity.CENTER_HORIZONTAL;
				this.addView(inputLayout, params);
			} else {
				return;
			}
			int bgResId = -1;
			resId = attrs.getAttributeResourceValue(namespace, "inputBackground", -2);
			if (resId != -2) {
				bgResId = resId;
				inputLayout.setBackgroundResource(bgResId);
			}

			// 取得输入框的文字提示
			resId = attrs.getAttributeResourceValue(namespace, "inputHints", 0);
			if (resId != 0) {
				// hints must hold at least inputNums entries, since createInputs reads hints[i]
				// for every field.
				hints = mContext.getResources().getStringArray(resId);
			}

			// 取得输入框类型列表(0为普通文本,1为密码)
			resId = attrs.getAttributeResourceValue(namespace, "inputPasswordTypes", 0);
			if (resId != 0) {
				// passwordTypes is an int array in which 1 marks a password field; when it is
				// given, it must cover every field index.
				passwordTypes = mContext.getResources().getIntArray(resId);
			}

			createInputs(inputNums, hints, passwordTypes);
		}

	}

	/**
	 * 创建输入框
	 * 
	 * @param inputNums 输入框数目
	 * @param hints 输入框文字提示
	 * @param passwordTypes 输入框类型列表(0为普通文本,1为密码)
	 */
	private void createInputs(int inputNums, String[] hints, int[] passwordTypes) {
		if (hints != null) {

			viewOfArray = new ArrayList<EditText>(4);
			// 文本框的布局
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
			// Every field shares these params, with MATCH_PARENT height and weight 1, so the
			// vertical inner layout divides its height equally among the fields.
			params.gravity = Gravity.CENTER_VERTICAL;
			for (int i = 0; i < inputNums; i++) {
				EditText itemInputView = new EditText(mContext);
				itemInputView.setBackgroundResource(0);
				itemInputView.setHint(hints[i]);
				itemInputView.setSingleLine(true);
				// The last field gets the Done action and the others get Next, so the keyboard
				// steps through the fields in order and finishes on the last one.
				if (i == inputNums - 1) {
					itemInputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
				} else {
					itemInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				}
				itemInputView.setTextColor(Color.BLACK);
				itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				itemInputView.setHintTextColor(Color.GRAY);
				// Each field accepts at most 60 characters.
				itemInputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
				// 设置密码类型
				if (passwordTypes != null && passwordTypes[i] == 1) {
					itemInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				inputLayout.addView(itemInputView, params);
				viewOfArray.add(itemInputView);
			}
		}
	}

	// 获取输入信息
	public String[] getContentValues() {
		// Sized by inputNums, which matches the number of fields created when hints are given;
		// without hints no fields exist and every entry stays null.
		String[] values = new String[inputNums];
		for (int i = 0; i < viewOfArray.size(); i++) {
			EditText itemInputView = viewOfArray.get(i);
			values[i] = itemInputView.getText().toString();
		}
		return values;
	}

	// 设置输入信息
	public void setContentValues(String[] values) {
		// values may be shorter than the field list. A longer array makes viewOfArray.get throw
		// IndexOutOfBoundsException, and a null array throws NullPointerException.
		for (int i = 0; i < values.length; i++) {
			EditText itemInputView = viewOfArray.get(i);
			itemInputView.setText(values[i]);
		}
	}
}
