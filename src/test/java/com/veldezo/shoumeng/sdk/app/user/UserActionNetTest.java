/*
 * Robolectric tests of UserActionNet against StubServer: each test makes a call, waits with finish
 * for the request and its main-thread callback, then checks the fields the server parsed, the
 * toast or the dialog. setUp fixes the GameConfig values the assertions expect; tearDown's stop
 * also clears what the server recorded.
 */
package com.veldezo.shoumeng.sdk.app.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veldezo.shoumeng.sdk.encrypt.Md5Util;
import com.veldezo.shoumeng.sdk.game.GameConfig;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.view.IdCardDialog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserActionNetTest {
	private UserActionNet net;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		ShouMengSDKManager.initActivity = Robolectric.buildActivity(Activity.class).setup().get();
		GameConfig.loginAccount = "a1";
		GameConfig.channel = "c1";
		GameConfig.platform = "1";
		GameConfig.getInstance().setPackageId("p1");
		GameConfig.getInstance().setDeviceId("d1");
		GameConfig.getInstance().setGameId("g1");
		net = UserActionNet.initInstance(ShouMengSDKManager.initActivity);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** Waits until every request sent so far is answered and its callback has run. */
	static void finish() throws InterruptedException {
		// The serial executor runs one task at a time in order, so this latch runs only after
		// every task queued earlier; idle then runs what those tasks posted to the main looper,
		// such as onPostExecute.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fills and clicks through IdCardDialog's layout: the form is the content frame's first child,
	 * with name, number and button at 0, 1 and 2. The click only starts the request.
	 */
	static Dialog submit(String name, String number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(name);
		((EditText) form.getChildAt(1)).setText(number);
		form.getChildAt(2).performClick();
		return dialog;
	}

	/**
	 * Waits, then compares the last fields recorded on path with name/value pairs; each name
	 * doubles as the assertion message. A path that got no request leaves fields null, failing
	 * with NullPointerException.
	 */
	private static Map<String, String> received(String path, String... expected) throws InterruptedException {
		finish();
		Map<String, String> fields = StubServer.received.get(path);
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i], expected[i + 1], fields.get(expected[i]));
		}
		return fields;
	}

	@Test
	public void createRole() throws Exception {
		net.createRole("t1", "hero", "s1");
		// Both the arguments and every GameConfig value from setUp must arrive under these names.
		received("/api/logs/create_role", "dateTime", "t1", "roleName", "hero", "serverId", "s1", "loginAccount", "a1",
				"packageId", "p1", "deviceCode", "d1", "channel_label", "c1", "platform", "1");
	}

	@Test
	public void addGameCoinAboveLevelZeroIsDataType2() throws Exception {
		net.addGameCoin("t1", 100, "hero", "s1", 5);
		// Level 5 is above zero, so dataType 2; the delete test below at level 0 expects 1.
		received("/api/logs/add_game_coin", "coinCount", "100", "level", "5", "dataType", "2");
	}

	@Test
	public void deleteGameCoinAtLevelZeroIsDataType1() throws Exception {
		net.deleteGameCoin("t1", 30, "hero", "s1", 0);
		received("/api/logs/del_game_coin", "coinCount", "30", "level", "0", "dataType", "1");
	}

	@Test
	public void payment() throws Exception {
		net.payment("t1", 6, "hero", "s1", 5);
		received("/api/logs/payment", "coinCount", "6", "roleName", "hero", "dataType", "2");
	}

	@Test
	public void statEvent() throws Exception {
		net.statEvent("login", "ok", "success", "", 0);
		received("/stat/event", "key", "login", "content", "ok", "failOrSuccess", "success", "game_id", "g1");
	}

	@Test
	public void activateToutiao() throws Exception {
		net.activateToutiao("activate", "", "", "", 0);
		Map<String, String> fields = received("/api/toutiao/activate", "device_code", "d1", "imei", "",
				"muid", "d41d8cd98f00b204e9800998ecf8427e");
		// mac_md5 must be Md5Util.md5 of the mac sent, and mac uppercase hex only.
		assertEquals(Md5Util.md5(fields.get("mac")), fields.get("mac_md5"));
		assertTrue(fields.get("mac").matches("[0-9A-F]+"));
		// Must arrive on the HTTPS listener, which StubServer records in secure.
		assertTrue(StubServer.secure.contains("/api/toutiao/activate"));
	}

	@Test
	public void validIdIsAskedForOnce() throws Exception {
		net.checkIdVerify();
		finish();
		// The account is not yet in StubServer's verified set, so the dialog must open.
		assertTrue(ShadowDialog.getLatestDialog() instanceof IdCardDialog);
		Dialog dialog = submit("张三", "11010519491231002X");
		received("/api/sdk/verify_id", "login_account", "a1", "true_name", "张三");
		assertFalse(dialog.isShowing());
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		net.checkIdVerify();
		finish();
		// Now the server has verified the account, so no new dialog opens and the old one stays
		// latest.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusedIdShowsServerMessage() throws Exception {
		net.checkIdVerify();
		finish();
		submit("", "11010519491231002X");
		finish();
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		// Differs from the accepted number only in its last character, so the check-digit step
		// refuses it.
		submit("张三", "110105194912310021");
		finish();
		assertEquals("身份证号校验码不对", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noServerShowsUploadFailed() throws Exception {
		net.checkIdVerify();
		finish();
		// With the servers stopped the request fails, yet the dialog must still close.
		StubServer.stop();
		Dialog dialog = submit("张三", "11010519491231002X");
		finish();
		assertFalse(dialog.isShowing());
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initTalkingDataNeedsAppIdAndKey() {
		GameConfig.talkingDataAppId = "app";
		GameConfig.talkingDataKey = "";
		net.initTalkingData();
		// An empty key must keep the stub's init, which logs under this tag, from running.
		assertTrue(ShadowLog.getLogsForTag("TalkingDataAppCpa").isEmpty());
		GameConfig.talkingDataKey = "key";
		net.initTalkingData();
		assertEquals(1, ShadowLog.getLogsForTag("TalkingDataAppCpa").size());
	}
}
