/*
 * Connects AuthorizationActivity's annotated fields and its confirm-button handler to views found
 * under the given root, and undoes that on unbind. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.example.jdddlife.MVP.activity.smart.TalkBackPackage.authorization;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jdddlife.R;
import com.example.jdddlife.base.BaseActivity_ViewBinding;

public class AuthorizationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuthorizationActivity target;

  private View btnAffirm;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivVisitorFace = Utils.findRequiredViewAsType(source, R.id.iv_visitorFace, "field 'ivVisitorFace'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_affirm, "method 'onViewClicked'");
    btnAffirm = view;
    // The debouncing listener filters rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivVisitorFace = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    btnAffirm.setOnClickListener(null);
    btnAffirm = null;

    super.unbind();
  }
}
