/*
 * Returns the MD5 of text's UTF-8 bytes as 32 lowercase hex digits: signum 1 keeps the number
 * positive and %032x restores the leading zeros BigInteger drops.
 */
package com.veldezo.shoumeng.sdk.encrypt;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
