/*
 * Drives the SDK as a game would: starts the stub servers, fills GameConfig and the session id,
 * builds UserActionNet on a Robolectric Activity, fires every report and the ID check, then prints
 * what the servers recorded and the latest toast.
 */
package com.veldezo.shoumeng.sdk.app.user;

import android.app.Activity;

import com.veldezo.shoumeng.sdk.game.GameConfig;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The SDK as a game uses it, against the stand-in servers: mvn -B -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		StubServer.start();
		ShouMengSDKManager.initActivity = Robolectric.buildActivity(Activity.class).setup().get();
		GameConfig.loginAccount = "player1";
		GameConfig.channel = "example";
		GameConfig.platform = "1";
		GameConfig.talkingDataAppId = "td-app";
		GameConfig.talkingDataKey = "td-key";
		GameConfig.getInstance().setPackageId("1001");
		GameConfig.getInstance().setDeviceId("device-1");
		GameConfig.getInstance().setGameId("88");
		UserActionNet.sessionId = "session-1";
		UserActionNet net = UserActionNet.initInstance(ShouMengSDKManager.initActivity);
		net.initTalkingData();
		net.createRole(net.currentTime(), "hero", "s1");
		net.addGameCoin(net.currentTime(), 100, "hero", "s1", 5);
		net.deleteGameCoin(net.currentTime(), 30, "hero", "s1", 5);
		net.payment(net.currentTime(), 6, "hero", "s1", 5);
		net.statEvent("login", "ok", "success", "", 0);
		net.activateToutiao("activate", "", "", "", 0);
		net.checkIdVerify();
		// checkIdVerify only sends a request; waiting here lets its reply open the dialog that
		// submit fills next, and the second wait lets the submission finish.
		UserActionNetTest.finish();
		UserActionNetTest.submit("张三", "11010519491231002X");
		UserActionNetTest.finish();
		// received keeps only the last report per path, and stop clears it, so printing comes
		// before stop.
		StubServer.received.forEach((path, fields) -> System.out.println(path + " " + fields));
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		StubServer.stop();
	}
}
