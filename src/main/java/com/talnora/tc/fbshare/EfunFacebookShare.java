/*
 * Adapts the plugin's share to a client bean and a boolean callback: setmBean copies the bean's
 * fields into the plugin, setEfunFBShareCompleteCallback wraps the caller's callback, and
 * doFacebookShare posts with both already set.
 */
package com.talnora.tc.fbshare;

import android.app.Activity;

import com.facebook.FacebookRequestError;
import com.talnora.facebook.share.FacebookCallback;
import com.talnora.facebook.share.FacebookPluginImpl;
import com.talnora.tc.fbshare.bean.EfunClientShareBean;
import com.talnora.tc.fbshare.impl.EfunFBShareCompleteCallback;

/**
 * The TW build's Facebook share: posts the bean's link, caption, description and picture URL
 * through the active Facebook session, as FacebookPluginImpl does.
 */
public class EfunFacebookShare extends FacebookPluginImpl {

	public EfunFacebookShare(Activity activity) {
		super(activity);
	}

	public void setmBean(EfunClientShareBean bean) {
		setLink(bean.getLink());
		setCaption(bean.getCaption());
		setDescription(bean.getDescription());
		setPicUrl(bean.getPicture());
		setAllowPicWithUrl(true);
	}

	/**
	 * Call before doFacebookShare, since the wrapper set here is what the plugin reports the
	 * share's status to.
	 */
	public void setEfunFBShareCompleteCallback(final EfunFBShareCompleteCallback callback) {
		setCallback(new FacebookCallback() {
			public void shareStatus(FacebookRequestError error) {
				// A null error is the only success; any error object, whatever its kind, reports
				// false.
				callback.onComplete(error == null);
			}
		});
	}

	public void doFacebookShare() {
		efunFacebookShare();
	}
}
