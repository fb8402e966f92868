package com.meal.grab.recyclerview.adapter;

import android.view.View;

public interface OnItemChildClickListener {

    /**
     * @param view     the child view registered with {@link BaseViewHolder#addOnClickListener(int)}
     * @param position index in the adapter's data (headers not counted)
     */
    <M> void onItemChildClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position);
}
