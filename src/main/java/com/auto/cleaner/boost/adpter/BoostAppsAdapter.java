package com.auto.cleaner.boost.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AppData;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;

import java.util.List;

/**
 * Shows apps in one of two modes set by callerId. With 1, each row has a checkbox that writes its
 * state into the AppData and reports it through Checked. With 2, the checkbox is hidden and the
 * package line shows the combined internal and external cache size. Holders read callerId when
 * they are created and rows read it when they are bound, so it has to stay fixed.
 */
public class BoostAppsAdapter extends RecyclerView.Adapter<BoostAppsAdapter.MyViewHolder> {
    private List<AppData> lstAppDetails;
    private Context context;
    /**
     * 1 means selectable rows, 2 means a cache-size display; any other value leaves the layout's
     * default visibility.
     */
    private int callerId;
    Checked checked;


    public BoostAppsAdapter(List<AppData> lstAppDetails, Context context, int callerId, Checked checked) {
        this.lstAppDetails = lstAppDetails;
        this.context = context;
        this.callerId = callerId;
        this.checked = checked;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boost_apps, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AppData appDetails = lstAppDetails.get(position);
        // Removes any listener left from an earlier binding before setChecked, so restoring the
        // state does not fire a callback with a stale position.
        holder.cbApp.setOnCheckedChangeListener(null);
        holder.tvAppName.setText(appDetails.getAppName());
        if (callerId == 2) {
            // Adds internal and external cache, for example 2048 and 1024 bytes give 3072, before
            // formatSize turns it into text.
            long totalCache = appDetails.getCacheSize() + appDetails.getExternalCacheSize();
            holder.tvPackageName.setText(FetchMemoryDetails.formatSize(totalCache));
        }
        holder.ivAppIcon.setImageDrawable(appDetails.getAppIcon());
        // The checkbox state comes from the model, so a recycled row shows the correct state.
        holder.cbApp.setChecked(appDetails.isChecked());
        if (callerId == 1) {
            // A listener is attached only in mode 1; in mode 2 the checkbox is hidden and has
            // none.
            holder.cbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the model first, so the isSelected callback sees the new state in
                    // the list.
                    lstAppDetails.get(position).setChecked(isChecked);
                    checked.isSelected(position, isChecked);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lstAppDetails.size();
    }

    public void updateList(List<AppData> lstAppDetails) {
        // Keeps the given list itself and redraws every row.
        this.lstAppDetails = lstAppDetails;
        notifyDataSetChanged();
    }

    public interface Checked {
        void isSelected(int position, boolean isChecked);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPackageName)
        TextView tvPackageName;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.cbApp)
        CheckBox cbApp;
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets visibility once per holder; in mode 1 the package line is hidden, and in mode 2
            // the checkbox is hidden.
            if (callerId == 1)
                tvPackageName.setVisibility(View.GONE);
            else if (callerId == 2) {
                tvPackageName.setVisibility(View.VISIBLE);
                cbApp.setVisibility(View.GONE);
            }
        }
    }
}
