/*
 * Binding for BaseActivity: the constructor finds the title text and left image in the inflated
 * view tree, stores them into the activity's fields and makes a click on the image call back();
 * unbind undoes each step and may run only once.
 */
package com.example.jdddlife.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jdddlife.R;

/**
 * Binds the title bar (layout_title) that every BaseActivity layout includes: its title, and the
 * left button that goes back.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivLeftClickView;

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is kept in
    // ivLeftClickView for unbind to remove the listener.
    View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'back'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;

    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
  }
}
