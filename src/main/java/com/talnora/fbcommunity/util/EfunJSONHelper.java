/*
 * Parses server responses into EfunFBResult objects and edits a JSON string kept through
 * EfunDatabase under a preference name and a file name. JSON2PARAMS turns a response into a result
 * with its gift list. changeGiftInfo and changeResInfo each read the stored JSON, change it in
 * memory, write it back and return the new text, so both expect that store to hold a JSON object.
 */
package com.talnora.fbcommunity.util;

import android.content.Context;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.fbcommunity.bean.EfunFBResult;
import com.talnora.fbcommunity.bean.EfunGiftContent;
import com.talnora.fbcommunity.constant.EfunConstant;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EfunJSONHelper {

    private final static String TAG = "EfunJSONHelper";

    
    /**
     * Returns null for null, empty or unparseable input. Otherwise code and message are always
     * set, defaulting to empty strings, and the remaining fields are filled only when code equals
     * EFUN_SUCCESS. A response without a code compares as empty, so it gets only code and message.
     */
    public static EfunFBResult JSON2PARAMS(String jsonString) {
        EfunFBResult resJson = null;
        if (jsonString == null || "".equals(jsonString)) {
            return resJson;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            EfunLogUtil.logI("jaon---" + jsonObject.toString());
            resJson = new EfunFBResult();
            resJson.setCode(jsonObject.optString("code", ""));
            resJson.setMessage(jsonObject.optString("message", ""));
            if (jsonObject.optString("code").equals(EfunConstant.EFUN_SUCCESS)) {
                resJson.setInvitedFbids(jsonObject.optString("invitedFbids", ""));
                resJson.setRepeatFbids(jsonObject.optString("repeatFbids", ""));
                resJson.setInvitedCount(jsonObject.optString("invitedCount", ""));
                resJson.setTodayCount(jsonObject.optString("todayCount", ""));
                resJson.setCycleTimes(jsonObject.optString("cycleTimes", ""));
                resJson.setAccessServer(jsonObject.optString("accessServer", ""));
                // The response key context is stored as the request message.
                resJson.setRequestMessage(jsonObject.optString("context", ""));
                
                // The gift list is set only when gifts is a non-empty array; each entry's fields
                // default to empty strings when absent.
                JSONArray arr = jsonObject.optJSONArray("gifts");
                if(arr != null && arr.length() > 0){
                    ArrayList<EfunGiftContent> list = new ArrayList<EfunGiftContent>();
                    for (int i = 0; i < arr.length(); i++) {
                        EfunGiftContent gift = new EfunGiftContent();
                        JSONObject obj = arr.optJSONObject(i);
                        gift.setIsDefault(obj.optString("isDefault", ""));
                        gift.setReceived(obj.optString("received", ""));
                        gift.setRewardCode(obj.optString("rewardCode", ""));
                        gift.setRewardName(obj.optString("rewardName", ""));
                        gift.setRewardCondition(obj.optString("rewardCondition", ""));
                        gift.setRewardContent(obj.optString("rewardContent", ""));
                        gift.setRewardConCount(obj.optString("rewardConCount", ""));
                        list.add(gift);
                    }
                    resJson.setGift(list);
                }

                EfunLogUtil.logI("code:"+resJson.getCode()+"  message:"+resJson.getMessage());
            }
        } catch (JSONException e) {
            Log.i(TAG, "jsonObject exception");
            e.printStackTrace();
        }
        return resJson;
    }
    
    
    /**
     * Sets received to T on the gift at position in the stored gifts array and saves the whole
     * object back. If the stored text has no gifts array, or an empty one, the object is saved and
     * returned unchanged. If the stored text cannot be parsed, nothing is saved and an empty
     * string is returned.
     */
    public static String changeGiftInfo(Context con,String jsonString,int position,String spName,String fileName){
        String temp = EfunDatabase.getSimpleString(con, spName, fileName);
        String allInfo = "";
        EfunLogUtil.logI("改gift前--"+temp);
        try {
            JSONObject json = new JSONObject(temp);
            JSONArray arr =json.optJSONArray("gifts");
            if(arr !=null && arr.length() >0){
                arr.optJSONObject(position).put("received", "T");
            }
            allInfo = json.toString();
            EfunLogUtil.logI("改gift后--"+allInfo);
            EfunDatabase.saveSimpleInfo(con, spName, fileName, allInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allInfo;
    }
    
    /**
     * Copies every map entry onto the stored object's top level, replacing existing keys, then
     * saves and returns the result. For example, stored {"todayCount":"2"} with todayCount mapped
     * to 3 becomes {"todayCount":"3"}. Unparseable stored text leaves storage untouched and
     * returns an empty string.
     */
    public static String changeResInfo(Context con,Map<String, String>map,String spName,String fileName){
        String temp = EfunDatabase.getSimpleString(con, spName, fileName);
        EfunLogUtil.logI("改Res前--"+temp);
        String allInfo = "";
        try {
            JSONObject json = new JSONObject(temp);
            for(Map.Entry<String, String> entry : map.entrySet()){
                json.put(entry.getKey(), entry.getValue());
            }
            allInfo = json.toString();
            EfunLogUtil.logI("改Res后--"+allInfo);
            EfunDatabase.saveSimpleInfo(con, spName, fileName, allInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allInfo;
    }

    
}
