/*
 * Starts the game activity on the native Cocos2d-x/Lua engine and hooks in the social and
 * game-platform layers. The static block loads the "cocos2dlua" native library when the class is
 * initialized, before any instance exists. onCreate first sets up the Facebook plugin, then
 * GameAPI with an EfunNMService and a listener that ignores all callbacks.
 */
package com.cyverex.android.tank;

import android.os.Bundle;
import android.util.Log;

import com.talnora.facebook.share.self.FacebookSelfPluginImpl;
import com.cyverex.adapter.cocos2dx.RCocos2dxActivity;
import com.cyverex.efun.EfunNMService;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.util.ActionListener;

import org.json.JSONObject;

public class Tank extends RCocos2dxActivity{
    static {
    	System.loadLibrary("cocos2dlua");
    }	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Only Error subclasses are caught here, and they are logged under tag "111"; an Exception
    	// from these calls is not caught.
    	try{    		
    		FacebookSelfPluginImpl.getInstance().onCreate(savedInstanceState,this);
    		
    		GameAPI.setup(this, new EfunNMService(), new ActionListener() {
				@Override
				public void callback(int type, JSONObject data) {
					
				}
    		});
    		GameAPI.initCustomFunctions(savedInstanceState, this);
		}catch(Error e){			
			Log.d("111", e.getMessage());
		}
    }    

}
