/*
 * Hosts a stack of login pages inside one activity. onCreate builds the root content view, loads
 * the request handler and event listener by reflection from string resources, and places a
 * StackFragment tagged "STACK" into that view. Pages are pushed into that fragment's child manager
 * under tags, and the tags "LOGO", "BIND" and "REGISTER" are looked up later to route back presses
 * and activity results. Requests go out through mManager.sdkRequest, and StatusObserver reacts to
 * a response status either by finishing the activity or by calling goBack on the stack.
 * initSdkListner runs before the stack fragment is committed, so pages reading getSdkManager in
 * onCreateView see whatever reflection produced.
 */
package com.talnora.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.AdsEventListener;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.fragment.StackFragment;
import com.talnora.os.ui.view.ChildContent;

import java.util.Observable;
import java.util.Observer;

public class PageContainer extends FragmentActivity{
	/**
	 * The activity's own fragment manager holds the stack fragment, while the pages live in that
	 * fragment's child manager.
	 */
	private FragmentManager manager;
	/**
	 * The stack fragment created in onCreate; addFragment takes its child content layout id as the
	 * container for every pushed page.
	 */
	private StackFragment stack;
	/**
	 * Created by reflection in initSdkListner or set through setSdkManager; BaseFragment copies it
	 * when a page builds its view.
	 */
	protected SdkManager mManager;
	protected AdsEventListener mEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChildContent content = new ChildContent(this, 789456);
		setContentView(content);
		try {
			// A reflection failure is only printed, which leaves mManager or mEvent null unless
			// they are set later through the setters.
			initSdkListner();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		stack = new StackFragment();
		// 初始化堆栈管理器
		manager = getSupportFragmentManager();
		// 开启一个Transaction
		FragmentTransaction ft = manager.beginTransaction();
		// The stack fragment fills the root content's layout id and gets the tag "STACK", which
		// every later lookup in this class and in BaseFragment uses.
		ft.replace(content.getLayoutId(), stack, "STACK");
		ft.commit();
	}

	public StackFragment getCurrentStackFragment(){
		// Looks the fragment up by tag instead of returning the field, so the result is whatever
		// the fragment manager currently holds under "STACK".
		return (StackFragment) manager.findFragmentByTag("STACK");
	}

	/**
	 * 向栈内添加视图
	 * @param f 添加视图
	 * @param tag 栈标记(最好能够带有一定语义话，如：LOGO....)
	 */
	public void addFragment(Fragment f, String tag){
		// Page transactions run on the stack fragment's child manager, so pages are nested inside
		// it rather than in the activity's manager.
		StackFragment stack = (StackFragment) manager.findFragmentByTag("STACK");
		FragmentManager manager = stack.getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The four animations are enter, exit, pop-enter and pop-exit, so the "back" pair plays
		// when this entry is popped off the back stack.
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		// 设置该事务添加在堆栈内
		ft.addToBackStack(null);
		// A replace recorded on the back stack brings the previous page back when the entry is
		// popped; commitAllowingStateLoss lets a push go through even after the activity state was
		// saved, and the push is then not restored.
		ft.replace(this.stack.getChildContent().getLayoutId(), f, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 向栈内添加视图
	 * @param f 添加视图
	 * @param tag 栈标记(最好能够带有一定语义话，如：LOGO....)
	 * @param values 内容...
	 */
	public void addFragment(Fragment f, String tag, String values){
		StackFragment stack = (StackFragment) manager.findFragmentByTag("STACK");
		FragmentManager manager = stack.getChildFragmentManager();
		// The value goes under the key "data" and replaces any arguments f already had; it is set
		// before the transaction so the page can read it once it is created.
		Bundle bundle = new Bundle();
		bundle.putString("data", values);
		f.setArguments(bundle);
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(EfunResourceUtil.findAnimIdByName(this, "fragment_enter_go"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_exit_go"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_enter_back"),
		                       EfunResourceUtil.findAnimIdByName(this, "fragment_exit_back"));
		
		ft.addToBackStack(null);
		ft.replace(this.stack.getChildContent().getLayoutId(), f, tag);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		StackFragment stack = (StackFragment) manager.findFragmentByTag("STACK");
		FragmentManager manager = stack.getChildFragmentManager();
		// The LOGO page must be in the child manager here. While it is visible, back leaves the
		// whole flow; otherwise it goes back one page through the stack fragment.
		if(!manager.findFragmentByTag("LOGO").isVisible()){
			getCurrentStackFragment().goBack();
		}else{
			// 手动触发退出请求
			SdkManager.Request request = new SdkManager.Request();
			// The type 12 request reaches the request handler before the activity closes;
			// StatusObserver also treats status 12 as a finish with no event.
			request.setRequestType(12);
			mManager.sdkRequest(this, request);
			// 执行基本关闭动作...【手动的】...
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super has already handed the result of a page's own request to that page.
		if((requestCode >> 16) != 0){
			return;
		}
		// Result codes are routed by value to a page with a fixed tag: 1002 and 1005 go to LOGO,
		// 1003 to BIND, and 1301 and 1302 to REGISTER. Other codes are dropped, and the tagged
		// page must be in the child manager when its result arrives.
		if(resultCode == 1002 || resultCode == 1005){
			StackFragment stack = getCurrentStackFragment();
			FragmentManager manager = stack.getChildFragmentManager();
			if(resultCode == 1002 || resultCode == 1005){
				Fragment fragment = manager.findFragmentByTag("LOGO");
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}else if(resultCode == 1003){
			StackFragment stack = getCurrentStackFragment();
			FragmentManager manager = stack.getChildFragmentManager();
			Fragment fragment = manager.findFragmentByTag("BIND");
			fragment.onActivityResult(requestCode, resultCode, data);
		}else if(resultCode == 1301 || resultCode == 1302){
			StackFragment stack = getCurrentStackFragment();
			FragmentManager manager = stack.getChildFragmentManager();
			Fragment fragment = manager.findFragmentByTag("REGISTER");
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Statuses 1, 2, 3, 5, 6, 7 and 12 finish the activity; any other status calls goBack on the
	 * stack fragment. Before finishing, status 1 fires loginEvent, and for the other finishing
	 * statuses except 12, code "1000" fires registerEvent and "1006" fires loginEvent. For
	 * example, status 7 with code "1000" reports a registration and then closes. When mEvent is
	 * null, no event fires.
	 */
	private class StatusObserver implements Observer{
		@Override
		public void update(Observable observable, Object data) {
			int status = ((SdkManager.Response)observable).getStatus();
			String code = ((SdkManager.Response)observable).getCode();
			String[] inputs = ((SdkManager.Response)observable).getInputs();
			if(status == 1 || // 正常登录成功的时候
					status == 7 ||
					status == 2 ||
					status == 3 ||
					status == 5 ||
					status == 6 ||
					status == 12){ // 客户端提出了退出游戏的要求
				if(mEvent != null && status != 12){
					if(status == 1){
						// 平台登录
						mEvent.loginEvent(PageContainer.this, status);
					}else{
						if(code.equals("1000")){
							// facebook注册
							mEvent.registerEvent(PageContainer.this, status);
						}else if(code.equals("1006")){
							// facebook正常登录【Facebook登录】...
							mEvent.loginEvent(PageContainer.this, status);
						}
					}
				}
				finishActivity();
			}else{
				StackFragment stack = (StackFragment) getSupportFragmentManager().findFragmentByTag("STACK");
				stack.goBack();
			}
		}
	}

	/**
	 * 反射初始化SdkManager and initialize Login Listener to listner 
	 * @throws ClassNotFoundException 
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 */
	private void initSdkListner() throws IllegalAccessException, InstantiationException, ClassNotFoundException{
		if(mManager == null){
			// The class name comes from the string resource efunLoginListenerName. It must be
			// non-empty and start with "com.", otherwise no handler is created.
			String requestlistener = EfunResourceUtil.findStringByName(this, "efunLoginListenerName");
			if(!TextUtils.isEmpty(requestlistener) && requestlistener.startsWith("com.")){
				Class<SdkManager> clazz = (Class<SdkManager>) Class.forName(requestlistener); 
				if(clazz != null){
					// newInstance needs an accessible no-argument constructor; a missing class
					// throws ClassNotFoundException, which onCreate catches and prints.
					mManager = clazz.newInstance();
					// A new Response starting at status 0 gets a StatusObserver, whose update runs
					// whenever that Response notifies its observers.
					SdkManager.Response response = new SdkManager.Response();
					response.setStatus(0, null);
					response.addObserver(new StatusObserver());
				}
			}
		}
		if(mEvent == null){
			// The event listener follows the same pattern through efunEventListenerName; a missing
			// name, or one not starting with "com.", leaves mEvent null.
			String eventlistener = EfunResourceUtil.findStringByName(this, "efunEventListenerName");
			if(!TextUtils.isEmpty(eventlistener) && eventlistener.startsWith("com.")){
				Class<AdsEventListener> clazz = (Class<AdsEventListener>) Class.forName(eventlistener); 
				if(clazz != null){
					mEvent = clazz.newInstance();
				}
			}
		}
	}

	/**
	 * 本地（本SDK占据的数据库）保存用户信息并且加密
	 * @param inputs 输入数组【0，账号，1，密码，2，确认密码】
	 */
	private void saveInputsByEfunDES(String[] inputs){
		saveInputsByEfunDES(inputs, false);
	}

	/**
	 * 本地（本SDK占据的数据库）保存用户信息并且加密
	 * @param inputs 输入数组【0，账号，1，密码，2，确认密码】
	 * @param isResetPassword 是否是重置密码
	 */
	private void saveInputsByEfunDES(String[] inputs, boolean isResetPassword){
		if(inputs != null){
			String accountStr = null, passwordStr = null;
			if(isIC()){
				accountStr = EfunCipher.encryptEfunDES(inputs[0]);
				if(isResetPassword){
					passwordStr = EfunCipher.encryptEfunDES(inputs[2]);
				}else{
					passwordStr = EfunCipher.encryptEfunDES(inputs[1]);
				}
			}else{
				accountStr = EfunCipher.encryptEfunData(inputs[0]);
				if(isResetPassword){
					passwordStr = EfunCipher.encryptEfunData(inputs[2]);
				}else{
					passwordStr = EfunCipher.encryptEfunData(inputs[1]);
				}
			}
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_USERNAME", accountStr);
			EfunDatabase.saveSimpleInfo(this, "Efun.db", "LOGIN_PASSWORD", passwordStr);
		}
	}

	/**
	 * isIC
	 * @return true/false
	 */
	public boolean isIC(){
		// Compares the efunGameCode resource to "ic" ignoring case, so "IC" also gives true. An
		// empty or missing resource throws NullPointerException instead of returning false.
		String gameCode = EfunResourceUtil.findStringByName(this, "efunGameCode");
		if(!TextUtils.isEmpty(gameCode)){
			return gameCode.equalsIgnoreCase("ic");
		}else{
			throw new NullPointerException("efunGameCode is null");
		}
	}

	/**
	 * finish this ACTIVITY
	 */
	public void finishActivity(){
		finish();
	}

	/**
	 * @return the mManager
	 */
	public SdkManager getSdkManager() {
		return mManager;
	}

	/**
	 * @param mManager the mManager to set
	 */
	public void setSdkManager(SdkManager mManager) {
		// Pages copy this value in onCreateView, so a page that already built its view keeps the
		// handler it read then.
		this.mManager = mManager;
	}

	/**
	 * @return the mEvent
	 */
	public AdsEventListener getEvent() {
		return mEvent;
	}

	/**
	 * @param mEvent the mEvent to set
	 */
	public void setEvent(AdsEventListener mEvent) {
		// Like the handler, pages copy this value only when they build their view.
		this.mEvent = mEvent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
