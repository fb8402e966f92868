package com.meal.grab.recyclerview.adapter;

import android.view.View;

public interface OnItemClickListener {

    /**
     * @param position index in the adapter's data (headers not counted)
     */
    <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position);
}
