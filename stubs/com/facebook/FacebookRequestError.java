package com.facebook;

/** Stand-in for the Facebook SDK 3.x FacebookRequestError: the error a Graph request gives. */
public final class FacebookRequestError {
	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
		this.errorCode = errorCode;
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		// The status is fixed at 400 here, while the SDK's class prints the HTTP status the
		// request actually got.
		return "{HttpStatus: 400, errorCode: " + errorCode + ", errorType: " + errorType
				+ ", errorMessage: " + errorMessage + "}";
	}
}
