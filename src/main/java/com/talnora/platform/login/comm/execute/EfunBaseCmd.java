/*
 * Subclass constructors fill listenerParameters with the form fields. execute() then completes the
 * shared fields and hands the object to the dao, after which the subclass override sends its
 * request. Each override must call super.execute() first, or the dao holds no parameters.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * Base of the login commands. Its execute() completes the listenerParameters (each game key and
 * URL the caller set none of is read from the string resource of that name, and the device's
 * fields are added) and hands them to the dao; the subclass then runs its request.
 */
public abstract class EfunBaseCmd extends EfunCommand {
	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so a command restored from serialization has a null Context.
	 */
	private transient Context mContext;
	/**
	 * Created with the command and passed to the dao by reference, so the dao sends whatever this
	 * object holds at request time.
	 */
	protected ListenerParameters listenerParameters = new ListenerParameters();
	protected EfunThirdPlatImpl dao;
	/** The dao's reply, which the subclass's execute keeps. */
	protected String mResponse;

	public EfunBaseCmd(Context context, EfunThirdPlatImpl dao) {
		this.mContext = context;
		this.dao = dao;
	}

	@Override
	public void execute() throws Exception {
		ListenerParameters p = listenerParameters;
		p.setAppPlatform(orResource(p.getAppPlatform(), "efunAppPlatform"));
		p.setAppKey(orResource(p.getAppKey(), "efunAppKey"));
		p.setGameCode(orResource(p.getGameCode(), "efunGameCode"));
		p.setGameShortName(orResource(p.getGameShortName(), "efunGameShortName"));
		// Unlike the other keys, language ignores any value already set and starts from
		// getLanguage().
		p.setLanguage(orResource(getLanguage(), "efunLanguage"));
		p.setPreferredUrl(orResource(p.getPreferredUrl(), "efunGamePreferredDomainUrl"));
		p.setSparedUrl(orResource(p.getSparedUrl(), "efunGameSpareDomainUrl"));
		// Device fields are overwritten on every run, whatever the caller set.
		p.setSystemVersion(EfunLocalUtil.getOsVersion());
		p.setDeviceType(EfunLocalUtil.getDeviceType());
		// With an empty default, an empty referrer is still sent when none is stored, rather than
		// being left out.
		p.setReferrer(EfunLoginHelper.takeReferrer(mContext, ""));
		p.setImei(EfunLocalUtil.getLocalImeiAddress(mContext));
		p.setMac(EfunLocalUtil.getLocalMacAddress(mContext));
		p.setAndroidId(EfunLocalUtil.getLocalAndroidId(mContext));
		p.setIp(EfunLocalUtil.getLocalIpAddress(mContext));
		dao.setListenerParameters(p);
	}

	@Override
	public String getResponse() {
		return mResponse;
	}

	/**
	 * The resource is read whenever EfunStringUtil.isEmpty holds. For example, a null appKey reads
	 * the efunAppKey string, while "k1" stays "k1".
	 */
	private String orResource(String value, String name) {
		return EfunStringUtil.isEmpty(value) ? EfunResourceUtil.findStringByName(mContext, name) : value;
	}

	/**
	 * These setters take effect over the resource values only if they run before execute.
	 */
	public void setAppPlatform(String appPlatform) {
		listenerParameters.setAppPlatform(appPlatform);
	}

	public void setAppKey(String appKey) {
		listenerParameters.setAppKey(appKey);
	}

	public void setGameCode(String gameCode) {
		listenerParameters.setGameCode(gameCode);
	}

	public void setGameShortName(String gameShortName) {
		listenerParameters.setGameShortName(gameShortName);
	}

	public void setPreferredUrl(String preferredUrl) {
		listenerParameters.setPreferredUrl(preferredUrl);
	}

	public void setSparedUrl(String sparedUrl) {
		listenerParameters.setSparedUrl(sparedUrl);
	}
}
