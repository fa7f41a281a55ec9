/*
 * Hides the list and shows a separate empty view whenever the adapter is null or reports zero
 * items. The check runs when an adapter is set and on change, insert and remove notifications.
 * setAdapter moves the one observer from the old adapter to the new one and checks at once, so the
 * check dereferences emptyView immediately.
 */
package com.auto.cleaner.boost.utils.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.auto.cleaner.boost.R;

/**
 * RecyclerView that swaps itself for an empty view while its adapter has no items. setEmptyView
 * must be called before setAdapter.
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * Null until setEmptyView runs; checkIfEmpty and setEmptyData use it without a null check, so
     * either one throws NullPointerException before then.
     */
    private View emptyView;

    /**
     * Re-checks the item count after every change the adapter reports.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        // Range-changed and moved notifications leave the item count as it was, so only this
        // callback and the two below need a re-check.
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first; otherwise it would keep toggling this view's
        // visibility after being replaced.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Runs for a null adapter too, which counts as empty: the list goes GONE and the empty
        // view shows.
        checkIfEmpty();
    }

    /**
     * Puts message into the empty view's title and shows its button only when showButton is true.
     */
    public void setEmptyData(String message, boolean showButton) {
        ((TextView) emptyView.findViewById(R.id.tvEmptyTitle)).setText(message);
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        emptyView.findViewById(R.id.btnEmpty).setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    private void checkIfEmpty() {
        boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The list and the empty view always get opposite visibilities, so exactly one of them is
        // shown.
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
