/*
 * Shows the outcome of a cleaning run from the extras that AnnimationActivity passed on: the run
 * type picks which title to build and which numbers to use. The Done button and Back both go
 * through onBackPressed. When the run began from the notification panel, it opens the main screen
 * before closing.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.utils.StaticUtils;

/**
 * Tells what a cleaning run did. StaticUtils.CALLED_FROM names the run: 1 booster, 2 cache,
 * 3 junk, 5 empty folders; "count" and StaticUtils.DATA_CLEARED carry the numbers.
 */
public class ResultActivity extends BaseActivity {

    AppCompatTextView tvResultTitle;
    AppCompatTextView tvResultDetail;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvResultTitle = findViewById(R.id.tvResultTitle);
        tvResultDetail = findViewById(R.id.tvResultDetail);
        findViewById(R.id.btnDone).setOnClickListener(v -> onBackPressed());
        showResult();
    }

    private void showResult() {
        Intent intent = getIntent();
        // A missing count reads as 0.
        int count = intent.getIntExtra("count", 0);
        String dataCleared = intent.getStringExtra(StaticUtils.DATA_CLEARED);
        // Example: CALLED_FROM 3 with count 12 and DATA_CLEARED "40 MB" gives the title "40 MB
        // junk cleaned" and the detail "12 files". Any other value leaves both texts as the layout
        // set them.
        switch (intent.getIntExtra(StaticUtils.CALLED_FROM, 0)) {
            case 1:
                tvResultTitle.setText(count + " apps stopped");
                break;
            case 2:
                tvResultTitle.setText(dataCleared + " cache cleaned");
                break;
            case 3:
                tvResultTitle.setText(dataCleared + " junk cleaned");
                tvResultDetail.setText(count + " files");
                break;
            case 5:
                tvResultTitle.setText(count + " empty folders cleaned");
                break;
        }
    }

    /**
     * A run started from the notification panel (intent id 1) has no main screen below it, so
     * the main screen is opened first.
     */
    @Override
    public void onBackPressed() {
        // The extra's key comes from a string resource; a missing extra reads as -1 and skips the
        // main screen.
        if (getIntent().getIntExtra(getString(R.string.intent_id), -1) == 1) {
            navigateToDifferentScreen(new Intent(this, BoostMemoryActivity.class));
        }
        finish();
    }
}
