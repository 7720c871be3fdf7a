/*
 * Builds a question as the game server sends it and checks what the Question constructor makes of
 * it. The ISO dates, with milliseconds and Z, become epoch milliseconds in UTC. The duration comes
 * from the two dates, answers with empty text are dropped, and hasWrongFormat flags the question
 * while it has only one answer left.
 */
package com.galvimex.andlivegaming.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A question as read from the game server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Test
    public void datesParseToTheirInstantAndEmptyAnswersAreLeftOut() throws Exception {
        JSONObject json = new JSONObject().put("id", "q").put("type", "MCQ").put("status", "IN_PROGRESS")
                .put("start_date", "2026-12-15T12:12:25.112Z").put("end_date", "2026-12-15T12:14:25.112Z")
                .put("answers", new JSONArray().put(new JSONObject().put("id", "a").put("answer", "Yes"))
                        .put(new JSONObject().put("id", "b").put("answer", "")));
        Question question = new Question(RuntimeEnvironment.getApplication(), json);

        // 12:12:25.112 UTC on 15 Dec 2026 gives this epoch-millisecond value, with the
        // milliseconds kept.
        assertEquals(1797336745112L, question.start_timestamp);
        // The end date is two minutes after the start date: 120 seconds.
        assertEquals(120, question.getSeconds());
        assertEquals(1, question.answers.size());
        // Answer b has empty text and is dropped, leaving one answer, and this MCQ is then
        // reported as wrongly formatted.
        assertTrue(question.hasWrongFormat());

        json.getJSONArray("answers").put(new JSONObject().put("id", "c").put("answer", "No"));
        // With answer c added there are two answers with text, and the check passes.
        assertFalse(new Question(RuntimeEnvironment.getApplication(), json).hasWrongFormat());
    }
}
