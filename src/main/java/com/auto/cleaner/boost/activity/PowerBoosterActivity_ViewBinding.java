/*
 * Assigns each of the activity's view fields from a view looked up by id under a root view, and
 * routes taps on the Boost text to onViewClicked. unbind reverses this: it nulls every field,
 * removes the click listener and refuses a second call. It keeps the target and the clickable view
 * so unbind can release them.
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

public class PowerBoosterActivity_ViewBinding implements Unbinder {
    private PowerBoosterActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View tvBoostView;

    @UiThread
    public PowerBoosterActivity_ViewBinding(PowerBoosterActivity target) {
        // Uses the window's decor view as the root, so it must be built after the content view is
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PowerBoosterActivity_ViewBinding(final PowerBoosterActivity target, View source) {
        this.target = target;

        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
        target.cvToolbar = Utils.findRequiredViewAsType(source, R.id.cvToolbar, "field 'cvToolbar'", CardView.class);
        target.ivPowerBooster = Utils.findRequiredViewAsType(source, R.id.ivPowerBooster, "field 'ivPowerBooster'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", AppCompatTextView.class);
        target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rlTemp, "field 'rlTemp'", RelativeLayout.class);
        // One lookup serves both the tvBoost field and the click wiring; the description names
        // both for the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.tvBoost, "field 'tvBoost' and method 'onViewClicked'");
        target.tvBoost = Utils.castView(view, R.id.tvBoost, "field 'tvBoost'", AppCompatTextView.class);
        tvBoostView = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so a double tap does not
        // start two runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cvPower = Utils.findRequiredViewAsType(source, R.id.cvPower, "field 'cvPower'", CardView.class);
        target.rvBooster = Utils.findRequiredViewAsType(source, R.id.rvBooster, "field 'rvBooster'", CustomRecyclerView.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rlPowerBooster = Utils.findRequiredViewAsType(source, R.id.rlPowerBooster, "field 'rlPowerBooster'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerBoosterActivity target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbSelectAll = null;
        target.cvToolbar = null;
        target.ivPowerBooster = null;
        target.tvTitle = null;
        target.tvSize = null;
        target.rlTemp = null;
        target.tvBoost = null;
        target.cvPower = null;
        target.rvBooster = null;
        target.ivEmptyImage = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;
        target.rlPowerBooster = null;
        target.rlAds = null;

        // Removes the listener so the view no longer holds a reference to the activity through the
        // anonymous class.
        tvBoostView.setOnClickListener(null);
        tvBoostView = null;
    }
}
