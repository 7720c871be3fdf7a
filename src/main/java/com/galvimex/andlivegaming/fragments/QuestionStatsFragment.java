/*
 * Shows the result screen of a question: its text, its type, up to four answer labels and a
 * histogram. The question arrives through initializeFromIntent or the "question" argument read in
 * onViewCreated. Each onResume requests GET_ONE_QUESTION; on success mQuestion is replaced by the
 * server copy when there is one, the views are filled by initializeQuestion, and only then is
 * registerReceiver called. After that, "STATS_QUESTION" events with the same id replace the
 * question and redraw the screen, keeping the earlier my_answers when the event carries none.
 */
package com.galvimex.andlivegaming.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.andlivegaming.helpers.StringsHelper;
import com.galvimex.andlivegaming.views.HistogramView;

/**
 * Fragment displaying stats of question
 *
 */
public class QuestionStatsFragment extends NetcoDataFragment {

    /**
     * Question shown; it can be replaced by the arguments in onViewCreated, by the server response
     * and by a stats event.
     */
    protected Question mQuestion;
    protected HistogramView mHistogramView;

    /**
     * Shows the question type; textView0 to textView3 show the answers by their position in the
     * answer list.
     */
    protected TextView textView;
    protected TextView textView0;
    protected TextView textView1;
    protected TextView textView2;
    protected TextView textView3;


    public boolean initializeFromIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        mQuestion = intent.getParcelableExtra("question");
        // True only when the "question" extra is present.
        return !(mQuestion == null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stats are fetched again whenever the screen comes back.
        loadRequest(LiveGamingService.WORKER_TYPE.GET_ONE_QUESTION, RequestManagerHelper.getOneQuestion(mQuestion));
    }

    private void initializeQuestion() {
        if (mQuestion != null) {
            // A question whose remaining time is below zero finishes the host activity instead of
            // drawing; exactly zero still draws.
            if (mQuestion.getRemainingSeconds() < 0) {
                getActivity().finish();
            } else {


                if (mHistogramView != null) {
                    mHistogramView.setQuestion(mQuestion);
                }

                TextView text = (TextView) findViewById(R.id.question);
                if (text != null)
                    text.setText(mQuestion.question);
                if (textView != null) {
                    textView.setText(StringsHelper.getQuestionType(getActivity(), mQuestion.type));
                }
                // Answer labels are set only when all four views were found.
                if (textView0 != null && textView1 != null && textView2 != null && textView3 != null) {
                    // Label count follows the answer count: 2 hides the last two labels, 3 hides
                    // the last one and 4 fills all; other sizes leave the labels unchanged. Each
                    // label is the answer in upper case passed through AppHelper.ellipsize, e.g.
                    // "yes" and "no" become "YES" and "NO".
                    if (mQuestion.answers.size() == 2) {
                        textView0.setText(AppHelper.ellipsize(mQuestion.answers.get(0).answer.toUpperCase()));
                        textView1.setText(AppHelper.ellipsize(mQuestion.answers.get(1).answer.toUpperCase()));
                        textView2.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                    } else if (mQuestion.answers.size() == 3) {
                        textView0.setText(AppHelper.ellipsize(mQuestion.answers.get(0).answer.toUpperCase()));
                        textView1.setText(AppHelper.ellipsize(mQuestion.answers.get(1).answer.toUpperCase()));
                        textView2.setText(AppHelper.ellipsize(mQuestion.answers.get(2).answer.toUpperCase()));
                        textView3.setVisibility(View.GONE);
                    } else if (mQuestion.answers.size() == 4) {
                        textView0.setText(AppHelper.ellipsize(mQuestion.answers.get(0).answer.toUpperCase()));
                        textView1.setText(AppHelper.ellipsize(mQuestion.answers.get(1).answer.toUpperCase()));
                        textView2.setText(AppHelper.ellipsize(mQuestion.answers.get(2).answer.toUpperCase()));
                        textView3.setText(AppHelper.ellipsize(mQuestion.answers.get(3).answer.toUpperCase()));
                    }
                }


            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHistogramView = (HistogramView) findViewById(R.id.histogram);
        if (getArguments() != null) {
            // When arguments exist, their "question" entry replaces the value stored from the
            // intent.
            mQuestion = getArguments().getParcelable("question");
        }

        textView = (TextView) findViewById(R.id.questionType);
        textView0 = (TextView) findViewById(R.id.answer0);
        textView1 = (TextView) findViewById(R.id.answer1);
        textView2 = (TextView) findViewById(R.id.answer2);
        textView3 = (TextView) findViewById(R.id.answer3);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_question_stats, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            case GET_ONE_QUESTION: {


                Question question = resultData.getParcelable("question");
                // If the response carries no question, the local copy is kept and still drawn.
                if (question != null) {
                    mQuestion = question;
                }
                initializeQuestion();
                // Registration follows the first drawing of the views, so stats events are only
                // handled after a successful load; each later success registers again.
                registerReceiver();
                break;
            }
            default:
        }
    }

    @Override
    protected void onQuestionReceived(String action, Question question) {
        super.onQuestionReceived(action, question);
        if (action.equals("STATS_QUESTION") && mQuestion.id.equals(question.id)) {
            // A null or empty my_answers in the event is replaced by the stored one, so answers
            // already held survive the update.
            if (question.my_answers == null || (question.my_answers != null && question.my_answers.size() == 0)) {
                question.my_answers = mQuestion.my_answers;
            }

            mQuestion = question;
            initializeQuestion();
        }

    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        // Errors for any worker are ignored, and the screen keeps its current content.
        switch (worker) {
            default:
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lg_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // Builds the same share text as the question screen.
        if (id == R.id.share && mQuestion != null) {
            Intent sharingIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.gc_text_sharing_question)
                    + " "
                    + mQuestion.question
                    + " "
                    + String.format(getString(R.string.gc_link_playstore), getActivity().getApplicationContext().getPackageName());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT, getString(R.string.gc_share_question));
            startActivity(Intent.createChooser(sharingIntent,
                    getString(R.string.gc_share)));

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
