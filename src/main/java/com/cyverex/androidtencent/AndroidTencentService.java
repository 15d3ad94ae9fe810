/*
 * Connects the game's platform layer to Tencent login and Unipay payment. setup reads the app id
 * and creates the Tencent instance that login later drives on the UI thread. The login callback
 * stores the open id, tokens and pf values in fields, which purchase then reads to build its query
 * string and its SaveGoods call; those fields stay null until a login completes. Login outcomes go
 * to the login listener through GameAPI.outputResponse with code 13, and setup reports with code
 * 19.
 */
package com.cyverex.androidtencent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;

import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.R;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.RayMetaUtil;
import com.cyverex.gameapi.util.StoreItem;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AndroidTencentService extends PlatformService{
	private Tencent mTencent;
	private String appid;
	private String request;
	
	private String userId;
	private String sessionId;
	private String sessionType;
	private String zoneId;
	private String openKey;
	private String pf;
	private String pfKey;
	private String userKey;
	private String acctType;
	private String remark;
	
    private UnipayPlugAPI unipayAPI = null;   
    /**
     * Both Unipay callbacks only print a marker, so no purchase result is passed on to any
     * listener from here.
     */
    IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub(){
		
		@Override
		public void UnipayCallBack(int resultCode, int resultMsg,
				int saveNum, int payChannel, int payState, String providerState,
				String extendInfo) throws RemoteException {
			System.out.println("----------------UnipayCallBack----------------");
		}
		
		@Override
		public void UnipayNeedLogin() throws RemoteException {
			System.out.println("----------------UnipayNeedLogin----------------");
		}
	};
	
	/**
	 * When GameAPI.tuType is set, the price is scaled by 10, so an item totalling 6 reports 60;
	 * otherwise the item's own total is returned.
	 */
	public double getTotalPrice(StoreItem item) {
		if(GameAPI.tuType){
			return item.getTotalPrice() * 10;
		}else{
			return item.getTotalPrice();
		}
		
	}
	
	public String getPlatformPrefix(){
		return "TX_";
	}
	
	public void setup(Activity _parent,ActionListener listener){
		parent = _parent;
		initListener = listener;
		// The first character of the meta value is dropped before it is used, here as the Tencent
		// app id and in purchase as the Unipay offer id.
		appid = RayMetaUtil.getMetaValue(parent, "appid", "string").substring(1);

		mTencent = Tencent.createInstance(appid,parent);
		
		// Setup has no failure path; code 19 is always reported with no data.
		GameAPI.outputResponse(19, null, initListener);
	}
	
	public String login(JSONObject data,ActionListener listener){
		loginListener = listener;
		// The Tencent login is posted to the UI thread, so login returns the base result at once
		// and the outcome reaches loginListener later.
		getCurrentActivity().runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				mTencent.login(getCurrentActivity(), "all",new IUiListener(){

					@Override
					public void onCancel() {
						System.out.println("=============onCancel===================");
						// Cancel and error both report status 1 with no data under code 13, so
						// callers cannot tell them apart.
						JSONObject loginCancel = formatCppData(1, null);
						GameAPI.outputResponse(13, loginCancel, loginListener);
					}

					@Override
					public void onComplete(Object response) {
						JSONObject data = (JSONObject)response;
						userId = data.optString("openid");
				        userKey = data.optString("pay_token");

						// These two are fixed labels passed to SaveGoods, not values from the
						// login response.
						sessionId = "openid"; 
						sessionType = "kp_actoken";
						openKey = data.optString("access_token");
				        pf = data.optString("pf");
				        pfKey = data.optString("pfkey");
				        acctType = "common";
				        
				        String token = mTencent.getAccessToken();
				        
				        JSONObject outputData = formatDataLoginData(token, userId,"", "", "", "4", 0, getPlatformPrefix(), "", "", "");
				       
				        JSONObject result = formatCppData(0, outputData);
				        GameAPI.outputResponse(13, result, loginListener);
						System.out.println("=============onComplete===================");
					}

					@Override
					public void onError(UiError e) {
						JSONObject loginCancel = formatCppData(1, null);
						GameAPI.outputResponse(13, loginCancel, loginListener);
						System.out.println("=============onError===================");
					}
					
				});
			}
		});
		return super.login(data, listener);
	}
	
	public String purchase(StoreItem item,ActionListener listener){
		StringBuilder sb = new StringBuilder();
		
		Map<String,String> map = new HashMap<String, String>();
		map.put("openid", userId);
		map.put("openkey", openKey);
		map.put("pf", pf);
		map.put("pfkey", pfKey);
		map.put("pay_token", userKey);
		map.put("ts", item.getServerTimestamp());
		// The price here is always multiplied by 10 whatever tuType is, with quantity 1; a total
		// of 6 for item id g1 gives g1, then 60, then 1, joined by asterisks.
		map.put("payitem", item.getID() + "*" + item.getTotalPrice() * 10 + "*" + 1);
		map.put("goodsmeta", item.getName() + "*" + item.getName());	//计费点名称
		map.put("zoneid", "1");
		map.put("app_metadata", formatDataCustomInfo(item));
		
	    // HashMap iteration order is unspecified, so the parameter order in the request is not
	    // fixed.
	    Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
	    while(iter.hasNext()){
	    	Map.Entry<String, String> entry = iter.next();
	    	sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
	    }
	    
		// drop the leading "&"
		request = sb.toString().substring(1);
		
		// A new UnipayPlugAPI is created and bound on every purchase; the one before it is unbound
		// first, and destroy unbinds the last one.
		if(unipayAPI != null){
			unipayAPI.unbindUnipayService();
		}
		unipayAPI = new UnipayPlugAPI(getCurrentActivity());
		unipayAPI.setCallBack(unipayStubCallBack);
		unipayAPI.bindUnipayService();

		unipayAPI.setEnv("release");
		unipayAPI.setOfferId(appid);
		unipayAPI.setLogEnable(true);
		
        zoneId = "1";
        remark = formatDataCustomInfo(item);
        
		// This blocking server call runs on the calling thread with code 8000 and the built query
		// string; its result is passed to SaveGoods as the token URL.
		String tokenUrl = GameAPI.sendSynRequestToServer(
				8000, null, request);

		// The bundled image is encoded as PNG bytes and passed to SaveGoods as the app resource
		// data.
		Bitmap bmp = BitmapFactory.decodeResource(
				getCurrentActivity().getResources(),
				R.drawable.sample_yuanbao);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		final byte[] appResData = baos.toByteArray();
		
		// SaveGoods runs later on the UI thread, and a RemoteException is only printed; purchase
		// itself returns null without waiting for the payment.
		getCurrentActivity().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try {
					unipayAPI.SaveGoods(userId, userKey, sessionId, sessionType,
							zoneId, pf, pfKey, tokenUrl, appResData,
							remark);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			
		});
		
		return null;
	}

	public void destroy(){
		if(unipayAPI != null){
			unipayAPI.unbindUnipayService();
		}
	}
	
	public String logout(JSONObject data,ActionListener listener){
		// The Tencent session is logged out before the base logout runs.
		mTencent.logout(this.getCurrentActivity());
		
		return super.logout(data, listener);
	}
	
	public String forceUpdateApp(JSONObject data,ActionListener listener){
		// optString gives an empty string when updateUrl is absent, and that is still parsed and
		// opened with an ACTION_VIEW intent.
		String updateUrl = data.optString("updateUrl");
		Uri uri = Uri.parse(updateUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		this.getCurrentActivity().startActivity(it);
		return "";
	}
}
