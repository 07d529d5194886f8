package com.jd.smartcloudmobilesdk.net;

/**
 * Answer of a cloud request, delivered on the main thread: the response text, or why it failed.
 */
public interface ResponseCallback {
    void onSuccess(String result);

    void onFailure(String error);
}
