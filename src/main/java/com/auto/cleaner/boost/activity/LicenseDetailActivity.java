/*
 * Loads a bundled HTML page into a WebView once the base class has bound the view.
 */
package com.auto.cleaner.boost.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;

/**
 * Shows the open source licenses bundled in the app's assets.
 */
public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_license_detail;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wvAll.loadUrl("file:///android_asset/licenses.html");
    }
}
