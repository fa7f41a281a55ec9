/*
 * Shows a spinning icon for a short wait, then opens ResultActivity with the same extras this
 * screen was started with and closes itself. onCreate starts an endless rotation and posts the
 * runnable on the handler. onDestroy removes that same runnable, so the delayed step runs only
 * while this screen is alive.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;

/**
 * Spins the cleaning icon for two seconds, then hands its extras on to ResultActivity.
 */
public class AnnimationActivity extends BaseActivity {

    /**
     * Delay in milliseconds; with the 1000 ms turn set in onCreate, the icon makes two full turns
     * before the result opens.
     */
    private static final long ANIMATION_TIME = 2000;

    ImageView ivAnimation;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(AnnimationActivity.this, ResultActivity.class);
            // Copies every extra as a whole, so ResultActivity reads the same run type and counts
            // this screen received.
            intent.putExtras(getIntent().getExtras());
            navigateToDifferentScreen(intent);
            // Finishing takes the spinner off the back stack, so Back from the result never
            // returns to it.
            finish();
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_annimation;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivAnimation = findViewById(R.id.ivAnimation);
        // Pivot at 0.5 of the view's own width and height, so the icon turns about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivAnimation.startAnimation(rotateAnimation);
        handler.postDelayed(runnable, ANIMATION_TIME);
    }

    /**
     * Leaving with Back must not open the result a moment later.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
