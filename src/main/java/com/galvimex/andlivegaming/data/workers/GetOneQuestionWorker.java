/*
 * Fetches a single question with the user's answers and returns it under "question". start
 * resolves the competition id from the bundle, then the stored default, then the first competition
 * from GetCompetitionsWorker. getUrl takes the event and question ids from a "question" parcelable
 * when present, otherwise from the "event_id" and "question_id" strings. It adds the preferred
 * language or the device language.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.data.helpers.LangHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class GetOneQuestionWorker extends GCJsonObjectWorker {

	public GetOneQuestionWorker(Context context) {
		super(context);
	}

    private static final String QUESTION = "question";

	/**
	 * The placeholders are competition id, event id, question id and language code.
	 */
	private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/questions/%3$s/with_my_answers?lang=%4$s";


	@Override
	public Bundle parseJson(JSONObject ranks, Bundle bundle) {
        Bundle b;
        if (ranks != null) {
            // A missing "question" object passes null to the Question constructor.
            JSONObject q = ranks.optJSONObject(QUESTION);
            Question question = new Question(mContext,q);
            b = new Bundle();
            b.putParcelable("question", question);
        } else {
            // A null response yields a null bundle.
            b = null;
        }
        return b;
	}

	@Override
	public Bundle start(Bundle bundle) {
		String compId = bundle.getString("competition_id");
        if(compId == null){
            compId = PrefsHelper.getDefaultCompId(mContext);
        }
        if(compId == null){
            GetCompetitionsWorker getCompetitionsWorker = new GetCompetitionsWorker(mContext);
            // Unlike the other workers, this passes the caller's own bundle to
            // GetCompetitionsWorker, so that worker sees the caller's keys.
            Bundle b = getCompetitionsWorker.start(bundle);
            if(b != null){
                ArrayList<Competition> competitions = b.getParcelableArrayList("result");
                if(competitions != null && competitions.size() > 0){
                    compId = competitions.get(0).id;
                    PrefsHelper.setDefaultCompId(mContext, compId);
                }
            }
        }
        // This is written back so getUrl reads the resolved id from the same bundle.
        bundle.putString("competition_id", compId);
		return super.start(bundle);
	}

	@Override
    public String getUrl(Bundle bundle) {
        Question question = bundle.getParcelable("question");
        String compId = bundle.getString("competition_id");
        String lang = LangHelper.getLang(mContext);
        String url;
        // A "question" parcelable takes precedence, and its event_id and id replace the separate
        // bundle strings.
        if(question != null){
            // A non-empty preferred language is used; otherwise the device locale's language code
            // is used.
            if(lang != null && lang.length() > 0) {
                url = mContext.getString(R.string.gc_base_url) + String.format(URL, compId,question.event_id, question.id, lang);
            }
            else {
                url = mContext.getString(R.string.gc_base_url) + String.format(URL, compId,question.event_id,question.id,Locale.getDefault().getLanguage());
            }
        }
        else {
            // Without a parcelable, both ids must be supplied as strings in the bundle.
            String event_id = bundle.getString("event_id");
            String question_id = bundle.getString("question_id");
            if(lang != null && lang.length() > 0) {
                url = mContext.getString(R.string.gc_base_url) + String.format(URL, compId,event_id, question_id, lang);
            }
            else {
                url = mContext.getString(R.string.gc_base_url) + String.format(URL, compId,event_id,question_id,Locale.getDefault().getLanguage());
            }
        }
        return url;
    }
}
