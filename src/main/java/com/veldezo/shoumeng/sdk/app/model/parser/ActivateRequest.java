/*
 * Turns a JSON reply into an ActivateResult; code and message are both required, and a missing one
 * or a non-numeric code throws JSONException, so no result is built.
 */
package com.veldezo.shoumeng.sdk.app.model.parser;

import com.veldezo.shoumeng.sdk.app.model.ActivateResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateRequest implements ResultParser<ActivateResult> {
	@Override
	public ActivateResult parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		ActivateResult result = new ActivateResult();
		result.code = object.getInt("code");
		result.message = object.getString("message");
		return result;
	}
}
