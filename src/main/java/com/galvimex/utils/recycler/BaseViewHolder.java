package com.galvimex.utils.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that reports clicks on its item view, with the adapter position, while enabled.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected OnItemClickListener mOnItemClickListener;

    protected boolean mEnabled = true;

    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Makes the item view report its clicks to this holder.
     */
    public void setOnClickListener() {
        itemView.setOnClickListener(this);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setEnabled(final boolean enabled) {
        mEnabled = enabled;
        itemView.setEnabled(enabled);
    }

    @Override
    public void onClick(final View v) {
        final int position = getAdapterPosition();
        if (mEnabled && mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }
}
