/*
 * Connects the game API's PlatformService calls to another Efun SDK edition: login, the float
 * ball, Google Play or alternative payment, official-site and customer-service web pages, Facebook
 * sharing and invites, and forced updates. setup stores the activity and creates the
 * EfunFacebookShare instance and the Handler, so it must come before postFeed and inviteFriend. A
 * successful login sets uid, which purchase, enterPlatform and contactGM pass on. A "1" in the
 * RAY_THIRD_PART_ADD_MONEY meta value routes purchases to efunMorePay and blanks the float-view
 * level, and the RAY_CHANNEL value decides how forceUpdateApp builds its URL.
 */
package com.cyverex.efun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.entrance.EfunPlatform;
import com.talnora.tc.fbshare.EfunFacebookShare;
import com.talnora.tc.fbshare.bean.EfunClientShareBean;
import com.talnora.tc.fbshare.impl.EfunFBShareCompleteCallback;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.module.RWebView;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.RayMetaUtil;
import com.cyverex.gameapi.util.StoreItem;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunTWService extends PlatformService {

    /**
     * Unlike login, setup reports nothing to the listener; it only prepares the SDK, the share
     * object and the Handler.
     */
    @Override
    public void setup(Activity _parent, ActionListener listener) {
        parent = _parent;
        EfunPlatform.getInstance().efunAds(parent);
        fs = new EfunFacebookShare(parent);

        initHandler();
    }

    @Override
    public String getPlatformPrefix() {
        return "EF_";
    }

    /**
     * Removes any existing float view before showing the login, and passes isShowAnnouncement,
     * which stays true until the first successful login.
     */
    @Override
    public String login(JSONObject data, ActionListener listener) {
        loginListener = listener;

        EfunPlatform.getInstance().efunDestroyFloatView();
        EfunPlatform.getInstance().efunLogin(getCurrentActivity(),isShowAnnouncement, new OnEfunLoginListener() {

            @Override
            public void onFinishLoginProcess(LoginParameters params) {
                if("1000".equals(params.getCode()) || "1006".equals(params.getCode())){
                    //登录成功或者切换账号登录
                    isShowAnnouncement = false;
                    uid = params.getUserId().toString();
                    String fbid = params.getFbId();
                    String timestamp = String.valueOf(params.getTimestamp());
                    // Same login payload as the other service, but with the "EF_" prefix; a null
                    // result goes to errorHandler with code 7 and loginListener hears nothing.
                    JSONObject outputData = formatDataLoginData("", uid, "",timestamp,params.getSign(), "1",0, getPlatformPrefix(), fbid, "", "");
                    if (outputData == null) {
                        GameAPI.errorHandler(7, "formatDataLoginData Login Result Json Error!");
                    } else {
                        JSONObject result = formatCppData(0, outputData);
                        GameAPI.outputResponse(13, result, loginListener);
                    }
                }else if("1101".equals(params.getCode())){
                    //取消登录
                    JSONObject result = formatCppData(1, null);
                    // Codes other than 1000, 1006 and 1101 send nothing to loginListener.
                    GameAPI.outputResponse(13, result, loginListener);
                }
            }
        });
        // Returns at once; the outcome reaches loginListener from the SDK callback.
        return "";
    }

    /**
     * Passes the pid from the request, not the login uid, to the float view.
     */
    @Override
    public String showFloatBall(JSONObject data) {
        String userLv = data.optString("userlv");
        String zoneID = data.optString("zoneid");
        String gameID = data.optString("gameid");
        String pid = data.optString("pid");

        if(RayMetaUtil.getMetaValue(getCurrentActivity(), "RAY_THIRD_PART_ADD_MONEY", "int").equals("1")){
            // third-party top-up enabled: the float view gets an empty level
            userLv = "";
        }
        EfunPlatform.getInstance().efunCreateFloatView(getCurrentActivity(), pid, zoneID, gameID, userLv);
        return "";
    }

    /**
     * The meta flag picks the payment path: "1" calls efunMorePay, and any other value uses
     * efunGooglePlay with the item's game id added; both use the login uid and the custom info
     * built from the item.
     */
    @Override
    public String purchase(final StoreItem item, ActionListener listener) {

        String buyCustomerInfo = formatDataCustomInfo(item);
        String remark = "";
        if(RayMetaUtil.getMetaValue(getCurrentActivity(), "RAY_THIRD_PART_ADD_MONEY", "int").equals("1")){
            EfunPlatform.getInstance().efunMorePay(getCurrentActivity(), uid, buyCustomerInfo, item.getZoneID(), item.getUserLv(), item.getUserName(), remark);
        }else{
            EfunPlatform.getInstance().efunGooglePlay(getCurrentActivity(), uid, buyCustomerInfo, item.getZoneID(), item.getUserLv(), item.getUserName(), remark, item.getGameID());
        }
        return null;
    }

    /**
     * Missing keys become ""; uid is null if no login has succeeded yet.
     */
    @Override
    public String enterPlatform(JSONObject data) {
        //进入官网回调
        String userName = data.optString("username");
        String userLv = data.optString("userlv");
        String zoneID = data.optString("zoneid");
        String gameID = data.optString("gameid");
        EfunPlatform.getInstance().efunGuanWang(getCurrentActivity(), uid, gameID, zoneID, userLv, userName, "");
        return null;
    }

    @Override
    public String contactGM(JSONObject data, ActionListener listener) {
        String gmURL;
        try {
            // Every getString below throws for a missing key, so zoneid, gameid, username,
            // zonename, viplv and url are all required.
            String gameType = GameAPI.getConfigData("gameCode");
            String gsid = data.getString("zoneid");
            String playerid = data.getString("gameid");
            // The name, server name and device info are URL-encoded; the ids and vip level are
            // appended as given.
            String playername = URLEncoder.encode(data.getString("username"));
            String servername = URLEncoder.encode(data.getString("zonename"));
            String vipLv =  data.getString("viplv");
            String deviceInfo = GameAPI.apiCall(GameAPI.DEVICE_INFO, "", null);
            deviceInfo = URLEncoder.encode(deviceInfo);

            // The URL starts with the base from "url", then adds fixed query keys in order, e.g.
            // "base" becomes "base?gameType=...&gsid=...&uid=...&...&deviceinfo=android__...".
            gmURL = data.getString("url");
            gmURL += "?";
            gmURL += "gameType=" + gameType;
            gmURL += "&gsid=" + gsid;
            gmURL += "&uid=" + uid;
            gmURL += "&playerid=" + playerid;
            gmURL += "&playername=" + playername;
            gmURL += "&servername=" + servername;
            gmURL += "&viplvl=" + vipLv;
            gmURL += "&deviceinfo=android__" + deviceInfo;
            // Also kept in the field; the UI-thread Runnable loads this call's own URL, so a second
            // call before that Runnable runs does not replace it.
            this.gmURL = gmURL;
            final String url = gmURL;
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call creates a new RWebView and replaces the webview field with it.
                    webview = new RWebView(getCurrentActivity(), null);
                    webview.setCloseBtnVisible(true);
                    webview.loadUrl(url);
                }
            });
        } catch (JSONException e) {
            // Any missing key reports code 5 with the JSON message, and no page is opened.
            GameAPI.errorHandler(5, "Missing data!" + e.getMessage());
        }

        return "";
    }

    /* feed parameters */
    private Handler handler;
    public static final int FB_HANDLER_MESSAGE_TYPE_POST_FEED = 1;
    public static final int FB_HANDLER_MESSAGE_TYPE_INVITE_FRIEND = 2;

    /**
     * Queues the invite so inviteFriendExec runs on the Handler's thread; all four values reach
     * startFBCommunity.
     */
    @Override
    public void inviteFriend(String zoneid, String gameid, String pid, String userlv, JSONObject param) {
        Message msg = new Message();
        msg.what = FB_HANDLER_MESSAGE_TYPE_INVITE_FRIEND;

        Bundle params = new Bundle();
        params.putString("zoneid", zoneid);
        params.putString("gameid", gameid);
        params.putString("pid", pid);
        params.putString("userlv", userlv);

        msg.setData(params);
        handler.sendMessage(msg);

    }

    public void inviteFriendExec(String zoneid, String gameid, String pid, String userlv) {
        EfunPlatform.getInstance().startFBCommunity(parent,zoneid,gameid,pid,userlv);
    }


    /**
     * Queues the feed post with its callback handle so postFeedExec runs on the Handler's thread.
     */
    public void postFeed(String name, String caption, String description, String link, String picture, int callbackHandler){
        Message msg = new Message();
        msg.what = FB_HANDLER_MESSAGE_TYPE_POST_FEED;

        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("caption", caption);
        params.putString("description", description);
        params.putString("link", link);
        params.putString("picture", picture);
        params.putInt("callbackHandler", callbackHandler);

        msg.setData(params);
        handler.sendMessage(msg);
    }

    /**
     * Static, so the share that started last sets the value. Each completion callback reports the
     * handle of its own share, so overlapping shares keep their own handles.
     */
    private static int feedCallbackHandler = -1;
    /**
     * Holds whether the next login shows the announcement; it starts true and is cleared after a
     * successful login.
     */
    private Bundle feedBundle;
    private boolean isShowAnnouncement = true;
    private EfunFacebookShare fs;

    /**
     * Reuses the single EfunFacebookShare from setup, replacing its bean and completion callback
     * before each share starts.
     */
    private void postFeedExec(String name, String caption, String description, String link, String picture, final int callbackHandler){
        EfunClientShareBean bean = new EfunClientShareBean() ;
        bean.setName(name);
        bean.setLink(link);
        bean.setCaption(caption);
        bean.setDescription(description);
        bean.setPicture(picture);

        feedCallbackHandler = callbackHandler;

        fs.setmBean(bean);
        fs.setEfunFBShareCompleteCallback(new EfunFBShareCompleteCallback() {
            public void onComplete(boolean isShared) {
                // A share that is not completed sends nothing; a completed one sends code 23 with
                // that share's own handle.
                if(isShared){
                    GameAPI.apiResponse(23, "{\"success\":1,\"callbackHandler\":" + callbackHandler + "}");
                }
            }
        });
        fs.doFacebookShare();
    }


    /**
     * Forwards to the share object only after setup has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fs!=null){
            fs.efunFacebookActivityResult(parent, requestCode, resultCode, data);
        }
    }

    /**
     * Releases the Facebook share, if it was created, and removes the float view.
     */
    @Override
    public void destroy() {
        if(fs!=null){
            fs.efunFacebookDestroy();
        }
        EfunPlatform.getInstance().efunDestroyFloatView();
    }


    /**
     * Platform user id, null until a login callback takes the success path.
     */
    private String uid;
    private RWebView webview;
    private String gmURL;

    /**
     * The no-argument Handler binds to the Looper of the thread running setup; unknown what codes
     * are ignored.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FB_HANDLER_MESSAGE_TYPE_POST_FEED:
                        Bundle param = msg.getData();
                        String name = param.getString("name");
                        String caption = param.getString("caption");
                        String description = param.getString("description");
                        String link = param.getString("link");
                        String picture = param.getString("picture");
                        int callbackHandler = param.getInt("callbackHandler");

                        postFeedExec(name, caption, description, link, picture,
                                callbackHandler);

                        break;
                    case FB_HANDLER_MESSAGE_TYPE_INVITE_FRIEND:
                        Bundle inviteFriendParam = msg.getData();
                        String zoneid = inviteFriendParam.getString("zoneid");
                        String gameid = inviteFriendParam.getString("gameid");
                        String pid = inviteFriendParam.getString("pid");
                        String userlv = inviteFriendParam.getString("userlv");

                        inviteFriendExec(zoneid, gameid, pid, userlv);
                        break;
                    default:
                }
            }
        };
    }

    /**
     * Pauses the float view and returns "" without calling the base class, as onGameStop and
     * onGameResume also do.
     */
    @Override
    public String onGamePause() {
        EfunPlatform.getInstance().efunPauseAndStopFloatView();

        return "";
    }

    @Override
    public String onGameStop() {
        EfunPlatform.getInstance().efunPauseAndStopFloatView();
        return "";
    }

    @Override
    public String onGameResume() {
        EfunPlatform.getInstance().efunResumeFloatView(getCurrentActivity());
        return "";
    }


    @Override
    public String getChannelID() {
        // A missing channel value becomes "", which forceUpdateApp treats as having no channel.
        String chanelid = RayMetaUtil.getMetaValue(getCurrentActivity(), "RAY_CHANNEL", "string");
        if (chanelid == null) chanelid = "";
        return chanelid;
    }

    @Override
    public String forceUpdateApp(JSONObject data, ActionListener listener) {
        String updateUrl = data.optString("updateUrl");
        String channelid = getChannelID();
        if (channelid.equals("")) {
            String packageName = parent.getPackageName();

            updateUrl = "market://details?id=" + packageName;
        }else{
            // With a channel but no updateUrl, nothing is opened and "" is returned.
            if(updateUrl.equals("")){
                return "";
            }
            // For example, base "dl/game" with channel "g1" becomes "dl/game.g1.apk?t=" plus the
            // current milliseconds, so each request gets a different URL.
            updateUrl += "." + channelid + ".apk?t=" + System.currentTimeMillis();
        }

        Uri uri = Uri.parse(updateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getCurrentActivity().startActivity(intent);

        return "";
    }
}
