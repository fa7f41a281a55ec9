/*
 * Shows one icon per AppDetails entry. Each icon is looked up from the package manager by package
 * name each time a row is bound. Rows carry only the image and have no click handling.
 */
package com.auto.cleaner.boost.adpter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AppDetails;

import java.util.ArrayList;

public class SelectedappListAdapter extends RecyclerView.Adapter<SelectedappListAdapter.Viewholder> {

    /**
     * The empty list from this initializer is always replaced by the constructor's argument.
     */
    private ArrayList<AppDetails> lstSelectedAppIconList=new ArrayList<>();
    private Context context;
    public SelectedappListAdapter(ArrayList<AppDetails>list,Context context){
        this.lstSelectedAppIconList=list;
        this.context=context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rawview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_display_icon_forstopped,parent,false);
        return new Viewholder(rawview);

    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        AppDetails appDetails = lstSelectedAppIconList.get(position);
        // Starts as null so an app that is not installed ends with a cleared image, and a recycled
        // row does not keep the previous app's icon.
        Drawable icon = null;

        try {
            // Throws NameNotFoundException when no installed package has this name; the exception
            // is only logged.
            icon = context.getPackageManager().getApplicationIcon(appDetails.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        holder.ivAppIcon.setImageDrawable(icon);
    }

    @Override
    public int getItemCount() {
        return lstSelectedAppIconList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        ImageView ivAppIcon;
        public Viewholder(View itemView) {
            super(itemView);
            // The holder keeps a single image view, found once when the row is inflated.
            ivAppIcon=itemView.findViewById(R.id.ivSelectedApp);
        }
    }}
