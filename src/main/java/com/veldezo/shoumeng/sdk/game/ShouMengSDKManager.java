/*
 * A static holder; the tests set it before UserActionNet.initInstance and pass it in.
 */
package com.veldezo.shoumeng.sdk.game;

import android.app.Activity;

public class ShouMengSDKManager {
	/** 游戏启动时设置的 Activity */
	public static Activity initActivity;
}
