/*
 * ButterKnife binding for EMPTYFolderActivity. The constructor finds each annotated view in the
 * given root, casts it to its field's type and stores it on the activity, and it wires tvClean's
 * click to onViewClicked. unbind reverses this by nulling those fields and removing the click
 * listener, and it may run only once.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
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

public class EMPTYFolderActivity_ViewBinding implements Unbinder {
  private EMPTYFolderActivity target;

  /**
   * Kept apart from target.tvClean so that unbind can still remove the click listener after the
   * activity's fields are cleared.
   */
  private View tvCleanView;

  /**
   * Binds against the activity window's decor view, so the content layout must already be set.
   */
  @UiThread
  public EMPTYFolderActivity_ViewBinding(EMPTYFolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMPTYFolderActivity_ViewBinding(final EMPTYFolderActivity target, View source) {
    this.target = target;

    View view;
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.cvToolbar = Utils.findRequiredViewAsType(source, R.id.cvToolbar, "field 'cvToolbar'", CardView.class);
    target.ivEmptyFolder = Utils.findRequiredViewAsType(source, R.id.ivEmptyFolder, "field 'ivEmptyFolder'", ImageView.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rlTemp, "field 'rlTemp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onViewClicked'");
    target.tvClean = Utils.castView(view, R.id.tvClean, "field 'tvClean'", AppCompatTextView.class);
    tvCleanView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cvEmpty = Utils.findRequiredViewAsType(source, R.id.cvEmpty, "field 'cvEmpty'", CardView.class);
    target.rvEmptyFolder = Utils.findRequiredViewAsType(source, R.id.rvEmptyFolder, "field 'rvEmptyFolder'", CustomRecyclerView.class);
    target.rlBatteryCoolerMain = Utils.findRequiredViewAsType(source, R.id.rlBatteryCoolerMain, "field 'rlBatteryCoolerMain'", RelativeLayout.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EMPTYFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.cvToolbar = null;
    target.ivEmptyFolder = null;
    target.rlTemp = null;
    target.tvClean = null;
    target.cvEmpty = null;
    target.rvEmptyFolder = null;
    target.rlBatteryCoolerMain = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rlAds = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
