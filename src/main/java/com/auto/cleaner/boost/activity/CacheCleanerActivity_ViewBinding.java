/*
 * Binds CacheCleanerActivity's view fields: the constructor looks up each id in the source view,
 * checks its type and stores it in the matching field. For tvClean it also keeps the view and
 * attaches a debouncing click listener that calls onViewClicked. unbind nulls every field,
 * detaches that listener and marks the binding cleared, so a second call throws.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.utils.view.CustomRecyclerView;

public class CacheCleanerActivity_ViewBinding implements Unbinder {
  private CacheCleanerActivity target;

  private View tvCleanView;

  @UiThread
  public CacheCleanerActivity_ViewBinding(CacheCleanerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheCleanerActivity_ViewBinding(final CacheCleanerActivity target, View source) {
    this.target = target;

    View view;
    target.cvToolbar = Utils.findRequiredViewAsType(source, R.id.cvToolbar, "field 'cvToolbar'", CardView.class);
    target.ivJunkCleaner = Utils.findRequiredViewAsType(source, R.id.ivJunkCleaner, "field 'ivJunkCleaner'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", AppCompatTextView.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rlTemp, "field 'rlTemp'", RelativeLayout.class);
    // Looked up once and kept in tvCleanView so that unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
    tvCleanView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while the previous one is
    // still being handled, so a double tap does not start cleaning twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cvEmpty = Utils.findRequiredViewAsType(source, R.id.cvEmpty, "field 'cvEmpty'", CardView.class);
    target.rvJunkCleaner = Utils.findRequiredViewAsType(source, R.id.rvJunkCleaner, "field 'rvJunkCleaner'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlBatteryCoolerMain = Utils.findRequiredViewAsType(source, R.id.rlBatteryCoolerMain, "field 'rlBatteryCoolerMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheCleanerActivity target = this.target;
    // A second unbind call fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvToolbar = null;
    target.ivJunkCleaner = null;
    target.tvTitle = null;
    target.tvSize = null;
    target.rlTemp = null;
    target.tvClean = null;
    target.cvEmpty = null;
    target.rvJunkCleaner = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rlBatteryCoolerMain = null;

    // Drops the listener, which holds the activity, before the view reference is released.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
