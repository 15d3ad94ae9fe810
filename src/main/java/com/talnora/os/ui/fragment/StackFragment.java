/*
 * The ChildContent made in onCreateView hosts every child fragment. onActivityCreated adds the
 * logo page once, outside the back stack, so goBack can never pop it.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.os.ui.fragment.logo.NormalLogoFragment;
import com.talnora.os.ui.view.ChildContent;

/**
 * Holds the login pages in its child fragment manager, the LOGO page at the bottom; the pages that
 * PageContainer pushes go on the back stack above it.
 */
public class StackFragment extends Fragment {
	private ChildContent mChildContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fixed id lets the child fragment manager find this container again when fragments
		// are restored.
		mChildContent = new ChildContent(getActivity(), 789457);
		return mChildContent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a restore the child fragment manager already holds the LOGO page, so this check
		// prevents a second copy.
		if (getChildFragmentManager().findFragmentByTag("LOGO") == null) {
			getChildFragmentManager().beginTransaction()
					.replace(mChildContent.getLayoutId(), new NormalLogoFragment(), "LOGO").commit();
		}
	}

	/**
	 * 返回上一个页面
	 */
	public void goBack() {
		getChildFragmentManager().popBackStack();
	}

	public ChildContent getChildContent() {
		return mChildContent;
	}
}
