/*
 * Builds a list of event questions, runs GetEventQuestionsWorker.parseJson on it and checks the
 * two lists the worker puts in the bundle. "result1" is the questions tab and "result2" is the
 * results tab. question builds an MCQ whose end date equals its start date; when right is true the
 * first answer is marked right, otherwise no answer has an is_right_answer field. myAnswer, if
 * given, becomes the only entry of my_answers. ids turns a parsed list into its ids so the order
 * can be compared directly.
 */
package com.galvimex.andlivegaming.data.workers;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvimex.andlivegaming.bo.Question;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The event's questions tab and results tab, as the worker splits and orders them. */
@RunWith(RobolectricTestRunner.class)
public class GetEventQuestionsWorkerTest {

    /**
     * The varargs give the answer texts; an empty text lets a test build a question with too few
     * real answers.
     */
    private static JSONObject question(String id, String status, String start, String myAnswer, boolean right,
                                       String... answers) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < answers.length; i++) {
            JSONObject answer = new JSONObject().put("id", id + "a" + i).put("answer", answers[i]);
            // Only validated questions get is_right_answer; the others leave the field out
            // entirely.
            if (right) {
                answer.put("is_right_answer", i == 0);
            }
            list.put(answer);
        }
        return new JSONObject().put("id", id).put("type", "MCQ").put("status", status).put("question", id)
                .put("start_date", start).put("end_date", start).put("answers", list)
                .put("my_answers", myAnswer == null ? new JSONArray() : new JSONArray().put(myAnswer));
    }

    /**
     * Keeps the list order, so the assertions check the worker's ordering as well as its
     * filtering.
     */
    private static List<String> ids(ArrayList<Question> questions) {
        List<String> ids = new ArrayList<>();
        for (Question question : questions) {
            ids.add(question.id);
        }
        return ids;
    }

    @Test
    public void questionsAreSplitFilteredAndOrdered() throws Exception {
        // The dates are picked so that sorting by start time alone would give the wrong order:
        // "live" starts earliest (09:00) but is IN_PROGRESS, and "recent" (11:00) starts after
        // "old" (10:00).
        JSONArray questions = new JSONArray()
                .put(question("old", "FINISHED", "2026-12-15T10:00:00.000Z", null, true, "A", "B"))
                .put(question("live", "IN_PROGRESS", "2026-12-15T09:00:00.000Z", null, false, "A", "B"))
                .put(question("recent", "FINISHED", "2026-12-15T11:00:00.000Z", null, true, "A", "B"))
                .put(question("oneAnswer", "IN_PROGRESS", "2026-12-15T12:00:00.000Z", null, false, "A", ""))
                .put(question("soon", "UPCOMING", "2026-12-15T13:00:00.000Z", null, false, "A", "B"))
                .put(question("done", "FINISHED", "2026-12-15T08:00:00.000Z", "doneA0", true, "A", "B"))
                .put(question("done2", "FINISHED", "2026-12-15T08:30:00.000Z", "done2A1", true, "A", "B"));
        // Expected result: "live" comes first, then the finished questions latest first.
        // "oneAnswer" drops out because its second answer is empty, and "soon" drops out because
        // it is upcoming. "done" and "done2" go to the results tab, "done2" (08:30) before "done"
        // (08:00). "done2" is there even though its answer is the second, wrong one.
        Bundle result = new GetEventQuestionsWorker(RuntimeEnvironment.getApplication())
                .parseJson(new JSONObject().put("questions", questions), new Bundle());

        // in progress first, then the latest first; fewer than two answers, upcoming and answered-validated are dropped
        assertEquals(java.util.Arrays.asList("live", "recent", "old"), ids(result.<Question>getParcelableArrayList("result1")));
        // the results tab: the answered, validated questions, latest first
        assertEquals(java.util.Arrays.asList("done2", "done"), ids(result.<Question>getParcelableArrayList("result2")));
    }
}
