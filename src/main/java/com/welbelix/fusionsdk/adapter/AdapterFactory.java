/*
 * Creates the channel adapter by reflection. It first loads the fusion config from the activity,
 * then turns the configured SDK name into a class name in this package and calls that class's
 * no-arg constructor. The result is kept in a static field that getAdapter returns later.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Locale;

/**
 * SDK实现类的创建工厂
 */
public final class AdapterFactory {
	/**
	 * sdk实现类的实例
	 */
	private static IAdapter adapter=null;

	/**
	 * 按配置中的sdkName通过反射构造sdk实现类的实例
	 * 
	 * @param activity
	 * @return sdk实现类的实例对象，失败时为null
	 */
	public static IAdapter createAdapter(Activity activity) {
		// 首先设置混服配置
		FusionConfigParamsHelper.getInstance().setFusionConfig(activity);

		String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
		// An empty or missing name stops creation before any class lookup, and the static adapter
		// field keeps its earlier value.
		if (sdkName == null || sdkName.length() <= 0) {
			MkLog.e("sdkName不能为空！");
			return null;
		}
		// For example, sdkName "TianyouGP" gives "com.welbelix.fusionsdk.adapter.SDKtianyougpAdapter".
		String className = "com.welbelix.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.US)
				+ "Adapter";
		try {
			// Any failure here skips the assignment, so the earlier instance stays and null is
			// returned. Failures include no such class, no public no-arg constructor, or a class
			// that does not implement IAdapter.
			adapter = (IAdapter) Class.forName(className).newInstance();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			MkLog.e("找不到" + sdkName + "对应的实现类");
			return null;
		}
		return adapter;
	}

	/**
	 * 获取SDK适配实例
	 * @return  SDK适配实例  IAdapter
	 */
	public static IAdapter getAdapter() {
		// This is null until some createAdapter call has succeeded.
		return adapter;
	}
}
