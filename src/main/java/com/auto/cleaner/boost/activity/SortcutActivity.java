/*
 * Runs the process kill from AlaramReceiver as soon as it is created and passes the returned
 * number to DoneActivity under the extra Count. It then finishes, so it never stays on screen.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.receiver.AlaramReceiver;


/**
 * Target of the home screen shortcut: kills background processes at once and shows how many on
 * DoneActivity.
 */
public class SortcutActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        // Reuses the spinner layout, although the screen finishes within onCreate.
        return R.layout.activity_annimation;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DoneActivity.class);
        // The key is Count with a capital C; DoneActivity must read that same key.
        intent.putExtra("Count", AlaramReceiver.killBackGroundProcess(this));
        navigateToDifferentScreen(intent);
        finish();
    }
}
