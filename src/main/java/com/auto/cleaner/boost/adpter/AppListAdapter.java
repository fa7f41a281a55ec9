/*
 * Lists installed apps with a name, package and icon, plus one action button per row. isUninstall,
 * read when a holder is created, decides whether that button is uninstall or enable/disable.
 * isEnable picks the label "DISABLE" or "ENABLE" for every row. Both buttons report the row
 * position and package name through Clickable.onClick, and an uninstall tap also records its
 * position in the static lastSelectedPosition.
 */
package com.auto.cleaner.boost.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AppData;

import java.util.List;

/**
 * Adapter for Installed App List
 */

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {
    private List<AppData> lstApp;
    /**
     * Shared by every instance; -1 until an uninstall button is tapped, and disable taps leave it
     * unchanged.
     */
    public static int lastSelectedPosition = -1;
    Clickable clickable;
    boolean isUninstall;
    private Context context;
    /**
     * Defaults to true, so only the five-argument constructor can produce "ENABLE" labels.
     */
    private boolean isEnable = true;

    /**
     * Leaves lstApp null, so updateAdapter must be called before the list is shown, or
     * getItemCount throws.
     */
    public AppListAdapter() {
    }

    public AppListAdapter(List<AppData> lstAppDetails, Context context, boolean isUninstall, Clickable clickable) {
        this.lstApp = lstAppDetails;
        this.context = context;
        this.isUninstall = isUninstall;
        this.clickable = clickable;
    }

    public AppListAdapter(List<AppData> lstAppDetails, Context context, boolean isUninstall, boolean isEnable, Clickable clickable) {
        this.lstApp = lstAppDetails;
        this.clickable = clickable;
        this.context = context;
        this.isUninstall = isUninstall;
        this.isEnable = isEnable;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AppData appDetails = lstApp.get(position);

        holder.tvAppName.setText(appDetails.getAppName());
        holder.tvPackageName.setText(appDetails.getPackageName());
        holder.ivAppIcon.setImageDrawable(appDetails.getAppIcon());
        // The same label goes on every row, because isEnable is one flag for the whole adapter.
        if (isEnable) {
            holder.ibDisable.setText("DISABLE");
        } else {
            holder.ibDisable.setText("ENABLE");
        }
        holder.ibUninstall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lastSelectedPosition = position;
                // Passes the package name as the path argument of Clickable.onClick.
                clickable.onClick(position, lstApp.get(position).getPackageName());
            }
        });
        holder.ibDisable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The same callback as uninstall; which button was pressed follows from the
                // adapter's mode, since only one of them is visible.
                clickable.onClick(position, lstApp.get(position).getPackageName());
            }
        });
    }

    public void updateAdapter(List<AppData> lstApp) {
        this.lstApp = lstApp;
        // Keeps the new list reference. Its size may differ from the old one, so every row is
        // reported as changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstApp.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAppName, tvPackageName;
        public ImageView ivAppIcon;
        public ImageButton ibUninstall;
        public Button ibDisable;

        public MyViewHolder(View view) {
            super(view);
            tvAppName = view.findViewById(R.id.tvAppName);
            tvPackageName = view.findViewById(R.id.tvAppPackage);
            ivAppIcon = view.findViewById(R.id.ivIcon);
            ibUninstall = view.findViewById(R.id.ibUninstall);
            ibDisable = view.findViewById(R.id.ibDisable);
            // isUninstall is read when the holder is created. Uninstall mode shows only the
            // uninstall button; otherwise only the enable/disable button shows.
            if (!isUninstall) {
                ibUninstall.setVisibility(View.GONE);
                ibDisable.setVisibility(View.VISIBLE);
            } else {
                ibUninstall.setVisibility(View.VISIBLE);
                ibDisable.setVisibility(View.GONE);
            }
        }
    }

    public interface Clickable {
        /**
         * The path argument receives the row's package name.
         */
        void onClick(int position, String path);
    }
}
