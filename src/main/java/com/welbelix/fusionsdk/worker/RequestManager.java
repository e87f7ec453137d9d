/*
 * Builds each server call as a field map and posts it as JSON to the configured server URL plus a
 * path such as init, login or order. Every call ends in the lower send, where FieldsCallback
 * merges the call's own fields into the common data from getDataMap. All calls except init and
 * login start from the saved accountId. BI is the only call sent on the second work thread. report
 * hands its raw response to an MkRequestCallback, while the other calls hand theirs to a
 * FieldsCallback that wraps the IFusionRequestCallback.
 */
package com.welbelix.fusionsdk.worker;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 混服后台请求。每个请求带上ApiFusionRequestCallback.getDataMap的公共字段和它自己的字段，
 * 由工作线程发送，结果在activity的主线程交给callback。
 */
public final class RequestManager {
	/**
	 * 失败后重试的次数
	 */
	private static final int RETRY_TIME = 1;

	private static RequestManager instance;

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * 初始化：后台比较版本并返回渠道信息
	 */
	public void init(Activity activity, IFusionRequestCallback callback) {
		// Adds no fields of its own, so only the common data is sent.
		send(WorkThread.getWorkThread(), activity, "init", new HashMap(), callback);
	}

	/**
	 * 角色数据上报
	 */
	public void submitGameData(Activity activity, GameRoleInfo gameRoleInfo, IFusionRequestCallback callback) {
		HashMap fields = accountFields();
		fields.put("metric", gameRoleInfo.getDataTypeStr());
		fields.put("roleID", gameRoleInfo.getRoleID());
		fields.put("roleName", gameRoleInfo.getRoleName());
		fields.put("roleLevel", gameRoleInfo.getRoleLevel());
		fields.put("serverID", gameRoleInfo.getServerID());
		fields.put("serverName", gameRoleInfo.getServerName());
		// The full role JSON is sent alongside the fields picked out above.
		fields.put("data", gameRoleInfo.getJsonData());
		send(WorkThread.getWorkThread(), activity, "submitData", fields, callback);
	}

	/**
	 * 登录：渠道登录结果的参数原样发给后台
	 */
	public void userLoginRequest(Activity activity, ApiLoginAccount apiLoginAccount, IFusionRequestCallback callback) {
		// No accountId is added here; the channel's login params are the only fields beyond the
		// common data.
		send(WorkThread.getWorkThread(), activity, "login", new HashMap(apiLoginAccount.getParams()), callback);
	}

	/**
	 * 下单：后台生成订单号
	 */
	public void orderRequest(Activity activity, FsPayParams payParams, IFusionRequestCallback callback) {
		HashMap fields = accountFields();
		// Sent as text; the pay test expects "6.00" on the server for an amount of 6.
		fields.put("payMoney", payParams.getPayMoneyString());
		fields.put("goodsId", payParams.getGoodsId());
		fields.put("goodsName", payParams.getGoodsName());
		fields.put("goodsCount", payParams.getGoodsCount());
		fields.put("cpOrderId", payParams.getCpOrderId());
		fields.put("cpExt", payParams.getCpExt());
		fields.put("cpNotifyUrl", payParams.getCpNotifyUrl());
		fields.put("isSandbox", payParams.getIsSandbox());
		fields.put("payType", payParams.getPayType());
		send(WorkThread.getWorkThread(), activity, "order", fields, callback);
	}

	/**
	 * 支付完成通知
	 */
	public void payNotifyRequest(Activity activity, FsOrderInfo orderInfo, JSONObject notifyJSON, IFusionRequestCallback callback) {
		HashMap fields = accountFields();
		// The pay test looks orders up on the server by the bill number the channel was charged
		// with, so this is the server's own order key.
		fields.put("billNo", orderInfo.getUsBillNo());
		fields.put("payMoney", orderInfo.getPayMoneyString());
		fields.put("goodsId", orderInfo.getGoodsId());
		// String.valueOf sends a null notifyJSON as the text "null" instead of failing.
		fields.put("notify", String.valueOf(notifyJSON));
		send(WorkThread.getWorkThread(), activity, "payNotify", fields, callback);
	}

	/**
	 * 异常数据上报，后台的原始应答交给callback（在工作线程）
	 */
	public void reportRequest(Activity activity, int eventCode, String data, MkRequestCallback callback) {
		HashMap fields = accountFields();
		fields.put("eventCode", eventCode);
		fields.put("data", data);
		// Calls the lower send directly so that the raw MkRequestCallback receives the server's
		// text; this FieldsCallback has a null result callback and only supplies the fields.
		send(WorkThread.getWorkThread(), "report", new FieldsCallback(activity, "report", null, fields), callback);
	}

	/**
	 * BI数据上报，走第二个工作线程
	 */
	public void biRequest(Activity activity, HashMap fields, IFusionRequestCallback callback) {
		// Writes accountId into the caller's own map and replaces any accountId already there;
		// BiReporter passes a new map for each event.
		fields.putAll(accountFields());
		send(WorkThread.getWorkThread2(), activity, "bi", fields, callback);
	}

	/**
	 * A new map on every call, with the account ID read at that moment. After the ID is cleared,
	 * requests carry an empty accountId, which the pay test sees refused as "not logged in".
	 */
	private static HashMap accountFields() {
		HashMap fields = new HashMap();
		fields.put("accountId", UsLocalSaveHelper.getInstance().getAccountID());
		return fields;
	}

	private static void send(WorkThread thread, Activity activity, String path, Map fields, IFusionRequestCallback callback) {
		// The same object supplies the request fields and receives the response, which it passes
		// on to callback.
		FieldsCallback request = new FieldsCallback(activity, path, callback, fields);
		send(thread, path, request, request);
	}

	/**
	 * request提供请求数据，receiver收到应答
	 */
	private static void send(WorkThread thread, String path, ApiFusionRequestCallback request, MkRequestCallback receiver) {
		// The common data is built from the init params saved in UsLocalSaveHelper at the time of
		// sending. FieldsCallback then adds the call's fields, which replace any common entry with
		// the same key.
		HashMap dataMap = request.getDataMap(UsLocalSaveHelper.getInstance().getFsInitParams());
		String url = FusionConfigParamsHelper.getInstance().getServerUrl() + "/" + path;
		// Every request here goes out as WITH_PARAMS with the JSON body, and RETRY_TIME travels
		// with it.
		thread.sendRequest(url, MkUtil.getJsonStr4Map(dataMap), RequestType.WITH_PARAMS, receiver, RETRY_TIME);
	}

	/**
	 * 在公共字段之后加上本请求的字段
	 */
	private static final class FieldsCallback extends ApiFusionRequestCallback {
		private final Map fields;

		FieldsCallback(Activity activity, String name, IFusionRequestCallback callback, Map fields) {
			super(activity, name, callback);
			this.fields = fields;
		}

		@Override
		public void handleDataMap(FsInitParams fsInitParams, HashMap hashmap) {
			// putAll replaces any common entry that has the same key as a request field.
			hashmap.putAll(fields);
		}
	}
}
