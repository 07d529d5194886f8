package com.jd.smartcloudmobilesdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The cloud answers with a JSON object whose "status" is "0" on success; a failed answer says why
 * in "error".
 */
public class CommonUtil {

    public static boolean isSuccess(String result) {
        try {
            return "0".equals(new JSONObject(result).optString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * As isSuccess; a failed answer's "error" is shown as a toast, or "请求失败" when it has none.
     */
    public static boolean isSuccessWithToast(Context context, String result) {
        if (isSuccess(result)) {
            return true;
        }
        String error = "";
        try {
            error = new JSONObject(result).optString("error");
        } catch (Exception e) {
            JLog.d("not a cloud answer: " + result);
        }
        Toast.makeText(context, TextUtils.isEmpty(error) ? "请求失败" : error, Toast.LENGTH_SHORT).show();
        return false;
    }
}
