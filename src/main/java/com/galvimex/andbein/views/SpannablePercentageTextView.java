/*
 * TextView that shrinks the first occurrence of the hmc_on string resource inside its text to 60%
 * of normal size. setSpannableText finds that word with getWordPosition, attaches the size span
 * over it and sets the result as the view's text. Plain setText calls get no span. In the layout
 * editor init is skipped, so no resource lookup happens there.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

public class SpannablePercentageTextView extends TextView {
    /**
     * Relative size factor of 0.6; init replaces it with a fresh instance, which is then reused by
     * every call to setSpannableText.
     */
    protected RelativeSizeSpan mSpan = new RelativeSizeSpan(0.6f);
    protected SpannableString mSpannablePercentageString;
    protected WordPosition mWordPosition = null;

    public SpannablePercentageTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpannablePercentageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public SpannablePercentageTextView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        mSpan = new RelativeSizeSpan(0.6f);
        mWordPosition = getWordPosition("");
    }

    public void setSpannableText(String text) {
        mWordPosition = getWordPosition(text);
        mSpannablePercentageString = new SpannableString(text);
        // start is -1 when the word is absent; end is then meaningless and the text is shown
        // without the span.
        if (mWordPosition.start >= 0) {
            mSpannablePercentageString.setSpan(mSpan, mWordPosition.start, mWordPosition.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(mSpannablePercentageString);
    }

    /**
     * Finds the position of the R.string.hmc_on text in the given text
     *
     * @param text
     * @return word position, with start -1 if the text was not found
     */
    private WordPosition getWordPosition(String text) {
        // indexOf finds only the first match, so later occurrences keep full size.
        int start = text.indexOf(getResources().getString(R.string.hmc_on));
        int end = start + getResources().getString(R.string.hmc_on).length();
        return new WordPosition(start, end);
    }

    private class WordPosition {

        int start;
        int end;

        private WordPosition(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
