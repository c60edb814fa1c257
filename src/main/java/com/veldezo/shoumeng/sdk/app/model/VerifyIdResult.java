/*
 * Unchangeable reply of an ID check: the message text and the verify_status field, which may be
 * empty when the reply lacks it.
 */
package com.veldezo.shoumeng.sdk.app.model;

public class VerifyIdResult {
	private String message;
	private String verifyStatus;

	public VerifyIdResult(String message, String verifyStatus) {
		this.message = message;
		this.verifyStatus = verifyStatus;
	}

	public String getMessage() {
		return message;
	}

	public String getVerifyStatus() {
		return verifyStatus;
	}
}
