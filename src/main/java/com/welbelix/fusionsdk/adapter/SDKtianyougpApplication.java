/*
 * Starts the channel SDK when the proxied application is created. The other application hooks do
 * nothing.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.eskyfun.sdk.EskyfunSDK;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.inf.IApplicationListener;

public class SDKtianyougpApplication implements IApplicationListener{

	@Override
	public void onProxyAttachBaseContext(Context base) {

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onProxyCreate(Application application) {
		// The clientId value comes from the fusion SDK params.
		EskyfunSDK.initSDK(FusionConfigParamsHelper.getInstance().getSDKParam("clientId"));

	}

	@Override
	public void onTerminate() {

	}

}
