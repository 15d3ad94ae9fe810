/*
 * Keeps one Facebook session for login, logout and feed sharing on behalf of a host activity. The
 * host calls onCreate, onStart, onStop, onActivityResult and onSaveInstanceState from its own
 * lifecycle. onCreate restores or creates the active session and builds the UiLifecycleHelper that
 * native dialogs need. feed uses the native share dialog when the Facebook app can present it, and
 * otherwise a web feed dialog, logging in first when needed. Login outcomes flow through
 * SessionStatusCallback into the pending LoginCallback, and feed outcomes reach the FeedCallback
 * stored by the latest feed call.
 */
package com.talnora.facebook.share.self;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.Set;

public class FacebookSelfPluginImpl {

	/**
	 * Created on the first getInstance call and then reused; init and onCreate replace the
	 * activity it works with.
	 */
	private static FacebookSelfPluginImpl mFb;
	public static FacebookSelfPluginImpl getInstance() {
		if (mFb == null) {
			mFb = new FacebookSelfPluginImpl();
		}
		return mFb;
	}
	
	private Activity mActivity;
	/**
	 * init sets only the activity. The session and uiHelper are set up by onCreate.
	 */
	public void init(Activity activity) {
		mActivity = activity;
	}
	/**
	 * 登录回调接口。用于通知登录结果。
	 */
	public interface LoginCallback{
		/**
		 * #参数 result 结果码。返回0表示登录成功
		 * #参数 user Fb返回的后台用户对象
		 */
		public void onLoginResult(GraphUser user, int result);
	}
	/**
	 * Feed分享回调接口。用于通知分享结果。
	 */
	public interface FeedCallback{
		/**
		 * 结果0表示分享成功
		 * 结果非0表示分享失败
		 */
		public void onFeedResult(int result);
	}
    /**
     * One instance is shared by restoreSession, login, the UiLifecycleHelper, onStart and onStop,
     * so onStop removes the same object that onStart added.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    
    private class SessionStatusCallback implements Session.StatusCallback {
        /**
         * 
         * StatusCallback call注册到Session中的回调：有关用户登录，注销等状态
         * 之变化通过此接口通知
         */
        @Override
        public void call(Session callSession, SessionState state, Exception exception) {
            //获取Session对象：当用户调用 logout 等方法后状态变化，此Session会失效
        	EfunLogUtil.logD("SessionStatusCallback.call");
        	// The state checked here is that of the active session, not callSession, which this
        	// method does not read.
        	final Session session = Session.getActiveSession();
        	if ( session != null && session.isOpened()) {//登录成功，请求用户个人信息
            	EfunLogUtil.logD("SessionStatusCallback.call isOpen. Request me");
                Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                	//处理请求多个Session的回调
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                    	EfunLogUtil.logD("SessionStatusCallback.call me request done");
                        // A session mismatch passes a null user with 0, which notifyResult drops.
                        // The login callback therefore fires only for the session that sent the
                        // request; a failed request (no user) reports -1.
                        if (response.getRequest().getSession() == session) {
                            notifyResult(user, user != null ? 0 : -1);
                        } else {
                        	notifyResult(null, 0);
                        }
                    }
                });
                // The login callback fires when this asynchronous me request completes, not at the
                // status change itself.
                request.executeAsync();
            } else if (session == null || session.isClosed()) {
            	// A failed or closed login reaches the login callback as -1; an opening session
            	// waits for its result.
            	notifyResult(null, -1);
            }
        }
    }
    /**
     * The callback fires with a user and 0, or with no user and a failure result; a null user
     * with 0 is dropped. It fires once per login, so later state changes do not repeat it.
     */
    private void notifyResult(GraphUser user, int result) {
    	EfunLogUtil.logD("SessionStatusCallback.notifyResult:" + user);
    	if (user != null) {
    		EfunLogUtil.logD("Goet user.name:" + user.getName());
    		EfunLogUtil.logD("Goet user.account:" + user.getUsername());
    		EfunLogUtil.logD("Goet user.id:" + user.getId());
    	}
    	// mLoginCallback is cleared before the call, so a callback that starts a new login keeps
    	// the fresh callback that login stores.
    	if ((user != null || result != 0) && mLoginCallback != null) {
    		EfunLogUtil.logD("Notify OnLoginCallback.onLoginResult");
    		LoginCallback callback = mLoginCallback;
    		mLoginCallback = null;
    		callback.onLoginResult(user, result);
    	}
    }
	/**
	 * Logs each non-null extra with its value when it is a String, Integer, Boolean, Float or
	 * Double, and logs only the class name for other types. A null bundle logs nothing.
	 */
	private void dbgBundle(Bundle extras) {
		if (extras == null) 
			return;
		Set<String> set = extras.keySet();
		for (String key: set) {
			Object val = extras.get(key);
			if (val == null) {
				continue;
			}
			if (val instanceof String) {
				String sval = (String)val;
				EfunLogUtil.logD("dbgBundle:[" + key + "]:" + sval);
			} else
			if (val instanceof Integer) {
				int ival = (int)val;
				EfunLogUtil.logD("dbgBundle:[" + key + "]:" + ival);
			} else
			if (val instanceof Boolean) {
				boolean bval = (boolean)val;
				EfunLogUtil.logD("dbgBundle:[" + key + "]:" + bval);
			} else
			if (val instanceof Float) {
				float fval = (float)val;
				EfunLogUtil.logD("dbgBundle:[" + key + "]:" + fval);
			} else
			if (val instanceof Double) {
				double dval = (double)val;
				EfunLogUtil.logD("dbgBundle:[" + key + "]:" + dval);
			} else {
				EfunLogUtil.logD("dbgBundle:[" + key + "]:invalid type" + val.getClass().getName());
			}
		}
	}
	
	/**
	 * Set by login and consumed by notifyResult. A second login before the first finishes replaces
	 * it, so only the latest caller hears the result.
	 */
	private LoginCallback mLoginCallback;
	/**
	 * Acts only when no session is active. It restores a session from savedInstanceState or
	 * creates a new one, makes it active, and opens it for reading at once when a cached token was
	 * loaded, so a saved login is reused at startup.
	 */
	public void restoreSession(Bundle savedInstanceState) {
		EfunLogUtil.logD("restoreSession");
        Session session = Session.getActiveSession();
        if (session == null) {
            if (savedInstanceState != null) {
                session = Session.restoreSession(mActivity, null, statusCallback, savedInstanceState);
            }
            if (session == null) {
                session = new Session(mActivity);
            }
            Session.setActiveSession(session);
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(mActivity).setCallback(statusCallback));
            }
        }
		
	}
	/**
	 * 登录。
	 */
	private void login(boolean silent, LoginCallback callback) {
		EfunLogUtil.logD("login");
		mLoginCallback = callback;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Session session = Session.getActiveSession();				
				// A session that is neither opened nor closed can still be opened in place.
				// Otherwise openActiveSession makes a new active session and may show the login
				// UI.
				if(!session.isOpened() && !session.isClosed()){
					EfunLogUtil.logD("login.openForRead ");
		            session.openForRead(new Session.OpenRequest(mActivity).setCallback(statusCallback));
		        }else{
		        	EfunLogUtil.logD("login.openActiveSession ");
		            Session.openActiveSession(mActivity, true, statusCallback);
		        }
		        
			}
			
		});	
	}
	/**
	 * 登出。
	 */
	public void logout() {
		EfunLogUtil.logD("logout");
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final Session session = Session.getActiveSession();
				// Clearing the token information also drops the cached token, so restoreSession
				// will not reopen the session on the next start.
				if (!session.isClosed()) {
					session.closeAndClearTokenInformation();
		        }
			}
		});

	}
	/**
	 * Results from the web dialog, the native dialog and a failed login are all reported through
	 * this field, not through the callback parameter, so a newer feed call receives the outcome of
	 * an older one.
	 */
	private FeedCallback mFeedCallback;
	/**
	 * Feed分享。如果已安装Fb App则使用原生分享框，否则使用网页分享，尚未登录则先登录。
	 * @param link        分享的web链接。
	 * @param picture     分享的图片链接。
	 * @param name        名字。
	 * @param caption     页脚。
	 * @param description 描述。
	 */
	public void feed(final String link, final String picture,
			final String name, final String caption,
			final String description, final FeedCallback callback) {
		mFeedCallback = callback;
		EfunLogUtil.logD("feed link=" + link 
				+ " picture=" + picture 
				+ " name=" + name 
				+ " caption=" + caption +" description=" + description);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    // The native path needs both the installed app and canPresentShareDialog. If the
			    // app is installed but the dialog cannot be presented, control falls through to
			    // the web dialog.
			    if (isFbAppInstalled()) {
                    try{
                        FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(mActivity);
                        FacebookDialog dialog = builder.setLink(link)
                                .setPicture(picture)
                                .setName(name)
                                .setCaption(caption)
                                .setDescription(description)
                                .build();
                        if (FacebookDialog.canPresentShareDialog(mActivity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                            EfunLogUtil.logD("feed. can present share dialog in native");
                            // Tracking the call lets uiHelper match this dialog's result in
                            // onActivityResult. uiHelper is set only by onCreate, so onCreate must
                            // run before feed.
                            uiHelper.trackPendingDialogCall(dialog.present());
                            return;
                        }
                    }catch (Exception e){
                        // Any exception while building or presenting the dialog shows a toast and
                        // ends the feed without calling the feed callback.
                        EfunLogUtil.logD("facebook version is unavailable");
                        Toast.makeText(mActivity, EfunResourceUtil.findStringIdByName(mActivity, "efunFacebookVersionNoSupportShare"), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                shareByWeb(link, picture, name, caption, description, callback);
            }
		});
	}
	private void shareByWeb(final String link, final String picture,
                                final String name, final String caption,
                                final String description, final FeedCallback callback) {
        final Session session = Session.getActiveSession();

        // A closed session logs in first. The web feed is shown only when login reports 0;
        // a failed login reports its result to the feed callback.
        if(session == null || !session.isOpened()){
            EfunLogUtil.logD("feed. session not open, login now ");
            login(true, new LoginCallback() {
                @Override
                public void onLoginResult(GraphUser user, int result) {
                    EfunLogUtil.logD("feed. onLoginResult:code=" + result);
                    if(result == 0){
                        doFeedWeb(link, picture, name, caption, description, callback);
                    } else if (mFeedCallback != null) {
                        mFeedCallback.onFeedResult(result);
                    }
                }
            });
        }else{
            EfunLogUtil.logD("feed. session open, feed now");
            doFeedWeb(link, picture, name, caption, description, callback);
        }
    }
	private void doFeedWeb(String link, String picture,String name, String caption, String description,
			FeedCallback callback) {
		Session session = Session.getActiveSession();
		// The dialog is bound to the active session when it is built; shareByWeb reaches this
		// point only with an opened session or after a login that reported 0.
		WebDialog.FeedDialogBuilder webBuilder = new WebDialog.FeedDialogBuilder(mActivity, session);
		webBuilder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			
			@Override
			public void onComplete(Bundle values,
					FacebookException error) {
				int result = -1;
				dbgBundle(values);
		        // Success needs a post_id in the returned values and no error. Example: values
		        // holding post_id with a null error gives 0, while null values or any error keep
		        // -1.
		        if (values != null && values.getString("post_id") != null && error == null) {
		            result = 0;
		        }
		        if (error != null) {
		        	error.printStackTrace();
		        }
    			EfunLogUtil.logD("feed. webDialog onComplete result:" + result);
		        if (mFeedCallback != null) {
		        	mFeedCallback.onFeedResult(result);
		        }
			}
		});
		WebDialog webDialog = webBuilder
		                       .setLink(link)
		                       .setPicture(picture)
		                       .setName(name)
		                       .setCaption(caption)
		                       .setDescription(description)
		                       .build();
		    webDialog.show();
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which leaves ret
	 * false.
	 */
	private boolean isFbAppInstalled(){
        boolean ret = false;
        PackageManager mgr = mActivity.getPackageManager();
        try{
            mgr.getApplicationInfo("com.facebook.katana", 0);
            EfunLogUtil.logD("Fb App installed");
            ret = true;
        }catch(PackageManager.NameNotFoundException e){
            EfunLogUtil.logD("Fb App not installed");
        }
        return ret;
    }

    private UiLifecycleHelper uiHelper;

	/**
	 * This must run before the other lifecycle methods and feed, because the activity, the active
	 * session and uiHelper are all set here.
	 */
	public void onCreate(Bundle savedInstanceState, Activity activity) {
	    mActivity = activity;
	    restoreSession(savedInstanceState);
	    uiHelper = new UiLifecycleHelper(mActivity, statusCallback);
	    uiHelper.onCreate(savedInstanceState);
	}
    
	public void onStart() {
		EfunLogUtil.logD("onStart");
		// The shared status callback is registered while the activity is started, and onStop
		// removes this registration.
		Session.getActiveSession().addCallback(statusCallback);
	}
	public void onStop() {
		EfunLogUtil.logD("onStop");
		Session.getActiveSession().removeCallback(statusCallback);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		EfunLogUtil.logD("onActivityResult");
		Session session = Session.getActiveSession();
		// The session sees the result first so that login flows finish; uiHelper then matches
		// native share dialog results to their pending call.
		session.onActivityResult(mActivity, requestCode, resultCode, data);
		// Native dialog results arrive here. An error gives -1, a "cancel" gesture gives 1, and
		// any other gesture, including none, gives 0.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
		    @Override
		    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		        EfunLogUtil.logD("FbDialog callback:" + error.toString());
		        if (mFeedCallback != null) {
		        	mFeedCallback.onFeedResult(-1);
		        }
		    }

		    @Override
		    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		    	// Key under which the native dialog returns the user's completion gesture.
		    	String EXTRA_DIALOG_COMPLETION_GESTURE_KEY = "com.facebook.platform.extra.COMPLETION_GESTURE";
		    	String completionGesture = (data == null? null : data.getString(EXTRA_DIALOG_COMPLETION_GESTURE_KEY));
		        EfunLogUtil.logD("FbDialog callback Success! completionGesture=" + completionGesture);
		        if (mFeedCallback != null) {
		        	if (completionGesture != null
		        			&& completionGesture.contentEquals("cancel")) {
		        		mFeedCallback.onFeedResult(1);
		        	} else {
		        		mFeedCallback.onFeedResult(0);
		        	}
		        }
		    }
		});
	}

	public void onSaveInstanceState(Bundle outState) {
		EfunLogUtil.logD("onSaveInstanceState");
		Session session = Session.getActiveSession();
        // Saves the session into outState so that restoreSession can rebuild it from
        // savedInstanceState when the activity is recreated.
        Session.saveSession(session, outState);
        
        uiHelper.onSaveInstanceState(outState);
	}
	

}
