/*
 * RequestTask calls exactly one of these per request, on the main thread.
 */
package com.veldezo.shoumeng.sdk.app.http;

public interface ResponseCallback<T> {
	void onFailure(int errorCode, String errorMessage);

	void onSuccess(T result);
}
