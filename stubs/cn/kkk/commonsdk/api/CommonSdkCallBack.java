package cn.kkk.commonsdk.api;

/** Stand-in for the 3K common SDK's callback: the result's JSON and its code (0 ok). */
public interface CommonSdkCallBack {
	void onFinish(String json, int code);
}
