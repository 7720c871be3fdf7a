/*
 * Adapts a list to a RecyclerView: subclasses supply the layout for each view type and the holder,
 * and bind each item. Holders are made in onCreateViewHolder, which also wires click handling;
 * onBindViewHolder sets the enabled state, then passes the item at that position to the abstract
 * four-argument bind method. A null list counts as empty.
 */
package com.galvimex.utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<D, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements BaseViewHolder.OnItemClickListener {

    protected List<D> mDataSet;

    protected Context mContext;

    protected BaseViewHolder.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(final Context context, final List<D> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        VH viewHolder = getViewHolderInstance(view, viewType);
        viewHolder.setOnClickListener();
        // The item listener is handed only to holders created after it was set, so set it before
        // the list first lays out.
        if (mOnItemClickListener != null) {
            viewHolder.setOnItemClickListener(mOnItemClickListener);
        }
        return viewHolder;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(final int position) {
        return true;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The default areAllItemsEnabled returns true, so isEnabled is never consulted unless a
        // subclass makes it return false.
        holder.setEnabled(areAllItemsEnabled() || isEnabled(position));
        onBindViewHolder(holder, getItemAt(position), position, getItemViewType(position));
    }

    /**
     * Binds the given item to the holder. Called from {@link #onBindViewHolder(BaseViewHolder, int)}
     * after the holder's enabled state has been set.
     *
     * @param holder
     * @param item
     * @param position
     * @param viewType
     */
    protected abstract void onBindViewHolder(final VH holder, final D item, final int position, final int viewType);

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    protected abstract int getLayoutId(final int viewType);

    public D getItemAt(final int position) {
        // A negative or out-of-range position, or a null list, gives null, so the bind method can
        // receive a null item.
        return mDataSet != null && position >= 0 && position < mDataSet.size() ? mDataSet.get(position) : null;
    }

    public void setData(ArrayList<D> data) {
        // The given list is stored as is, and the whole list is redrawn.
        mDataSet = data;
        notifyDataSetChanged();
    }

    protected abstract VH getViewHolderInstance(final View view, final int viewType);

    public void setOnItemClickListener(final BaseViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
