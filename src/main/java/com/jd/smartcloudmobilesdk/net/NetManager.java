/*
 * Static helpers for the SDK's HTTP calls. Each get and post overload forwards to HttpDispatcher
 * with the same fixed first and third arguments, passing an empty string, the given JSON or
 * HttpDispatcher.buildParams(params) as the fourth. downLoad picks a task type from AppManager's
 * validation state, and getStringEntity3 only builds a JSON string without sending anything.
 */
package com.jd.smartcloudmobilesdk.net;

import sdk.core.internal.net.HttpDispatcher;
import smart.sdk.internal.http.DownloadTask;
import smart.sdk.internal.http.HttpRequest;
import smart.sdk.internal.http.RequestTask;
import smart.sdk.internal.http.TaskExecutor;

import com.jd.smartcloudmobilesdk.init.AppManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {

	public static void downLoad(String url, String localPath, String fileName, ResponseCallback listener) {
		// When the app is not validated, a DownloadTask goes to HttpDispatcher; otherwise a "DOWN"
		// HttpRequest runs on TaskExecutor, with the same listener either way.
		if (!AppManager.getInstance().isValidated()) {
			DownloadTask downloadTask = new DownloadTask(url, localPath, fileName, listener);
			HttpDispatcher.submit(downloadTask);
		} else {
			HttpRequest httpRequest = new HttpRequest("DOWN", url, localPath, fileName);
			RequestTask requestTask = new RequestTask(httpRequest, listener);
			TaskExecutor.execute(requestTask);
		}
	}

	public static void get(String url, ResponseCallback listener) {
		HttpDispatcher.get(true, url, null, "", listener);
	}

	public static void post(String url, ResponseCallback listener) {
		HttpDispatcher.post(true, url, null, "", listener);
	}

	public static void get(String url, Map<String, Object> params, ResponseCallback listener) {
		HttpDispatcher.get(true, url, null, HttpDispatcher.buildParams(params), listener);
	}

	public static void post(String url, String json, ResponseCallback listener) {
		HttpDispatcher.post(true, url, null, json, listener);
	}

	public static void post(String url, Map<String, Object> params, ResponseCallback listener) {
		HttpDispatcher.post(true, url, null, HttpDispatcher.buildParams(params), listener);
	}

	/**
	 * 接口请求参数Map转JSONObjects
	 */
	public static String getStringEntity3(Map<String, Object> params) {
		// Null params yield an empty string, not an empty JSON object.
		String jsonEntity = "";
		if (params != null) {
			JSONObject jj = new JSONObject();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				try {
					// An entry whose put throws JSONException is logged and skipped, and the loop
					// goes on.
					jj.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			JSONObject js = new JSONObject();
			try {
				// Nests the map under one key, so {a=1} becomes {"json":{"a":1}}.
				js.put("json", jj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonEntity = js.toString();
		}
		return jsonEntity;
	}
}
