/*
 * Renders questions as list rows and, for an open question the user hasn't answered, runs a
 * per-row countdown to the question's end timestamp. getView reads the question's in-progress,
 * answered and validated flags to choose the icon level, the points text and checked state, and
 * which of the pending, answer and points containers show. Each row keeps one CustomTimer in its
 * ViewHolder, and each bind either cancels it or restarts it, so a recycled row never keeps
 * ticking for an earlier question. Remaining time is formatted by getDurationText with the
 * localized unit suffixes loaded in the constructor.
 */
package com.galvimex.andlivegaming.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.utils.CheckableTextView;
import com.galvimex.utils.CountdownHelper;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;
import java.util.Date;

public class QuestionsAdapter extends BaseAdapter {

    /**
     * Row view cache plus row-scoped state: the countdown, and the timer icon and text colors
     * captured at first bind, which are used to reset a row left in the urgent look.
     */
    private class ViewHolder {
        EvenRelativeLayout root;
        TextView title;
        ImageView icon;
        View pendingContainer;
        View answerContainer;
        View pointsContainer;
        View pendingClock;
        ImageView timer;
        TextView timeCount;
        TextView time;
        TextView answer;
        CheckableTextView points;
        TextView answerLabel;
        CustomTimer customTimer;
        Drawable timerIcon;
        ColorStateList timeCountColors;
    }

    /**
     * Holds at most one running CountDownTimer per row; starting a new one always cancels the
     * previous one first.
     */
    public class CustomTimer {

        CountDownTimer timer;

        public void cancel() {
            if (timer != null) {
                timer.cancel();
            }
        }

        public void setTimer(final ViewHolder viewHolder, long time) {
            cancel();
            // Restores the default icon and colors captured at first bind, since a recycled row
            // may still show the urgent look from an earlier countdown.
            viewHolder.timer.setImageDrawable(viewHolder.timerIcon);
            viewHolder.timeCount.setTextColor(viewHolder.timeCountColors);
            // Ticks once per second. When the end timestamp is already past, the time is not
            // positive, CountDownTimer.start calls onFinish at once, and the row shows as missed.
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewHolder.timeCount.setText(getDurationText(millisUntilFinished / 1000));
                    // Integer seconds: 14,999 ms gives 14, which is below 15, so the row switches
                    // to the urgent icon and the expired color. 15,500 ms gives 15 and keeps the
                    // normal look.
                    if (millisUntilFinished / 1000 < 15) {
                        viewHolder.timer.setImageResource(R.drawable.ic_lg_timer_urgent);
                        viewHolder.timeCount.setTextColor(context.getResources().getColor(R.color.lg_question_timer_expired));
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out, the row switches itself to the missed layout with icon
                    // level 2 without waiting for fresh data. Level 2 is the level getView gives a
                    // finished question that wasn't answered correctly.
                    viewHolder.pendingContainer.setVisibility(View.GONE);
                    viewHolder.pendingClock.setVisibility(View.GONE);
                    viewHolder.icon.setImageLevel(2);
                    viewHolder.answerContainer.setVisibility(View.VISIBLE);
                    viewHolder.answerLabel.setText(R.string.gc_missed);
                    viewHolder.answer.setVisibility(View.GONE);
                    cancel();
                }
            }.start();
        }
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Question> mData;

    /**
     * Localized unit suffixes that getDurationText appends, read once here rather than on each
     * tick.
     */
    private String mDayString;
    private String mHourString;
    private String mSecondsString;
    private String mMinString;

    public QuestionsAdapter(Context context, ArrayList<Question> data) {
        super();
        mDayString = context.getString(R.string.gc_countdown_day);
        mHourString = context.getString(R.string.gc_countdown_hour);
        mSecondsString  = context.getString(R.string.gc_countdown_sec);
        mMinString = context.getString(R.string.gc_countdown_min);
        this.context = context;
        this.mData = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so the same id can refer to a different question after
        // setQuestion.
        return position;
    }

    /**
     * Stores the passed list reference itself and redraws, so later changes to that list appear on
     * the next redraw.
     */
    public void setQuestion(ArrayList<Question> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question item = mData.get(position);
        View vi = convertView;
        // Inflates only when there is no view to recycle; a recycled view already carries its
        // ViewHolder tag.
        if (vi == null)
            vi = inflater.inflate(R.layout.item_questions, parent, false);

        ViewHolder viewHolder = (ViewHolder) vi.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.root = (EvenRelativeLayout) vi.findViewById(R.id.root);
            viewHolder.title = (TextView) vi.findViewById(R.id.title);
            viewHolder.icon = (ImageView) vi.findViewById(R.id.questionIcon);
            viewHolder.pendingContainer = vi.findViewById(R.id.pendingContainer);
            viewHolder.answerContainer = vi.findViewById(R.id.answerContainer);
            viewHolder.pointsContainer = vi.findViewById(R.id.pointsContainer);
            viewHolder.pendingClock = vi.findViewById(R.id.pendingClock);
            viewHolder.timer = (ImageView) vi.findViewById(R.id.timer);
            viewHolder.timeCount = (TextView) vi.findViewById(R.id.timeCount);
            viewHolder.time = (TextView) vi.findViewById(R.id.time);
            viewHolder.answer = (TextView) vi.findViewById(R.id.answer);
            viewHolder.points = (CheckableTextView) vi.findViewById(R.id.questionPoints);
            viewHolder.answerLabel = (TextView) vi.findViewById(R.id.answerLabel);
            viewHolder.customTimer = new CustomTimer();
            // Captured once, before any countdown alters them, so setTimer can restore the default
            // look.
            viewHolder.timerIcon = viewHolder.timer.getDrawable();
            viewHolder.timeCountColors = viewHolder.timeCount.getTextColors();
            vi.setTag(viewHolder);
        }

        viewHolder.title.setText(AppHelper.toUpperCase(item.question));
        // Icon level: an open question gets 1 if answered, else 0. A finished, answered question
        // not yet validated gets 1. Every other question gets 1 if answered correctly, else 2.
        if (item.isInProgress()) {
            viewHolder.icon.setImageLevel(item.hasAnswered() ? 1 : 0);
        } else if (!item.isValidated && item.hasAnswered()) {
            viewHolder.icon.setImageLevel(1);
        } else {
            viewHolder.icon.setImageLevel(item.hasCorrectlyAnswered() ? 1 : 2);
        }
        // Missed questions show the earned points with any plus sign removed; all other questions
        // show the possible points.
        viewHolder.points.setText(item.isMissed()?item.getEarnedPointsText().replace("+", ""):item.getPossiblePointsText());
        // The points view is unchecked only for an answered question awaiting validation; every
        // other case is checked.
        if (!item.isValidated) {
            if (item.hasAnswered()) {
                viewHolder.points.setChecked(false);
            } else {
                viewHolder.points.setChecked(true);
            }
        } else {
            viewHolder.points.setChecked(true);
        }

        // Finished question: answer and points show, the pending part hides, and any countdown
        // left over from a recycled row is cancelled.
        if (!item.isInProgress()) {
            viewHolder.answerContainer.setVisibility(View.VISIBLE);
            viewHolder.pendingContainer.setVisibility(View.GONE);
            viewHolder.pointsContainer.setVisibility(View.VISIBLE);
            if (item.hasAnswered()) {
                viewHolder.answerLabel.setText(R.string.gc_my_answer);
                viewHolder.answer.setText(item.getMyAnswersText());
                viewHolder.answer.setVisibility(View.VISIBLE);
                viewHolder.customTimer.cancel();
            } else {
                viewHolder.answerLabel.setText(R.string.gc_missed);
                viewHolder.answer.setVisibility(View.GONE);
                viewHolder.pendingClock.setVisibility(View.GONE);
                viewHolder.customTimer.cancel();
            }
        }
        else {
            if (item.hasAnswered()) {
                viewHolder.answerContainer.setVisibility(View.VISIBLE);
                viewHolder.pendingContainer.setVisibility(View.GONE);
                viewHolder.pointsContainer.setVisibility(View.VISIBLE);
                viewHolder.pendingClock.setVisibility(View.GONE);
                viewHolder.answerLabel.setText(R.string.gc_my_answer);
                viewHolder.answer.setText(item.getMyAnswersText());
                viewHolder.answer.setVisibility(View.VISIBLE);
                viewHolder.customTimer.cancel();
            } else {
                // An open, unanswered question is the only case that shows the pending clock and
                // starts a countdown, lasting end_timestamp minus the current time in
                // milliseconds.
                viewHolder.answerContainer.setVisibility(View.GONE);
                viewHolder.pendingContainer.setVisibility(View.VISIBLE);
                viewHolder.pointsContainer.setVisibility(View.GONE);
                viewHolder.pendingClock.setVisibility(View.VISIBLE);
                viewHolder.customTimer.setTimer(viewHolder, item.end_timestamp - (new Date()).getTime());
            }
        }

        viewHolder.root.setEven(position%2 == 0);
        return vi;
    }



    /**
     * Shows only the largest non-zero unit reported by CountdownHelper: days, else hours, else
     * minutes. When all three are zero, the text is the raw seconds count followed by the seconds
     * suffix.
     */
    private String getDurationText(long seconds) {
        String text = null;
        CountdownHelper.CountdownDays countdownDays = CountdownHelper.onTick(seconds * 1000);

        if (countdownDays.days > 0)
            text = countdownDays.days + mDayString;
        else if (countdownDays.hours > 0)
            text = countdownDays.hours + mHourString;
        else if (countdownDays.mins > 0)
            text = countdownDays.mins + mMinString;
        else
            text = seconds + mSecondsString;
        return text;
    }
}
