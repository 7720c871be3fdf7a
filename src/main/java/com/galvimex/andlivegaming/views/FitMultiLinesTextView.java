/*
 * TextView that shrinks its font in 1-pixel steps until its text fits in mMaxLines lines at the
 * given width, with line breaks only at spaces and a single word held to one line. onMeasure and
 * onTextChanged call adjustFontSize. That method simulates wrapping with Paint.breakText on
 * mPaint, a copy of the view's paint, so trial sizes never touch the view. A flag and the width it
 * was computed for skip refitting until the text or measured width changes.
 */
package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;

public class FitMultiLinesTextView extends TextView {

    public static final String TAG = "FitMultiLinesTextView";
    public static final String SPACE = " ";
    private Paint mPaint;

    /**
     * Captured at construction; each fit restarts from this size, so text can grow back after an
     * earlier shrink.
     */
    private float mInitialTextSize;

    /**
     * Cleared by setNotAdjusted; together with measuredWidthAdjusted it lets repeated measure
     * passes skip the search.
     */
    private boolean fontSizeAdjusted = false;

    private int measuredWidthAdjusted = 0;

    /**
     * Defaults to 1. setMaxLinesCustom does not clear the cache, so a new value only applies after
     * the next text or width change.
     */
    private int mMaxLines;

    private boolean mFitFontEnabled;

    public FitMultiLinesTextView(Context context) {
        super(context);
        mFitFontEnabled = true;
        mMaxLines = 1;
        initializeFontSize(context, null);
    }

    public FitMultiLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFitFontEnabled = true;
        mMaxLines = 1;
        initializeFontSize(context, attrs);
    }

    public FitMultiLinesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFitFontEnabled = true;
        mMaxLines = 1;
        initializeFontSize(context, attrs);
    }

    public void setMaxLinesCustom(final int max_lines) {
        mMaxLines = max_lines;
    }

    private void initializeFontSize(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray fitFontArray = context.obtainStyledAttributes(attrs,
                    R.styleable.FitFontSizeTextView, 0, 0);
            mFitFontEnabled = fitFontArray.getBoolean(R.styleable.FitFontSizeTextView_fitFontEnabled, true);
            fitFontArray.recycle();

            TypedArray lineArray = context.obtainStyledAttributes(attrs,
                    R.styleable.FitMultiLineTextView, 0, 0);
            mMaxLines = lineArray.getInteger(R.styleable.FitMultiLineTextView_utils_max_lines, 1);
            lineArray.recycle();
        }

        mInitialTextSize = getTextSize();
        mPaint = new Paint();
        mPaint.set(this.getPaint());
    }

    /**
     * Force the font size at the highest that fits in width for maxLines lines, given text
     *
     * @param text The text to be displayed.
     */
    private void adjustFontSize(String text, int measuredWidth) {

        // The cache check compares the view's current measured width, not the measuredWidth
        // argument.
        if (fontSizeAdjusted && getMeasuredWidth() == measuredWidthAdjusted) {
            return;
        }

        if (TextUtils.isEmpty(text) || measuredWidth <= 0) {
            return;
        }

        float size = mInitialTextSize;
        final String[] words = text.split(" ");
        int numberOfWords = 0;
        if(words != null) numberOfWords = words.length;
        // A single word must fit on one line; multi-word text is limited only by mMaxLines.
        final int forceMaxLines;
        if(numberOfWords == 1) forceMaxLines = 1;
        else forceMaxLines = Integer.MAX_VALUE;

        int realwidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        mPaint.set(this.getPaint());

        mPaint.setTextSize(mInitialTextSize);
        int linecount = getLineCountFromPaint(text, realwidth);
        boolean isCutAtSpace = isCutAtSpace(text, realwidth);

        // When the text fits at the initial size, any earlier shrink is undone. If the size is
        // already initial, the cache flag is not set, so this check repeats on every measure.
        if (linecount <= mMaxLines && linecount <= forceMaxLines && (numberOfWords < 2 || isCutAtSpace)) {
            if (getTextSize() != mInitialTextSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mInitialTextSize);
                fontSizeAdjusted = true;
                measuredWidthAdjusted = getMeasuredWidth();
            }
            return;
        }

        // Starting from, say, 40 px, this stops at the first size where every condition holds, or
        // at 1 px if none does.
        while ((linecount > mMaxLines || linecount > forceMaxLines || (numberOfWords >= 2 && !isCutAtSpace)) &&
                size > 1f) {
            size -= 1f;
            mPaint.setTextSize(size);
            linecount = getLineCountFromPaint(text, realwidth);
            isCutAtSpace = isCutAtSpace(text, realwidth);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        fontSizeAdjusted = true;
        measuredWidthAdjusted = getMeasuredWidth();
    }

    /**
     * Returns false as soon as a line cannot end at a space. breakText gives the count of
     * characters that fit. If text remains, the last space in those characters plus the next one
     * becomes the break. No space, or a space only at the line's first position, means a word
     * would be split.
     */
    private boolean isCutAtSpace(final String text, final int realwidth) {
        boolean isCutAtSpace = true;
        int index = 0;
        while (index < text.length()) {
            int end = (mPaint.breakText(text, index, text.length(), true, realwidth, null));
            // Zero means not even one character fits at this width.
            if (end == 0) {
                return false;
            } else if (index + end < text.length()) {
                String line = text.substring(index, index + end + 1);
                end = line.lastIndexOf(SPACE);
                if (end <= 0) {
                    return false;
                }
            }
            index += end;
        }
        return isCutAtSpace;
    }

    private int getLineCountFromPaint(String text, int realwidth) {
        int linecount = 0;
        int index = 0;
        while (index < text.length()) {
            int end = (mPaint.breakText(text, index, text.length(), true, realwidth, null));
            if (end == 0) {
                // Forces the count above mMaxLines so the caller keeps shrinking.
                linecount = mMaxLines + 1;
                break;
            } else if (index + end < text.length()) {
                String line = text.substring(index, index + end + 1);
                int lastIndex = line.lastIndexOf(SPACE);
                // Without a usable space the line breaks mid-word at the fitted length;
                // isCutAtSpace rejects such sizes separately.
                if (lastIndex > 0) {
                    end = lastIndex;
                }
            }
            index += end;
            linecount++;
        }
        return linecount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mFitFontEnabled) {
            final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The spec's size is used as the width whatever the spec mode, and the height is kept
            // from the superclass pass above.
            adjustFontSize(getText().toString(), parentWidth);

            final int height = getMeasuredHeight();

            setMeasuredDimension(parentWidth, height);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Any text change clears the cache, so the next measure refits from the initial size.
        setNotAdjusted();

        if (mFitFontEnabled) {
            // Before the first measure the width is 0, and adjustFontSize returns without changing
            // anything.
            adjustFontSize(text.toString(), getMeasuredWidth());
        }
    }

    private void setNotAdjusted() {
        fontSizeAdjusted = false;
        measuredWidthAdjusted = 0;
    }
}
