/*
 * Builds a VerifyIdResult from a JSON reply: a missing message throws JSONException, while a
 * missing verify_status does not fail the parse.
 */
package com.veldezo.shoumeng.sdk.app.model.parser;

import com.veldezo.shoumeng.sdk.app.model.VerifyIdResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdRequest implements ResultParser<VerifyIdResult> {
	@Override
	public VerifyIdResult parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		return new VerifyIdResult(object.getString("message"), object.optString("verify_status"));
	}
}
