/*
 * Keeps the latest game role report in static fields parsed from a JSON string, exposed through a
 * lazily created shared instance whose getters read those statics. getInstance creates the
 * instance if needed and then always calls parseJsonStr. parseJsonStr overwrites only the keys
 * present in the JSON, so values from earlier reports persist until replaced. getDataType and
 * getDataTypeInfo translate the stored metric name into a commit code or a label. toString asks
 * GameDataType whether to print a formatted summary or the raw JSON. All this state is
 * process-wide and shared by every caller.
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRoleInfo {
	/**
	 * 选择服务器
	 */
	public static final String TYPE_SELECT_SERVER = "selectServer";
	/**
	 * The COMMIT_* codes are what getDataType returns, and they differ from the codes in
	 * GameDataType.dataTypeMap. For example, createRole is 2 here but 4 there.
	 */
	public static final int COMMIT_SELECT_SERVER = 1;
	
	/**
	 * 创建角色
	 */
	public static final String TYPE_CREATE_ROLE = "createRole";
	public static final int COMMIT_CREATE_ROLE= 2;
	
	/**
	 * 进入游戏
	 */
	public static final String TYPE_START_GAME = "startGame";
	public static final int COMMIT_START_GAME= 3;
	
	/**
	 * 角色升级
	 */
	public static final String TYPE_LEVEL_UP = "levelUp";
	public static final int COMMIT_LEVEL_UP = 4;
	
	/**
	 * 游戏登出
	 */
	public static final String TYPE_LOGOUT = "logout";
	public static final int COMMIT_LOGOUT = 5;
	
	/**
	 * Every role field is static, and the initializers act only as defaults before any report. A
	 * value from one report stays visible after later reports that omit its key.
	 */
	private static String roleID = "";
	private static String roleName = "";
	private static int roleLevel = 1;
	private static int vipLevel = 0;
	private static String familyName = "无";
	private static int coinNum = 0;
	private static String dataTypeStr = "";
	private static String extras = "";
	private static String roleCategory = "";
	private static int serverID = 1;
	private static String serverName = "S1";
	private static String roleGender = "无";
	private static String rolePower = "0";
	private static String familyRoleId = "0";
	private static String familyRoleName = "无";
	private static String roleCategoryId = "0";
	private static JSONArray friendList = new JSONArray();
	private static long createRoleTime = 0L;
	private static long levelupTime = 0L;
	
	private static double payMoney = 0.0d;
	private static String cardType = "";
	private static String giftType = "";
	private static String phylum = "";
	private static String classfield = "";
	
	private static String jsonData = "";
	/**
	 * Starts true and becomes false after the first call that passes both empty checks; nothing
	 * sets it back.
	 */
	private static boolean paramsIsEmpty = true;
	
	/**
	 * Assigned on the first getInstance call. Because the field is public, reading it before that
	 * call gives null.
	 */
	public static GameRoleInfo instance;

	private GameRoleInfo(){
		
	}
	
	/**
	 * Creates the instance on first use but parses on every call. Each call therefore replaces the
	 * shared state, including for references obtained earlier.
	 */
	public static GameRoleInfo getInstance(String metric, String jsonString) {
		if (null == instance) {
			instance = new GameRoleInfo();
		}
		parseJsonStr(metric, jsonString);
		return instance;
	}
	
	/**
	 * Returns early, leaving all state untouched, when metric or jsonString is null or empty.
	 * Otherwise it records the metric, the raw JSON and the non-empty flag before parsing. As a
	 * result, malformed JSON still changes dataTypeStr and jsonData, and the catch block only
	 * logs.
	 */
	public static void parseJsonStr(String metric, String jsonString) {
		try {
			if(TextUtils.isEmpty(metric)){
				MkLog.e("参数不能为空, metric is empty");
				return;
			}
			if (TextUtils.isEmpty(jsonString)) {
				MkLog.e("参数不能为空, jsonString is empty");
				return;
			}
			dataTypeStr = metric;
			jsonData = jsonString;
			paramsIsEmpty = false;
			
			// Keys are copied one by one in this order. If a getter throws, for example when
			// roleLevel is "abc", fields earlier in the list are already updated and later ones
			// keep their old values.
			JSONObject json = new JSONObject(jsonString);

			if (json.has("roleID")) {
				roleID = json.getString("roleID");
			}

			if (json.has("roleName")) {
				roleName = json.getString("roleName");
			}

			if (json.has("roleLevel")) {
				roleLevel = json.getInt("roleLevel");
			}
			
			if (json.has("vipLevel")) {
				vipLevel = json.getInt("vipLevel");
			}
			
			if (json.has("familyName")) {
				familyName = json.getString("familyName");
			}
			
			if (json.has("coinNum")) {
				coinNum = json.getInt("coinNum");
			}
			
			if (json.has("extras")) {
				extras = json.getString("extras");
			}
			
			if(json.has("roleCategory")) {
				roleCategory = json.getString("roleCategory");
			}
			
			if(json.has("serverID")) {
				serverID = json.getInt("serverID");
			}
			
 			if(json.has("serverName")) {
				serverName = json.getString("serverName");
			}
			
			if(json.has("roleGender")) {
				roleGender = json.getString("roleGender");
			}
			
			if(json.has("rolePower")) {
				rolePower = json.getString("rolePower");
			}
			
			if(json.has("familyRoleId")) {
				familyRoleId = json.getString("familyRoleId");
			}
			
			if(json.has("familyRoleName")) {
				familyRoleName = json.getString("familyRoleName");
			}
			
			if(json.has("roleCategoryId")) {
				roleCategoryId = json.getString("roleCategoryId");
			}
			
			if(json.has("createRoleTime")) {
				createRoleTime = json.getLong("createRoleTime");
			}
			
			if(json.has("levelupTime")) {
				levelupTime = json.getLong("levelupTime");
			}
			
			if(json.has("friendList")) {
				// Stores the parsed array object itself, so getFriendList returns that same
				// JSONArray until a later report replaces it.
				friendList = json.getJSONArray("friendList");
			}
			
			if(json.has("payMoney")) {
				payMoney = json.getDouble("payMoney");
			}
			
			if(json.has("cardType")) {
				cardType = json.getString("cardType");
			}
			
			if(json.has("giftType")) {
				giftType = json.getString("giftType");
			}
			
			if(json.has("phylum")) {
				phylum = json.getString("phylum");
			}
			
			if(json.has("classfield")) {
				classfield = json.getString("classfield");
			}
			
		} catch (Exception e) {
			// Catches every exception, so callers of getInstance never see a parse failure; it
			// shows up only in the log, together with the raw JSON.
			MkLog.e("new GameRoleInfo Exception=" + e.getMessage(), e);
			MkLog.e("jsonString=" + jsonString);
		}
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getFamilyName() {
		return familyName;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getDataTypeStr() {
		return dataTypeStr;
	}
	
	public String getExtras(){
		return extras;
	}
	
	public String getRoleCategory(){
		return roleCategory;
	}
	
	public int getServerID(){
		return serverID;
	}
	
	public String getServerName(){
		return serverName;
	}
	
	public String getRoleGender(){
		return roleGender;
	}
	
	public String getRolePower(){
		return rolePower;
	}
	
	public String getFamilyRoleId(){
		return familyRoleId;
	}
	
	public String getFamilyRoleName(){
		return familyRoleName;
	}
	
	public String getRoleCategoryId(){
		return roleCategoryId;
	}
	
	public JSONArray getFriendList(){
		return friendList;
	}
	
	public long getCreateRoleTime(){
		return createRoleTime;
	}
	
	public long getLevelupTime(){
		return levelupTime;
	}
	
	public double getPayMoney(){
		return payMoney;
	}
	
	public String getCardType(){
		return cardType;
	}
	
	public String getClassfield(){
		return classfield;
	}
	
	public String getGiftType(){
		return giftType;
	}
	
	public String getPhylum(){
		return phylum;
	}
	
	public String getJsonData() {
		return jsonData;
	}
	
	public boolean getParamsIsEmpty(){
		return paramsIsEmpty;
	}
	
	/**
	 * int dataType
	 */
	public int getDataType() {
		// Unknown or empty metric names give 0. The five known names give 1 to 5; for example
		// levelUp gives 4 and logout gives 5.
		int type = 0;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)) {
			type = COMMIT_SELECT_SERVER;
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			type = COMMIT_CREATE_ROLE;
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			type = COMMIT_START_GAME;
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			type = COMMIT_LEVEL_UP;
		} else if(TYPE_LOGOUT.equals(dataTypeStr)){
			type = COMMIT_LOGOUT;
		}
		return type;
	}
	
	@Override
	public String toString() {
		boolean isTrueFormat = false;
		// Calls GameDataType.getDataType up to three times. Metrics mapped to codes 1, 2 or 4
		// produce the summary, and unlisted names, which fall back to BI_TYPE 3, return jsonData
		// instead. For example "payment" (code 2) gets the summary, while "foo" returns the raw
		// JSON.
		if(GameDataType.getDataType(dataTypeStr) == GameDataType.FUSION_TYPE || 
				GameDataType.getDataType(dataTypeStr) == GameDataType.ATTACH_TYPE || 
				GameDataType.getDataType(dataTypeStr) == GameDataType.CONTAINS_TYPE) {
			isTrueFormat = true;
		}
		return isTrueFormat ? "GameRoleInfo [roleID=" + roleID + ", roleName="
				+ roleName + ", roleLevel=" + roleLevel + ", vipLevel="
				+ vipLevel + ", familyName=" + familyName + ", coinNum="
				+ coinNum + ", dataType=" + getDataTypeInfo() + ", roleCategoryId="
				+ roleCategoryId + ", createRoleTime=" + createRoleTime
				+ ", levelupTime=" + levelupTime + ", serverID=" + serverID 
				+ ", serverName=" + serverName + "]" : jsonData;
	}

	/**
	 * @return 获取额外类型信息
	 */
	public String getDataTypeInfo() {
		// Starts from a generic prefix followed by the raw metric and replaces it only for the
		// five known names. A metric such as payment therefore keeps the prefix text followed by
		// "payment".
		String info = "额外类型:" + dataTypeStr;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)) {
			info = "选择服务器";
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			info = "创建角色";
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			info = "进入游戏";
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			info = "角色升级";
		} else if (TYPE_LOGOUT.equals(dataTypeStr)) {
			info = "游戏退出 ";
		}
		return info;
	}
}
