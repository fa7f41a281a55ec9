// Stand-in for the app's ad helper: the ad network it used is not part of this rebuild, so
// interstitials are skipped and the banner slot shows a plain placeholder.
package com.auto.cleaner.boost.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Ad calls of the screens, without an ad network behind them.
 */
public class AdUtils {

    /**
     * No ad network here, so there is nothing to load.
     */
    public static void loadInterstitial(Activity activity) {
    }

    /**
     * No ad network here, so there is nothing to show.
     */
    public static void displayInterstitial(Activity activity) {
    }

    /**
     * Shows the container with a grey "Ad" placeholder in place of a banner. Calling it again
     * replaces the previous placeholder.
     */
    public static void displayBanner(RelativeLayout container, Activity activity) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.addView(placeholder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
