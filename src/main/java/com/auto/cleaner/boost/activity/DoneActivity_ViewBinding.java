/*
 * Fills DoneActivity's five view fields from its layout and sends taps on tvDone and ivClose to
 * the activity's onViewClicked; unbind clears the fields and detaches both listeners. tvDone and
 * ivClose are also kept here as plain Views, since unbind needs them after the activity's fields
 * are nulled. A lookup throws when an id is missing or has the wrong type, and a second unbind
 * throws too.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;

/**
 * Binds DoneActivity's views. ivClose and tvDone share one handler, onViewClicked(View).
 */
public class DoneActivity_ViewBinding implements Unbinder {
  private DoneActivity target;

  private View tvDoneView;

  private View ivCloseView;

  /**
   * Looks under the decor view, so the activity's content view must already be set.
   */
  @UiThread
  public DoneActivity_ViewBinding(DoneActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoneActivity_ViewBinding(final DoneActivity target, View source) {
    this.target = target;

    View view;
    // ivDone, tvAppCount and tvAppClear only get fields; no click reaches them.
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
    tvDoneView = view;
    // Debounced: a tap arriving right after another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", AppCompatTextView.class);
    target.tvAppClear = Utils.findRequiredViewAsType(source, R.id.tvAppClear, "field 'tvAppClear'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneActivity target = this.target;
    // A second call fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDone = null;
    target.tvDone = null;
    target.tvAppCount = null;
    target.tvAppClear = null;
    target.ivClose = null;

    // The listeners are detached because they capture the target activity.
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
