/*
 * Demo screen whose return view, when tapped, starts the community flow with fixed server, role
 * and user values through an implicit Intent action.
 */
package com.talnora.fbcommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnora.bigboom.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efun_invite_content);
        
        findViewById(R.id.efun_invite_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFBCommunity(MainActivity.this, "4", "56253698", "2364260");
            }
        });
    }
    
    /**
     * The Intent carries only an action, so whichever activity declares that action receives the
     * extras added on success.
     */
    public void startFBCommunity(Context context,String serverCode,String roleid,String userid){
        Intent it = new Intent("com.talnora.facebook.invite.hd");
        EfunFBCommunity fb = EfunFBCommunity.getInstance();
        fb.startFBCommunity(it, context, serverCode, roleid, userid);
    }
}
