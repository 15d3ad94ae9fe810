/*
 * Shows a password-retrieval form and sends it to the SDK manager. When the data is set up, the
 * account field is filled with the stored login username, read from the local database and
 * decrypted. When the retrieve button is pressed, the code checks the first two fields and then
 * sends request type 9 with every form value.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RetrievePasswordView;

public class RetrievePasswordFragment extends BaseFragment {
	private RetrievePasswordView mRetrievePasswordView;
	@Override
	protected View getContentView() {
		return new RetrievePasswordView(mContext);
	}
	@Override
	protected void initViews() {
		// The cast needs mView to be a RetrievePasswordView, like the one getContentView returns;
		// any other view type throws ClassCastException.
		mRetrievePasswordView = (RetrievePasswordView) mView;
	}
	@Override
	protected void initDatas() {
		//初始化用户名
		String account = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME"));
		// A one-element array fills only the first input, the account field; any other fields keep
		// their contents.
		mRetrievePasswordView.getInputLayoutView().setContentValues(new String[]{account});
	}
	@Override
	protected void initListeners() {
		mRetrievePasswordView.getBackIV().setOnClickListener(this);
		mRetrievePasswordView.getRetrieveBtn().setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden on every click, before the branch, so the back path also
		// closes it.
		dismissInputMethodManager(mRetrievePasswordView.getInputLayoutView().getAllEditText());
		if (v == mRetrievePasswordView.getBackIV()) {//返回
			finishFragment();
		}else if (v == mRetrievePasswordView.getRetrieveBtn()) {
			String[] values = mRetrievePasswordView.getInputLayoutView().getContentValues();
			// The toast keys show that values[0] is the account and values[1] is the email;
			// TextUtils.isEmpty treats null as empty, so either one stops the submit with a toast
			// and no request is sent.
			if (TextUtils.isEmpty(values[0])) {
				toast("toast_empty_account");
				return;
			}
			if (TextUtils.isEmpty(values[1])) {
				toast("toast_empty_email");
				return;
			}
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(9);
			// The whole array goes into the request, not only the two fields checked above.
			request.setContentValues(values);
			mManager.sdkRequest(mContext, request);
		}
	}

}
