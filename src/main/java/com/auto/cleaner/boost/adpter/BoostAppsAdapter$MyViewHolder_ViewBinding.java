/*
 * Fills the icon, name, package text and checkbox fields of a BoostAppsAdapter row holder from its
 * view, and unbind clears all four.
 */
package com.auto.cleaner.boost.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;

public class BoostAppsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BoostAppsAdapter.MyViewHolder target;

  @UiThread
  public BoostAppsAdapter$MyViewHolder_ViewBinding(BoostAppsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    // Throws if cbApp is missing or is not a CheckBox; the quoted field name appears in the error
    // message.
    target.cbApp = Utils.findRequiredViewAsType(source, R.id.cbApp, "field 'cbApp'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostAppsAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvPackageName = null;
    target.cbApp = null;
  }
}
