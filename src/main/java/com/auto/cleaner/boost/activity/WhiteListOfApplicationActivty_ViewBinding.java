/*
 * Connects WhiteListOfApplicationActivty's rvWhiteList field to the RecyclerView with id
 * rvbackgroundApp, and unbind clears that field again.
 */
package com.auto.cleaner.boost.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.cleaner.boost.R;

public class WhiteListOfApplicationActivty_ViewBinding implements Unbinder {
  private WhiteListOfApplicationActivty target;

  @UiThread
  public WhiteListOfApplicationActivty_ViewBinding(WhiteListOfApplicationActivty target) {
    // When only the activity is given, its window decor view is the root searched for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhiteListOfApplicationActivty_ViewBinding(WhiteListOfApplicationActivty target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted field name is used
    // in the error message.
    target.rvWhiteList = Utils.findRequiredViewAsType(source, R.id.rvbackgroundApp, "field 'rvWhiteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListOfApplicationActivty target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWhiteList = null;
  }
}
