/*
 * Holds one IMEI string as given; DeviceInfoFactory supplies an empty string rather than null.
 */
package com.veldezo.shoumeng.sdk.util;

public class DeviceInfo {
	private String imei;

	public DeviceInfo(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}
}
