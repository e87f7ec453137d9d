/*
 * Keeps two lazily created background HandlerThreads, named "work" and "work2". Each has its own
 * WorkHandler. sendRequest packs a request into a Message for that handler, so HTTP calls on one
 * thread run one after another in order.
 */
package com.welbelix.fusionsdk.worker;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

/**
 * 线程
 * <p>
 * 用于维护异步的请求和耗时操作。
 */
public final class WorkThread extends HandlerThread {
	/**
	 * 异步工作线程实例
	 */
	private static WorkThread workThread;
	/**
	 * 另一个异步工作线程实例
	 */
	private static WorkThread workThread2;

	/**
	 * 工作线程对应的任务分发器
	 */
	private WorkHandler handler;

	/*
	 * 私有构造函数，通过getWorkThread或getWorkThread2获取异步工作线程实例
	 */
	private WorkThread(String name) {
		super(name);
	}

	/**
	 * 获取异步工作线程实例
	 * 
	 * @return 异步工作线程
	 */
	public synchronized static WorkThread getWorkThread() {
		if (workThread == null) {
			workThread = new WorkThread("work");
			workThread.start();
			// getLooper blocks until the newly started thread has prepared its looper, so the
			// handler is bound to that thread.
			workThread.handler = new WorkHandler(workThread.getLooper());
		}
		return workThread;
	}

	/**
	 * 获取另外一个异步工作线程实例
	 * 
	 * @return 另外的异步工作线程
	 */
	public synchronized static WorkThread getWorkThread2() {
		if (workThread2 == null) {
			workThread2 = new WorkThread("work2");
			workThread2.start();
			workThread2.handler = new WorkHandler(workThread2.getLooper());
		}
		return workThread2;
	}

	/**
	 * 将后台请求交给工作线程的任务分发器。
	 * 
	 * @param baseUrl
	 *            请求的后台链接地址
	 * @param param
	 *            请求的参数值
	 * @param callback
	 *            请求结束的回调
	 * @param httpMethod
	 *            请求的类型
	 */
	public final void sendRequest(String baseUrl, String param,
			int httpMethod,MkRequestCallback callback, int retryTime) {

		if (handler == null) {
			// An instance with no handler falls back to the shared "work" thread's looper.
			handler = new WorkHandler(getWorkThread().getLooper());
		}

		Message msg = Message.obtain();
		Bundle data = new Bundle();
		data.putString("parames", param);
		data.putString("url_key", baseUrl);
		msg.setData(data);
		// The fields here must match what WorkHandler reads back: what holds retryTime, obj holds
		// the callback, arg1 holds the request type, and the bundle keys hold the params and URL.
		msg.what = retryTime;
		msg.obj = callback;
		msg.arg1 = httpMethod;
		handler.sendMessage(msg);
 
	}
}
