/*
 * Fitted-font text view that counts down in seconds and draws rings, a progress sector and a
 * centre drawable beneath its text. setDurationSeconds starts a one-second CountDownTimer. Each
 * tick writes the remaining time as its largest non-zero unit and stores the remaining share of
 * totalDuration, and onDraw paints that share as a pie sector. The timer is cancelled on detach
 * and rebuilt on attach from mEndTimeMillis, so time spent detached still counts. onFinish resets
 * text and sector and notifies the listener.
 */
package com.galvimex.andlivegaming.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.galvimex.andlivegaming.R;
import com.galvimex.utils.CountdownHelper;
import com.galvimex.utils.FitFontSizeTextView;

public class CountdownTextView extends FitFontSizeTextView {

    public static final String ZERO = "0\"";
    public static final String QUOTE = "\"";
    public CustomTimer customTimer;

    /**
     * Both are in seconds: durationSeconds is the time left at start, and totalDuration is the
     * 100% reference for the progress sector.
     */
    private long durationSeconds = 0;
    private long totalDuration = 0;
    /**
     * Remaining time as a percentage from 0 to 100; 0 suppresses the sector entirely.
     */
    private int progression = 0;
    private RectF rectF = new RectF();
    private float mExternalRingWidth;
    private float mInternalRingWidth;
    private float mShadowRingWidth;
    private Paint mPaintBlackStroke;
    private Paint mPaintWhiteStroke;
    private Paint mPaintWhite;
    private Drawable mBitmapCenter;
    private Paint mPaintInternal;

    private String mDayString;
    private String mHourString;
    private String mSecondsString;
    private String mMinString;
    private Paint mPaintExternal;
    private OnCountDownFinishedInterface mListener;
    /**
     * End time on the elapsedRealtime clock, which keeps running during sleep; only
     * onAttachedToWindow reads it.
     */
    private long mEndTimeMillis;

    public CountdownTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaintExternal = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = context.getResources();
        mPaintExternal.setColor(resources.getColor(R.color.lg_countdown_textview_external_circle));
        mExternalRingWidth = resources.getDimension(R.dimen.lg_countdown_textview_external_ring_width);
        mShadowRingWidth = resources.getDimension(R.dimen.lg_countdown_textview_shadow_width);
        mPaintExternal.setStrokeWidth(mExternalRingWidth);
        mPaintExternal.setStyle(Paint.Style.STROKE);

        mPaintInternal = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInternal.setColor(resources.getColor(R.color.lg_countdown_textview_internal_circle));
        mInternalRingWidth = resources.getDimension(R.dimen.lg_countdown_textview_internal_ring_width);
        mPaintInternal.setStrokeWidth(mInternalRingWidth);
        mPaintInternal.setStyle(Paint.Style.STROKE);

        mPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintWhite.setColor(resources.getColor(R.color.lg_countdown_textview_circle));
        mPaintWhite.setStyle(Paint.Style.FILL);

        mPaintWhiteStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintWhiteStroke.setColor(resources.getColor(R.color.lg_countdown_textview_external_shadow));
        mPaintWhiteStroke.setStrokeWidth(mShadowRingWidth);
        mPaintWhiteStroke.setStyle(Paint.Style.STROKE);

        mPaintBlackStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBlackStroke.setColor(resources.getColor(R.color.lg_countdown_textview_internal_shadow));
        mPaintBlackStroke.setStrokeWidth(mShadowRingWidth);
        mPaintBlackStroke.setStyle(Paint.Style.STROKE);

        mBitmapCenter = resources.getDrawable(R.drawable.ic_lg_center_countdown);

        mDayString = resources.getString(R.string.gc_countdown_day);
        mHourString = resources.getString(R.string.gc_countdown_hour);
        mSecondsString = resources.getString(R.string.gc_countdown_sec);
        mMinString = resources.getString(R.string.gc_countdown_min);
    }

    /**
     * Passing a totalDuration larger than durationSeconds starts the sector part-filled, e.g. (60,
     * 30) draws about half the circle.
     */
    public void setDurationSeconds(long totalDuration, long durationSeconds) {
        this.totalDuration = totalDuration;
        this.durationSeconds = durationSeconds;
        setDurationText(durationSeconds);
        if (this.customTimer != null) { //just in case
            this.customTimer.cancel();
        }
        // The old timer is cancelled first so two timers never write to the same view.
        this.customTimer = new CustomTimer(durationSeconds * 1000, 1000);
        this.mEndTimeMillis = SystemClock.elapsedRealtime() + durationSeconds * 1000;
        this.customTimer.start();
        // onAttachedToWindow checks this flag to decide whether a countdown must be restarted.
        this.customTimer.isRunning = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (customTimer != null && customTimer.isRunning) {
            customTimer.cancel();
            // The remaining time is recomputed from mEndTimeMillis and clamped at 0. A countdown
            // that ran out while detached therefore finishes at once instead of restarting from
            // its old length.
            customTimer = new CustomTimer(Math.max(mEndTimeMillis - SystemClock.elapsedRealtime(), 0), 1000);
            customTimer.start();
            customTimer.isRunning = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isRunning is deliberately left true here, so the next attach knows to rebuild the timer.
        if (customTimer != null) {
            customTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void setDurationText(long durationSeconds) {
        // Only the largest non-zero unit is shown. For example, if the helper reports 0 days and 2
        // hours, the text is "2" plus the hour suffix, and minutes are dropped.
        final CountdownHelper.CountdownDays countdownDays = CountdownHelper.onTick(durationSeconds * 1000);
        if (countdownDays.days > 0) {
            setText(countdownDays.days + mDayString);
        } else if (countdownDays.hours > 0) {
            setText(countdownDays.hours + mHourString);
        } else if (countdownDays.mins > 0) {
            setText(countdownDays.mins + mMinString);
        } else {
            // Under a minute, the raw seconds are shown, e.g. 45 becomes "45" plus the seconds
            // suffix.
            setText(durationSeconds + mSecondsString);
        }
    }

    public void setOnCountdownFinishedListener(final OnCountDownFinishedInterface onCountdownFinishedInterface) {
        this.mListener = onCountdownFinishedInterface;
    }

    /**
     * Nothing is invalidated here; the new value appears on the next redraw, which follows from
     * the setText call made right after it in onTick.
     */
    public void setProgressionPercent(int progressionInPercent) {
        this.progression = progressionInPercent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        int height = getMeasuredHeight();
        int width1 = getMeasuredWidth();
        // Every radius comes from the width alone, and the height only places the centre.
        // Insetting by half the stroke keeps the outer ring inside the view's edge.
        canvas.drawCircle(width1 / 2, height / 2, width1 / 2 - mExternalRingWidth / 2, mPaintExternal);
        canvas.drawCircle(width1 / 2, height / 2, width1 / 2 - mPaintWhiteStroke.getStrokeWidth(), mPaintWhiteStroke); //external shadow
        // The internal ring sits just inside the external one. With width 100, external 6 and
        // internal 4, the radius is 50 - 6 - 2 = 42, so its stroke covers 40 to 44.
        float radiusInternal = width1 / 2 - mExternalRingWidth - mInternalRingWidth / 2;
        canvas.drawCircle(width1 / 2, height / 2, radiusInternal, mPaintInternal); //internal ring
        canvas.drawCircle(width1 / 2, height / 2, radiusInternal + mInternalRingWidth / 2, mPaintBlackStroke); //internal shadow
        if (progression != 0) {
            // The oval reaches the internal ring's outer edge, so the sector fills the disc
            // bounded by that ring.
            rectF.set(width1 / 2 - radiusInternal - mInternalRingWidth / 2,
                    height / 2 - radiusInternal - mInternalRingWidth / 2,
                    width1 / 2 + radiusInternal + mInternalRingWidth / 2,
                    height / 2 + radiusInternal + mInternalRingWidth / 2);
            // progress sector starts at the top
            canvas.rotate(-90, width1 / 2, height / 2);
            // The sweep uses integer maths: 25% gives 25 * 360 / 100 = 90 degrees. The rotation
            // around the centre moves the start from three o'clock to the top.
            canvas.drawArc(rectF, 0, progression * 360 / 100, true, mPaintWhite);
            canvas.rotate(90, width1 / 2, height / 2);
        }

        // The centre drawable is drawn at its intrinsic size, centred over the sector.
        mBitmapCenter.setBounds(width1 / 2 - mBitmapCenter.getIntrinsicWidth() / 2, height / 2 - mBitmapCenter.getIntrinsicHeight() / 2, width1 / 2 + mBitmapCenter.getIntrinsicWidth() / 2, height / 2 + mBitmapCenter.getIntrinsicHeight() / 2);
        mBitmapCenter.draw(canvas);

        canvas.restore();

        // The superclass draws the text last, so the countdown text sits on top of the graphics.
        super.onDraw(canvas);
    }

    protected class CustomTimer extends CountDownTimer {
        boolean isRunning = false;

        public CustomTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The percentage is the time left over the total. For example, with a total of 60 s
            // and 15000 ms left, 100 * 15000 / 60000 gives 25.
            setProgressionPercent((int) (((float) (100 * millisUntilFinished) / (totalDuration * 1000))));
            // Partial seconds are truncated, so 59999 ms shows as 59.
            setDurationText((int) (millisUntilFinished / 1000));
            isRunning = true;
        }

        @Override
        public void onFinish() {
            setDurationText(0);
            setProgressionPercent(0);
            // The listener runs after text and sector are reset; isRunning turns false only after
            // the listener returns.
            if (mListener != null) mListener.onCountdownFinished();
            isRunning = false;
        }
    }

    public interface OnCountDownFinishedInterface {

        void onCountdownFinished();
    }

}
