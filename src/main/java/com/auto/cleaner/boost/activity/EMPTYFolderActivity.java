/*
 * Scans storage under StaticData.ROOT_PATH for empty directories, lists them with checkboxes, and
 * deletes the selected ones when tvClean is tapped. onCreate binds the views and calls init, which
 * sets up ads and the adapter and then starts AsyncTaskEmptyFolder. That task fills
 * lstAllEmptyFolderList off the UI thread through checkEmptyFolder and passes the result to the
 * adapter when it finishes. The select-all box and the row checkboxes share the selected flag on
 * each FolderData. Each time code sets cbSelectAll itself, it detaches onCheckedChangeListener
 * first so the bulk select does not run. After deleting, the activity opens AnnimationActivity
 * with the deleted count and finishes.
 */
package com.auto.cleaner.boost.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.EmptyFolderAdapter;
import com.auto.cleaner.boost.datalayers.model.FolderData;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.StaticData;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.auto.cleaner.boost.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements Complete so that getCallBack can return this activity itself as the callback object.
 */
public class EMPTYFolderActivity extends BaseActivity implements Complete {

    @BindView(R.id.rvEmptyFolder)
    CustomRecyclerView rvEmptyFolder;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.cvToolbar)
    CardView cvToolbar;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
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
    @BindView(R.id.ivEmptyFolder)
    ImageView ivEmptyFolder;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.cvEmpty)
    CardView cvEmpty;
    @BindView(R.id.rlBatteryCoolerMain)
    RelativeLayout rlBatteryCoolerMain;
    /**
     * Holds the number of empty folders found once the scan finishes; deleteSelectedItems then
     * resets it and reuses it as the number actually deleted.
     */
    int count;
    /**
     * Master list of empty folders: the scan appends to it, the adapter receives it, and deletion
     * removes from it.
     */
    ArrayList<FolderData> lstAllEmptyFolderList = new ArrayList<>();
    /**
     * Applies the select-all state to every folder and redraws all rows; in this class it is
     * detached around every programmatic setChecked, so only a user tap reaches it.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (FolderData folderData : lstAllEmptyFolderList) {
                folderData.setSelected(isChecked);
            }
            emptyFolderAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Copy of the master list taken before deleting, so entries can be removed from
     * lstAllEmptyFolderList while the copy is iterated without a ConcurrentModificationException.
     */
    ArrayList<FolderData> lstDeleteList = new ArrayList<>();
    EmptyFolderAdapter emptyFolderAdapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_empty_folder_cleaber;
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }

        init();
    }

    private void init() {

        AdUtils.loadInterstitial(this);
        AdUtils.displayBanner(rlAds, this);


        // The listener has to be off here because emptyFolderAdapter is still null until setAdapter
        // runs. Firing notifyDataSetChanged on it would throw.
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(true);

        // The adapter must exist before the task starts, because onPostExecute calls updateList on
        // it.
        setAdapter();

        // The scan is asynchronous, so the next line reattaches the listener before any folders
        // are found; a select-all tap before then works on an empty list.
        new AsyncTaskEmptyFolder().execute();

        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * Shows the preloaded interstitial, then lets normal back handling finish the activity.
     */
    @Override
    public void onBackPressed() {
        AdUtils.displayInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
        AdUtils.displayBanner(rlAds, this);
    }

    private void setAdapter() {
        // When a row checkbox changes, the adapter reports its position; the matching FolderData
        // flag is updated and the select-all box is recomputed.
        emptyFolderAdapter = new EmptyFolderAdapter(lstAllEmptyFolderList, this) {
            @Override
            public void onTrueWithCheckBox(int position, boolean isselected) {

                lstAllEmptyFolderList.get(position).setSelected(isselected);

                setSelectAllCheckbox(isselected);
            }
        };

        RecyclerView.LayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
        rvEmptyFolder.setLayoutManager(mlayoutmanager);
        rvEmptyFolder.setHasFixedSize(true);
        // The empty-state layout and its message string are handed to CustomRecyclerView along
        // with the list.
        rvEmptyFolder.setEmptyView(llEmptyViewMain);
        rvEmptyFolder.setAdapter(emptyFolderAdapter);
        rvEmptyFolder.setEmptyData(getString(R.string.message_empty_folder), false);
    }

    /**
     * Keeps cbSelectAll in step with the row checks without triggering onCheckedChangeListener.
     * For example, with three folders of which two are selected, checking the third makes all
     * three selected, so select-all becomes checked. Unchecking any row clears select-all at once.
     */
    private void setSelectAllCheckbox(boolean isSelected) {
        cbSelectAll.setOnCheckedChangeListener(null);

        if (isSelected) {

            cbSelectAll.setVisibility(View.VISIBLE);
            boolean isSelectAll = true;

            for (FolderData folderData : lstAllEmptyFolderList) {
                if (!folderData.isSelected()) {
                    isSelectAll = false;
                }
            }
            cbSelectAll.setChecked(isSelectAll);

        } else {
            cbSelectAll.setChecked(isSelected);

        }

        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * Walks the tree depth-first, adding each directory whose listing is empty and descending into
     * non-empty ones; plain files are ignored. Only leaf folders are reported: for root/a/b with b
     * empty, b is added but a is not, because a still contains b. It runs on the task's worker
     * thread and writes directly into lstAllEmptyFolderList.
     */
    public void checkEmptyFolder(File directory) {
        // listFiles() returns null for directories that cannot be read
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // An unreadable subdirectory is skipped rather than counted as empty.
                if (children == null) {
                    continue;
                }
                if (children.length == 0) {
                    lstAllEmptyFolderList.add(new FolderData(file));
                } else {
                    checkEmptyFolder(file);
                }
            }
        }
    }


    @OnClick(R.id.tvClean)
    public void onViewClicked() {
        deleteSelectedItems();
    }

    /**
     * Deletes every selected folder, refreshes the list, then hands off to the result screen and
     * closes this one.
     */
    private void deleteSelectedItems() {
        lstDeleteList.clear();
        lstDeleteList.addAll(lstAllEmptyFolderList);
        count = 0;
        for (FolderData folderData : lstDeleteList) {
            if (folderData.isSelected()) {
                // A folder that fails to delete stays listed and is not counted.
                if (folderData.getEmptyFolder().delete()) {
                    count++;
                    lstAllEmptyFolderList.remove(folderData);
                }
            }
        }

        emptyFolderAdapter.notifyDataSetChanged();

        // Resets select-all to unchecked with the listener detached, so the remaining folders keep
        // their own selection flags.
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(false);
        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);

        // The "count" extra is the number of folders deleted.
        Intent intentResultActivity = new Intent(this, AnnimationActivity.class);
        // AnnimationActivity receives the caller marker 5, the deleted count and an empty
        // DATA_CLEARED value.
        intentResultActivity.putExtra(StaticUtils.CALLED_FROM, 5);
        intentResultActivity.putExtra("count", count);
        intentResultActivity.putExtra(StaticUtils.DATA_CLEARED, "");
        navigateToDifferentScreen(intentResultActivity);
        this.finish();
        // finish only schedules the end of the activity, so this still runs and hides the checkbox
        // if nothing remains.
        setVisibility();
    }

    private void setVisibility() {
        if (lstAllEmptyFolderList.size() == 0)
            cbSelectAll.setVisibility(View.GONE);
    }

    /**
     * Shows a blocking progress dialog, scans ROOT_PATH on a worker thread, then pushes the
     * results to the adapter on the UI thread.
     */
    class AsyncTaskEmptyFolder extends AsyncTask<Void, Void, Void> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(EMPTYFolderActivity.this);
            progress.setMessage("Please wait...");
            // The dialog cannot be cancelled, so back does not dismiss it; it closes only in
            // onPostExecute.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            File file = new File(StaticData.ROOT_PATH);

            checkEmptyFolder(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the UI thread after doInBackground returns, so this is where the adapter
            // first receives the collected folders.
            emptyFolderAdapter.updateList(lstAllEmptyFolderList);

            setVisibility();

            count = lstAllEmptyFolderList.size();

            if (lstAllEmptyFolderList.size() == 0)
                cbSelectAll.setVisibility(View.GONE);

            progress.dismiss();
        }
    }
}
