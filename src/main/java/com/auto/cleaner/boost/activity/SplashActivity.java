/*
 * Waits one second on a handler, then opens the privacy screen if the consent flag is still unset,
 * or else the main screen, and finishes. PrivacyPolicyActivity sets that flag under the same key,
 * so the question comes at most once. onDestroy cancels the pending runnable.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.interfaces.Complete;

/**
 * Launcher screen. Shows the logo for a second, then asks the privacy question once, or opens the
 * main screen when it has been answered.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1000;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            openNextScreen();
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(runnable, SPLASH_DELAY);
    }

    private void openNextScreen() {
        // The default is false, so a first launch has no stored flag and goes to the policy.
        if (!AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            // fromSplash tells the policy screen to open the main screen after an answer.
            intent.putExtra("fromSplash", true);
            navigateToDifferentScreen(intent);
        } else {
            navigateToDifferentScreen(new Intent(this, BoostMemoryActivity.class));
        }
        // Finishing takes the splash off the back stack, so Back never returns to it.
        finish();
    }

    /**
     * Leaving the splash with Back must not open the next screen a moment later.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
