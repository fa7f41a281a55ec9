/*
 * Abstract list adapter for junk files. Each row shows a file's name, path and formatted size,
 * with a checkbox set from the item's checked flag. Checkbox changes go only to the subclass
 * through onTrueWithCheckBox, with the bound position, and the adapter never writes the flag back
 * to the JunkFileDetail itself. The adapter keeps the list reference it is given, and updateList
 * swaps that reference and redraws every row.
 */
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

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;
import com.auto.cleaner.boost.datalayers.model.JunkFileDetail;

import java.util.ArrayList;

public abstract class JunkCleanAdapter extends RecyclerView.Adapter<JunkCleanAdapter.MyViewHolder> {

    private ArrayList<JunkFileDetail> lstFileDetails;

    /**
     * Stores the new list reference and calls notifyDataSetChanged, so every visible row is
     * rebound and its captured position and listener are refreshed.
     */
    public void updateList(ArrayList<JunkFileDetail> lstFileDetails) {
        this.lstFileDetails = lstFileDetails;
        notifyDataSetChanged();

    }

    Context context;


    public JunkCleanAdapter(ArrayList<JunkFileDetail> mDataset, Context context) {
        this.lstFileDetails = mDataset;
        this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_junk_clean, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        JunkFileDetail fileDetails = lstFileDetails.get(position);

        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the listener left from the position it showed before.
        holder.checkBoxFile.setOnCheckedChangeListener(null);

        holder.tvFileName.setText(fileDetails.getFile().getName());
        holder.tvFilePath.setText(fileDetails.getFile().getPath());
        // The size is the file's length in bytes, turned into display text by
        // FetchMemoryDetails.formatSize.
        holder.tvFileSize.setText(FetchMemoryDetails.formatSize(fileDetails.getFile().length()));

        holder.checkBoxFile.setChecked(fileDetails.isChecked());
        holder.checkBoxFile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is the one captured at bind time, and the new state is passed on
                // unchanged.
                onTrueWithCheckBox(position, isChecked);

            }
        });


    }

    /**
     * Subclass hook for each checkbox change, called with the row position and the new checked
     * state; keeping the model in step is the subclass's job.
     */
    public abstract void onTrueWithCheckBox(int position, boolean isChecked);


    @Override
    public int getItemCount() {
        return lstFileDetails.size();
    }

    /**
     * Caches the row's views, looked up once per inflated item layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFileName, tvFilePath, tvFileSize;
        public ImageView ivFileIcon;
        public CheckBox checkBoxFile;


        public MyViewHolder(View view) {
            super(view);
            tvFileName = view.findViewById(R.id.tvFileName);
            tvFilePath = view.findViewById(R.id.tvFilePath);
            tvFileSize = view.findViewById(R.id.tvFileSize);
            ivFileIcon = view.findViewById(R.id.ivIcon);
            checkBoxFile = view.findViewById(R.id.cbJunkFile);
        }
    }


}
