/*
 * Fits text on one line by shrinking its size from the size it had at construction. Fitting runs
 * from three places: before measuring, with the width the parent offers; after a text change, once
 * the view has a width; and when the width changes. Each run starts again from the initial size,
 * so the text can grow back when it gets shorter or the view gets wider. A private Paint copy does
 * the trial measuring, so trial sizes never touch the view's own paint.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks the text size, from the size it was given, until the text fits on one line of the
 * view's width. fitFontEnabled="false" turns the fitting off.
 */
public class FitFontSizeTextView extends TextView {

    private float mInitialTextSize;
    private boolean mFitFontEnabled = true;
    private final Paint mPaint = new Paint();

    public FitFontSizeTextView(final Context context) {
        super(context);
        init(context, null);
    }

    public FitFontSizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FitFontSizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitFontSizeTextView);
            mFitFontEnabled = a.getBoolean(R.styleable.FitFontSizeTextView_fitFontEnabled, true);
            a.recycle();
        }
        // Read after XML styling is applied, so it is the upper bound for every later fit; later
        // size changes do not update it.
        mInitialTextSize = getTextSize();
    }

    /**
     * Steps down 1 px at a time, never below 1 px, and never above the initial size.
     */
    private void fitText(final String text, final int width) {
        if (TextUtils.isEmpty(text) || width <= 0) {
            return;
        }
        // Only the space between the horizontal paddings counts, e.g. 200 px wide with 16 px on
        // each side leaves 168 px.
        final int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        mPaint.set(getPaint());
        float size = mInitialTextSize;
        mPaint.setTextSize(size);
        while (mPaint.measureText(text) > available && size > 1f) {
            size -= 1f;
            mPaint.setTextSize(size);
        }
        // setTextSize is called only on a real change, because it triggers a new layout pass.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // An UNSPECIFIED width sets no limit, so no fitting happens then.
        if (mFitFontEnabled && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fitText(getText().toString(), MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (mFitFontEnabled && getWidth() > 0) {
            fitText(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mFitFontEnabled && w != oldw) {
            fitText(getText().toString(), w);
        }
    }
}
