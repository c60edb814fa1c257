/*
 * Holds the code and message fields that CreateRoleRequest reads from a JSON reply.
 */
package com.veldezo.shoumeng.sdk.app.model;

public class CreateRoleResult {
	public int code;
	public String message;
}
