/*
 * Shows the outcome of one question the user answered. Once the view exists it reads the question
 * and event ids from the arguments and requests that single question. A non-null result is kept in
 * mQuestion and rendered by initializeView, which lists the user's picks, the points, a good or
 * bad style chosen by question type, and the correct answers. A share button and a share menu item
 * build the same plain-text send intent, and both do nothing until the question has loaded.
 * Request failures are ignored.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.utils.AlphaButton;

import java.util.ArrayList;

public class ResultFragment extends NetcoDataFragment implements View.OnClickListener {
    
    /**
     * Set only after a successful load; sharing checks it before building the message.
     */
    private Question mQuestion;
    
    private TextView pointsEarned;//+255
    private ImageView imageView;   //cool ou pibs
    private TextView questionName;//question
    private TextView yourAnswer;   //your Answer    : B
    private LinearLayout goodOrBadLayout;
    private TextView goodOrBad;         //Cool  : Good answer 
    private TextView answer;              //Bad Luck : Good answer : C
    private AlphaButton share;

    private String eventId;
    private String questionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the share menu gets inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pointsEarned = (TextView)findViewById(R.id.pointsEarned);
        imageView = (ImageView)findViewById(R.id.imageView);
        questionName = (TextView)findViewById(R.id.questionName);
        yourAnswer = (TextView)findViewById(R.id.yourAnswer);
        goodOrBadLayout = (LinearLayout)findViewById(R.id.goodOrBadLayout);
        goodOrBad = (TextView)findViewById(R.id.goodOrBad);
        answer = (TextView)findViewById(R.id.answer);
        share = (AlphaButton)findViewById(R.id.share);
        share.setOnClickListener(this);

        // Read before the request below, which is built from them.
        questionId = getArguments().getString("question_id");
        eventId = getArguments().getString("event_id");

        loadRequest(LiveGamingService.WORKER_TYPE.GET_ONE_QUESTION, RequestManagerHelper.getOneQuestion(questionId, eventId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_result, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE requestType, Bundle result) {
        switch (requestType) {
            case GET_ONE_QUESTION:
                final Question question = result.getParcelable("question");
                // A null question leaves every view as inflated.
                if(question!= null) {
                    mQuestion = question;
                    initializeView(mQuestion);
                }
            break;

            default:
                break;
        }
    }

    /**
     * Runs only from the success callback, after onViewCreated has looked up every view it writes
     * to.
     */
    private void initializeView(Question question) {
        questionName.setText(question.question);

        ArrayList<Answer> myAnswers = new ArrayList<Answer>();

        // Matches each of the user's answer ids to the answer with that id; the order follows
        // my_answers, and an id with no match is dropped.
        for (String myAnswer_id : question.my_answers) {
            for (Answer answer : question.answers) {
                if(myAnswer_id.equals(answer.id)) {
                    myAnswers.add(answer);
                }
            }
        }

        pointsEarned.setText("+"+question.points_earned);

        String answerFirstPart="";
        //On display the answers of the user
        if (myAnswers.size() > 1) {
            for (int i = 0; i < myAnswers.size(); i++) {
                Answer answer = myAnswers.get(i);
                answerFirstPart = answerFirstPart.concat(answer.answer +", ");
            }
        } else if(myAnswers.size() ==1) {
            answerFirstPart = answerFirstPart + myAnswers.get(0).answer;
        }

        if(answerFirstPart.endsWith(", ")) {
            answerFirstPart = answerFirstPart.substring(0,answerFirstPart.length()-2);
        }

        yourAnswer.setText(getString(R.string.gc_your_answer_result) + " "+answerFirstPart);

        // Polls are not graded: they get the poll image, the good colours and a thanks line, and
        // the correct-answers line is hidden.
        if(question.qtype.equals(Question.QUESTION_TYPE.POLL)) {
            //thank you for poll
            imageView.setImageResource(R.drawable.poll_answer);
            //On set the bg color of goodOrbad
            goodOrBadLayout.setBackgroundColor(getResources().getColor(R.color.lg_results_good_answer_txt));
            pointsEarned.setBackgroundResource(R.drawable.bg_lg_rounded_corner_textview);

            goodOrBad.setVisibility(View.VISIBLE);
            goodOrBad.setText(getString(R.string.gc_thanks_answering_poll));
            answer.setVisibility(View.GONE);

        } else if (question.qtype.equals(Question.QUESTION_TYPE.MCQ)){
            // For multiple choice the good or bad style depends on hasCorrectlyAnsweredQCM, and
            // the headline line is hidden in both outcomes.
            goodOrBad.setVisibility(View.GONE);
            //qcm : good answer if all right
            if (!question.hasCorrectlyAnsweredQCM()) {
                imageView.setImageResource(R.drawable.bad_result);
                goodOrBadLayout.setBackgroundColor(getResources().getColor(R.color.lg_questions_time));
                pointsEarned.setBackgroundResource(R.drawable.bg_lg_rounded_corner_textview_wrong_answer);
            } else {
                imageView.setImageResource(R.drawable.good_result);
                goodOrBadLayout.setBackgroundColor(getResources().getColor(R.color.lg_results_good_answer_txt));
                pointsEarned.setBackgroundResource(R.drawable.bg_lg_rounded_corner_textview);
            }
        } else {
            // Any other type is graded with hasCorrectlyAnswered, using the same two styles as
            // multiple choice.
            goodOrBad.setVisibility(View.GONE);
            //qcu : good answer
            if(!question.hasCorrectlyAnswered()) {
                imageView.setImageResource(R.drawable.bad_result);
                goodOrBadLayout.setBackgroundColor(getResources().getColor(R.color.lg_questions_time));
                pointsEarned.setBackgroundResource(R.drawable.bg_lg_rounded_corner_textview_wrong_answer);
            } else {
                imageView.setImageResource(R.drawable.good_result);
                goodOrBadLayout.setBackgroundColor(getResources().getColor(R.color.lg_results_good_answer_txt));
                pointsEarned.setBackgroundResource(R.drawable.bg_lg_rounded_corner_textview);
            }
        }


        // With several answers, only those marked good are listed and counted: A good, B not and C
        // good give "A, C" and a count of 2. A lone answer is listed and counted without checking
        // good.
        String answerSecondPart="";
        int nbGoodAnswer = 0;
        //On display the good answers
        if (question.answers.size() > 1) {
            for (int i = 0; i < question.answers.size(); i++) {
                Answer answer = question.answers.get(i);
                if(answer.good) {
                    answerSecondPart = answerSecondPart.concat(answer.answer+", ");
                    nbGoodAnswer++;
                }
            }
        } else if(question.answers.size() ==1) {
            answerSecondPart = answerSecondPart + question.answers.get(0).answer;
            nbGoodAnswer++;
        }

        if(answerSecondPart.endsWith(", ")) {
            answerSecondPart = answerSecondPart.substring(0,answerSecondPart.length()-2);
        }

        // The plural label is used only when the count is above one. Zero or one uses the
        // singular, so several answers with none marked good still show the singular label with
        // nothing after it.
        if(nbGoodAnswer >1) {
            answer.setText(getString(R.string.gc_good_answers)+ " : "+answerSecondPart);
        }else {
            answer.setText(getString(R.string.gc_good_answer)+" : "+answerSecondPart);
        }

    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE requestType, Bundle resultData) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // Taps made before the question has loaded are ignored.
            if(mQuestion != null) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The text joins the sharing prefix, the question text and the store link, whose
                // format string is filled with this app's package name.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.gc_text_sharing_question)+" "+mQuestion.question+" "+String.format(getString(R.string.gc_link_playstore), getActivity().getApplicationContext().getPackageName()));
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.gc_share_question));
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.gc_share)));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lg_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isOptionSelected = true;
        // The share item is handled only once a question is loaded. Otherwise, like any other
        // item, it goes to the superclass, and the superclass's return value is passed on.
        if (item.getItemId() == R.id.share && mQuestion != null) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.gc_text_sharing_question)+" "+mQuestion.question+" "+String.format(getString(R.string.gc_link_playstore), getActivity().getApplicationContext().getPackageName()));
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.gc_share_question));
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.gc_share)));
        }
        else {
            isOptionSelected = super.onOptionsItemSelected(item);
        }
       return isOptionSelected;
    }
}
