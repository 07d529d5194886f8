/*
 * Binds ElevatorListFragment's recyclerView from its view and clears it again on unbind.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.mlevatorList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jdddlife.R;

public class ElevatorListFragment_ViewBinding implements Unbinder {
  private ElevatorListFragment target;

  public ElevatorListFragment_ViewBinding(ElevatorListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerView of that type; the quoted text names the field in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ElevatorListFragment target = this.target;
    // Unbinding twice throws, since the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
