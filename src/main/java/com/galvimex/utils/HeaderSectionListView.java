/*
 * Draws the current group's header over the top of an expandable list. The view registers itself
 * as its own scroll listener and keeps any listener the owner sets in a field, forwarding every
 * call to it. On each scroll, updateHeader finds the group of the first visible row, then builds
 * or reuses that group's view from the adapter and measures it. It also computes a negative offset
 * when the next group's header is closer than one header height. dispatchDraw paints the header
 * after the children, shifted by that offset.
 */
package com.galvimex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group header stays pinned at the top while its children
 * scroll under it; the next group's header pushes it up. The pinned header is the adapter's own
 * group view for that group, drawn over the list. A scroll listener set by the owner still gets
 * every call.
 */
public class HeaderSectionListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mHeaderView;
    /**
     * -1 means nothing is pinned, and dispatchDraw then skips the header.
     */
    private int mHeaderGroup = -1;
    /**
     * Zero or negative: how far the next header pushes the pinned one up.
     */
    private int mHeaderOffset;
    private OnScrollListener mOwnerScrollListener;

    public HeaderSectionListView(final Context context) {
        super(context);
        // Calls the superclass setter directly, because the override below only stores the owner's
        // listener.
        super.setOnScrollListener(this);
    }

    public HeaderSectionListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public HeaderSectionListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener listener) {
        mOwnerScrollListener = listener;
    }

    @Override
    public void setAdapter(final ExpandableListAdapter adapter) {
        // The cached group view came from the old adapter, so it is dropped and rebuilt on the
        // next scroll.
        mHeaderView = null;
        mHeaderGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (mOwnerScrollListener != null) {
            mOwnerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        updateHeader(firstVisibleItem);
        if (mOwnerScrollListener != null) {
            mOwnerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Works out which group owns the first visible row (list header views have none) and how far
     * the next group's header pushes the pinned one up.
     */
    private void updateHeader(final int firstVisibleItem) {
        final ExpandableListAdapter adapter = getExpandableListAdapter();
        final long packed = getExpandableListPosition(firstVisibleItem);
        final int group = getPackedPositionGroup(packed);
        // No adapter, no group for the first row (e.g. a list header view), or no children:
        // nothing to pin.
        if (adapter == null || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0
                || getChildCount() == 0) {
            mHeaderGroup = -1;
            return;
        }
        final View first = getChildAt(0);
        // the group's own header fully in place: nothing to pin
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && first.getTop() >= getPaddingTop()) {
            mHeaderGroup = -1;
            return;
        }
        if (group != mHeaderGroup || mHeaderView == null) {
            // The previous header view is passed as convertView for reuse, and the group's current
            // expanded flag is passed with it.
            mHeaderView = adapter.getGroupView(group, isGroupExpanded(group), mHeaderView, this);
            mHeaderGroup = group;
            measureHeader();
        }
        mHeaderOffset = 0;
        // Example: group 2 starts at flat position 9 and the first visible row is 7, so the next
        // header is child 2. For the last group there is no next header and the offset stays 0.
        final int nextGroupPosition = getFlatListPosition(getPackedPositionForGroup(group + 1));
        final int nextIndex = nextGroupPosition - firstVisibleItem;
        if (group + 1 < adapter.getGroupCount() && nextIndex >= 0 && nextIndex < getChildCount()) {
            final int nextTop = getChildAt(nextIndex).getTop();
            final int headerHeight = mHeaderView.getMeasuredHeight();
            if (nextTop < getPaddingTop() + headerHeight) {
                // Example: header 48 px, top padding 0, next header top at 30 px gives an offset
                // of -18, so the pinned header's bottom meets the next header's top.
                mHeaderOffset = nextTop - getPaddingTop() - headerHeight;
            }
        }
        invalidate();
    }

    private void measureHeader() {
        if (mHeaderView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        // A fixed layout height is used exactly; otherwise the header takes its natural height.
        final int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(widthSpec, heightSpec);
        // Laid out at the origin, because dispatchDraw positions it by translating the canvas.
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header width follows the list width, so the header must be measured again on resize.
        measureHeader();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderGroup >= 0) {
            final int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
