/*
 * Fetches an event's question list and splits it into two sorted lists under "result1" and
 * "result2". getUrl builds the request from the "Events" parcelable and a language code. parseJson
 * reads the "questions" array twice, once per list. Open questions go to "result1", with
 * in-progress ones first. Answered and validated questions go to "result2", ordered by start time.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.data.helpers.LangHelper;
import com.galvimex.andlivegaming.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEventQuestionsWorker extends GCJsonObjectWorker {

    public GetEventQuestionsWorker(Context context) {
        super(context);
    }

    private static final String QUESTIONS = "questions";

    /**
     * The placeholders are competition id, event id and language code, and the result is appended
     * to the gc_base_url string resource.
     */
    private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/questions/_/with_my_answers?lang=%3$s";

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle bundle) {

        // Any exception, including the one thrown by arr.length() when "questions" is absent and
        // optJSONArray returns null, makes the method return null.
        try {
            JSONArray arr = ranks.optJSONArray(QUESTIONS);
            Bundle b = new Bundle();
            ArrayList<Question> items = new ArrayList<Question>();
            int i;
            for (i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    Question item = new Question(mContext, obj);
                    // A question is skipped when it is answered and validated, whatever its
                    // in-progress state, since the first and third clauses together cover both. It
                    // is also skipped when its format is wrong or its status is UPCOMING. So
                    // "result1" keeps only unanswered or unvalidated questions that are not
                    // upcoming.
                    if (
                            //if question is answered and validated and not in progress - don't show in questions, only in results
                            (!item.isInProgress() && item.hasAnswered() && item.isValidated) ||
                            //don't show questions in wrong format
                            item.hasWrongFormat()
                                    ||
                                    //if question is answered and validated and in progress - don't show in questions, only in results
                                    (item.isInProgress() && item.hasAnswered() && item.isValidated)
                                    //if question is upcoming - don't show
                                    || item.qstatus.equals(Question.QUESTION_STATE.UPCOMING)) {
                        continue;
                    }
                    items.add(item);
                }
            }
            // In-progress questions sort ahead of all others. Within each group, order is by
            // start_timestamp. For example, A in progress at 50 and B not in progress at 10 give A
            // then B.
            Collections.sort(items, new Comparator<Question>() {
                @Override
                public int compare(Question lhs, Question rhs) {
                    return lhs.qstatus == rhs.qstatus && rhs.qstatus == Question.QUESTION_STATE.IN_PROGRESS ? AppHelper.compare(lhs.start_timestamp, rhs.start_timestamp)
                            : lhs.qstatus == Question.QUESTION_STATE.IN_PROGRESS ? -1
                            : rhs.qstatus == Question.QUESTION_STATE.IN_PROGRESS ? 1
                            : AppHelper.compare(lhs.start_timestamp, rhs.start_timestamp);
                }
            });
            b.putParcelableArrayList("result1", items);
            // This second pass rebuilds Question objects from the same array, so "result2" holds
            // separate instances from "result1".
            ArrayList<Question> items2 = new ArrayList<Question>();
            for (i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    Question item = new Question(mContext, obj);
                    // "result2" keeps exactly the answered, validated, well-formed questions that
                    // the first pass drops through its answered-and-validated clauses.
                    if (!item.hasAnswered() || !item.isValidated || item.hasWrongFormat()) {
                        continue;
                    }

                    items2.add(item);
                }
            }
            Collections.sort(items2, new Comparator<Question>() {
                @Override
                public int compare(Question lhs, Question rhs) {
                    return AppHelper.compare(lhs.start_timestamp, rhs.start_timestamp);
                }
            });
            b.putParcelableArrayList("result2", items2);
            return b;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // The "Events" parcelable must be in the bundle, because its competition_id and id fill
        // the first two placeholders.
        Event event = bundle.getParcelable("Events");
        String lang = LangHelper.getLang(mContext);
        String url;
        // When LangHelper returns null or an empty string, the device locale's language code is
        // used instead.
        if (lang != null && lang.length() > 0) {
            url = mContext.getString(R.string.gc_base_url) + String.format(URL, event.competition_id, event.id, lang);
        } else {
            url = mContext.getString(R.string.gc_base_url) + String.format(URL, event.competition_id, event.id, Locale.getDefault().getLanguage());
        }
        return url;
    }
}
