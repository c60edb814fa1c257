/*
 * Holds the code and message fields that ActivateRequest reads from a JSON reply.
 */
package com.veldezo.shoumeng.sdk.app.model;

public class ActivateResult {
	public int code;
	public String message;
}
