package com.example.jdddlife.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void showMsg(String msg);

    void showErrorMsg(String msg);

    void back();

    Context getContext();
}
