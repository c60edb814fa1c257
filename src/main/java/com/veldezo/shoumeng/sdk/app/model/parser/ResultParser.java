/*
 * Turns a reply body into T; RequestTask treats a thrown exception or a null return as failure.
 */
package com.veldezo.shoumeng.sdk.app.model.parser;

import org.json.JSONException;

public interface ResultParser<T> {
	T parse(String json) throws JSONException;
}
