package com.meal.grab.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    BaseRecyclerAdapter<?> adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view with this id inside the item (looked up once), or null.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }

    /**
     * Makes a click on this child view reach the adapter's OnItemChildClickListener.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = obtainView(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (adapter != null) {
                    adapter.dispatchChildClick(this, v);
                }
            });
        }
        return this;
    }
}
