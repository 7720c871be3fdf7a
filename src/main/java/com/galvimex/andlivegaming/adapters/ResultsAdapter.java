/*
 * Shows a player's answered questions as list rows, one row per Question. Each row gets the
 * question title in upper case, the player's answer, and an icon and points box set by whether the
 * answer was correct. The row's checked state is set first, and the points text and the
 * correct-answer line are both chosen from it. Views are looked up once per row view and kept in a
 * holder in its tag.
 */
package com.galvimex.andlivegaming.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.utils.CheckableTextView;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class ResultsAdapter extends ArrayListAdapter<Question> {

    public ResultsAdapter(final ArrayList<Question> questions) {
        super(questions);
    }

    @Override
    public View doGetView(final int position, View view, final ViewGroup parent, final Question question) {

        // The holder is built only when the view carries no tag yet. A recycled row skips the
        // findViewById lookups and only rebinds the data below.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.root = (EvenRelativeLayout) view
                    .findViewById(R.id.root);
            holder.title = (TextView) view
                    .findViewById(R.id.title);
            holder.icon = (ImageView) view.findViewById(R.id.questionIcon);
            holder.answerContainer = view
                    .findViewById(R.id.answerContainer);
            holder.pointsContainer = view
                    .findViewById(R.id.pointsContainer);
            holder.time = (TextView) view
                    .findViewById(R.id.time);
            holder.goodAnswer = (TextView) view
                    .findViewById(R.id.goodAnswer);
            holder.answer = (TextView) view
                    .findViewById(R.id.answer);
            holder.answerLabel = (TextView) view
                    .findViewById(R.id.answerLabel);
            holder.points = (CheckableTextView) view
                    .findViewById(R.id.questionPoints);
            view.setTag(holder);
        }

        holder.title.setText(AppHelper.toUpperCase(question.question));

        // Multiple-choice questions are judged by hasCorrectlyAnsweredQCM and all other types by
        // hasCorrectlyAnswered. The icon level and the checked state are always opposite: a
        // correct answer gives level 1 and unchecked, and a wrong one gives level 0 and checked.
        if (question.qtype.equals(Question.QUESTION_TYPE.MCQ)) {
            holder.icon.setImageLevel(question.hasCorrectlyAnsweredQCM() ? 1 : 0);
            holder.points.setChecked(!question.hasCorrectlyAnsweredQCM());
        } else {
            holder.icon.setImageLevel(question.hasCorrectlyAnswered() ? 1 : 0);
            holder.points.setChecked(!question.hasCorrectlyAnswered());

        }
        holder.answer.setText(question.getMyAnswersText());
        // The label text comes from the gc_my_answer string with " : " appended, so it follows the
        // device language.
        holder.answerLabel.setText(view.getContext().getString(R.string.gc_my_answer) + " : ");
        // This choice follows the checked state set above, for every question type. It shows the
        // points still available for a checked row and the points earned otherwise.
        if (holder.points.getChecked()) {
            holder.points.setText(question.getPossiblePointsText());
        } else {
            holder.points.setText(question.getEarnedPointsText());
        }
        // The correct answer is shown only on checked rows, that is, when the player did not
        // answer correctly. On unchecked rows its text is left unchanged but the view is gone.
        holder.goodAnswer.setVisibility(holder.points.getChecked() ? View.VISIBLE : View.GONE);
        if (holder.points.getChecked()) {
            // A null value, an empty value or the literal text "null" counts as no correct answer,
            // and the text is cleared so a recycled row shows no old answer. Otherwise a correct
            // answer such as 12 is shown as "(12)".
            if (question.getCorrectAnswersText() != null && question.getCorrectAnswersText().length() > 0 && !question.getCorrectAnswersText().equals("null")) {
                holder.goodAnswer.setText("(" + question.getCorrectAnswersText() + ")");
            } else {
                holder.goodAnswer.setText("");
            }
        }
        // Rows alternate by index parity: positions 0, 2 and 4 get setEven(true), and 1, 3 and 5
        // get false.
        holder.root.setEven(position % 2 == 0);

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_results;
    }

    private class ViewHolder {

        EvenRelativeLayout root;
        TextView title;
        ImageView icon;
        View answerContainer;
        View pointsContainer;
        TextView time;
        TextView goodAnswer;
        TextView answerLabel;
        TextView answer;
        CheckableTextView points;

    }
}
