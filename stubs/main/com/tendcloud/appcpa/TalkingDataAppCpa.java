// Stand-in for TalkingData's ad-tracking SDK, an ad service served by no registry here: it only logs the call.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingDataAppCpa", "init appId=" + appId + " channel=" + channel);
	}
}
