/*
 * Passes the engine activity's lifecycle to GameAPI. Each callback runs the Cocos2dxActivity
 * behaviour first. Start, stop, pause and resume are then reported through apiCall with an empty
 * argument and no listener. Results and saved state go straight to the service's hand-off methods.
 */
package com.cyverex.adapter.cocos2dx;

import android.content.Intent;
import android.os.Bundle;

import com.cyverex.gameapi.GameAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the engine's activity, which hands its start, stop, pause, resume,
 * results, saved state and end to the platform service through GameAPI.
 */
public class RCocos2dxActivity extends Cocos2dxActivity {

	@Override
	protected void onStart() {
		super.onStart();
		GameAPI.apiCall(GameAPI.ON_GAME_START, "", null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameAPI.apiCall(GameAPI.ON_GAME_STOP, "", null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameAPI.apiCall(GameAPI.ON_GAME_PAUSE, "", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameAPI.apiCall(GameAPI.ON_GAME_RESUME, "", null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GameAPI.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The service is released before the engine's own teardown, while the activity is still
		// alive.
		GameAPI.destroy();
		super.onDestroy();
	}
}
