/*
 * Exit prompt: Yes closes every screen of the task, No closes only this one, and the policy row
 * opens PrivacyPolicyActivity. It makes no request of its own and reads the static
 * BaseActivity.lstServerAds, so it shows whatever the last successful load left; with none loaded,
 * the ad block is hidden. setAds fills four slots, and onViewClicked maps each slot back to the
 * same list index for openAd.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AdsOfThisCategory;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.utils.FileUtils;

/**
 * Asks before leaving the app and shows up to four of the server ads loaded by the main screen.
 */
public class ExitActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in BaseActivity.onCreate, so they are ready by the time
     * setAds runs.
     */
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, whose view binding setAds depends on.
        setAds();
    }

    /**
     * Slot N shows ad N-1. Unused slots stay invisible so the filled ones keep their place in the
     * row, and the second row goes away when no ad reaches it.
     */
    private void setAds() {
        // The arrays line up the slot views by index, so a single loop handles all four slots.
        ImageView[] ivAds = {ivAds1, ivAds2, ivAds3, ivAds4};
        TextView[] tvAds = {tvAds1, tvAds2, tvAds3, tvAds4};
        LinearLayout[] llAds = {llAds1, llAds2, llAds3, llAds4};
        for (int i = 0; i < llAds.length; i++) {
            // Example: with 3 ads, slots 1 to 3 are filled and slot 4 turns invisible; with 6 ads,
            // only the first 4 appear.
            if (i < lstServerAds.size()) {
                AdsOfThisCategory ad = lstServerAds.get(i);
                // Hands the slot's image and text views to FileUtils together with the ad's logo
                // and name.
                FileUtils.loadImageFromPath(ivAds[i], ad.getAppLogo(), ad.getAppName(), tvAds[i], this);
            } else {
                llAds[i].setVisibility(View.INVISIBLE);
            }
        }
        // Slots 3 and 4 sit in the second row, which is needed only from the third ad on; with 2
        // ads it collapses.
        llHorizontal2.setVisibility(lstServerAds.size() > 2 ? View.VISIBLE : View.GONE);
        // With no ads, the whole ad block is hidden, not just the four slots.
        rlAdLayout.setVisibility(lstServerAds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btnYes, R.id.btnNo, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                navigateToDifferentScreen(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.llAds1:
                openAd(0);
                break;
            case R.id.llAds2:
                openAd(1);
                break;
            case R.id.llAds3:
                openAd(2);
                break;
            case R.id.llAds4:
                openAd(3);
                break;
        }
    }

    /**
     * Only filled slots are visible, so position is always inside the list.
     */
    private void openAd(int position) {
        // The app link is parsed as a URI and opened by whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lstServerAds.get(position).getAppLink()));
        navigateToDifferentScreen(intent);
    }
}
