/*
 * Lists empty folders by name, each with a checkbox that holds its selection state. Binding clears
 * the old checkbox listener, sets the state from FolderData, then attaches a listener that stores
 * the new state in the same FolderData and tells the subclass through onTrueWithCheckBox.
 * updateList swaps the list and redraws all rows.
 */
package com.auto.cleaner.boost.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.FolderData;

import java.util.ArrayList;

public abstract class EmptyFolderAdapter extends RecyclerView.Adapter<EmptyFolderAdapter.ViewHolder> {
    private ArrayList<FolderData> lstEmptyFolder;
    private Context context;

    public EmptyFolderAdapter(ArrayList<FolderData> lstEmptyFolder, Context context) {
        this.lstEmptyFolder = lstEmptyFolder;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rawgridview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_folder, parent, false);
        return new ViewHolder(rawgridview);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FolderData folderData = lstEmptyFolder.get(position);
        // Shows only the folder's own name, not its full path.
        holder.tvFolderName.setText(folderData.getEmptyFolder().getName());
        // Cleared before setChecked so a recycled row's old listener does not fire for the wrong
        // folder.
        holder.cbFolder.setOnCheckedChangeListener(null);
        holder.cbFolder.setChecked(folderData.isSelected());
        holder.cbFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                // Writes to the item captured at bind time, so the selection survives when the row
                // scrolls off and is rebound.
                folderData.setSelected(isSelected);
                onTrueWithCheckBox(position, isSelected);
            }
        });

    }

    /**
     * Subclasses receive each checkbox change with the row position and the new state.
     */
    public abstract void onTrueWithCheckBox(int position, boolean isSelected);

    @Override
    public int getItemCount() {
        return lstEmptyFolder.size();
    }

    /**
     * Keeps the given list itself and reports every row as changed, since it may replace rows
     * already shown.
     */
    public void updateList(ArrayList<FolderData> lstEmptyFolder) {
        this.lstEmptyFolder = lstEmptyFolder;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbFolder;
        TextView tvFolderName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found by id directly, with no generated binding.
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
            cbFolder = itemView.findViewById(R.id.cbFolder);

        }
    }
}
