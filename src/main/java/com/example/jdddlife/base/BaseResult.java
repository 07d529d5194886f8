package com.example.jdddlife.base;

import com.example.jdddlife.tools.GsonUtils;

/**
 * The back end's answer: {"state": true|false, "msg": "..."}.
 */
public class BaseResult {
    private boolean state;
    private String msg;

    /** null when the text does not parse as T. */
    public static <T> T parseToT(String json, Class<T> cls) {
        try {
            return GsonUtils.getInstance().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
