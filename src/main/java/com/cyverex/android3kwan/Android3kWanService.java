/*
 * Connects the GameAPI platform layer to the 3k channel SDK through CommonSdkManger. setup reads
 * fromID and gameID from app meta-data and starts the SDK, which reports init with type 19. login
 * shows the SDK login view and reports type 13 to the stored loginListener. gameLoginCallback
 * stores the role fields that logout later sends to the SDK. This gives an order of calls: setup
 * before anything that uses fromId, and gameLoginCallback before logout, or those fields are still
 * null.
 */
package com.cyverex.android3kwan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.RayMetaUtil;
import com.cyverex.gameapi.util.StoreItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Android3kWanService extends PlatformService {

	private String appKey;
	private String gameId;
	private String fromId;
	private String userId;
	/**
	 * Kept as a field because purchase fills it and the UI-thread runnable reads it later; a
	 * second purchase before that runnable runs replaces it.
	 */
	private CommonSdkChargeInfo info;
	private String userName;
	private String userLv;
	private String zoneID;
	private String gameID;
	private String pid;

	public Android3kWanService() {
	}

	/**
	 * With GameAPI.tuType set, the item price is multiplied by 100, so 6.0 becomes 600.0;
	 * otherwise it is returned unchanged.
	 */
	public double getTotalPrice(StoreItem myItem) {
		if (GameAPI.tuType) {
			return myItem.getTotalPrice() * 100;
		} else {
			return myItem.getTotalPrice();
		}
	}

	@Override
	public String getPlatformPrefix() {
		return "3KW_";
	}

	/**
	 * Before setup, fromId is null and this returns the text "null".
	 */
	public String getChannelID() {
		return String.valueOf(fromId);
	}

	/**
	 * parent and initListener are inherited fields; the SDK callback below reads initListener
	 * later, so it must be assigned before initCommonSdk.
	 */
	public void setup(final Activity _parent, final ActionListener listener) {
		parent = _parent;
		initListener = listener;
		fromId = RayMetaUtil.getMetaValue(parent, "fromID", "int");
		gameId = RayMetaUtil.getMetaValue(parent, "gameID", "int");
		System.out.println(gameId);
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setFromId(fromId);
		initInfo.setGameId(gameId);
		initInfo.setLocation(6);
		initInfo.setLandScape(false);
		CommonSdkManger.getInstance().initCommonSdk(parent, initInfo,
				new CommonSdkCallBack() {

					@Override
					public void onFinish(String json, int code) {
						// Result code 0 is reported with no data. Any other init result reports
						// status 1 to initListener.
						if (code == 0) {
							GameAPI.outputResponse(19,
									null, initListener);
						} else {
							GameAPI.outputResponse(19,
									formatCppData(1, null), initListener);
						}
					}
				});
	}

	/**
	 * The SDK answers asynchronously, so super.login's value is returned at once, and the real
	 * result reaches loginListener only when onFinish runs.
	 */
	public String login(JSONObject data, final ActionListener listener) {
		loginListener = listener;
		CommonSdkManger.getInstance().showLoginView(getCurrentActivity(), null,
				new CommonSdkCallBack() {

					@Override
					public void onFinish(String json, int code) {
						// If json has no "userId", the exception is printed and userId
						// keeps its previous value.
						try {
							JSONObject reply = new JSONObject(json);
							userId = reply.getString("userId");

						} catch (JSONException e) {
							e.printStackTrace();
						}

						System.out.println("userId:" + userId);
						if (code == 0) {
							// On success, only userId, "4" and the "3KW_" prefix are filled; the
							// other fields are empty strings or 0.
							JSONObject outputData = formatDataLoginData(
									"", userId, "", "", "", "4", 0,
									getPlatformPrefix(), "", "", "");
							JSONObject result = formatCppData(
									0, outputData);
							GameAPI.outputResponse(13, result,
									loginListener);
						} else {
							JSONObject result = formatCppData(1, null);
							GameAPI.outputResponse(13, result,
									loginListener);
						}
					}
				});
		return super.login(data, listener);
	}

	@Override
	public String gameLoginCallback(JSONObject data) {
		userName = data.optString("username");
		userLv = data.optString("userlv");
		zoneID = data.optString("zoneid");
		gameID = data.optString("gameid");
		pid = data.optString("pid");
		return super.gameLoginCallback(data);
	}

	/**
	 * Builds the charge info from the item, shows the SDK charge view on the UI thread and returns
	 * null right away; the charge callback is empty, so no result is reported to listener here.
	 */
	public String purchase(StoreItem item, final ActionListener listener) {

		String apporderid = formatDataCustomInfo(item);
		info = new CommonSdkChargeInfo();
		info.setCallBackInfo(apporderid);
		// The amount is in cents, rounded to the nearest cent: 6.5 becomes 650 and 0.99 becomes
		// 99. With tuType set, 6.0 becomes 60000.
		info.setAmount((int) Math.round(getTotalPrice(item) * 100));
		System.out.println("totalprice::" + Math.round(getTotalPrice(item) * 100));
		info.setProductId(item.getID());
		info.setCallbackURL(item.getPayUrl());
		info.setServerId(item.getZoneID());
		info.setRoleName(item.getUserName());
		info.setRoleId(item.getGameID());
		info.setRate(8);
		info.setTimesTamp(item.getServerTimestamp());
		info.setServerName(item.getZoneID());
		// The app key is read from meta-data on every purchase, and only its encoded form is
		// passed to the SDK.
		appKey = RayMetaUtil.getMetaValue(getCurrentActivity(), "appKey",
				"string");
		info.setClientSecret(DataEnCoderUtil.encode(appKey));
		getCurrentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CommonSdkManger.getInstance().showChargeView(
						getCurrentActivity(), info, new CommonSdkCallBack() {

							@Override
							public void onFinish(String json, int code) {
							}
						});
			}
		});

		return null;
	}

	/**
	 * Sends the role data saved by gameLoginCallback, with zoneID used as both server id and
	 * server name. It then shows the re-login view and releases the SDK.
	 */
	public String logout(JSONObject data, final ActionListener listener) {
		CommonSdkExtendData roleData = new CommonSdkExtendData();
		roleData.setRoleId(gameID);
		roleData.setRoleName(userName);
		roleData.setRoleLevel(userLv);
		roleData.setServceId(zoneID);
		roleData.setServceName(zoneID);
		CommonSdkManger.getInstance().sendExtendData(getCurrentActivity(),
				roleData);
		CommonSdkManger.getInstance().showReLogionView(getCurrentActivity(),
				new CommonSdkCallBack() {
					@Override
					public void onFinish(String arg0, int arg1) {
					}
				});
		CommonSdkManger.getInstance().DoRelease(getCurrentActivity());
		return super.logout(data, listener);
	}

	/**
	 * Passes true to controlFlowView on resume; onGamePause passes false.
	 */
	public String onGameResume() {
		CommonSdkManger.getInstance().controlFlowView(getCurrentActivity(),
				true);
		return super.onGameResume();
	}

	public String onGamePause() {
		CommonSdkManger.getInstance().controlFlowView(getCurrentActivity(),
				false);
		return super.onGamePause();
	}

	public void destroy() {
		CommonSdkManger.getInstance().DoRelease(getCurrentActivity());
	}

	/**
	 * The download URL is updateUrl + "." + fromId + ".apk?t=" + current millis; for example,
	 * "base" with fromId 12 gives "base.12.apk?t=<millis>", and the timestamp makes each request
	 * URL differ.
	 */
	public String forceUpdateApp(JSONObject data, final ActionListener listener) {
		String updateUrl = data.optString("updateUrl");
		Uri uri = Uri.parse(updateUrl + "." + fromId + ".apk?t="
				+ System.currentTimeMillis());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		getCurrentActivity().startActivity(intent);
		return "";
	}
}
