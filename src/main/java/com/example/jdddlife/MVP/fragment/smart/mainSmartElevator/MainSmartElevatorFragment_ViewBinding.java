/*
 * Binds the smart-elevator fragment's layout views to its fields and sends taps on six views to
 * the fragment's one onViewClicked handler. The constructor looks each view up under the given
 * root view. It keeps each clickable view in a field of its own so that unbind can later remove
 * that view's listener. unbind may run only once; after it, the fragment holds no view references
 * and no view holds a listener into the fragment.
 */
package com.example.jdddlife.MVP.fragment.smart.mainSmartElevator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jdddlife.R;

public class MainSmartElevatorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private MainSmartElevatorFragment target;

  private View view7f090571;

  private View view7f09060f;

  private View view7f09033a;

  private View view7f09030c;

  private View view7f0902c8;

  private View view7f0902d2;

  public MainSmartElevatorFragment_ViewBinding(final MainSmartElevatorFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has the wrong type, findRequiredViewAsType
    // throws IllegalStateException and uses the quoted description in the message, so the layout
    // must contain every id bound here.
    target.tvHousingName = Utils.findRequiredViewAsType(source, R.id.tv_housing_name, "field 'tvHousingName'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // also kept in this binding's own field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view7f090571 = view;
    // DebouncingOnClickListener drops taps that come too soon after one it has just handled, so a
    // rapid double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so onViewClicked has to branch on v's id to tell
        // tvChange, tvOnekeyCall and the four row containers apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onekey_call, "field 'tvOnekeyCall' and method 'onViewClicked'");
    target.tvOnekeyCall = Utils.castView(view, R.id.tv_onekey_call, "field 'tvOnekeyCall'", TextView.class);
    view7f09060f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRideFloor = Utils.findRequiredViewAsType(source, R.id.tv_ride_floor, "field 'tvRideFloor'", TextView.class);
    target.tvGoFloor = Utils.findRequiredViewAsType(source, R.id.tv_go_floor, "field 'tvGoFloor'", TextView.class);
    target.tvElevator = Utils.findRequiredViewAsType(source, R.id.tv_elevator, "field 'tvElevator'", TextView.class);
    target.tvElevatorName = Utils.findRequiredViewAsType(source, R.id.tv_elevator_name, "field 'tvElevatorName'", TextView.class);
    target.vpElevator = Utils.findRequiredViewAsType(source, R.id.vp_elevator, "field 'vpElevator'", ViewPager.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // The four ll_ containers are click targets only; no fragment field is assigned, and the
    // reference is held only here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_unit, "method 'onViewClicked'");
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ride_floor, "method 'onViewClicked'");
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_elevator, "method 'onViewClicked'");
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_floor, "method 'onViewClicked'");
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainSmartElevatorFragment target = this.target;
    // A second call to unbind fails here instead of dereferencing the listener fields that the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHousingName = null;
    target.tvChange = null;
    target.tvOnekeyCall = null;
    target.tvUnit = null;
    target.tvRideFloor = null;
    target.tvGoFloor = null;
    target.tvElevator = null;
    target.tvElevatorName = null;
    target.vpElevator = null;
    target.ivPrevious = null;
    target.ivNext = null;

    // Each listener is removed before the reference is dropped, so the view keeps no callback that
    // would still reach the fragment.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f09060f.setOnClickListener(null);
    view7f09060f = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
  }
}
