/*
 * Makes blocking HTTP calls on HttpURLConnection: a POST with a JSON body when params are given,
 * and a GET otherwise. Each attempt uses 10-second connect and read timeouts. execute retries
 * failed attempts and reports at most one outcome to the callback, on the thread that called it.
 */
package com.welbelix.fusionsdk.worker;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP请求，在调用它的工作线程中同步执行
 */
public final class HttpRequester {
	/**
	 * Milliseconds, applied to both connecting and reading.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * POST请求，params为请求体
	 */
	public static void requestWithParams(String url, MkRequestCallback callback, int retryTime, String params) {
		execute(url, callback, retryTime, params);
	}

	/**
	 * GET请求
	 */
	public static void request(String url, MkRequestCallback callback, int retryTime) {
		execute(url, callback, retryTime, null);
	}

	/**
	 * 失败时再试retryTime次，仍失败才回调onFail
	 */
	private static void execute(String url, MkRequestCallback callback, int retryTime, String params) {
		String error = "";
		// i runs from 0 to retryTime, so retryTime 1 allows two attempts; a negative value skips
		// the loop and calls onFail with an empty error.
		for (int i = 0; i <= retryTime; i++) {
			try {
				String result = connect(url, params);
				// onSuccess cannot throw IOException, so an exception from the callback is neither
				// retried nor turned into onFail; it propagates to the caller.
				callback.onSuccess(result);
				return;
			} catch (IOException e) {
				// Only the error of the last attempt is kept for onFail.
				error = e.toString();
				MkLog.e("request " + url + " failed, try " + (i + 1) + ": " + error);
			}
		}
		callback.onFail(error);
	}

	private static String connect(String url, String params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any non-null params string, even an empty one, makes the request a POST; null keeps
			// the default GET.
			if (params != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes(StandardCharsets.UTF_8));
				// The body must be fully written before getResponseCode, which sends the request
				// and waits for the reply.
				out.close();
			}
			int status = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as a failed attempt and
			// is retried.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			try {
				return MkUtil.readString(in);
			} finally {
				in.close();
			}
		} finally {
			// Runs even when an attempt fails, so each attempt releases its own connection.
			connection.disconnect();
		}
	}
}
