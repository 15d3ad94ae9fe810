/*
 * Base for every login page hosted by PageContainer. onAttach keeps the activity as mContext;
 * onCreateView reads the language, copies the host's request handler and event listener, and then
 * asks the subclass for its view. onActivityCreated then calls initViews, initDatas and
 * initListeners in that order, and subclasses rely on that order because initViews casts mView and
 * the later steps use the cast field. Navigation goes through the host, so getActivity must be a
 * PageContainer.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.AdsEventListener;
import com.talnora.game.contants.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;

import java.util.List;

/**
 * 继承限制类型
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View mView;
	public Context mContext;
	protected SdkManager mManager;
	protected AdsEventListener mEvent;
	protected String language;

	/**
	 * 初始化一些数据
	 */
	protected abstract void initDatas();

	/**
	 * 获取内容主体
	 * @return View
	 */
	protected abstract View getContentView();

	/**
	 * 初始化Views
	 */
	protected abstract void initViews();

	/**
	 * 初始化Listener
	 */
	protected abstract void initListeners();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lower-cased language code that toast uses as a prefix for resource names.
		language = Controls.instance().getAssignLanguage().toLowerCase();
		// 储备SDK管理器和各种事件监听器
		mManager = ((PageContainer)getActivity()).getSdkManager();
		mEvent = ((PageContainer)getActivity()).getEvent();
		// 获取视图主体
		mView = getContentView();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		initDatas();
		initListeners();
	}

	@Override
	public void onClick(View v) {}

	/**
	 * finish Activity
	 */
	public void finishActivity(){
		getActivity().finish();
	}

	/**
	 * getContext
	 * @return Activity
	 */
	public Context getContext(){
		return mContext;
	}

	/**
	 * 自动Toast语言显示...
	 * @param key KEY值
	 */
	public void toast(String key){
		// Builds the resource name: language "en" with key "toast_empty_account" gives
		// "en_toast_empty_account", and an empty language uses the key unchanged.
		String s = TextUtils.isEmpty(language) ? key : (language + "_" + key);
		int msg = EfunResourceUtil.findStringIdByName(mContext, s);
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除该FRAGMENT
	 */
	public void finishFragment(){
		StackFragment stack = ((PageContainer)getActivity()).getCurrentStackFragment();
		stack.goBack();
	}

	/**
	 * 向栈内添加视图
	 * @param f 添加视图
	 * @param tag 栈标记(最好能够带有一定语义话，如：LOGO....)
	 */
	public void startFragment(Fragment f, String tag){
		((PageContainer)getActivity()).addFragment(f, tag);
	}

	/**
	 * 向栈内添加视图
	 * @param f 添加视图
	 * @param tag 栈标记(最好能够带有一定语义话，如：LOGO....)
	 * @param value 内容...
	 */
	public void startFragment(Fragment f, String tag, String value){
		((PageContainer)getActivity()).addFragment(f, tag, value);
	}

	/**
	 * 隐藏Android输入法
	 * @param views 输入框列表
	 */
	public void dismissInputMethodManager(List<EditText> views){
		try { 
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard for each field's window, once with HIDE_NOT_ALWAYS and once with
			// no flags. Any exception, for example from a null list, is swallowed so the click
			// handler that called this can carry on.
			for (int i = 0; i < views.size(); i++) { 
				imm.hideSoftInputFromWindow(views.get(i).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				imm.hideSoftInputFromWindow(views.get(i).getWindowToken(), 0);
			}
		} catch (Exception e) {}
	}
}
