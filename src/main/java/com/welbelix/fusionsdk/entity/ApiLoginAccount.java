/*
 * Wraps the channel's login map without copying it; UsLocalSaveHelper.getSdkAdapterUid reads
 * userId or accountID from it.
 */
package com.welbelix.fusionsdk.entity;

import java.util.Map;

/**
 * 渠道登录结果，参数原样放入登录请求
 */
public class ApiLoginAccount {

	private final Map params;

	public ApiLoginAccount(Map map) {
		params = map;
	}

	public Map getParams() {
		return params;
	}

	@Override
	public String toString() {
		return "ApiLoginAccount " + params;
	}
}
