/*
 * Sends game statistics, device activation and real-name checks to remote endpoints. Each public
 * method builds a parameter map or a JSON object from GameConfig state and its own arguments, then
 * hands an address and that body to a new RequestTask. One instance is made through initInstance
 * with a Context and reached after that through getInstance; the stored context goes into every
 * RequestTask and into the device lookup. Most methods ignore the server reply, but checkIdVerify
 * and verifyIdCard act on it by showing or dismissing an IdCardDialog. The static sessionId must
 * be assigned elsewhere before verifyIdCard if the request is to carry it.
 */
package com.veldezo.shoumeng.sdk.app.user;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.app.http.RequestTask;
import com.veldezo.shoumeng.sdk.app.http.ResponseCallback;
import com.veldezo.shoumeng.sdk.app.model.ActivateResult;
import com.veldezo.shoumeng.sdk.app.model.CreateRoleResult;
import com.veldezo.shoumeng.sdk.app.model.VerifyIdResult;
import com.veldezo.shoumeng.sdk.app.model.parser.ActivateRequest;
import com.veldezo.shoumeng.sdk.app.model.parser.CreateRoleRequest;
import com.veldezo.shoumeng.sdk.app.model.parser.VerifyIdRequest;
import com.veldezo.shoumeng.sdk.game.GameConfig;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.view.IdCardDialog;
import com.veldezo.shoumeng.sdk.encrypt.Md5Util;
import com.veldezo.shoumeng.sdk.util.DeviceInfo;
import com.veldezo.shoumeng.sdk.util.DeviceInfoFactory;
import com.veldezo.shoumeng.sdk.util.NetUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交服务器数据的接口
 * 
 */

public class UserActionNet {
	public static boolean initialized = false;
	
	/**
	 * Read only by verifyIdCard, which sends whatever value this holds at the moment of the call
	 * as session_id.
	 */
	public static String sessionId = "";
	
	/**
	 * The single shared object; it stays null until initInstance runs, and getInstance depends on
	 * that.
	 */
	private static UserActionNet instance = null;
	/**
	 * Captured from the first initInstance call only; a different Context passed to later calls is
	 * ignored.
	 */
	private Context context = null;
	/**
	 * Filled the first time activateToutiao runs and reused after that.
	 */
	private DeviceInfo deviceInfo;
	
	private UserActionNet(Context context) {
		this.context = context;
	}
	
	/**
	 * Synchronized so that two threads making the first call at the same time cannot create two
	 * objects. The Context of whichever caller gets in first is kept.
	 */
	public static synchronized UserActionNet initInstance(Context context) {
		if (instance == null) {
			instance = new UserActionNet(context);
		}
		return instance;
	}
	
	/**
	 * Not synchronized: it only reads the field, and it throws IllegalArgumentException if
	 * initInstance has not run yet.
	 */
	public static UserActionNet getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("You should use getInstance(Context context) to initialize UserActionNet.");
		}
		return instance;
	}
	
	
	/**
	 * Reports a new role. The caller's time string is sent as dateTime unchanged, and the empty
	 * callbacks mean the server's answer is dropped. Because every value is joined with "", a null
	 * argument is sent as the text null.
	 */
	public void createRole(String time,String roleName,String serverId){
		RequestTask<CreateRoleResult> request = new RequestTask<CreateRoleResult>(context, null, new CreateRoleRequest(), new ResponseCallback<CreateRoleResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(CreateRoleResult result) {
				
			}
		});
		// A HashMap keeps no fixed order, so the map gives buildQuery its entries in no particular
		// order.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + time);
		map.put("loginAccount", "" + GameConfig.loginAccount);
		map.put("packageId", "" + GameConfig.getInstance().getPackageId());
		map.put("deviceCode", "" + GameConfig.getInstance().getDeviceId());
		map.put("roleName",""+roleName);
		map.put("serverId",""+serverId);
		map.put("channel_label",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		String reqContent = NetUtils.buildQuery(map);
		// Logs the full address together with the query before sending, so the exact request can
		// be read in the log.
		SdkLog.log("创建角色接口=http://tj.gamestats.example/api/logs/create_role" + reqContent);
		// RequestTask receives a two-element array: the target address first and the encoded body
		// second.
		request.execute(new String[] { "http://tj.gamestats.example/api/logs/create_role", reqContent });
	}
	
	/**
	 * Reports coins gained. dataType is "2" for any positive roleLevel and "1" for zero or a
	 * negative level; for example, level 5 gives "2" and level 0 gives "1".
	 */
	public void addGameCoin(String time,int goldNumber,String roleName,String serverId,int roleLevel){
		String dataType;
		if(roleLevel>0){
			dataType = "2";
		}else{
			dataType = "1";
		}
		RequestTask<CreateRoleResult> request = new RequestTask<CreateRoleResult>(context, null, new CreateRoleRequest(), new ResponseCallback<CreateRoleResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(CreateRoleResult result) {
				
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + time);
		map.put("loginAccount", "" + GameConfig.loginAccount);
		map.put("packageId", "" + GameConfig.getInstance().getPackageId());
		map.put("deviceCode", "" + GameConfig.getInstance().getDeviceId());
		map.put("coinCount", "" + goldNumber);
		map.put("roleName",""+roleName);
		map.put("level",""+roleLevel);
		map.put("dataType",dataType);
		map.put("serverId",""+serverId);
		map.put("channel_label",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		String reqContent = NetUtils.buildQuery(map);
		request.execute(new String[] { "http://tj.gamestats.example/api/logs/add_game_coin", reqContent });
	}
	/**
	 * Builds the same fields as addGameCoin, with the same dataType rule. Only the target address
	 * differs, so a change to one of the two usually belongs in both.
	 */
	public void deleteGameCoin(String time,int goldNumber,String roleName,String serverId,int roleLevel){
		String dataType;
		if(roleLevel>0){
			dataType = "2";
		}else{
			dataType = "1";
		}
		RequestTask<CreateRoleResult> request = new RequestTask<CreateRoleResult>(context, null, new CreateRoleRequest(), new ResponseCallback<CreateRoleResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(CreateRoleResult result) {
				
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + time);
		map.put("loginAccount", "" + GameConfig.loginAccount);
		map.put("packageId", "" + GameConfig.getInstance().getPackageId());
		map.put("deviceCode", "" + GameConfig.getInstance().getDeviceId());
		map.put("coinCount", "" + goldNumber);
		map.put("roleName",""+roleName);
		map.put("level",""+roleLevel);
		map.put("dataType",""+dataType);
		map.put("serverId",""+serverId);
		map.put("channel_label",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		String reqContent = NetUtils.buildQuery(map);
		request.execute(new String[] { "http://tj.gamestats.example/api/logs/del_game_coin", reqContent });
	}
	/**
	 * The money argument is sent under the coinCount key, the same field name the coin reports
	 * use. dataType follows the same positive-level rule.
	 */
	public void payment(String time,int money,String roleName,String serverId,int roleLevel){
		String dataType;
		if(roleLevel>0){ 
			dataType = "2";
		}else{
			dataType = "1";
		}
		RequestTask<CreateRoleResult> request = new RequestTask<CreateRoleResult>(context, null, new CreateRoleRequest(), new ResponseCallback<CreateRoleResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(CreateRoleResult result) {
				
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + time);
		map.put("loginAccount", "" + GameConfig.loginAccount);
		map.put("packageId", "" + GameConfig.getInstance().getPackageId());
		map.put("deviceCode", "" + GameConfig.getInstance().getDeviceId());
		map.put("coinCount", "" + money);
		map.put("roleName",""+roleName);
		map.put("level",""+roleLevel);
		map.put("dataType",""+dataType);
		map.put("serverId",""+serverId);
		map.put("channel_label",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		String reqContent = NetUtils.buildQuery(map);
		request.execute(new String[] { "http://tj.gamestats.example/api/logs/payment", reqContent });
	}
	
	
	/**
	 * Unlike the log methods, this takes dateTime from currentTime instead of the caller and uses
	 * snake_case keys such as login_account. eventName is sent under the failOrSuccess key.
	 */
	public void statEvent(String key,String content,String eventName,String other,int otherflag){
		RequestTask<CreateRoleResult> request = new RequestTask<CreateRoleResult>(context, null, new CreateRoleRequest(), new ResponseCallback<CreateRoleResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(CreateRoleResult result) {
				
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + currentTime());
		map.put("login_account", "" + GameConfig.loginAccount);
		map.put("key", "" + key);
		map.put("package_id", "" + GameConfig.getInstance().getPackageId());
		map.put("device_code", "" + GameConfig.getInstance().getDeviceId());
		map.put("content",""+content);
		map.put("failOrSuccess",""+eventName);
		map.put("game_id", "" + GameConfig.getInstance().getGameId());
		map.put("channel",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		map.put("app_version","");//暂不传
		String reqContent = NetUtils.buildQuery(map);
		request.execute(new String[] { "http://passport.gamestats.example/stat/event", reqContent });
	}
	
	/**
	 * Sends an activation report keyed by device identifiers. The device info is looked up once
	 * and cached in the field. muid and imei come from the same IMEI value, one hashed with MD5
	 * and one raw.
	 */
	public void activateToutiao(String key,String content,String eventName,String other,int otherflag){
		RequestTask<ActivateResult> request = new RequestTask<ActivateResult>(context, null, new ActivateRequest(), new ResponseCallback<ActivateResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(ActivateResult result) {
				
			}
		});
		String MAC;
		if(deviceInfo == null){
			deviceInfo = DeviceInfoFactory.getDeviceInfo(context);
		}
		// The address is normalized before hashing: for example, aa:bb:cc:dd:ee:ff becomes
		// AABBCCDDEEFF. A fixed fallback string is used when no address is found, so mac and
		// mac_md5 are always filled.
		String mac = NetUtils.getMac();
		if(NetUtils.isEmpty(mac)){ 
			MAC = "00000000";
		}else{
			MAC = mac.replaceAll(":","").trim().toUpperCase();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateTime", "" + currentTime());
		map.put("muid", Md5Util.md5(deviceInfo.getImei()));
		map.put("imei", "" + deviceInfo.getImei());
		map.put("device_code", "" + GameConfig.getInstance().getDeviceId());
		map.put("mac",""+MAC);
		map.put("mac_md5", Md5Util.md5(MAC));
		map.put("package_id", "" + GameConfig.getInstance().getPackageId());
		map.put("game_id", "" + GameConfig.getInstance().getGameId());
		map.put("channel",""+GameConfig.channel);
		map.put("sdk_version","2.7.5");
		map.put("platform", GameConfig.platform + "");
		String reqContent = NetUtils.buildQuery(map);
		request.execute(new String[] { "https://www.gameportal.example/api/toutiao/activate", reqContent });
	}
	
	
	/**
	 * Asks the server whether this account needs identity verification. Unlike the statistics
	 * calls, the body is a JSON string rather than a query, and channel_label is fixed here
	 * instead of coming from GameConfig.
	 */
	public void checkIdVerify(){
		RequestTask<VerifyIdResult> request = new RequestTask<VerifyIdResult>(context, null, new VerifyIdRequest(), new ResponseCallback<VerifyIdResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {

			}

			@Override
			public void onSuccess(VerifyIdResult result) {
				// Comparing with "yes".equals means a null status does not throw; it simply leaves
				// the dialog closed.
				String verifyStatus = result.getVerifyStatus();
				if("yes".equals(verifyStatus)){
					// The dialog is built on ShouMengSDKManager.initActivity rather than the
					// stored context, because an Android dialog needs an Activity window to attach
					// to.
					IdCardDialog idCardDialog = new IdCardDialog(ShouMengSDKManager.initActivity);
					idCardDialog.show();
				}
			}
		});
		JSONObject jsonObject = new JSONObject();
		// If a put throws JSONException, the trace is printed and the request is still sent with
		// whatever fields were already added.
		try {
			jsonObject.put("login_account", GameConfig.getInstance().getLoginAccount());
			jsonObject.put("channel_label", "shoumeng");
			jsonObject.put("device_code", "" + GameConfig.getInstance().getDeviceId());
			jsonObject.put("package_id", "" + GameConfig.getInstance().getPackageId());
			jsonObject.put("game_id", "" + GameConfig.getInstance().getGameId());
			jsonObject.put("channel",""+GameConfig.channel);
			jsonObject.put("sdk_version","2.7.5");
			jsonObject.put("platform", GameConfig.platform + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        request.execute(new String[] { "http://www.gameportal.example/api/sdk/is_verify_id", jsonObject.toString() });
	}
	/**
	 * Submits a real name and ID number. idcontext is used only for the Toasts, while the request
	 * itself runs on the stored context. Both outcomes close the dialog first if it is still
	 * showing, so a dialog the user already dismissed is not dismissed twice.
	 */
	public void verifyIdCard(final Context idcontext,final IdCardDialog idCardDialog,String realName,String idNumber){
		RequestTask<VerifyIdResult> request = new RequestTask<VerifyIdResult>(context, null, new VerifyIdRequest(), new ResponseCallback<VerifyIdResult>() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				boolean ifshow = idCardDialog.isShowing();
				SdkLog.log("上传失败="+ifshow);
				if(ifshow){
					idCardDialog.dismiss();
				}
				// A failure always shows the same fixed message, "上传失败", whatever the error code
				// or message was.
				Toast.makeText(idcontext, "上传失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(VerifyIdResult result) {
				if(idCardDialog.isShowing()){
					idCardDialog.dismiss();
				}
				// On success the text shown comes from the server reply through
				// result.getMessage().
				Toast.makeText(idcontext, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session_id", sessionId);
			jsonObject.put("login_account", GameConfig.getInstance().getLoginAccount());
			jsonObject.put("true_name", realName);
			jsonObject.put("id_number", idNumber);
			jsonObject.put("device_code", "" + GameConfig.getInstance().getDeviceId());
			jsonObject.put("package_id", "" + GameConfig.getInstance().getPackageId());
			jsonObject.put("game_id", "" + GameConfig.getInstance().getGameId());
			jsonObject.put("channel",""+GameConfig.channel);
			jsonObject.put("sdk_version","2.7.5");
			jsonObject.put("platform", GameConfig.platform + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        request.execute(new String[] { "https://www.gameportal.example/api/sdk/verify_id", jsonObject.toString() });
	}
	
	/**
	 * Initializes TalkingData only when both the app id and the key are non-empty; otherwise it
	 * does nothing and no error is raised.
	 */
	public void initTalkingData(){
		if (!NetUtils.isEmpty(GameConfig.talkingDataAppId) && !NetUtils.isEmpty(GameConfig.talkingDataKey)) {
			TalkingDataAppCpa.init(context, GameConfig.talkingDataAppId, GameConfig.talkingDataKey);
		}
	}
	
	/**
	 * Formats the present moment in the device's default time zone as year-month-day and 24-hour
	 * time down to seconds. A new formatter is made on each call, so no formatter is shared
	 * between threads. The result is also logged at error level under the tag msg.
	 */
	public String currentTime(){
			 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			 String time = dateFormat.format(new Date());   
			 Log.e("msg", time); 
			 return time;
	}

}
