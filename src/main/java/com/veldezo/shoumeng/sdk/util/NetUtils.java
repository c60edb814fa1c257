/*
 * Request helpers: buildQuery form-encodes a map, isEmpty treats null like a zero-length string,
 * and getMac formats the first hardware address found.
 */
package com.veldezo.shoumeng.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public class NetUtils {
	public static String buildQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			// Pairs follow the map's iteration order and are joined with &, e.g. a map giving a=1
			// then b=x y yields a=1&b=x+y.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				query.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String getMac() {
		try {
			// The first interface with a non-empty address wins, e.g. bytes 0a and f3 give 0a:f3;
			// null comes back when there is none or listing fails.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length > 0) {
					StringBuilder text = new StringBuilder();
					for (byte b : mac) {
						text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
					}
					return text.toString();
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}
}
