/*
 * Binds a whitelist of apps (name, APK size, icon and a switch) and keeps a comma-separated string
 * of selected folder names in the "CleanMaster" preferences under "applicationSelected". Binding a
 * row adds or removes its folder name so the string matches the model's checked flag. Toggling the
 * switch updates the model and the string in the same way. The string is reread on every bind into
 * the shared folderName field, which the switch listeners of all bound rows then append to or cut
 * from.
 */
package com.auto.cleaner.boost.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.WhiteListModel;
import com.auto.cleaner.boost.utils.StaticUtils;

import java.io.File;
import java.util.ArrayList;

public class WhiteListRecyclerViewAdpter extends RecyclerView.Adapter<WhiteListRecyclerViewAdpter.ViewHolder> {
    /**
     * Shared by all binds, which is why each bind overwrites it before use.
     */
    private Drawable icon;

    Activity activity;
    ArrayList<WhiteListModel> whiteListModelArrayList;
    Clickable clickable;


    public WhiteListRecyclerViewAdpter(ArrayList<WhiteListModel> categoryData, Activity activity, Clickable clickable) {
        this.whiteListModelArrayList = categoryData;
        this.activity = activity;
        this.clickable = clickable;
    }


    @Override
    public WhiteListRecyclerViewAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_whitelist_recyclerview, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Shared across rows: the last bind's read is what every row's listener edits.
     */
    SharedPreferences spCleanMaster;
    String folderName;

    @Override
    public void onBindViewHolder(final WhiteListRecyclerViewAdpter.ViewHolder holder, final int position) {

        final WhiteListModel whiteListModel = whiteListModelArrayList.get(position);
        // icon is a field, so a failed lookup clears it rather than keep the previous bind's.
        try {
            icon = activity.getPackageManager().getApplicationIcon(whiteListModel.getIcon());
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
            e.printStackTrace();
        }


        spCleanMaster = activity.getSharedPreferences("CleanMaster",
                Context.MODE_PRIVATE);

        // Read fresh on each bind, so edits made by other rows' listeners are picked up before
        // this row is compared.
        folderName = spCleanMaster.getString("applicationSelected", null);


        final SharedPreferences.Editor editor = spCleanMaster.edit();
        // Cleared first, so setting a recycled row's switch does not fire the listener of the
        // row it last showed.
        holder.cbSelect.setOnCheckedChangeListener(null);
        if (whiteListModel.isChecked()) {
            holder.cbSelect.setChecked(true);
            // contains is a plain substring test. With "a,b," stored and folder "c" checked, the
            // string becomes "a,b,c,".
            if (!folderName.contains(whiteListModel.getFolderName())) {
                folderName = folderName + whiteListModel.getFolderName() + ",";
                editor.putString("applicationSelected", folderName);
                // commit writes the preferences synchronously before the bind goes on.
                editor.commit();
            }
        } else {
            holder.cbSelect.setChecked(false);
            if (folderName.contains(whiteListModel.getFolderName())) {
                // Removal deletes the name with its trailing comma. For example, "a,c,b," with "c"
                // unchecked becomes "a,b,".
                folderName = folderName.replace(whiteListModel.getFolderName() + ",", "");
                editor.putString("applicationSelected", folderName);
                editor.commit();
            }
        }

        holder.tvAppName.setText(whiteListModel.getAppname());
        try {
            // The size shown is the length of the app's public APK file. If the package is not
            // found, the size text is cleared.
            holder.tvAppSize.setText(StaticUtils.getsize(getApkSize(activity, whiteListModel.getIcon())));
        } catch (PackageManager.NameNotFoundException e) {
            holder.tvAppSize.setText("");
            e.printStackTrace();
        }
        holder.ivAppIcon.setImageDrawable(icon);


        // Attached only after setChecked above, so setting the row's state during bind does not
        // run this listener.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Reads the switch itself rather than the callback flag; both hold the new state.
                // Unchecking removes the name only if present, while checking appends it without
                // checking for presence.
                if (!holder.cbSelect.isChecked()) {
                    whiteListModel.setChecked(false);
                    if (folderName.contains(whiteListModel.getFolderName())) {
                        folderName = folderName.replace(whiteListModel.getFolderName() + ",", "");
                        editor.putString("applicationSelected", folderName);
                        editor.commit();
                    }
                } else {
                    whiteListModel.setChecked(true);
                    folderName = folderName + whiteListModel.getFolderName() + ",";
                    editor.putString("applicationSelected", folderName);
                    editor.commit();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return whiteListModelArrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View categoryView;
        public TextView tvAppName;
        TextView tvAppSize;
        public ImageView ivAppIcon;
        public Switch cbSelect;

        public ViewHolder(View v) {
            super(v);
            this.categoryView = v;
            tvAppName = v.findViewById(R.id.tvAppName);
            tvAppSize = v.findViewById(R.id.tvAppSize);
            ivAppIcon = v.findViewById(R.id.ivAppIcon);
            cbSelect = v.findViewById(R.id.cbSelect);
        }
    }

    /**
     * Returns the byte length of the package's public APK file. It throws NameNotFoundException if
     * the package is not installed, and java.io.File.length gives 0 for a path that does not
     * exist.
     */
    public static long getApkSize(Context ctx, String appPackageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo(appPackageName, 0);
        String appFile = appInfo.publicSourceDir;
        return new File(appFile).length();
    }

    /**
     * A single callback carrying a row position; the adapter only stores the instance.
     */
    public interface Clickable {
        public void onclick(int pos);
    }

}
