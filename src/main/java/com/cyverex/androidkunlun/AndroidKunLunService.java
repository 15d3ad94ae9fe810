/*
 * Adapts the game's platform API to the Kunlun SDK and to several analytics and ad trackers. setup
 * must run first: it stores the activity, reads manifest meta-data into the fields, starts the
 * trackers, creates the Chartboost instance, initialises Kunlun and reports response 19. login
 * dispatches on loginType to a Facebook login, a Kunlun login or a guest registration. Each of
 * these reports its result asynchronously to GameAPI as response 13 through the stored
 * loginListener. Purchases run through Kunlun's Google Play flow, and their outcome is only
 * recorded in analytics events. loginType and autoRegistCount are state that persists across
 * calls, and destroy also depends on loginType.
 */
package com.cyverex.androidkunlun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunToastUtil;
import com.kunlun.platform.android.KunlunUtil;
import com.cyverex.androidzhongshouyouru.MMSDK;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.RayMetaUtil;
import com.cyverex.gameapi.util.StoreItem;

import it.partytrack.sdk.Track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Platform implementation whose results reach the game through GameAPI.outputResponse and
 * GameAPI.errorHandler rather than through return values.
 */
public class AndroidKunLunService extends PlatformService {

	/**
	 * All string fields up to party_appKey are filled by getAppMetaData and hold null when a
	 * meta-data key is missing.
	 */
	private String location;
	
	private String productId;
	
	private String unionId;
	
	private String facebook_appId;
	
	/**
	 * Set by login and kept afterwards, because destroy reads it to decide whether to exit through
	 * Kunlun.
	 */
	private String loginType;
	
	private String appsflyer_devKey;
	
	private String cd_appid;
	
	private String cd_signature;
	
	private String mm_goalid;
	
	private String conversationId;
	
	private Chartboost chartboost;
	
	private String google_label; 
	
	private String google_value;
	
	private String party_appId;
	
	private String party_appKey;
	
	/**
	 * Counts calls to isAutoRegist, and only the value zero chooses guest registration; it never
	 * resets for the life of this instance.
	 */
	private int autoRegistCount;
	public AndroidKunLunService() {
		super();
		autoRegistCount = 0;
	}
	@Override
	public String getPlatformPrefix() {
		// Passed as the platform field of every login payload built below.
		return "KL_";
	}
	@Override
	public void setup(final Activity _parent, ActionListener listener) {
		// parent must be assigned before getAppMetaData, and the meta-data must be read before the
		// from* calls and initKunLunSDK, since all of them use these fields.
		parent = _parent;
		initListener = listener;
		getAppMetaData();
		
		fromAppsFlyer();
		fromChartboost();
		fromMillennialMedia();
		fromGoogle();
		fromParty();
		
		initKunLunSDK();
		
		// Result code 0 with no payload tells the game that setup finished.
		JSONObject initResult = formatCppData(0, null);
		
		GameAPI.outputResponse(19, initResult, initListener);

	}
	
	@Override
	public String login(JSONObject data, ActionListener listener) {
		loginListener = listener;
		// If loginType is missing, the stack trace is printed and the field keeps its previous
		// value, null on the first call, in which case nothing is dispatched.
		try {
			loginType = data.getString("loginType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The SDK login screens run on the UI thread, so this method returns super's value at once
		// and the result arrives later through loginListener. Values "1", "2" and "3" are handled
		// and any other value does nothing.
		getCurrentActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(loginType!=null) {
					if(loginType.equals("1")) {
						fblogin();
					}
					if(loginType.equals("2")) {
						loginKunLunSDK();
					}
					if(loginType.equals("3")) {
						isAutoRegist();
					}
				}
			
			}
		});
		return super.login(data, listener);
	}
	@Override
	public String logout(JSONObject data, ActionListener listener) {
		Kunlun.logout(getCurrentActivity());
		return super.logout(data, listener);
	}
	
	@Override
	public String purchase(final StoreItem item, ActionListener listener) {
		purchaseListener = listener;
		// Returns "" immediately because the purchase runs on the UI thread.
		getCurrentActivity().runOnUiThread(new Runnable() {
			public void run() {
				payKunLunSDK(item);
			}
		});
		return "";
	}
	@Override
	public void destroy() {
		// Kunlun exit is used only for Kunlun and guest logins ("2", "3"); the activity is
		// finished in the exit callback, and for other login types destroy does nothing.
		if(loginType!=null && (loginType.equals("2") ||loginType.equals("3"))) {
			Kunlun.exit(getCurrentActivity(), new Kunlun.OnExitCompleteListener() {
	            @Override
	            public void onComplete() {
	                getCurrentActivity().finish();
	            }
	        });
		}
	}
	
	public void initKunLunSDK(){
		Kunlun.init(parent, location, productId, unionId, "", "", false);
 	}
	
	public void initServer(String serverId){
		
		// serverId is productId followed by the padded zone id built in gameLoginCallback.
		Kunlun.initServer(serverId);
		KunlunToastUtil.showMessage(parent, "Init Server："+serverId);
 	}
	
	public void loginKunLunSDK() {
		// Analytics events are sent both to AppsFlyer by name and to Partytrack by a numeric id.
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "kl_loginclick_15891", "");
		Track.event(15891);
		Kunlun.doLogin(getCurrentActivity(), new Kunlun.LoginListener() {
			
			@Override
			public void onComplete(int retCode, String retMsg,KunlunEntity kunlunEntity) {
				// On success the KLSSO token, user id, name and current time in milliseconds form
				// the login payload; new users also trigger Kunlun.initAd.
				if(retCode==0){
					String userid = kunlunEntity.getUserId();
					String uname = kunlunEntity.getUname();
					String klsso = kunlunEntity.getKLSSO();
					boolean isNewUser = kunlunEntity.getIsNewUser();
					if(isNewUser){
						AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "newuser_kl_15444", "");
						Track.event(15444);
						Kunlun.initAd(getCurrentActivity(), getCurrentActivity().getPackageName());
					}
					
					KunlunToastUtil.showMessage(getCurrentActivity(), "Login success："+uname);
					JSONObject outputData = formatDataLoginData(klsso, userid, uname, System.currentTimeMillis()+"", "", "4", 1, getPlatformPrefix(), "", "", "");
					JSONObject resultLogin = formatCppData(0, outputData);
					GameAPI.outputResponse(13, resultLogin, loginListener);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "login_kl_15892", "");
					Track.event(15892);
				}else if(retCode==-12 || retCode==-11){
					JSONObject result = formatCppData(1, null);
					GameAPI.outputResponse(13, result, loginListener);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "login_cancled_16648", "");
					Track.event(16648);
				}else{
					// Any other code shows the SDK message and goes to errorHandler 7, and
					// loginListener receives nothing.
					KunlunToastUtil.showMessage(getCurrentActivity(), retMsg);
					GameAPI.errorHandler(7, retMsg);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "login_error_15893", "");
					Track.event(15893);
				}
			}
		});
	}
	
	
	public void payKunLunSDK(final StoreItem item){
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "pay_start_15894", "");
		Track.event(15894);
		// The order id built from the item is what Kunlun attaches to this purchase.
		String appOrderId=formatDataCustomInfo(item);
		// The success listener is registered before the purchase starts so that it is in place for
		// the callback. On success a payment is tracked with the item's total price, plus an event
		// named "buygold:" with the item id.
		Kunlun.setPurchaseSuccessListener(new Kunlun.PurchaseListener() {
			public void onComplete(int retCode, String retMsg) {
				if(retCode==0){
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "pay_success_10031", "");
					Track.payment(item.getName(), (float) item.getTotalPrice(), item.getCurrency(), item.getCount());
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "buygold:"+item.getID(), "USD:"+getTotalPrice(item));
				}else{
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "pay_error_15895", "");
					Track.event(15895);
				}
			}
		});
		Kunlun.prepareSingleChannelPurchase(getCurrentActivity(), appOrderId, new Kunlun.PurchaseDialogListener() {
			public void onComplete(int resultCode, String resultMsg) {
				KunlunUtil.logd("PurchaseDialogListener:", "Purchase process finished.");
			}
		});
		// The item index selects a Google Play product id from meta-data, and an unmapped index
		// yields "".
		Kunlun.googlePlayPurchaseV3(getCurrentActivity(),getGooglePlayGoodsId(item.itemIndex()));
	}
	protected void fblogin() {
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "fb_loginclick_15896", "");
		Track.event(15896);
		Kunlun.facebookAppLogin(getCurrentActivity(), new Kunlun.LoginListener() {
			@Override
			public void onComplete(int retCode, String retMsg,KunlunEntity kunlunEntity) {
				if(retCode==0){
					String userid = kunlunEntity.getUserId();
					String uname = kunlunEntity.getUname();
					String klsso = kunlunEntity.getKLSSO();
					boolean isNewUser = kunlunEntity.getIsNewUser();
					if(isNewUser){
						AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "newuser_fb_15445", "");
						Track.event(15445);
						Kunlun.initAd(getCurrentActivity(), getCurrentActivity().getPackageName());
					}
					// Facebook accounts have names like "12345@facebook", which split on "@" into
					// "12345" and "facebook", and the first part is sent as the Facebook id. A
					// name with any other shape produces no response 13.
					if(uname!=null && !"".equals(uname) && uname.endsWith("@facebook"))
					{
						String[] split = uname.split("@");
						if(split.length==2){
							String fbId = split[0];
							JSONObject outputData = formatDataLoginData(klsso, userid, uname, System.currentTimeMillis()+"", "", "4", 1, getPlatformPrefix(), fbId, "", "");
							JSONObject resultLogin = formatCppData(0, outputData);
							GameAPI.outputResponse(13, resultLogin, loginListener);
							KunlunToastUtil.showMessage(getCurrentActivity(), "Login success："+uname);
							AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "login_fb_15897", "");
							Track.event(15897);
						}
						
					}
				}else{
					KunlunToastUtil.showMessage(getCurrentActivity(), retMsg);
					GameAPI.errorHandler(7, retMsg);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "login_error_15898", "");
					Track.event(15898);
				}
			}
		});
	}
	
	public void autoRegist(){
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "trail_loginclick_10002", "");
		// Guest registration reports to AppsFlyer only, with no Partytrack events.
		Kunlun.autoRegist(getCurrentActivity(), new Kunlun.RegistListener() {
			
			@Override
			public void onComplete(int retCode, String retMsg,KunlunEntity kunlunEntity) {
				if(retCode==0){
					String userid = kunlunEntity.getUserId();
					String uname = kunlunEntity.getUname();
					String klsso = kunlunEntity.getKLSSO();
					boolean isNewUser = kunlunEntity.getIsNewUser();
					if(isNewUser){
						AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "trail_newuser_10012", "");
						Kunlun.initAd(getCurrentActivity(), getCurrentActivity().getPackageName());
					}
					// Guest names end with "@mobile", and their payload carries "0" where the
					// other logins send "4". Errors other than a cancel show the message without
					// calling errorHandler.
					if(uname.endsWith("@mobile"))
					{
						JSONObject outputData = formatDataLoginData(klsso, userid, uname, System.currentTimeMillis()+"", "", "0", 1, getPlatformPrefix(), "", "", "");
						JSONObject resultLogin = formatCppData(0, outputData);
						GameAPI.outputResponse(13, resultLogin, loginListener);
						KunlunToastUtil.showMessage(getCurrentActivity(), "Login success："+uname);
						AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "trail_login_10013", "");
					}
				}else if(retCode==-12 || retCode==-11){
					JSONObject result = formatCppData(1, null);
					GameAPI.outputResponse(13, result, loginListener);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "trail_cancled_16648", "");
				}else{
					KunlunToastUtil.showMessage(getCurrentActivity(), retMsg);
					AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "trail_error_99998", "");
				}
			}});
	}
	
	// First call registers a guest account, later calls use the normal login
	public void isAutoRegist(){
		// The dispatch happens before the increment, so the first call sees 0 and registers, and
		// every later call with type "3" uses the normal login.
		if(0==autoRegistCount){
			autoRegist();
		}else{
			loginKunLunSDK();
		}
		autoRegistCount++;
	}
	
	public void fromAppsFlyer()
	{
		AppsFlyerLib.setAppsFlyerKey(appsflyer_devKey);
		// USD matches the "USD:" value sent with purchase events.
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.sendTracking(parent);
	}
	
	public void fromChartboost()
	{
		// The shared instance is kept because onGameStart and onGameStop use it, so both need
		// setup to have run.
		chartboost=Chartboost.sharedChartboost();
		chartboost.onCreate(parent, cd_appid, cd_signature, null);
	}
	
	public void fromMillennialMedia()
	{
		MMSDK.trackConversion(parent, mm_goalid);
	}
	
	public void fromGoogle()
	{
		
		AdWordsConversionReporter.reportWithConversionId(parent, conversationId, google_label, google_value, true);
		
	}
	
	public void fromParty()
	{
		// party_appId must be numeric; a missing or non-numeric value makes Integer.parseInt throw
		// during setup.
		Track.start(parent,Integer.parseInt(party_appId),party_appKey);
	}
	
	@Override
	public String onGameStart() {
		// Each game start attaches Chartboost to the current activity, starts a session and shows
		// an interstitial.
		chartboost.onStart(getCurrentActivity());
		chartboost.startSession();
		chartboost.showInterstitial();
		return super.onGameStart();
	}
	
	@Override
	public String onGameStop() {
		chartboost.onStop(getCurrentActivity());
		return super.onGameStop();
	}
	
	
	@Override
	public String onGameResume() {
		// Facebook app activation is reported on every resume using the meta-data app id.
		AppEventsLogger.activateApp(getCurrentActivity(), facebook_appId);
		return super.onGameResume();
	}
	@Override
	public String onGamePause() {
		return super.onGamePause();
	}
	
	public void getAppMetaData(){
		// The second argument is a type hint for RayMetaUtil, and every value is still kept as a
		// String.
		location = RayMetaUtil.getMetaValue(parent, "KUNLUNOPENSDK_LOCATION", "string");
		productId = RayMetaUtil.getMetaValue(parent, "KUNLUNOPENSDK_PRODUCTID", "int");
		appsflyer_devKey = RayMetaUtil.getMetaValue(parent, "appsflyer_devKey", "string");
		cd_appid = RayMetaUtil.getMetaValue(parent, "chartboost_appid", "string");
		cd_signature = RayMetaUtil.getMetaValue(parent, "chartboost_appsignature", "string");
		mm_goalid = RayMetaUtil.getMetaValue(parent, "mm_goalid", "int");
		conversationId = RayMetaUtil.getMetaValue(parent, "conversationId", "int");
		google_label = RayMetaUtil.getMetaValue(parent, "google_label", "string");
		google_value = RayMetaUtil.getMetaValue(parent, "googleValue_Id", "string");
		party_appId = RayMetaUtil.getMetaValue(parent, "party_appId", "int");
		party_appKey = RayMetaUtil.getMetaValue(parent, "party_appKey", "string");
		facebook_appId = RayMetaUtil.getMetaValue(parent, "com.facebook.sdk.ApplicationId", "string");
		unionId = RayMetaUtil.getMetaValue(parent, "kunlun_unionId", "int");
	}
	
	@Override
	public String gameLoginCallback(JSONObject data) {
		try {
			// A missing backday only prints a stack trace, and the login event and server init
			// still run.
			String backday = data.getString("backday");
			AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "user_back_day"+backday, "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "game_login_10014", "");
		String zoneID = data.optString("zoneid");
		// Pad the zone id to three digits
		if(zoneID!=null && !"".equals(zoneID)){
			// A length-1 id becomes three digits here, so the next check does not apply to it: "7"
			// becomes "007" and "42" becomes "042". Ids of three or more digits are unchanged.
			if (zoneID.length() == 1) {
				zoneID = "00"+zoneID;
			}
			if (zoneID.length() == 2) {
				zoneID = "0"+zoneID;
			}
		}
		// Plain string concatenation: productId "1001" with zone "007" gives "1001007". An empty
		// zone id leaves just the productId.
		initServer(productId+zoneID);
		return "";
	}
	@Override
	public String forceUpdateApp(JSONObject data, ActionListener listener) {
			String updateUrl = data.optString("updateUrl");
			String channelid = getChannelID();
			// With no channel id the store page for this package opens. Otherwise
			// ".<channel>.apk?t=<millis>" is appended to updateUrl, so channel "3" adds
			// ".3.apk?t=" and the current time in milliseconds. An empty updateUrl in that case
			// returns without opening anything.
			if(channelid.equals("")){
				String packageName = parent.getPackageName();
				updateUrl="market://details?id="+packageName;
			}else{
				if(updateUrl.equals("")){
					return"";
				}
			    updateUrl=updateUrl+"."+channelid+".apk?t="+System.currentTimeMillis();
			}
		    Uri uri = Uri.parse(updateUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    getCurrentActivity().startActivity(intent);
			return "";
	}
	@Override
	public String getChannelID() {
		// A missing RAY_CHANNEL becomes "", so forceUpdateApp can call equals on the result.
		String chanelid = RayMetaUtil.getMetaValue(getCurrentActivity(), "RAY_CHANNEL", "int");
		if(chanelid==null){
			chanelid="";
		}
		return chanelid;
	}
	
	public String getGooglePlayGoodsId(String itemIndex){
		// Only the indexes "1" to "6" are mapped, and any other value, including null, returns "".
		String goodsId = "";
		if("1".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex1", "string");
		}
		if("2".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex2", "string");
		}
		if("3".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex3", "string");
		}
		if("4".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex4", "string");
		}
		if("5".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex5", "string");
		}
		if("6".equals(itemIndex)){
			goodsId = RayMetaUtil.getMetaValue(parent, "itemIndex6", "string");
		}
		return goodsId;
	}
	
	@Override
	public String getRayStatCommon(JSONObject data) {
		String statType = data.optString("stattype");
		String keyStr = data.optString("keystr");
		String valueStr = data.optString("valuestr");
		// For "appsflyer" the key and value are sent as given. For "party" the key must parse as
		// an int or parseInt throws. Any other stattype is ignored.
		if("appsflyer".equals(statType)){
			AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), keyStr, valueStr);
		}
		if("party".equals(statType)){
			Track.event(Integer.parseInt(keyStr));
		}
		return "";
	}
	
	@Override
	public String getRayUserLvUp(JSONObject data) {
		String userlv = data.optString("userlv");
		// The level is appended to the event name: userlv "12" gives "userlevelup_12".
		AppsFlyerLib.sendTrackingWithEvent(getCurrentActivity(), "userlevelup_"+userlv, "");
		return "";
	}
}
