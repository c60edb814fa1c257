/*
 * Writes msg to the Android debug log under the SdkLog tag.
 */
package com.veldezo.shoumeng.sdk.game;

import android.util.Log;

public class SdkLog {
	public static void log(String msg) {
		Log.d("SdkLog", msg);
	}
}
