/*
 * Binds ControllerActivty's views. The constructor looks up each bound field by id in the given
 * root view, casts it, assigns it and wires the manage-whitelist button to onClick; unbind
 * reverses all of this.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;

public class ControllerActivty_ViewBinding implements Unbinder {
  private ControllerActivty target;

  private View btnManageWhiteListView;

  @UiThread
  public ControllerActivty_ViewBinding(ControllerActivty target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControllerActivty_ViewBinding(final ControllerActivty target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with a message naming the field, so each bound
    // view must exist in the layout.
    target.spinnerhover = Utils.findRequiredViewAsType(source, R.id.spinnerhover, "field 'spinnerhover'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnManageWhiteList, "field 'btnManageWhiteList' and method 'onClick'");
    target.btnManageWhiteList = Utils.castView(view, R.id.btnManageWhiteList, "field 'btnManageWhiteList'", AppCompatButton.class);
    // Kept so that unbind can remove the click listener later.
    btnManageWhiteListView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables on the next
    // main-thread post, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.swClearCatch = Utils.findRequiredViewAsType(source, R.id.swClearCatch, "field 'swClearCatch'", Switch.class);
    target.swTrice = Utils.findRequiredViewAsType(source, R.id.swTrice, "field 'swTrice'", Switch.class);
    target.swTwice = Utils.findRequiredViewAsType(source, R.id.swTwice, "field 'swTwice'", Switch.class);
    target.swWhiteList = Utils.findRequiredViewAsType(source, R.id.swWhiteList, "field 'swWhiteList'", Switch.class);
    target.swActivation = Utils.findRequiredViewAsType(source, R.id.swActivation, "field 'swActivation'", Switch.class);
    target.contentSettingActivty = Utils.findRequiredViewAsType(source, R.id.content_setting_activty, "field 'contentSettingActivty'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerActivty target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerhover = null;
    target.btnManageWhiteList = null;
    target.swClearCatch = null;
    target.swTrice = null;
    target.swTwice = null;
    target.swWhiteList = null;
    target.swActivation = null;
    target.contentSettingActivty = null;
    target.rlAds = null;

    // Detaching the listener means the button no longer calls into the activity after unbinding.
    btnManageWhiteListView.setOnClickListener(null);
    btnManageWhiteListView = null;
  }
}
