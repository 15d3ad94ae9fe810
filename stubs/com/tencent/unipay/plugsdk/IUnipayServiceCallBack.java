package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for Tencent Unipay's callback (an AIDL interface): a payment's result. */
public interface IUnipayServiceCallBack extends IInterface {

	void UnipayCallBack(int resultCode, int resultMsg, int saveNum, int payChannel, int payState,
			String providerState, String extendInfo) throws RemoteException;

	void UnipayNeedLogin() throws RemoteException;

	/**
	 * Lacks the onTransact and asInterface that generated AIDL stubs have.
	 */
	abstract class Stub extends Binder implements IUnipayServiceCallBack {
		public IBinder asBinder() {
			return this;
		}
	}
}
