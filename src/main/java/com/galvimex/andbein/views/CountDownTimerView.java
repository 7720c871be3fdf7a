/*
 * Text countdown display. setTime starts a CountDownTimer that ticks every second, and each tick
 * shows the remaining time as HH:mm:ss, prefixed by a day count when at least one whole day
 * remains. An optional TimerStateListener hears when a countdown starts, on each tick, and at the
 * finish. stop cancels the timer and drops the listener, so the listener must be set again before
 * the next setTime if it should keep hearing events.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CountDownTimerView extends FrameLayout {

    private TextView mTimerText;

    private Countdown mCounter;

    private TimerStateListener mTimerStateListener;

    public CountDownTimerView(Context context) {
        super(context);
        initView(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and then added, so its root becomes this frame's
        // child.
        View view = inflate(context, R.layout.view_count_down_timer, null);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        // The integer is passed to setTextSize, which treats it as scaled pixels; it defaults to
        // 41 when the attribute is absent.
        int textSize = arr.getInteger(R.styleable.CountDownTimerView_textSize, 41);
        arr.recycle();
        mTimerText = (TextView) view.findViewById(R.id.timer);
        mTimerText.setTextSize(textSize);
        addView(view);
    }

    /**
     * Any running countdown is cancelled before the new one replaces it, so two timers never write
     * the text at the same time.
     */
    public void setTime(long time) {
        if (mCounter != null) {
            mCounter.cancel();
        }
        mCounter = new Countdown(time, 1000);
        mCounter.start();
        if (mTimerStateListener != null) {
            mTimerStateListener.start();
        }
    }

    /**
     * Clearing the listener means a cancelled countdown, or one restarted later, reports nothing
     * until a new listener is set.
     */
    public void stop() {
        mTimerStateListener = null;
        if (mCounter != null) {
            mCounter.cancel();
        }
    }

    /**
     * CountDownTimer.start begins again from the full original duration rather than resuming, and
     * this does nothing before the first setTime.
     */
    public void start() {
        if (mCounter != null) {
            mCounter.start();
        }
    }

    public void setTimerStateListener(TimerStateListener mTimerStateListener) {
        this.mTimerStateListener = mTimerStateListener;
    }

    public interface TimerStateListener {
        public void start();

        public void timeProgress(long time);

        public void finish();
    }

    /**
     * An inner, non-static class, so every tick and finish reads the view's current text field and
     * listener.
     */
    public class Countdown extends CountDownTimer {
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The finish step leaves the text alone, so the last tick's value stays on screen.
            if (mTimerStateListener != null) {
                mTimerStateListener.finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formatting in UTC turns the remaining milliseconds into a clock time of day; HH
            // therefore wraps every 24 hours.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            // One second is subtracted so the display counts whole seconds left; for example,
            // 5,400,500 ms becomes 5,399,500 ms and shows 01:29:59.
            String formattedDate = df.format(millisUntilFinished - 1000l);
            // Whole days are counted separately because HH wraps at 24. For example, 90,001,000 ms
            // minus 1,000 gives 90,000,000, so day is 1 and the text reads "1 01:00:00".
            long day = (millisUntilFinished - 1000l) / (24 * 60 * 60 * 1000);
            if (day == 0) {
                mTimerText.setText(formattedDate);
            } else {
                mTimerText.setText(day + " " + formattedDate);
            }
            // The listener gets the same one-second-reduced value that the text shows.
            if (mTimerStateListener != null) {
                mTimerStateListener.timeProgress(millisUntilFinished - 1000l);
            }
        }
    }
}
