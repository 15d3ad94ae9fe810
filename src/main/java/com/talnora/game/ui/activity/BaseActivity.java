/*
 * Base class for the platform screens. onCreate builds the shared StatusObserver, records whether
 * the device is a phone, sets mContext, applies setMyTheme, inflates the layout named by xml() and
 * then calls onCreateView. Subclasses pass mObserver to their requests; when the observed Response
 * changes, the observer hands its status to requstFromService.
 */
package com.talnora.game.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.game.http.response.Response;
import com.talnora.game.ui.widget.base.BaseTitleView;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	protected Context mContext;
	protected View mTitleLeftView;
	protected View mTitleRightView;
	protected BaseTitleView mBaseTitleView;
	protected StatusObserver mObserver;
	protected boolean isPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mObserver = new StatusObserver();
		if (EfunScreenUtil.getInStance(this).isPhone(this)) {
			isPhone = true;
		}
		mContext = this;
		setMyTheme();
		// mContext must be set first because the layout lookup uses it. onCreateView runs after
		// setContentView so that its findViewById calls can find the views.
		setContentView(EfunResourceUtil.findLayoutIdByName(mContext, xml()));
		onCreateView();
	}
	
	protected void setMyTheme(){
	}
	
	public int getResId(String resourcesName){
		// Returns 0 if called before onCreate has set mContext.
		if(mContext==null){
			return 0;
		}
		return EfunResourceUtil.findViewIdByName(mContext, resourcesName);
	}
	
	
	public abstract void onCreateView();
	public abstract String xml();
	public abstract void requstFromService(int reqType);
	/**观察者类*/
	public class StatusObserver implements Observer{
		@Override
		public void update(Observable observable, Object data) {
			int reqType = ((Response) observable).getStatus();
			requstFromService(reqType);
		}
	}
	public void toast(String key){
		int msg=EfunResourceUtil.findStringIdByName(this,key);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
