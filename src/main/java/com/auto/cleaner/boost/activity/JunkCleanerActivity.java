/*
 * Scans external storage on a background task for files that look like junk, lists them largest
 * first with checkboxes, and deletes the checked ones when tvClean is tapped. init sets the
 * adapter before it starts the scan, so onPostExecute can fill the adapter's list and announce the
 * inserted rows. The selected byte count lives in the static selectedFilesSize. The select-all
 * listener and the per-row adapter callback both change it, and updateSelectedFilesSize shows it
 * in tvSize. After deleting, the screen passes the number of files removed and the formatted freed
 * size to AnnimationActivity.
 */
package com.auto.cleaner.boost.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.JunkCleanAdapter;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;
import com.auto.cleaner.boost.datalayers.model.JunkFileDetail;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.auto.cleaner.boost.utils.logger.CustomLog;
import com.auto.cleaner.boost.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JunkCleanerActivity extends BaseActivity implements Complete {

    /**
     * Static, so the value is shared by every instance of this activity. init resets it, so a
     * screen left without cleaning does not pass its selection on. The select-all listener, the
     * adapter callback and onViewClicked all write it.
     */
    public static long selectedFilesSize = 0;
    public static int selectedApps = 0;
    @BindView(R.id.rlBatteryCoolerMain)
    RelativeLayout rlBatteryCoolerMain;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.cvToolbar)
    CardView cvToolbar;
    @BindView(R.id.ivJunkCleaner)
    ImageView ivJunkCleaner;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvSize)
    AppCompatTextView tvSize;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.cvEmpty)
    CardView cvEmpty;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Set to the number of listed files after the scan, then reused in onViewClicked as the number
     * of files actually deleted.
     */
    int count;
    /**
     * Sum of the lengths of every listed file, computed in onPostExecute; select-all copies it
     * straight into selectedFilesSize instead of re-summing.
     */
    private long totalFilesSize = 0;
    /**
     * The same list object is handed to JunkCleanAdapter, so every add or remove here must be
     * followed by a notify call on the adapter.
     */
    private ArrayList<JunkFileDetail> lstJunkFile = new ArrayList<>();
    // Filled by the scan on its background thread, then moved into lstJunkFile on the UI thread.
    private ArrayList<JunkFileDetail> lstScannedJunkFile = new ArrayList<>();
    private AsyncTaskFetchFiles asyncTaskFetchFiles;
    JunkCleanAdapter junkCleanAdapter;
    /**
     * Stays -1 when the launching intent carries no intent_id extra; onBackPressed compares it
     * with 3.
     */
    int intentId = -1;
    /**
     * Checks or unchecks every row and sets the selection to all or nothing. For example, files of
     * 10, 20 and 30 bytes give a totalFilesSize of 60, so ticking the box shows 60 bytes selected.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (JunkFileDetail junkFileDetail : lstJunkFile) {
                junkFileDetail.setChecked(isChecked);
            }
            // Redraws every row so each checkbox matches its new flag.
            junkCleanAdapter.notifyDataSetChanged();
            if (isChecked) {
                selectedFilesSize = totalFilesSize;
            } else {
                selectedFilesSize = 0;
            }
            updateSelectedFilesSize(selectedFilesSize);
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_junk_cleaner;
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which reads the bound views rlAds, rvJunkCleaner and cbSelectAll.
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }
        init();
    }

    private void init() {
        selectedFilesSize = 0;
        getBundle();
        AdUtils.loadInterstitial(this);
        AdUtils.displayBanner(rlAds, this);
        // The adapter has to exist before the scan starts, because onPostExecute notifies it of
        // the inserted rows.
        setAdapter();
        asyncTaskFetchFiles = new JunkCleanerActivity.AsyncTaskFetchFiles();
        asyncTaskFetchFiles.execute();
        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void getBundle() {
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            intentId = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }
    }

    private void setAdapter() {
        // Row callback: it flips the row's flag and moves the running total by that file's current
        // length, then syncs the select-all box. For example, with 100 bytes selected, ticking a
        // 40-byte file gives 140, and unticking it brings the total back to 100.
        junkCleanAdapter = new JunkCleanAdapter(lstJunkFile, this) {
            @Override
            public void onTrueWithCheckBox(int position, boolean isselected) {
                lstJunkFile.get(position).setChecked(isselected);
                if (isselected) {
                    selectedFilesSize += lstJunkFile.get(position).getFile().length();
                } else {
                    selectedFilesSize -= lstJunkFile.get(position).getFile().length();
                }
                updateSelectedFilesSize(selectedFilesSize);
                setSelectAllCheckbox(isselected);
                junkCleanAdapter.notifyDataSetChanged();
            }
        };
        RecyclerView.LayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.setLayoutManager(mlayoutmanager);
        rvJunkCleaner.setHasFixedSize(true);
        rvJunkCleaner.setEmptyView(llEmptyViewMain);
        rvJunkCleaner.setAdapter(junkCleanAdapter);
        rvJunkCleaner.setEmptyData(getString(R.string.message_empty_folder), false);
    }

    /**
     * The select-all box turns on only when the tick just made leaves every row checked; any
     * untick clears it. The listener is detached around setChecked so that this change made from
     * code does not run onCheckedChangeListener and re-check or clear every row.
     */
    private void setSelectAllCheckbox(boolean isSelected) {
        cbSelectAll.setOnCheckedChangeListener(null);
        if (isSelected) {
            cbSelectAll.setVisibility(View.VISIBLE);
            boolean isSelectAll = true;
            for (JunkFileDetail junkFileDetail : lstJunkFile) {
                if (!junkFileDetail.isChecked()) {
                    isSelectAll = false;
                }
            }
            cbSelectAll.setChecked(isSelectAll);
        } else {
            cbSelectAll.setChecked(isSelected);
        }
        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    // Recursively collects empty, log, apk, thumbnail and cache files.
    public void getJunkFiles(File dir) {
        // listFiles gives null for a path that is not a readable directory, so such entries are
        // skipped. This runs on the fetch task's background thread and appends to
        // lstScannedJunkFile, which the list on screen does not read.
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                // Subdirectories are walked depth-first by recursion before the loop moves on to
                // the next entry.
                if (listFile[i].isDirectory()) {
                    getJunkFiles(listFile[i]);
                } else {
                    File f = listFile[i];
                    JunkFileDetail file = new JunkFileDetail(f, false);
                    // The "log", "thumb" and "cache" tests look at the whole lowercased path, so
                    // any file under a matching folder counts. For example, ".../Caches/a.jpg"
                    // matches "cache". A file is listed once, under the first test it meets.
                    if (f.length() == 0) {
                        // Because the empty-file test comes first, an empty .apk or log file is
                        // counted here.
                        lstScannedJunkFile.add(file);
                    } else if (f.getPath().toLowerCase().contains("log")) {
                        lstScannedJunkFile.add(file);
                    } else if (f.getName().toLowerCase().endsWith(".apk")) {
                        lstScannedJunkFile.add(file);
                    } else if (f.getPath().toLowerCase().contains("thumb")) {
                        lstScannedJunkFile.add(file);
                    } else if (f.getPath().toLowerCase().contains("cache")) {
                        lstScannedJunkFile.add(file);
                    }
                }
            }
        }
    }

    /**
     * A value of 0 blanks the label instead of showing a zero size; any other value is formatted
     * and wrapped as "[... selected]".
     */
    public void updateSelectedFilesSize(long value) {
        if (value == 0)
            tvSize.setText("");
        else
            tvSize.setText("[" + FetchMemoryDetails.formatSize(value) + " selected]");
    }

    @OnClick(R.id.tvClean)
    public void onViewClicked() {
        // The running selected size decides this case, so nothing is deleted and only a toast
        // appears.
        if (selectedFilesSize == 0) {
            Toast.makeText(this, "Please Select Files To Clear !", Toast.LENGTH_SHORT).show();
        } else {
            // The number and size of the files deleted, for the result screen.
            count = 0;
            long clearedSize = 0;
            long displayTotalJunk = 0;
            // Summed before anything is deleted, so the title afterwards shows the total junk from
            // before cleaning.
            for (JunkFileDetail f : lstJunkFile) {
                displayTotalJunk += f.getFile().length();
            }
            // Removing index i shifts the next entry into slot i, so i-- makes the loop look at
            // that slot again. For example, deleting c from [a,b,c,d] at i=2 moves d to index 2; i
            // goes 2→1→2 and d is still checked.
            for (int i = 0; i < lstJunkFile.size(); i++) {
                JunkFileDetail junkFileDetail = lstJunkFile.get(i);
                if (junkFileDetail.isChecked()) {
                    if (junkFileDetail.getFile().exists()) {
                        // Read before the delete, since a deleted file's length reads as 0.
                        long length = junkFileDetail.getFile().length();
                        boolean isDeleted = junkFileDetail.getFile().delete();
                        if (isDeleted) {
                            count++;
                            clearedSize += length;
                            lstJunkFile.remove(i);
                            junkCleanAdapter.notifyItemRemoved(i);
                            i--;
                        } else {
                            CustomLog.info("ABC", "Failed to delete file : " + junkFileDetail.getFile().getName());
                        }
                    }
                }
            }
            tvTitle.setText(FetchMemoryDetails.formatSize(displayTotalJunk) + " Total Junk");
            selectedFilesSize = 0;
            updateSelectedFilesSize(selectedFilesSize);
            Intent intentResultActivity = new Intent(this, AnnimationActivity.class);
            intentResultActivity.putExtra(StaticUtils.CALLED_FROM, 3);
            intentResultActivity.putExtra("count", count);
            intentResultActivity.putExtra(StaticUtils.DATA_CLEARED, FetchMemoryDetails.formatSize(clearedSize));
            // When launched with an intent_id extra, this screen stays beneath the result screen
            // and the result gets intent_id 1; otherwise this screen finishes.
            if (getIntent().hasExtra(getString(R.string.intent_id))) {
                intentResultActivity.putExtra(getString(R.string.intent_id), 1);
                navigateToDifferentScreen(intentResultActivity);
            } else {
                navigateToDifferentScreen(intentResultActivity);
                finish();
            }
        }
    }

    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
        AdUtils.displayBanner(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        // For intentId 3, BoostMemoryActivity is opened before this screen closes; in both
        // branches the interstitial is shown first.
        if (intentId == 3) {
            Intent intent = new Intent(this, BoostMemoryActivity.class);
            startActivity(intent);
            AdUtils.displayInterstitial(this);
            finish();
        } else {
            AdUtils.displayInterstitial(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A scan still running is dropped with its dialog, so neither outlives this screen.
        asyncTaskFetchFiles.cancel(true);
        asyncTaskFetchFiles.progress.dismiss();
        super.onDestroy();
    }

    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread, and doInBackground walks the
     * storage tree off the UI thread. onPostExecute then moves the results into the visible list
     * and dismisses the dialog. onDestroy reads the progress field.
     */
    class AsyncTaskFetchFiles extends AsyncTask<Void, Void, Void> {
        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(JunkCleanerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Starts at the external storage root, so the recursion covers the whole
            // shared-storage tree.
            getJunkFiles(Environment.getExternalStorageDirectory());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Copying only here, on the UI thread, keeps the adapter's list unchanged while the
            // scan runs.
            lstJunkFile.addAll(lstScannedJunkFile);
            // Sorts largest first using explicit comparisons rather than subtracting longs into an
            // int. For example, with lengths 500 and 200, s2 < s1 returns -1, so the 500-byte file
            // comes first.
            Collections.sort(lstJunkFile, new Comparator<JunkFileDetail>() {
                @Override
                public int compare(JunkFileDetail jd1, JunkFileDetail jd2) {
                    long s1 = jd1.getFile().length();
                    long s2 = jd2.getFile().length();
                    return (s2 < s1) ? -1 : ((s2 == s1) ? 0 : 1);
                }
            });
            // Reset so the total counts only the files listed in this scan.
            totalFilesSize = 0;
            for (JunkFileDetail f : lstJunkFile) {
                totalFilesSize = totalFilesSize + f.getFile().length();
            }
            count = lstJunkFile.size();
            // Select-all is hidden when the scan finds nothing.
            if (lstJunkFile.size() == 0) {
                cbSelectAll.setVisibility(View.GONE);
            }
            tvTitle.setText(FetchMemoryDetails.formatSize(totalFilesSize) + " Total Junk");
            // lstJunkFile starts empty and is filled only just above, so the inserted range starts
            // at 0 and covers the whole list.
            junkCleanAdapter.notifyItemRangeInserted(0, lstJunkFile.size());
            progress.dismiss();
        }
    }
}
