/*
 * Draws an animated bar chart of a question's answer percentages, with one vertical bar per answer
 * for questions with two, three or four answers. onDraw picks a layout by answer count, and each
 * layout spaces its columns evenly and calls drawColumn. drawColumn sets an animation target for
 * that bar's top, then draws the bar, a badge drawable, the percent label and, for the user's own
 * answers, an extra label. After each draw, mAnimRunnable steps every bar's Dynamics and
 * invalidates the view. mHeights holds one Dynamics per column index and is shared by drawing,
 * resetting and the runnable.
 */
package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.utils.anims.Dynamics;

import java.util.ArrayList;
import java.util.Iterator;

public class HistogramView extends View {

    protected Question mQuestion;

    /**
     * Holds one Dynamics per column, indexed by answer position, each holding the Y coordinate of
     * a bar top; entries are added only when the list size equals the position, so columns must be
     * drawn in ascending order.
     */
    protected ArrayList<Dynamics> mHeights = new ArrayList<Dynamics>();

    protected float mHistoWidth;

    protected float mHistoTextPadding;

    protected Paint mPaintBlue;

    protected Paint mPaintGreen;

    protected Paint mPaintTextWhite;

    protected Paint mPaintTextGreen;

    protected String mYourAnswer;

    protected Drawable mPercentDrawable;
    protected Drawable mPercentDrawable2;

    public HistogramView(Context context) {
        super(context);
        init(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * When isContained is false, the bars first snap to the baseline so they grow again for the
     * new question; when true, they move from their current heights to the new targets.
     */
    public void setQuestion(Question question, boolean isContained) {
        if (!isContained) {
            resetAnimation();
        }
        setQuestion(question);
    }

    public void setQuestion(Question question) {
        mQuestion = question;
        invalidate();
    }

    /**
     * Position and target both go to the baseline. The next drawColumn sets a new target, so bars animate
     * from there instead of from their old heights.
     */
    public void resetAnimation() {
        // The baseline is the bottom edge of the padded content area, the same Y that drawColumn
        // uses as the foot of every bar.
        final float baseline = getPaddingTop() + getAvailableHeight();
        for (Dynamics dyn : mHeights) {
            dyn.setPosition(baseline, AnimationUtils.currentAnimationTimeMillis());
            dyn.setTargetPosition(baseline, AnimationUtils.currentAnimationTimeMillis());
        }
    }

    protected void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        final Resources res = context.getResources();
        mHistoWidth = res.getDimension(R.dimen.lg_histo_width);
        mHistoTextPadding = res.getDimension(R.dimen.lg_histo_text_padding);
        mPaintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBlue.setColor(res.getColor(R.color.lg_histogram_bg));
        // Bars are drawn as stroked lines, so the bar thickness comes from the stroke width set
        // from mHistoWidth, not from a rectangle's width.
        mPaintBlue.setStyle(Paint.Style.STROKE);
        mPaintBlue.setStrokeWidth(mHistoWidth);
        mPaintTextWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTextWhite.setColor(res.getColor(R.color.lg_histogram_title_answer));
        mPaintTextWhite.setTextSize(res.getDimension(R.dimen.lg_histo_view_text_size));
        mPaintTextWhite.setTypeface(Typeface.DEFAULT_BOLD);
        mPaintTextGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintTextGreen.setColor(res.getColor(R.color.lg_histogram_your_answer));
        mPaintTextGreen.setTextSize(res.getDimension(R.dimen.lg_histo_view_text_size_your_answer));
        mPaintTextGreen.setTypeface(Typeface.DEFAULT_BOLD);
        mPaintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintGreen.setColor(res.getColor(R.color.lg_histogram_your_answer));
        mPaintGreen.setStyle(Paint.Style.STROKE);
        mPaintGreen.setStrokeWidth(mHistoWidth);
        // Measured sizes are still zero during construction, so this rectangle is set again with
        // real sizes in onSizeChanged.
        rectF.set(getPaddingLeft(), getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
        mYourAnswer = context.getString(R.string.gc_your_answer);
        mPercentDrawable = res.getDrawable(R.drawable.ic_lg_top_bar_stats);
        mPercentDrawable2 = res.getDrawable(R.drawable.ic_lg_top_bar_stats_trait);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(getPaddingLeft(), getPaddingTop(),
                w - getPaddingRight(), h - getPaddingBottom());
    }

    public Question getQuestion() {
        return mQuestion;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (mQuestion != null) {
            // Any other answer count draws nothing, but the animation runnable is still posted
            // below.
            if (mQuestion.answers.size() == 3) {
                draw3Answers(canvas);
            } else if(mQuestion.answers.size() == 2) {
                draw2Answers(canvas);
            }
            else if(mQuestion.answers.size() == 4) {
                draw4Answers(canvas);
            }
        }
        canvas.restore();
        // The runnable always invalidates and every draw posts it again, so stepping and redrawing
        // repeat each frame; removing pending callbacks first keeps only one copy queued.
        removeCallbacks(mAnimRunnable);
        ViewCompat.postOnAnimation(this, mAnimRunnable);
        super.onDraw(canvas);
    }

    protected void draw2Answers(final Canvas canvas) {
        // Each column sits in the middle of its half: with width 400 and left padding 20, the bars
        // are at x = 120 and x = 320.
        final float width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final float height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        drawColumn(canvas, height, getPaddingLeft() + width / 4f, 0);
        drawColumn(canvas, height, getPaddingLeft() + 3 * width / 4f, 1);
    }

    protected void draw3Answers(final Canvas canvas) {
        final float width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final float height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Columns sit at the odd sixths, the middle of each third: with width 600 and no padding,
        // the bars are at 100, 300 and 500.
        drawColumn(canvas, height, getPaddingLeft() + width / 6f, 0);
        drawColumn(canvas, height, getPaddingLeft() + 3 * width / 6f, 1);
        drawColumn(canvas, height, getPaddingLeft() + 5 * width / 6f, 2);
    }

    protected void draw4Answers(final Canvas canvas) {
        final float width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // getAvailableHeight yields the same value that the other layouts compute inline.
        final float height = getAvailableHeight();

        // Columns sit at the odd eighths, the centre of each quarter of the width.
        drawColumn(canvas, height, getPaddingLeft() + width / 8f, 0);
        drawColumn(canvas, height, getPaddingLeft() + 3 * width / 8f, 1);
        drawColumn(canvas, height, getPaddingLeft() + 5 * width / 8f, 2);
        drawColumn(canvas, height, getPaddingLeft() + 7 * width / 8f, 3);
    }

    protected float getPercent(final int position) {
        // A position with no matching percent yields 0, which keeps that bar at the baseline.
        return mQuestion != null && position < mQuestion.percents.size() ? mQuestion.percents.get(position) : 0;
    }

    protected int getAvailableHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    protected void drawColumn(final Canvas canvas, final float height, final float startX, final int position) {
        // The percent is truncated, so 42.7 becomes 42, and that integer drives both the label and
        // the bar height.
        final int percent = (int) getPercent(position);
        final String percentText = percent + "%";
        mPaintTextWhite.getTextBounds(percentText, 0, percentText.length(), mRect);
        int widthStr = mRect.right - mRect.left;
        final int heightStr = mRect.bottom - mRect.top;
        // Leave room above the bar for the percent label and the "your answer" label
        final float stopY = getPaddingTop() + height - percent * (height - heightStr * 2f - 3f * mHistoTextPadding) / 100f;

        final Dynamics dynamics;
        // A new column starts at the baseline and aims for stopY; an existing one is only
        // retargeted, so it moves from wherever it currently is.
        if (mHeights.size() == position) {
            dynamics = new Dynamics(10f, 1f);
            dynamics.setPosition(getPaddingTop() + height,  AnimationUtils.currentAnimationTimeMillis());
            dynamics.setTargetPosition(stopY, AnimationUtils.currentAnimationTimeMillis());
            mHeights.add(dynamics);
        } else {
            dynamics = mHeights.get(position);
            dynamics.setTargetPosition(stopY, AnimationUtils.currentAnimationTimeMillis());
        }

        // mQuestion is non-null here because onDraw only reaches the layouts when a question is
        // set.
        boolean userAnswer = isUserAnswer(mQuestion.answers.get(position));
        // The bar runs from the baseline up to the animated position, not to stopY, so it grows
        // over successive frames.
        canvas.drawLine(startX, getPaddingTop() + height, startX, dynamics.getPosition(),
                userAnswer ? mPaintGreen : mPaintBlue);

        // Percents of 10 and above use the first badge and lower ones the second; both are centred
        // on the bar with their top one padding above the bar top.
        if(percent >= 10) {
            mPercentDrawable.setBounds((int) (startX - mPercentDrawable.getIntrinsicWidth() / 2),
                    (int) (dynamics.getPosition() - mHistoTextPadding),
                    (int) (mPercentDrawable.getIntrinsicWidth() / 2 + startX),
                    (int) (dynamics.getPosition() - mHistoTextPadding + mPercentDrawable.getIntrinsicHeight()));
            mPercentDrawable.draw(canvas);
        }
        else {
            mPercentDrawable2.setBounds((int) (startX - mPercentDrawable2.getIntrinsicWidth() / 2),
                    (int) (dynamics.getPosition() - mHistoTextPadding),
                    (int) (mPercentDrawable2.getIntrinsicWidth() / 2 + startX),
                    (int) (dynamics.getPosition() - mHistoTextPadding + mPercentDrawable2.getIntrinsicHeight()));
            mPercentDrawable2.draw(canvas);
        }

        // The label is centred using its measured bounds and sits two paddings above the bar top;
        // widthStr / 2 uses integer division.
        canvas.drawText(percentText, startX - widthStr / 2, dynamics.getPosition() - 2f * mHistoTextPadding,
                mPaintTextWhite);

        if(userAnswer) {
            // mRect is overwritten here, but heightStr still holds the percent label's height, so
            // this label sits that height plus three paddings above the bar top, clear of the
            // percent text.
            mPaintTextGreen.getTextBounds(mYourAnswer, 0, mYourAnswer.length(), mRect);
            widthStr = mRect.right - mRect.left;
            canvas.drawText(mYourAnswer, startX - widthStr / 2, dynamics.getPosition() - heightStr -
                    3f * mHistoTextPadding, mPaintTextGreen);
        }
    }

    protected boolean isUserAnswer(Answer answer) {
        boolean userAnswer = false;
        // A null answer or null id never matches; otherwise any id in my_answers equal to
        // answer.id marks it as the user's answer.
        if(answer != null && answer.id != null)
        for(String myAnswer : mQuestion.my_answers) {
            if(answer.id.equals(myAnswer)) {
                userAnswer = true;
                break;
            }
        }

        return userAnswer;
    }

    protected Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Each Dynamics is stepped to the current animation time; the runnable posts itself
            // again only while some bar is still moving, but it always requests a redraw, and with
            // no bars yet it counts as at rest.
            boolean isAtRest = true;
            for(final Dynamics dyn : mHeights) {
                dyn.update(AnimationUtils.currentAnimationTimeMillis());
                if(!dyn.isAtRest()) {
                    isAtRest = false;
                }
            }
            if(!isAtRest) {
                ViewCompat.postOnAnimation(HistogramView.this, mAnimRunnable);
            }
            invalidate();
        }
    };

    protected RectF rectF = new RectF();
    /**
     * Reused by drawColumn for every text measurement, so each call to getTextBounds replaces the
     * previous bounds.
     */
    protected Rect mRect = new Rect();
}
