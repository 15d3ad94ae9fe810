/*
 * Connects the game API's PlatformService calls to one Efun SDK edition and its Facebook plugin:
 * login, Google Play purchase, web payment and customer-service pages, the floating menu view,
 * language choice, and Facebook feed posts and invites. setup must run first, because it stores
 * the activity, reports init status 0 and builds the Handler that postFeed and inviteFriend send
 * to. A successful login fills uid, which the purchase, web page, float view and customer-service
 * calls pass to the SDK. gameLoginCallback stores the role fields that the float view reuses, and
 * putLanguage stores the language that the next efunLogin reads.
 */
package com.cyverex.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnora.facebook.share.self.FacebookSelfPluginImpl;
import com.talnora.game.entrance.EfunPlatformFloatViewManager;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.us.entrance.EfunPlatform;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunNMService extends PlatformService{

    /**
     * Reports status 0 with no data as soon as the ads call returns, without waiting on any SDK
     * callback, and builds the Handler last.
     */
    @Override
    public void setup(Activity _parent, ActionListener listener) {
        parent = _parent;
        initListener = listener;
        EfunPlatform.getInstance().efunAds(parent);
        JSONObject initResult = formatCppData(0, null);
        GameAPI.outputResponse(19, initResult, initListener);
        // The no-argument Handler binds to the Looper of the thread running setup, so queued feed
        // and invite work runs on that thread; postFeed and inviteFriend need this to have run
        // first.
        initHandler();
    }
    @Override
    public String getPlatformPrefix() {
        return "EFN_";
    }
    /**
     * Starts the SDK login on the UI thread and returns the base class result at once; the real
     * outcome reaches loginListener later, through the callback set up in efunLogin.
     */
    @Override
    public String login(JSONObject data, ActionListener listener) {

        loginListener = listener;

        getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                efunLogin();
            }
        });
        return super.login(data, listener);
    }

    @Override
    public String purchase(final StoreItem item, ActionListener listener) {
        purchaseListener = listener;
        getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                efunemPurchase(item);
            }
        });
        return null;
    }

    @Override
    public String forceUpdateApp(JSONObject data, ActionListener listener) {
        String updateUrl = data.optString("updateUrl");
        if (updateUrl.equals("")) {
            String packageName = parent.getPackageName();

            updateUrl = "market://details?id=" + packageName;
        }

        Uri uri = Uri.parse(updateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getCurrentActivity().startActivity(intent);

        return "";
    }

    /**
     * Logs the Facebook plugin out and removes the floating view from the current activity.
     */
    @Override
    public void destroy() {
        FacebookSelfPluginImpl.getInstance().logout();
        EfunPlatformFloatViewManager.getInstance().efunDestoryFloatView(getCurrentActivity());
    }

    /**
     * Platform user id, null until a login callback takes the success path; purchase,
     * enterPlatform, contactGM and the float view all pass it to the SDK.
     */
    private String uid;
    /**
     * Null until putLanguage runs; efunLogin checks it to decide between the stored language and
     * the device locale.
     */
    private SharedPreferences sp ;

    /**
     * Once putLanguage has set sp, the stored value is used, or "" if nothing was stored under
     * that key; getSDKLan is consulted only while sp is still null.
     */
    public void efunLogin(){
        String language = null;
        if (sp != null) {
            language = sp.getString("LANGUAGE_KEY", "");
        }
        if (language == null) {
            language = getSDKLan();
        }

        EfunPlatform.getInstance().efunLoginEN(getCurrentActivity(), new OnEfunLoginListener(){

            @Override
            public void onFinishLoginProcess(LoginParameters params) {
                // Codes 1000 and 1006 take the success path, 1101 reports status 1 with no data,
                // and any other code sends nothing to loginListener.
                if("1000".equals(params.getCode()) || "1006".equals(params.getCode())){

                    uid = params.getUserId().toString();
                    String fbid = params.getFbId();

                    String timestamp = String.valueOf(params.getTimestamp());
                    // Passes uid, the stringified timestamp, the sign, "1", 0, the "EFN_" prefix
                    // and the Facebook id; a null result goes to errorHandler with code 7, and
                    // loginListener gets nothing on that path.
                    JSONObject outputData = formatDataLoginData("",uid, "", timestamp, params.getSign(), "1",0,getPlatformPrefix(),fbid,"","");
                    if (outputData == null) {
                        GameAPI.errorHandler(7, "formatDataLoginData Login Result Json Error!");
                    } else {
                        JSONObject result = formatCppData(0, outputData);
                        GameAPI.outputResponse(13, result, loginListener);
                    }
                }else if("1101".equals(params.getCode())){
                    JSONObject result = formatCppData(1, null);
                    GameAPI.outputResponse(13, result, loginListener);
                }
            }

        },language);
    }

    /**
     * Pays through Google Play with the login uid, custom info built from the item, the item's
     * zone, level and name, and a pay type chosen from the item index.
     */
    public void efunemPurchase(StoreItem item){

        String buyCustomerInfo = formatDataCustomInfo(item);

        EfunPlatform.getInstance().efunGooglePlay(getCurrentActivity(), uid,
                buyCustomerInfo, item.getZoneID(), item.getUserLv(),
                item.getUserName(), "", getPayType(item.itemIndex()));
    }

    /**
     * Maps index strings "1" through "6" to fixed names, e.g. "3" gives "paythree"; any other
     * index, including "0" or "7", gives "".
     */
    private String getPayType(String itemIndex) {
        String payType = "";
        if (itemIndex.equals("1")) {
            payType = "payone";
        }
        if (itemIndex.equals("2")) {
            payType = "paytwo";
        }
        if (itemIndex.equals("3")) {
            payType = "paythree";
        }
        if (itemIndex.equals("4")) {
            payType = "payfour";
        }
        if (itemIndex.equals("5")) {
            payType = "payfive";
        }
        if (itemIndex.equals("6")) {
            payType = "paysix";
        }
        return payType;
    }

    /**
     * These locals shadow the fields of the same names, so the role data stored by
     * gameLoginCallback stays unchanged; missing keys become "".
     */
    @Override
    public String enterPlatform(JSONObject data) {
        String userName = data.optString("username");
        String userLv = data.optString("userlv");
        String zoneID = data.optString("zoneid");
        String gameID = data.optString("gameid");
        EfunPlatform.getInstance().efunPayWebGw(getCurrentActivity(), uid, gameID, zoneID, userLv, userName, "");
        return null;
    }

    private String userName;//用户名称
    private String userLv;//用户vip等级
    private String zoneID;//服务器id
    private String gameID;//游戏角色id

    /**
     * Keeps the role fields for later float view calls, then starts the float view or defers it
     * depending on inguide.
     */
    @Override
    public String gameLoginCallback(JSONObject data) {
        userName = data.optString("username");
        userLv = data.optString("userlv");
        zoneID = data.optString("zoneid");
        gameID = data.optString("gameid");
        String inguide = data.optString("inguide");

        efunStartView(inguide);
        return super.gameLoginCallback(data);
    }

    /*
     * inguide=1在新手引导中 inguide=0不在新手引导, 则启用
     */
    public void efunStartView(String inguide) {
        // A null or empty inguide, or "1", also leaves the float view unstarted until
        // getRayNoviceGuideEnd runs.
        if (inguide != null &&inguide.equals("0")) {
            EfunPlatform.getInstance().efunStartFloatView(getCurrentActivity(), uid, zoneID, gameID, userName, userLv, "");
        }
    }

    @Override
    public String getRayNoviceGuideEnd() {
        //完成新手引导后调用添加菜单按钮
        EfunPlatform.getInstance().efunStartFloatView(getCurrentActivity(), uid, zoneID, gameID, userName, userLv, "");
        return "";
    }

    /**
     * Stops the Facebook plugin and pauses the float view before the base class handles the stop.
     */
    @Override
    public String onGameStop() {
        FacebookSelfPluginImpl.getInstance().onStop();
        EfunPlatformFloatViewManager.getInstance().efunPauseAndStopFloatView(getCurrentActivity());
        return super.onGameStop();
    }

    @Override
    public String onGamePause() {
        EfunPlatformFloatViewManager.getInstance().efunPauseAndStopFloatView(getCurrentActivity());
        return super.onGamePause();
    }

    @Override
    public String onGameResume() {
        EfunPlatformFloatViewManager.getInstance().efunResumeFloatView(getCurrentActivity());
        return super.onGameResume();
    }
        
    /**
     * Forwards results only to the Facebook plugin; the base class implementation is not called
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        FacebookSelfPluginImpl.getInstance().onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FacebookSelfPluginImpl.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Only a locale string of exactly "pt" maps to pt_PT; "pt_BR" or "en_GB", for example, both
     * give en_US.
     */
    public String getSDKLan(){
        String curLanguage;
        if (Locale.getDefault().toString().equals("pt")) {
            curLanguage="pt_PT";
        } else {
            curLanguage="en_US";
        }
        return curLanguage;
    }
    /**
     * Normalises the requested language to one of two SDK codes: {"lan":"pt"} stores pt_PT,
     * {"lan":"fr"} or a missing key or null data stores en_US.
     */
    @Override
    public void setLanguage(JSONObject data, ActionListener listener) {
        String language = "en_US";
        if (data != null) {
            language = data.optString("lan");
        }
        if (language != null && !language.equals("")) {
            if (language.equals("pt")) {//巴西 语言
                language = "pt_PT";
            } else {//其它
                language = "en_US";
            }
        } else {//默认
            language = "en_US";
        }
        putLanguage(language);
    }

    public void putLanguage(String language) {
        // commit writes synchronously, so the next efunLogin reads the new value.
        sp = getCurrentActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LANGUAGE_KEY", language);
        editor.commit();
    }

    /**
     * Both keys are required; if either is missing, getString throws, the stack trace is printed
     * and the customer-service view is not opened.
     */
    @Override
    public String contactGM(JSONObject data, ActionListener listener) {
        try {
            String zoneId = data.getString("zoneid");
            String roleId = data.getString("gameid");
            EfunPlatform.getInstance().efunStartCustom(getCurrentActivity(), uid, zoneId, roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /* feed parameters */
    private Handler handler;
    /**
     * Message what codes dispatched by the Handler built in initHandler.
     */
    public static final int FB_HANDLER_MESSAGE_TYPE_POST_FEED = 1;
    public static final int FB_HANDLER_MESSAGE_TYPE_INVITE_FRIEND = 2;
    private void initHandler() {
        // Unpacks each Bundle built by postFeed or inviteFriend and runs the matching Exec method
        // on the Handler's thread; unknown what codes are ignored.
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
                        String  zoneid = inviteFriendParam.getString("zoneid");
                        String  gameid = inviteFriendParam.getString("gameid");
                        String pid = inviteFriendParam.getString("pid");

                        inviteFriendExec(zoneid, gameid, pid);
                        break;
                    default:
                }
            }
        };
    }

    @Override
    public void inviteFriend(String zoneid, String gameid, String pid, String userlv, JSONObject param) {
        // Queues the invite so inviteFriendExec runs on the Handler's thread rather than the
        // caller's.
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
    
    public void inviteFriendExec(String zoneid, String gameid, String pid) {
        EfunPlatform.getInstance().startFBCommunity(parent,zoneid,gameid,pid);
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
     * The callback handle is captured per call, so each post reports its own handle.
     */
    private void postFeedExec(String name, String caption, String description, String link, String picture, final int callbackHandler){
        FacebookSelfPluginImpl.getInstance().feed(link, picture, name, caption, description, new FacebookSelfPluginImpl.FeedCallback() {

            @Override
            public void onFeedResult(int result) {
                // Only result 0 is reported, e.g. handle 7 sends {"success":1,"callbackHandler":7}
                // with code 23; any other result sends nothing.
                if(result == 0){
                    GameAPI.apiResponse(23, "{\"success\":1,\"callbackHandler\":" + callbackHandler + "}");
                }
            }
        });
    }

}
