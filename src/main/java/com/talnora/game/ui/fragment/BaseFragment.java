/*
 * Base class for platform fragments: it attaches to the host activity, wires request callbacks
 * into subclasses, and offers lookups of string and view resources by name. On attach it creates a
 * StatusObserver and tries to treat the host as an OnToggleListener. When a Response it observes
 * notifies, the status goes to the subclass's requstFromService.
 */
package com.talnora.game.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.http.response.Response;
import com.talnora.game.interfaces.OnIBindListener;
import com.talnora.game.interfaces.OnToggleListener;
import com.talnora.game.ui.widget.base.BaseTitleView;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment extends Fragment implements
		OnIBindListener {

	protected Context mContext;
	protected View mTitleLeftView, mTitleRightView;
	protected BaseTitleView mBaseTitleView;

	protected StatusObserver mObserver;
	protected OnToggleListener mOnToggleListener;

	@Override
	public void onAttach(Activity activity) {
		try {
			// The observer is created before the cast, so it exists even when the host activity is
			// not an OnToggleListener and the cast throws.
			mObserver = new StatusObserver();
			mOnToggleListener = (OnToggleListener) activity;
		} catch (Exception e) {
			// 宿主Activity未实现OnToggleListener时忽略
		}
		super.onAttach(activity);
		// mContext is only set once the fragment is attached, so methods that use it must not run
		// before onAttach.
		mContext = getActivity();
	}

	public class StatusObserver implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			// The notifying Observable is assumed to be a Response, and its status value becomes
			// the reqType that requstFromService branches on.
			int reqType = ((Response) observable).getStatus();
			requstFromService(reqType);
		}

	}

	@Override
	public void updateUI() {

	}

	/**
	 * 弹出吐司
	 * 
	 * @param key 字符串资源名
	 */
	public void toast(String key) {
		// The message id is resolved by resource name at runtime, and the toast is skipped when
		// the fragment is detached and getActivity() is null.
		int msg = EfunResourceUtil.findStringIdByName(mContext, key);
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public int getResId(String resourcesName) {
		// Returns 0 before onAttach has set mContext, so callers get no valid view id at that
		// point.
		if (mContext == null)
			return 0;
		int resId = EfunResourceUtil.findViewIdByName(mContext, resourcesName);
		return resId;
	}

	public abstract void initDatas();

	public abstract void requstFromService(int reqType);

}
