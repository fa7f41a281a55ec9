/*
 * Shows a list of ads with an icon and a name, and leaves click handling to a subclass. Each row
 * inflates item_add_view. The row's AdsOfThisCategory data goes to FileUtils.loadImageFromPath
 * along with the row's views, and a tap on the row layout calls onClickOfAdvItem. updateList swaps
 * in a new list and redraws every row.
 */
package com.auto.cleaner.boost.adpter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AdsOfThisCategory;
import com.auto.cleaner.boost.utils.FileUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.MyViewHolder> {
    List<AdsOfThisCategory> lstAdsThisCategory;
    protected Activity context;


    public AdvertiseAdapter(Activity context, List<AdsOfThisCategory> lstAdsThisCategory) {
        this.context = context;
        this.lstAdsThisCategory = lstAdsThisCategory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View rawview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(rawview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AdsOfThisCategory adsOfThisCategory = lstAdsThisCategory.get(position);
        // Passes the ad's logo and name, together with the icon and name views, to
        // FileUtils.loadImageFromPath.
        FileUtils.loadImageFromPath(holder.ivAdvAppIcon, adsOfThisCategory.getAppLogo(), adsOfThisCategory.getAppName(), holder.tvAdvAppName, context);
        // The position and item are captured when the row is bound, so a tap reports the entry
        // that was bound to it.
        holder.rlAppAdv.setOnClickListener(view -> onClickOfAdvItem(position, adsOfThisCategory));
    }

    @Override
    public int getItemCount() {
        return lstAdsThisCategory.size();
    }

    /**
     * Subclasses decide what tapping an ad does.
     */
    public abstract void onClickOfAdvItem(int position, AdsOfThisCategory adsOfThisCategory);

    public void updateList(List<AdsOfThisCategory> lstAdsThisCategory) {
        // The given list itself is kept, not a copy, and every row is redrawn.
        this.lstAdsThisCategory = lstAdsThisCategory;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row's view through the generated binding class.
            ButterKnife.bind(this, itemView);

        }
    }
}
