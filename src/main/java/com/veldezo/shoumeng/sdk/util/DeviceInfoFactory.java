/*
 * Reads the device id from the telephony service and stores an empty string instead of null, so
 * getImei on the result is never null.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoFactory {
	public static DeviceInfo getDeviceInfo(Context context) {
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return new DeviceInfo(imei == null ? "" : imei);
	}
}
