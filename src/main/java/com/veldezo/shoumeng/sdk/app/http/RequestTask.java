/*
 * Runs one POST off the main thread and delivers the result on it: doInBackground sends params[1]
 * as a UTF-8 body to the URL in params[0] and hands the whole reply to the parser, then
 * onPostExecute calls onFailure or onSuccess. A null result always means failure, with errorCode
 * and errorMessage carrying the reason from the worker thread.
 */
package com.veldezo.shoumeng.sdk.app.http;

import android.content.Context;
import android.os.AsyncTask;

import com.veldezo.shoumeng.sdk.app.model.parser.ResultParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RequestTask<T> extends AsyncTask<String, Void, T> {
	private ResultParser<T> parser;
	private ResponseCallback<T> callback;
	private int errorCode = -1;
	private String errorMessage;

	public RequestTask(Context context, String title, ResultParser<T> parser, ResponseCallback<T> callback) {
		this.parser = parser;
		this.callback = callback;
	}

	@Override
	protected T doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params[1].getBytes("UTF-8"));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				errorCode = conn.getResponseCode();
				errorMessage = conn.getResponseMessage();
				return null;
			}
			// The \A delimiter makes next() return the entire body as one token.
			return parser.parse(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			// errorCode stays -1 on an exception, so onFailure gets -1 and the exception text.
			errorMessage = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (result == null) {
			callback.onFailure(errorCode, errorMessage);
		} else {
			callback.onSuccess(result);
		}
	}
}
