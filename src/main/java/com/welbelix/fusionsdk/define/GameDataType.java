/*
 * Maps report metric names to numeric data-type codes through a static table filled once at class
 * load. Any name the table lacks falls back to the BI code.
 */
package com.welbelix.fusionsdk.define;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GameDataType {
	/**
	 * 品牌联运类型
	 */
	public static int FUSION_TYPE = 1;

	/**
	 * 渠道添加类型
	 */
	public static int ATTACH_TYPE = 2;
	
	public static int BI_TYPE = 3;
	
	/**
	 * 渠道包含类型
	 */
	public static int CONTAINS_TYPE = 4;
	
	/**
	 * key: 数据上报类型名
	 * value: 数据类型编号
	 */
	public static Map<String, String> dataTypeMap = new HashMap<String, String>();

	static {
		dataTypeMap.put("selectServer", "1");
		dataTypeMap.put("createRole", "4");
		dataTypeMap.put("startGame", "4");
		dataTypeMap.put("levelUp", "4");
		dataTypeMap.put("logout", "1");
		dataTypeMap.put("vipChange", "2");
		dataTypeMap.put("payment", "2");
		dataTypeMap.put("getCard", "2");
		dataTypeMap.put("getGift", "2");
		dataTypeMap.put("bindIngots", "2");
	}
	
	/**
	 * Looks the name up twice. A missing or empty entry yields BI_TYPE (3); otherwise the stored
	 * string is parsed. For example "vipChange" gives 2 and "foo" gives 3. A null name also gives
	 * 3, because HashMap.get accepts a null key.
	 */
	public static int getDataType(String type){
		return (TextUtils.isEmpty(dataTypeMap.get(type))) ? BI_TYPE : Integer.parseInt(dataTypeMap.get(type));
	}
}
