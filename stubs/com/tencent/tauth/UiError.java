package com.tencent.tauth;

/** Stand-in for the Tencent Open SDK's error, the type IUiListener.onError takes. */
public class UiError {
}
