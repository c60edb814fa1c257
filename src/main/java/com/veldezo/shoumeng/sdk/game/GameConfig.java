/*
 * Process-wide settings the SDK reads: account, channel, platform and TalkingData keys are public
 * static fields assigned directly, while package, device and game ids sit on the single instance
 * from getInstance. The tests assign every value they assert on before each run.
 */
package com.veldezo.shoumeng.sdk.game;

public class GameConfig {
	public static String loginAccount;
	public static String channel;
	public static String platform;
	public static String talkingDataAppId;
	public static String talkingDataKey;

	private static GameConfig instance = new GameConfig();
	private String packageId;
	private String deviceId;
	private String gameId;

	public static GameConfig getInstance() {
		return instance;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
