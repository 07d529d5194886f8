package com.example.jdddlife.MVP.activity.my.housingCertification.select_project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity_ViewBinding;

/**
 * Binds the views of SelectProjectActivity and routes clicks on search and clearEdit to
 * onViewClicked.
 */
public class SelectProjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectProjectActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131297375;

  private View view2131296496;

  public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.searchContent, "field 'searchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131297375 = view;
    // Debounced, so repeated taps are dropped until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.projectResult = Utils.findRequiredViewAsType(source, R.id.projectResult, "field 'projectResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'onViewClicked'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", ImageView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectProjectActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.search = null;
    target.projectResult = null;
    target.clearEdit = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131297375.setOnClickListener(null);
    view2131297375 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;

    super.unbind();
  }
}
