/*
 * Agreement screen that reports its outcome as a result code. The submit button returns 1301, and
 * both the back image and the hardware back key return 1302. RegisterFragment ticks its box only
 * on 1301.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talnora.os.ui.view.EfunAgreeMentView;
import com.talnora.os.ui.view.base.BaseButtonView;

public class EfunAgreeMentActivity extends Activity{
    private EfunAgreeMentView view = null;
    private BaseButtonView btn;
    private ImageView iv;
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if(view == null)
			view = new EfunAgreeMentView(this);
		setContentView(view);
		iv = view.getBack();
		btn = view.getSubmitBtn();
		iv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				setResult(1302);
				finish();
			}
		});
		btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				setResult(1301);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
		boolean isOke = false;  
	    // Back is consumed here with result 1302 and a return of true, so the default back
	    // handling does not run; other keys go to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    { 
	    	setResult(1302);
	    	finish();
	    	isOke = true;  
	    }else{  
	    	isOke =  super.onKeyDown(keyCode, event);  
	    }  
		return isOke;  
	}  

}
