package com.example.jdddlife.tools;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the back end's form requests: the "sign" header is the upper-case MD5 of the non-empty
 * params sorted by name, "k1=v1&k2=v2&key=SECRET".
 */
public class SignUtils {

    /** A new mutable map of the params that every signed request carries. */
    public static Map<String, String> getMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static String generateSignature(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        return EncryptUtils.encryptMD5ToString(text.toString());
    }
}
