/*
 * Base for text-only screens: onCreate lays out a shared page through setView with a do-nothing
 * presenter and no events, leaving initViews to subclasses.
 */
package com.example.jdddlife.base;

import android.os.Bundle;
import android.widget.TextView;

import com.example.jdddlife.R;

/**
 * A screen that shows its title and, below it, what it was handed.
 */
public abstract class BaseSimpleActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_simple);
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Callable from initViews, since setView sets the layout before running it.
     */
    protected void setContent(CharSequence content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }
}
