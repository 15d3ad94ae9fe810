/*
 * Runs the logo screen's four entry buttons. Back sends request type 12 with no values and then
 * closes the hosting activity. The MAC button sends request type 2 with no values. The FB button
 * starts FacebookActivity for a result, and onActivityResult forwards a returned id as request
 * type 3. The more button moves to a LoginFragment under the tag "LOGIN".
 */
package com.talnora.os.ui.fragment.logo;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.FacebookActivity;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.view.logo.NormalLogoView;

/**
 * Logo登陆界面，通用
 */
public class NormalLogoFragment extends BaseFragment {
	private NormalLogoView mNormalLogoView;

	@Override
	protected View getContentView() {
		return new NormalLogoView(mContext);
	}

	@Override
	protected void initViews() {
		mNormalLogoView = (NormalLogoView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mNormalLogoView.getMacButton().setOnClickListener(this);
		mNormalLogoView.getFacebookButton().setOnClickListener(this);
		mNormalLogoView.getForMoreButton().setOnClickListener(this);
		mNormalLogoView.getBackIV().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base click handling runs first, before this fragment's own branches.
		super.onClick(v);
		if(v == mNormalLogoView.getBackIV())
		{
			Log.i("efun","back点击");
			SdkManager.Request r = new SdkManager.Request();
			r.setRequestType(12);
			// The type 12 request is sent before finishActivity, so the manager gets it while this
			// fragment's context is still in use.
			mManager.sdkRequest(mContext, r);
			finishActivity();
		}
		else if(v == mNormalLogoView.getMacButton())
		{
			Log.i("efun","MAC点击");
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(2);
			mManager.sdkRequest(mContext, request);
		}
		else if (v == mNormalLogoView.getFacebookButton()) 
		{
			Log.i("efun","FB点击");
            Intent intent = new Intent(mContext, FacebookActivity.class);
            // Request code 4031 is set here, but onActivityResult never checks it; only the result
            // code decides what happens.
            startActivityForResult(intent, 4031);
		}
		else if(v == mNormalLogoView.getForMoreButton())
		{
			Log.i("efun","更多点击点击");
			// The "LOGIN" tag names the fragment that is started; the logo view is reached again
			// only through whatever startFragment keeps.
			startFragment(new LoginFragment(), "LOGIN");
		}
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request returning 1002 is treated as a Facebook id. A missing or empty id
        // sends nothing.
        if (resultCode == 1002) {
            String facebookId = data.getStringExtra("data");
            if (facebookId != null && !"".equals(facebookId)) {
                // The id is the only content value, at index 0, of the type 3 request.
                String[] values = new String[] { facebookId };
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(3);
                request.setContentValues(values);
                mManager.sdkRequest(mContext, request);
            }
        }
    }
}
