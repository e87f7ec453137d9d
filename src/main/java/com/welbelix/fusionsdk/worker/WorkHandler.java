/*
 * Runs queued HTTP requests on the looper it was built with. Each message carries the URL and
 * params in its bundle, the request type in arg1, a retry count in what, and the callback in obj.
 * WorkThread.sendRequest fills these fields.
 */
package com.welbelix.fusionsdk.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

/**
 * 任务分发器
 * <p>
 * 用handler分发主线程和异步线程的消息来进行跨线程异步。
 * <p>
 * 通过线程对应的looper来构造handler。
 */
public final class WorkHandler extends Handler
{

	public WorkHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String param = data.getString("parames");
		// Messages whose arg1 matches neither request type are dropped without calling back.
		if(msg.arg1 == RequestType.WITH_PARAMS)
		{
			HttpRequester.requestWithParams(data.getString("url_key"), (MkRequestCallback) msg.obj, msg.what, param);
		}else if(msg.arg1 == RequestType.WITHOUT_PARAMS)
		{
			HttpRequester.request(data.getString("url_key"), (MkRequestCallback) msg.obj, msg.what);
		}
	}

}
