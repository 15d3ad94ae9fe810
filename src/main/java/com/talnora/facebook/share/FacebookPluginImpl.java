/*
 * Posts to the signed-in Facebook user's timeline through the Graph API, using the caption,
 * description, message, link and at most one picture set through the setters before
 * efunFacebookShare runs. A share may first save a screenshot, then opens or reuses the active
 * session and asks for the publish permission when it is missing. It then sends an asynchronous
 * POST whose Graph error reaches the callback captured at the start. The hosting activity must
 * pass its activity results to efunFacebookActivityResult so that login and permission requests
 * can finish.
 */
package com.talnora.facebook.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.talnora.core.tools.EfunStringUtil;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FacebookPluginImpl implements FacebookPlugin {
	/**
	 * The only permission a post needs. When the open session lacks it, the share requests it and
	 * returns; a post is sent only from a later status callback in which the session already holds
	 * it.
	 */
	final List<String> PERMISSIONS =
	        Arrays.asList("publish_actions");
	private Activity mActivity;
	 

    private String mPicUrl;
    private String mCaption;
    private String mDescription;
    private String mMessage;
    private String mLink;
    
    /**
     * allowPicWithScreen and allowPicWithUrl make the two flags exclude each other. When both are
     * set, neither method returns true, so the post carries no picture.
     */
    private boolean mAllowPicWithScreen;
    private boolean mAllowPicWithUrl;
	private UiLifecycleHelper uiHelper;
	
	
	private FacebookCallback callback;

    public FacebookPluginImpl(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean allowPicWithScreen() {
    	// The URL flag wins over the screenshot even when mPicUrl is empty. With the URL allowed
    	// and no URL given, neither picture source is used.
    	if(mAllowPicWithUrl){
    		return false;
    	}
        return mAllowPicWithScreen;
    }

    @Override
    public boolean allowPicWithUrl() {
        // Example: screenshot flag false, URL flag true and mPicUrl "" gives false, because there
        // is no URL to post.
        if(mAllowPicWithScreen || StringUtils.isEmpty(mPicUrl)){
            return false;
        }
        return mAllowPicWithUrl;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setAllowPicWithScreen(boolean allow) {
        this.mAllowPicWithScreen = allow;
    }


    public void setAllowPicWithUrl(boolean allow) {
        this.mAllowPicWithUrl = allow;
    }
    
	public void setCallback(FacebookCallback callback) {
		this.callback = callback;
	}
	
	public FacebookCallback getCallback() {
		return callback;
	}

	/**
	 * Call this from the hosting activity's onActivityResult. It hands login and permission
	 * results to the active session so a share can continue; when no session is active, the result
	 * is ignored.
	 */
	public void efunFacebookActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(activity, requestCode,
					resultCode, data);
		}
	}

	public void efunFacebookDestroy() {
		Session session = Session.getActiveSession();
		// Clearing the token means the next share has to log in again. A session that is already
		// closed is left alone.
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}

    public void efunFacebookShare() {
        // The callback set when this share starts gets its result, even if a later share sets another.
        final FacebookCallback shareCallback = getCallback();
        // The millisecond time is hashed into the screenshot's name, and the same picName is used
        // later to find the file, so saving and lookup refer to one image.
        final String timestamp = System.currentTimeMillis() + "";
        final String picName = EfunStringUtil.toMd5(timestamp, true);
        if(allowPicWithScreen()){//只有允许使用截图才截图
            // The screenshot is taken now, before the session opens, so it shows the screen as it
            // is when the share starts.
            FacebookScreenShot.savePicIntoSdCard(mActivity, picName);
        }
    	Session.openActiveSession(mActivity, true, new Session.StatusCallback() {

    		@Override
    		public void call(final Session session, SessionState state,
    				Exception exception) {
    			// Sessions that are not open send nothing and report nothing to shareCallback.
    			if (session.isOpened()) {
                     if (!session.getPermissions().containsAll(PERMISSIONS)) {
                        final Session.NewPermissionsRequest newPermissionsRequest
                                = new Session.NewPermissionsRequest(mActivity, PERMISSIONS);
                        session.requestNewPublishPermissions(newPermissionsRequest);
                        return;
                    }
	    			Request.Callback callback = new Request.Callback() {
	    							
	    				@Override
	    				public void onCompleted(Response response) {
                            FacebookRequestError error = response.getError();
                            if (shareCallback != null) {
                                shareCallback.shareStatus(error);
                            }
	    				}
	    			};
	    			
	    			// Only non-empty fields are added. Because a picture also needs a caption, a
	    			// share with every field empty posts no parameters.
	    			final Bundle parameters = new Bundle(1);
                    if(!StringUtils.isEmpty(mCaption)){
                        parameters.putString("caption", mCaption);
                    }
                    if(!StringUtils.isEmpty(mDescription)){
                        parameters.putString("description", mDescription);
                    }
                    if(!StringUtils.isEmpty(mMessage)){
                        parameters.putString("message", mMessage);
                    }
                    if(!StringUtils.isEmpty(mLink)){
                        parameters.putString("link", mLink);
                    }

                    // If opening the screenshot throws, the catch returns, but the finally block
                    // still runs, so the request goes out without a picture.
                    try{
                        if(!StringUtils.isEmpty(mCaption)){//若无caption不提交图片

                            if(allowPicWithScreen()){//先允许本地截图
                                String filePath = FacebookScreenShot.getPicPathFromSdCard(mActivity, picName);
                                if (filePath != null) {
                                    File file = new File(filePath);
                                    ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor
                                            .open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                                    parameters.putParcelable("picture", parcelFileDescriptor);
                                }
                            }
                            if(allowPicWithUrl()){//再加入网络图片，二者只有一个有效
                                parameters.putString("picture", mPicUrl);
                            }
	    				}
                    } catch (Exception ex) {
                        return;
                    }finally {
                        String url = "me/feed";
                        // Only an attached screenshot goes to me/photos; without one the post goes
                        // to me/feed.
                        if(allowPicWithScreen() && parameters.containsKey("picture")){//有截图提交时地址要有所变化
                            url = "me/photos";
                        }
                        // The request runs off the UI thread with this session. Its callback
                        // passes response.getError() to shareCallback, and that error is null when
                        // the post succeeded.
                        Request request = new Request(session, url, parameters, HttpMethod.POST, callback);
                        RequestAsyncTask task = new RequestAsyncTask(request);
                        task.execute();
                    }
	    			
    			}
    		}
    	});
    }
}
