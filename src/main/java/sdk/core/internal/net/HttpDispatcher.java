/*
 * Sends every SDK HTTP call through one shared OkHttp client and keeps SDK values in
 * SharedPreferences. get, post, request and execute each build a request and funnel into send.
 * send adds the app key and a fresh request id, plus, when a token is needed, AppManager's access
 * token, identity and signature, then enqueues the call. Answers from both send and download go
 * through deliver, which posts them to the main looper. download runs on its caller's thread, and
 * submit hands work to TaskExecutor.
 */
package sdk.core.internal.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.smartcloudmobilesdk.init.AppManager;
import com.jd.smartcloudmobilesdk.net.ResponseCallback;
import com.jd.smartcloudmobilesdk.net.URLConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import smart.sdk.internal.http.TaskExecutor;

/**
 * The SDK's one dispatcher: its HTTP requests (through OkHttp, answers delivered on the main
 * thread) and its stored values (SharedPreferences).
 */
public class HttpDispatcher {
    /**
     * Preferences file used by readPreference and writePreference when no name is given;
     * getBoolean and putBoolean take the name as it stands.
     */
    public static final String PREFERENCE = "jd_smart_sdk";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every call, so OkHttp's connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void submit(Runnable task) {
        TaskExecutor.execute(task);
    }

    /**
     * The params, if any, travel as the query parameter "json".
     */
    public static void get(boolean needToken, String url, Map<String, String> headers, String params, ResponseCallback callback) {
        // Null or empty params add nothing. Otherwise they are URL-encoded and appended with &
        // when the URL already has a query, for example a/b?x=1 with {"k":1} becomes
        // a/b?x=1&json=%7B%22k%22%3A1%7D.
        if (!TextUtils.isEmpty(params)) {
            url = url + (url.contains("?") ? "&" : "?") + "json=" + Uri.encode(params);
        }
        send(needToken, new Request.Builder().url(url).get(), headers, callback);
    }

    public static void post(boolean needToken, String url, Map<String, String> headers, String body, ResponseCallback callback) {
        // A null body is sent as an empty JSON-typed body, so every post carries a body.
        RequestBody requestBody = RequestBody.create(JSON, body == null ? "" : body);
        send(needToken, new Request.Builder().url(url).post(requestBody), headers, callback);
    }

    /**
     * An open API call: the method goes in the query, its parameter as the body.
     */
    public static void request(boolean needToken, String url, String method, String param, ResponseCallback callback) {
        // The method is encoded and joined with ?, so method a b gives url?method=a%20b; no extra
        // headers are added.
        post(needToken, url + "?method=" + Uri.encode(method), null, param, callback);
    }

    public static void execute(ValidateRequest request) {
        // Validation goes without a token, and the request object serves as its own callback.
        post(false, URLConstant.URL_VALIDATE_APP, null, request.getBody(), request);
    }

    public static String buildParams(Map<String, Object> params) {
        // A null map gives an empty string, which post sends as an empty body.
        return params == null ? "" : new JSONObject(params).toString();
    }

    /**
     * A request that needs a token carries the access token and the app's identity and signature
     * for a fresh request id.
     */
    private static void send(boolean needToken, Request.Builder builder, Map<String, String> headers, final ResponseCallback callback) {
        AppManager app = AppManager.getInstance();
        // A UUID with its hyphens removed (32 hex characters), new for each request; AppManager
        // derives the identity and signature from it.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        builder.header("appkey", app.getAppKey()).header("requestid", requestId);
        // Token headers are added only on request; calls with needToken false carry just appkey
        // and requestid.
        if (needToken) {
            builder.header("accesstoken", app.getAccessToken())
                    .header("identity", app.getAuthIdentity(requestId))
                    .header("signature", app.getAuthSignature(requestId));
        }
        // Caller headers are set last, and header() replaces values of the same name, so they
        // override the SDK's own, requestid included.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once; OkHttp answers on its own threads, and deliver moves the result
        // to the main thread.
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message becomes the text null rather than a null error, which
                // deliver would take as success.
                deliver(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; a non-2xx answer reports its code
                // and body, for example HTTP 404 followed by the body text.
                String text = response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, text, null);
                } else {
                    deliver(callback, null, "HTTP " + response.code() + " " + text);
                }
            }
        });
    }

    /**
     * Fetches url into target, on the calling thread; the callback gets the file's path.
     */
    public static void download(String url, File target, ResponseCallback callback) {
        // execute blocks the calling thread; try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer reports only its code, for example HTTP 500, and no file is
            // written.
            if (!response.isSuccessful()) {
                deliver(callback, null, "HTTP " + response.code());
                return;
            }
            File folder = target.getParentFile();
            // Missing parent folders are created; if that fails, the exception lands in the catch
            // below and the callback gets its message.
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("can't create " + folder);
            }
            // FileOutputStream overwrites an existing file; the body is copied in 8 KB chunks
            // until read returns -1.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            // Success reports the file's absolute path, not its content.
            deliver(callback, target.getAbsolutePath(), null);
        } catch (IOException e) {
            deliver(callback, null, String.valueOf(e.getMessage()));
        }
    }

    private static void deliver(final ResponseCallback callback, final String result, final String error) {
        // With no callback, the result is dropped.
        if (callback == null) {
            return;
        }
        // A null error selects onSuccess, which is why every failure path above passes non-null
        // error text.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    public static boolean getBoolean(Context context, String name, String key, Boolean defValue) {
        // defValue is unboxed here, so it needs a value.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * A null name means the SDK's own preferences; without a context the default is returned.
     */
    public static String readPreference(Context context, String name, String key, String defValue) {
        // Without a context nothing is read, and defValue is returned.
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(name == null ? PREFERENCE : name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void writePreference(Context context, String name, String key, String value) {
        // Without a context the write is skipped.
        if (context != null) {
            context.getSharedPreferences(name == null ? PREFERENCE : name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
