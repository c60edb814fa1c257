/*
 * Fills a CreateRoleResult from a JSON reply; code and message must both be present and code must
 * be numeric, else JSONException is thrown and no result is built.
 */
package com.veldezo.shoumeng.sdk.app.model.parser;

import com.veldezo.shoumeng.sdk.app.model.CreateRoleResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRoleRequest implements ResultParser<CreateRoleResult> {
	@Override
	public CreateRoleResult parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		CreateRoleResult result = new CreateRoleResult();
		result.code = object.getInt("code");
		result.message = object.getString("message");
		return result;
	}
}
