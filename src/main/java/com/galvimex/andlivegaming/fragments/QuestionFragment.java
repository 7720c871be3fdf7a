/*
 * Shows a live question with its countdown and answer choices, sends the chosen answers, and moves
 * to the stats screen once the question is over. The question comes from an intent extra through
 * initializeFromIntent. The views are filled by initializeQuestion, either from there or from
 * onViewCreated, whichever runs second, because each checks what the other has set up. Three paths
 * lead to startQuestionStats: the countdown ending, an "END_QUESTION" action for the same question
 * id reaching onQuestionReceived, and a successful answer post. Submitting shows a progress dialog
 * held in mProgress, and dismiss closes it on both request outcomes.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.StringsHelper;
import com.galvimex.andlivegaming.views.AnswersView;
import com.galvimex.andlivegaming.views.CountdownTextView;
import com.galvimex.utils.Utils;

import java.util.ArrayList;

public class QuestionFragment extends NetcoDataFragment implements CountdownTextView.OnCountDownFinishedInterface, View.OnClickListener {

    /**
     * Question being played, set only by initializeFromIntent and read by every later step,
     * including the share menu and the answer post.
     */
    protected Question mQuestion;

    protected AnswersView mAnswerview;
    protected CountdownTextView mCountdown;
    protected TextView points;
    /**
     * Dialog shown while the POST_ANSWER request runs; each submit replaces it with a new one.
     */
    private ProgressDialog mProgress;

    /**
     * Returns false when there is no intent or no "question" extra. Otherwise it stores the
     * question and fills the views at once if they exist, else when they are created.
     */
    public boolean initializeFromIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        mQuestion = intent.getParcelableExtra("question");
        if (mQuestion == null) {
            return false;
        }

        // A non-null countdown means onViewCreated has already looked up the views; otherwise
        // onViewCreated calls initializeQuestion itself once it sees mQuestion set.
        if (mCountdown != null) {
            initializeQuestion();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here rather than in onCreate, so registration is repeated each time the view
        // is created.
        registerReceiver();
        return inflater.inflate(R.layout.fgt_lg_question, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAnswerview = (AnswersView) findViewById(R.id.answers);
        mCountdown = (CountdownTextView) findViewById(R.id.countdown);
        points = (TextView) findViewById(R.id.points);

        // The intent may have been handled before the view existed, so the question is drawn now.
        if (mQuestion != null) {
            initializeQuestion();
        }
        View submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void onQuestionReceived(String action, Question question) {
        // Only an end event whose id equals the shown question's id closes this screen; events for
        // other questions are ignored.
        if (action.equals("END_QUESTION") && mQuestion.id.equals(question.id)) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.gc_question_finished_message), Toast.LENGTH_SHORT).show();
                if (getActivity() != null) {
                    startQuestionStats();
                }
            }
        }
    }

    private void initializeQuestion() {
        long remainingSeconds = mQuestion.getRemainingSeconds();

        // Zero or fewer seconds left means the question is already closed, so no views are filled
        // and the stats screen opens directly; a question opened 3 seconds after its end gives -3
        // and leaves at once.
        if (remainingSeconds <= 0)
            startQuestionStats();
        else {


            TextView text = (TextView) findViewById(R.id.question);
            if (text != null)
                text.setText(mQuestion.question);

            // The countdown gets both the full length and the part left, e.g. 30 and 12, so it can
            // start partway through.
            mCountdown.setDurationSeconds(mQuestion.getSeconds(), remainingSeconds);
            // When the countdown runs out it calls onCountdownFinished on this fragment.
            mCountdown.setOnCountdownFinishedListener(this);

            text = (TextView) findViewById(R.id.questionType);
            if (text != null) {
                text.setText(StringsHelper.getQuestionType(getActivity(), mQuestion.type));
            }

            mAnswerview.setQuestion(mQuestion);

        }

    }

    /**
     * Start the page with stats of a question
     */
    protected void startQuestionStats() {
        // Guarded because the countdown, a broadcast or a request result can arrive after the
        // fragment is detached; the host activity is finished so the question screen does not stay
        // behind the stats.
        if (getActivity() != null) {
            IntentActionHelper.startQuestionStatsActivity(getActivity(), IntentActionHelper.getQuestionBundle(mQuestion));

            getActivity().finish();
        }
    }


    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            case POST_ANSWER: {
                // A missing "result" entry defaults to false and is treated as a failed send.
                boolean isSent = resultData.getBoolean("result", false);
                if (isSent) {
                    startQuestionStats();
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_response_sent), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), R.string.gc_connexion_error, Toast.LENGTH_LONG).show();
                }
                // Runs after both branches, closing the dialog opened in onClick.
                dismiss();
                break;
            }

            default:
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            case POST_ANSWER: {
                Toast.makeText(getActivity(), R.string.gc_connexion_error, Toast.LENGTH_LONG).show();
                dismiss();
                break;
            }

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
        // Sharing works only once a question is loaded; any other item goes to the parent, whose
        // return value is passed back.
        if (id == R.id.share && mQuestion != null) {
            Intent sharingIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Share text is the intro string, the question text and the store link formatted with
            // this app's package name, joined by single spaces.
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

    private void dismiss() {
        // Any exception thrown while closing the dialog is swallowed.
        try {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCountdownFinished() {
        startQuestionStats();
    }

    @Override
    public void onClick(View v) {
        // mAnswerview is null until onViewCreated, so a click before then does nothing.
        if (v.getId() == R.id.submitButton && mAnswerview != null) {
            ArrayList<Answer> answer = mAnswerview.getSelectedAnswer();
            // A null or empty selection only shows a toast and sends no request.
            if (answer != null && answer.size() > 0) {
                mProgress = Utils.showProgressDialog(getActivity());
                loadRequest(LiveGamingService.WORKER_TYPE.POST_ANSWER, RequestManagerHelper.postAnswerBundle(mQuestion, answer));
            } else {
                Toast.makeText(getActivity(), R.string.gc_must_select_one_answer_at_least, Toast.LENGTH_LONG).show();
            }
        }
    }
}
