/*
 * Fragment counterpart of BaseActivity: it creates and attaches its presenter in onCreate,
 * detaches it in onDestroy and offers the same message and navigation helpers. It never calls
 * initViews or initEvents itself, so each subclass decides when to run them after inflating its
 * view.
 */
package com.example.jdddlife.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;

/**
 * A tab or page with its presenter; the fragments inflate and bind their views themselves.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {
    protected final String ClassName = getClass().getSimpleName();
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void initEvents();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Uses the host's context, so it works only while the fragment is attached.
        Intent intent = new Intent(getContext(), cls);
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
        // requireActivity throws IllegalStateException when the fragment has no host activity.
        requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
