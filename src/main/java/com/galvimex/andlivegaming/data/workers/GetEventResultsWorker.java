/*
 * Fetches an event's questions with the user's answers and keeps only those answered, validated
 * and in a correct format. These are returned under "result", sorted by start time. The request
 * and filter match the "result2" path of GetEventQuestionsWorker, and this worker skips the
 * open-question list.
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

public class GetEventResultsWorker extends GCJsonObjectWorker {

    public GetEventResultsWorker(Context context) {
        super(context);
    }

    private static final String QUESTIONS = "questions";

    private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/questions/_/with_my_answers?lang=%3$s";

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle bundle) {
        try {
            // If "questions" is absent, arr is null and arr.length() throws; the catch turns this
            // into a null return.
            JSONArray arr = ranks.optJSONArray(QUESTIONS);
            Bundle b = new Bundle();
            ArrayList<Question> items = new ArrayList<Question>();
            int i;
            for (i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    Question item = new Question(mContext, obj);
                    // A question is kept only when all three hold: it is answered, it is validated
                    // and its format is correct.
                    if (!item.hasAnswered() || !item.isValidated || item.hasWrongFormat()) {
                        continue;
                    }

                    items.add(item);
                }
            }
            // Ordering relies on AppHelper.compare of start_timestamp alone, with no status
            // grouping.
            Collections.sort(items, new Comparator<Question>() {
                @Override
                public int compare(Question lhs, Question rhs) {
                    return AppHelper.compare(lhs.start_timestamp, rhs.start_timestamp);
                }
            });
            b.putParcelableArrayList("result", items);
            return b;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // The "Events" parcelable supplies both the competition id and the event id for the URL.
        Event event = bundle.getParcelable("Events");
        String lang = LangHelper.getLang(mContext);
        String url;
        // An empty or null preference language falls back to the device locale's language code.
        if (lang != null && lang.length() > 0) {
            url = mContext.getString(R.string.gc_base_url) + String.format(URL, event.competition_id, event.id, lang);
        } else {
            url = mContext.getString(R.string.gc_base_url) + String.format(URL, event.competition_id, event.id, Locale.getDefault().getLanguage());
        }
        return url;
    }
}
