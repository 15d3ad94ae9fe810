package com.tencent.tauth;

/** Stand-in for the Tencent Open SDK's listener of a QQ sign-in. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
