package com.welbelix.fusionsdk.worker;

/**
 * 请求的类型，WorkHandler按它选择请求方式
 */
public final class RequestType {
	/**
	 * POST，带参数
	 */
	public static final int WITH_PARAMS = 1;
	/**
	 * GET，不带参数
	 */
	public static final int WITHOUT_PARAMS = 2;
}
