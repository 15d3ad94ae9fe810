/*
 * Opens the community screen for a game role by sending an EfunFBOpenCmd asynchronously and
 * parsing its JSON response into an EfunFBResult. Before sending, it compares the role with the
 * one last stored under the "eufn_FbInviteActivity" key. On a success code, the server code, role,
 * user id, access flag and request message are packed into the caller's Intent, and that Intent is
 * started. An error code shows the server message as a toast, and a closed-activity code opens
 * LikeActivity instead. One lazily built instance is shared through getInstance.
 */
package com.talnora.fbcommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.fbcommunity.activity.LikeActivity;
import com.talnora.fbcommunity.bean.EfunFBResult;
import com.talnora.fbcommunity.commond.EfunFBOpenCmd;
import com.talnora.fbcommunity.constant.EfunConstant;
import com.talnora.fbcommunity.util.EfunJSONHelper;
import com.talnora.fbcommunity.util.EfunToast;

public class EfunFBCommunity {
    private static EfunFBCommunity community;
    
    private static final String TAG = "EfunFBCommunity";
    
    private EfunFBCommunity(){}
    
    /**
     * Returns the single shared instance, creating it on the first call inside a class-level lock.
     */
    public static EfunFBCommunity getInstance(){
        if(community == null){
            synchronized (EfunFBCommunity.class) {
                if(community == null){
                    community = new EfunFBCommunity();
                }
            }
        }
        return community;
    }
    
    public void startFBCommunity(final Intent intent,final Context context,final String serverCode,
            final String role,final String userid){
        // "T" means the role differs from the stored one or nothing was stored yet, and "F" means
        // it matches. Every case except a match stores the new role, so the next call compares
        // against it.
        String isSameRole = "T";
        String last_role = EfunDatabase.getSimpleString(context, "eufn_FbInviteActivity", "roleid");
        if(last_role != null){
            if(last_role.equals(role)){
                isSameRole = "F";
            }else{
                EfunDatabase.saveSimpleInfo(context, "eufn_FbInviteActivity", "roleid", role);
            }
        }else{
            EfunDatabase.saveSimpleInfo(context, "eufn_FbInviteActivity", "roleid", role);
        }
        // Copied to a final local so the anonymous callback can read it.
        final String isRole = isSameRole;
        EfunFBOpenCmd efunFBOpenCmd = new EfunFBOpenCmd(context, role);
        efunFBOpenCmd.setCommandMsg("Loading...");
        efunFBOpenCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String result = command.getResponse();
                EfunFBResult res = EfunJSONHelper.JSON2PARAMS(result);
                if (res == null) {
                    Log.e(TAG, "获取失败");
                } else {
                    if(res.getCode().equals(EfunConstant.EFUN_SUCCESS)) {
                        Bundle b =new Bundle();
                        b.putString("serverCode", serverCode);
                        b.putString("efunRole", role);
                        b.putString("efunUserId", userid);
                        // A server value of "T" wins, and any other value falls back to the local
                        // role flag. For example, a server "F" with a changed role gives "T".
                        b.putString("accessServer",res.getAccessServer().equals("T")?res.getAccessServer():isRole);
                        EfunLogUtil.logI("accessServer--:"+res.getAccessServer()+"---isRole--:"+isRole); 
                        b.putString("reqMessage", res.getRequestMessage());
                        intent.putExtras(b);
                        context.startActivity(intent);
                   }else{
                       String wrong_code = res.getCode();
                       EfunLogUtil.logI("ReceivedGiftPackage wrong code"+wrong_code);
                       String wrong_msg = res.getMessage();
                       // Codes other than the error and closed-activity ones are only logged.
                       if(wrong_code.equals(EfunConstant.EFUN_ERROR)){
                           EfunToast.makeToast(context, wrong_msg);
                       }else if(wrong_code.equals(EfunConstant.EFUN_ACTIVITY_CLOSED)){
                           Intent it = new Intent(context, LikeActivity.class);
                           context.startActivity(it);
                       }
                   }
                }
            }
        });
        // The context is cast to Activity here, so callers must pass an Activity or a
        // ClassCastException is thrown.
        EfunCommandExecute.getInstance().asynExecute((Activity)context, efunFBOpenCmd);
    }
}
