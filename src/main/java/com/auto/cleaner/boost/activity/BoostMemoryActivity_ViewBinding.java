/*
 * Fills BoostMemoryActivity's view fields from the layout, routes taps on seven views to the
 * activity's onViewClicked, and undoes both in unbind. The constructor keeps each clickable view
 * in a field of its own, because unbind must still reach those views after the activity's fields
 * are nulled. Each listener is a DebouncingOnClickListener, so a tap arriving right after another
 * is dropped before it reaches onViewClicked. unbind may be called only once; a second call
 * throws.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Binds BoostMemoryActivity's views. The seven clickable views share one handler,
 * onViewClicked(View), which tells them apart by the tapped view's id.
 */
public class BoostMemoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as released.
   */
  private BoostMemoryActivity target;

  /**
   * The View fields are kept only so that unbind can detach their listeners.
   */
  private View ivSettingView;

  private View ivSettingMainView;

  private View tvAppManagerView;

  private View tvJunkCleanerView;

  private View tvPowerBoosterView;

  private View tvEmptyFolderCleanerView;

  private View tvCacheCleanerView;

  /**
   * The lookups below throw when a view is absent, so this must run after the activity's content
   * view is set.
   */
  @UiThread
  public BoostMemoryActivity_ViewBinding(BoostMemoryActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostMemoryActivity_ViewBinding(final BoostMemoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so a layout change fails here at once.
    target.contentBoostMemory = Utils.findRequiredViewAsType(source, R.id.content_boost_memory, "field 'contentBoostMemory'", RelativeLayout.class);
    // The description string only feeds the error message raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
    // The type is checked separately because the same view is also kept untyped for unbind.
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The tapped view is passed through so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSettingMain has no field: it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ivSettingMain, "method 'onViewClicked'");
    ivSettingMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top row and the three arc gauges are plain fields with no click handling.
    target.rvtop = Utils.findRequiredViewAsType(source, R.id.rvtop, "field 'rvtop'", RelativeLayout.class);
    target.apCPU = Utils.findRequiredViewAsType(source, R.id.apCPU, "field 'apCPU'", ArcProgress.class);
    target.apRAM = Utils.findRequiredViewAsType(source, R.id.apRAM, "field 'apRAM'", ArcProgress.class);
    target.apStorage = Utils.findRequiredViewAsType(source, R.id.apStorage, "field 'apStorage'", ArcProgress.class);
    // Each of the four feature rows gets both a typed field and a listener, in the same pattern as
    // ivSetting.
    view = Utils.findRequiredView(source, R.id.tvAppManager, "field 'tvAppManager' and method 'onViewClicked'");
    target.tvAppManager = Utils.castView(view, R.id.tvAppManager, "field 'tvAppManager'", AppCompatTextView.class);
    tvAppManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJunkCleaner, "field 'tvJunkCleaner' and method 'onViewClicked'");
    target.tvJunkCleaner = Utils.castView(view, R.id.tvJunkCleaner, "field 'tvJunkCleaner'", AppCompatTextView.class);
    tvJunkCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPowerBooster, "field 'tvPowerBooster' and method 'onViewClicked'");
    target.tvPowerBooster = Utils.castView(view, R.id.tvPowerBooster, "field 'tvPowerBooster'", AppCompatTextView.class);
    tvPowerBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEmptyFolderCleaner, "field 'tvEmptyFolderCleaner' and method 'onViewClicked'");
    target.tvEmptyFolderCleaner = Utils.castView(view, R.id.tvEmptyFolderCleaner, "field 'tvEmptyFolderCleaner'", AppCompatTextView.class);
    tvEmptyFolderCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCacheCleaner, "field 'tvCacheCleaner' and method 'onViewClicked'");
    target.tvCacheCleaner = Utils.castView(view, R.id.tvCacheCleaner, "field 'tvCacheCleaner'", AppCompatTextView.class);
    tvCacheCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlAds is a plain field; any view that takes no click is bound this way.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostMemoryActivity target = this.target;
    // Stops a second unbind, which would otherwise reach view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as released from this point on.
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to the old view tree.
    target.contentBoostMemory = null;
    target.ivSetting = null;
    target.rvtop = null;
    target.apCPU = null;
    target.apRAM = null;
    target.apStorage = null;
    target.tvAppManager = null;
    target.tvJunkCleaner = null;
    target.tvPowerBooster = null;
    target.tvEmptyFolderCleaner = null;
    target.tvCacheCleaner = null;
    target.rlAds = null;

    // The listeners are detached because they capture the target activity.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivSettingMainView.setOnClickListener(null);
    ivSettingMainView = null;
    tvAppManagerView.setOnClickListener(null);
    tvAppManagerView = null;
    tvJunkCleanerView.setOnClickListener(null);
    tvJunkCleanerView = null;
    tvPowerBoosterView.setOnClickListener(null);
    tvPowerBoosterView = null;
    tvEmptyFolderCleanerView.setOnClickListener(null);
    tvEmptyFolderCleanerView = null;
    tvCacheCleanerView.setOnClickListener(null);
    tvCacheCleanerView = null;
  }
}
