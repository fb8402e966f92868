/*
 * Maps adapter positions onto header rows, one empty-layout row or data rows, and subtracts the
 * header count before subclasses or listeners see a position. Each header gets its own negative
 * view type so that onCreateViewHolder can find its layout again. Data view types come from
 * getViewType and their layouts from bindView. Only data holders get a back reference and an item
 * click handler, and BaseViewHolder uses that reference to route child clicks through
 * dispatchChildClick.
 */
package com.meal.grab.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T with optional header layouts above the data and an optional layout shown while the
 * data is empty. Positions handed to subclasses and listeners are data positions (headers not counted).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header view types run down from this value by header index, so position 1 gives -10001 and
     * onCreateViewHolder recovers index 1 as TYPE_HEADER_BASE - viewType; a data view type in that
     * range, or equal to TYPE_EMPTY, would be inflated as a header or as the empty layout.
     */
    private static final int TYPE_HEADER_BASE = -10000;
    private static final int TYPE_EMPTY = -20000;

    private final List<T> mData = new ArrayList<>();
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    /**
     * 0 means no empty layout has been set, which keeps isEmptyShown false.
     */
    private int mEmptyLayoutId;
    /**
     * Set by addHeader, onCreateViewHolder and onAttachedToRecyclerView; it stays null until one
     * of those runs, so getContext and getContextColor need the adapter to be in use first.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Layout id of the item for this view type.
     */
    public abstract int bindView(int viewType);

    public abstract void onBindHolder(BaseViewHolder holder, T data, int position);

    /**
     * View type of the data item at this data position.
     */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public int getContextColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the data when isRefresh, else appends to it.
     */
    public void bindData(boolean isRefresh, List<T> data) {
        if (isRefresh) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        // A full refresh also covers the switch between the empty-layout row and data rows, which
        // changes the item count.
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addHeader(int layoutId, RecyclerView recyclerView) {
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        mHeaderLayouts.add(layoutId);
        notifyDataSetChanged();
    }

    /**
     * Layout shown (below the headers) while there is no data.
     */
    public void showEmptyLayout(int layoutId) {
        mEmptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    private boolean isEmptyShown() {
        return mEmptyLayoutId != 0 && mData.isEmpty();
    }

    /**
     * Negative for header holders and for holders with no binding position, so callers check the
     * range before using it.
     */
    private int dataPosition(BaseViewHolder holder) {
        return holder.getBindingAdapterPosition() - mHeaderLayouts.size();
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (mOnItemChildClickListener != null && position >= 0 && position < mData.size()) {
            mOnItemChildClickListener.onItemChildClick(this, holder, view, position);
        }
    }

    @Override
    public int getItemCount() {
        // With two headers, no data and an empty layout set, this gives 3; with two headers and
        // five data items it gives 7.
        return mHeaderLayouts.size() + (isEmptyShown() ? 1 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderLayouts.size()) {
            return TYPE_HEADER_BASE - position;
        }
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        return getViewType(position - mHeaderLayouts.size());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(inflater.inflate(mEmptyLayoutId, parent, false));
        }
        if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - mHeaderLayouts.size()) {
            return new BaseViewHolder(inflater.inflate(mHeaderLayouts.get(TYPE_HEADER_BASE - viewType), parent, false));
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(bindView(viewType), parent, false));
        // Headers and the empty layout never get the adapter reference, so child clicks can only
        // reach the listener from data rows.
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = dataPosition(holder);
            if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                mOnItemClickListener.onItemClick(this, holder, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Headers and the empty layout are static layouts with nothing to bind.
        if (position < mHeaderLayouts.size() || isEmptyShown()) {
            return;
        }
        int dataPosition = position - mHeaderLayouts.size();
        onBindHolder(holder, mData.get(dataPosition), dataPosition);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }
}
