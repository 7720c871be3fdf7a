package com.galvimex.utils.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galvimex.utils.R;

/**
 * A pager that turns its pages by itself every frequencySeconds and keeps a 16:9 shape when its
 * height is not fixed. A swipe by the user restarts the wait. In reverse it turns toward the first
 * page (right-to-left reading). It wraps around at the ends.
 */
public class CarouselRatioViewPager extends ViewPager {

    public static final int DEFAULT_FREQUENCY_SECONDS = 5;

    /**
     * Height over width.
     */
    public static final float RATIO = 9f / 16f;

    protected int mFrequencySeconds = DEFAULT_FREQUENCY_SECONDS;
    protected boolean mReverse = false;
    protected boolean mPaused = false;
    protected boolean mStarted = false;
    protected final Handler mHandler = new Handler();

    /**
     * Restarts the wait whenever the user drags a page. Registered on the pager by the owner (or
     * handed to a page indicator that forwards the pager's events).
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(final int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                scheduleNext();
            }
        }
    };

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            final PagerAdapter adapter = getAdapter();
            if (!mPaused && adapter != null && adapter.getCount() > 1) {
                final int count = adapter.getCount();
                final int next = mReverse ? (getCurrentItem() - 1 + count) % count : (getCurrentItem() + 1) % count;
                setCurrentItem(next, true);
            }
            scheduleNext();
        }
    };

    public CarouselRatioViewPager(final Context context) {
        super(context);
    }

    public CarouselRatioViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarouselViewPager);
        mFrequencySeconds = a.getInt(R.styleable.CarouselViewPager_frequencySeconds, DEFAULT_FREQUENCY_SECONDS);
        a.recycle();
    }

    /**
     * Starts turning pages, leaving pageChangeListener for the caller to register.
     */
    public void initWithoutOnPageChangeListener() {
        mStarted = true;
        scheduleNext();
    }

    public void setReverse(final boolean reverse) {
        mReverse = reverse;
    }

    /**
     * While paused no page is turned; resuming waits a full period first.
     */
    public void setPaused(final boolean paused) {
        mPaused = paused;
        if (paused) {
            mHandler.removeCallbacks(mTurnPage);
        } else {
            scheduleNext();
        }
    }

    protected void scheduleNext() {
        mHandler.removeCallbacks(mTurnPage);
        if (mStarted && !mPaused && mFrequencySeconds > 0) {
            mHandler.postDelayed(mTurnPage, mFrequencySeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * RATIO), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
