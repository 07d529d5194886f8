/*
 * Binds the views of a MainScmFragment layout into the fragment's fields and sends clicks on
 * twelve of them to the fragment's single onViewClicked(View) handler, following the ButterKnife
 * Unbinder contract. The constructor looks up every view in the source hierarchy and attaches
 * debounced listeners. It keeps each clickable view in a private field so its listener can be
 * removed later. unbind() reverses this: it nulls the fragment's view fields, then detaches and
 * forgets each listener, and it may be called only once per binding.
 */
package com.example.jdddlife.MVP.fragment.mainScm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jdddlife.R;

public class MainScmFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value here marks the binding as already cleared.
   */
  private MainScmFragment target;

  /**
   * Each of these keeps one view whose click listener was set in the constructor, so unbind() can
   * detach it; views stored only as fragment fields need no such reference.
   */
  private View loginTitleClickView;
  private View scmLoginClickView;
  private View sceneClickView;
  private View deviceClickView;
  private View roomClickView;
  private View addRoomClickView;
  private View addDeviceClickView;
  private View addDeviceTextClickView;
  private View roomManageClickView;
  private View liaojieClickView;
  private View jingyuzuoClickView;
  private View anfangClickView;

  /**
   * source must contain every id looked up here. findRequiredView and findRequiredViewAsType throw
   * IllegalStateException naming the quoted field or method when an id is missing, and castView
   * throws when the view has a different type, so any layout change must be mirrored here.
   */
  public MainScmFragment_ViewBinding(final MainScmFragment target, View source) {
    this.target = target;

    View view;
    // Views that both fill a field and get a listener are found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_login_title, "field 'tvLoginTitle' and method 'onViewClicked'");
    target.tvLoginTitle = Utils.castView(view, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    loginTitleClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; every
    // listener passes the clicked view to the same handler, so onViewClicked must tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scm_login, "field 'llScmLogin' and method 'onViewClicked'");
    target.llScmLogin = Utils.castView(view, R.id.ll_scm_login, "field 'llScmLogin'", LinearLayout.class);
    scmLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene, "field 'llScene' and method 'onViewClicked'");
    target.llScene = Utils.castView(view, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    sceneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener, like this one, are only stored in the fragment and need no
    // private reference.
    target.llIslogin = Utils.findRequiredViewAsType(source, R.id.ll_islogin, "field 'llIslogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClicked'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    deviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onViewClicked'");
    target.tvRoom = Utils.castView(view, R.id.tv_room, "field 'tvRoom'", TextView.class);
    roomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
    target.rvRooms = Utils.findRequiredViewAsType(source, R.id.rv_rooms, "field 'rvRooms'", RecyclerView.class);
    target.llRoomEmty = Utils.findRequiredViewAsType(source, R.id.ll_room_emty, "field 'llRoomEmty'", LinearLayout.class);
    target.llRoomHome = Utils.findRequiredViewAsType(source, R.id.ll_room_home, "field 'llRoomHome'", LinearLayout.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.llDeviceEmty = Utils.findRequiredViewAsType(source, R.id.ll_device_emty, "field 'llDeviceEmty'", LinearLayout.class);
    target.tvEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tvEnvironment'", TextView.class);
    // From here on the views only get click handling; the fragment keeps no field for them, so
    // they are reachable later only through these private references.
    view = Utils.findRequiredView(source, R.id.tv_addroom, "method 'onViewClicked'");
    addRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_device, "method 'onViewClicked'");
    addDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adddevice, "method 'onViewClicked'");
    addDeviceTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_manage, "method 'onViewClicked'");
    roomManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_liaojie, "method 'onViewClicked'");
    liaojieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jingyuzuo, "method 'onViewClicked'");
    jingyuzuoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_anfang, "method 'onViewClicked'");
    anfangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainScmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy; fragment code that
    // reads them after unbind() sees null.
    target.tvLoginTitle = null;
    target.llScmLogin = null;
    target.llScene = null;
    target.llIslogin = null;
    target.tvDevice = null;
    target.tvRoom = null;
    target.llRoom = null;
    target.rvRooms = null;
    target.llRoomEmty = null;
    target.llRoomHome = null;
    target.llDevice = null;
    target.rvDevices = null;
    target.tvDeviceNum = null;
    target.llDeviceEmty = null;
    target.tvEnvironment = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the fragment as target and would otherwise keep it reachable from the view.
    loginTitleClickView.setOnClickListener(null);
    loginTitleClickView = null;
    scmLoginClickView.setOnClickListener(null);
    scmLoginClickView = null;
    sceneClickView.setOnClickListener(null);
    sceneClickView = null;
    deviceClickView.setOnClickListener(null);
    deviceClickView = null;
    roomClickView.setOnClickListener(null);
    roomClickView = null;
    addRoomClickView.setOnClickListener(null);
    addRoomClickView = null;
    addDeviceClickView.setOnClickListener(null);
    addDeviceClickView = null;
    addDeviceTextClickView.setOnClickListener(null);
    addDeviceTextClickView = null;
    roomManageClickView.setOnClickListener(null);
    roomManageClickView = null;
    liaojieClickView.setOnClickListener(null);
    liaojieClickView = null;
    jingyuzuoClickView.setOnClickListener(null);
    jingyuzuoClickView = null;
    anfangClickView.setOnClickListener(null);
    anfangClickView = null;
  }
}
