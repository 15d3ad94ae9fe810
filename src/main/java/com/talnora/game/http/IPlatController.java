/*
 * Runs a Request through its execute callback and passes the resulting Response to one status
 * observer, optionally showing a loading view while the call is in flight. The Response from the
 * most recent callback is kept for getResponse, and execute needs the request supplied by one of
 * the two argument constructors.
 */
package com.talnora.game.http;

import android.view.View;

import com.talnora.game.http.request.Request;
import com.talnora.game.http.response.Response;
import com.talnora.game.http.task.IPlatCallBack;
import com.talnora.game.http.task.IPlatCmd;
import com.talnora.game.ui.activity.BaseActivity;
import com.talnora.game.ui.fragment.BaseFragment;

/**
 * 统一结构Controller层
 * 
 * @see IPlatController
 */
public class IPlatController {
	
	/**
	 * Each argument constructor sets just one of these two observers; the callbacks attach the
	 * fragment observer when present, otherwise the activity observer.
	 */
	private BaseFragment.StatusObserver mObserver;
	private BaseActivity.StatusObserver mActObserver;
	/**
	 * Null until the first callback of execute arrives.
	 */
	private Response mResponse;
	private Request mRequest;
	public IPlatController() {
		super();
	}
	
	public IPlatController(Request request,BaseFragment.StatusObserver observer) {
		super();
		this.mRequest = request;
		this.mObserver = observer;
	}
	
	public IPlatController(Request request,BaseActivity.StatusObserver observer) {
		super();
		this.mRequest = request;
		this.mActObserver = observer;
	}

	/**
	 * The view becomes visible before the call and is hidden only at the end of the callback,
	 * after the observer is attached and the final status is set.
	 */
	public void execute(final View loadview) { //带加载视图
		loadview.setVisibility(View.VISIBLE);
		mRequest.execute(new IPlatCallBack() {
			@Override
			public void cmdCallBack(IPlatCmd cmd) {
				mResponse = cmd.getResponse();
				// Status goes to -1 before the observer is attached and then to the request type,
				// so the observer is registered before the final status value is written.
				mResponse.setStatus(-1);
				if(null != mObserver) {
					mResponse.addObserver(mObserver);
				}else if(null != mActObserver) {
					mResponse.addObserver(mActObserver);
				}
				mResponse.setStatus(mRequest.getRequestType());
				loadview.setVisibility(View.GONE);
			}
		});
	}
	
	public void execute() { //不带加载视图
		mRequest.execute(new IPlatCallBack() {
			@Override
			public void cmdCallBack(IPlatCmd cmd) {
				mResponse = cmd.getResponse();
				mResponse.setStatus(-1);
				if(null != mObserver) {
					mResponse.addObserver(mObserver);
				}else if(null != mActObserver) {
					mResponse.addObserver(mActObserver);
				}
				mResponse.setStatus(mRequest.getRequestType());
			}
		});
	}
	
	public Request getRequest(){
		return this.mRequest;
	}

	public Response getResponse() {
		return this.mResponse;
	}
	
	
}
