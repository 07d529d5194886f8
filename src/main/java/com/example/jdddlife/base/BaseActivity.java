/*
 * Base screen that creates its presenter in onCreate and attaches itself as its view, then
 * detaches it in onDestroy. Subclasses call setView with their layout, which sets the content,
 * binds views with ButterKnife (filling tvTitle and ivLeft through BaseActivity_ViewBinding) and
 * only then runs initViews and initEvents, so both may use bound views. The title helpers work
 * only after setView has run.
 */
package com.example.jdddlife.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

/**
 * A screen with its presenter and the title bar that BaseActivity_ViewBinding binds.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {
    protected final String ClassName = getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder unbinder;
    /**
     * Package-private so the binding class can assign it; null until setView binds the layout.
     */
    TextView tvTitle;
    ImageView ivLeft;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The unchecked cast relies on each subclass actually implementing the view type V that it
        // declares.
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void initEvents();

    /** Shows the layout, binds its views, then initViews and initEvents. */
    protected void setView(int layoutResID) {
        setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    public void setStatusbar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    public void setLeftButtonImage(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setTopTitle(String title) {
        tvTitle.setText(title);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null when a subclass never calls setView, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        mPresenter.detachView();
    }
}
