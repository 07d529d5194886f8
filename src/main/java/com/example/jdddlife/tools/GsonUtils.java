/*
 * Holds one default Gson instance that every caller shares instead of creating its own.
 */
package com.example.jdddlife.tools;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
