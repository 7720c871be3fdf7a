/*
 * Posts a player's chosen answers to one question of a competition event and reports the HTTP
 * outcome rather than parsing a body. start resolves the competition id, then builds the URL, the
 * parameters and the signed headers in that order, since signing needs the final URL and
 * parameters. The request goes out as a multipart POST.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Answer;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostAnswerWorker extends SigningBasePostWorker {

	private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/questions/%3$s/answer";

	public PostAnswerWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(Bundle bundle) {
		Bundle result;
		String compId;
		compId = bundle.getString("competition_id");
		// Fallback order: request bundle, then the saved default, then the first competition from
		// GetCompetitionsWorker, which is saved as the new default.
		if (compId == null){
			compId = PrefsHelper.getDefaultCompId(mContext);
		}
		if (compId == null){
		    GetCompetitionsWorker getComps = new GetCompetitionsWorker(mContext);
		    Bundle res = getComps.start(bundle);
		    if (res != null){
		        ArrayList<Competition> items = res.getParcelableArrayList("result");
				// An empty or missing list leaves compId null; it is still written back and
				// becomes "null" in the URL.
				if (items != null && items.size() > 0){
					compId = items.get(0).id;
					PrefsHelper.setDefaultCompId(mContext, compId);
				}
		    }
		}
		// Written back because getUrl reads the competition id from the bundle.
		bundle.putString("competition_id", compId);
		
		String urlToBeCalled = getUrl(bundle);
		List<NameValuePair> params = getParams(bundle);

		List<Header> headers = getHeaders(urlToBeCalled, bundle, params);

		try {
			URLConnectionResponse request = CommunicationHelper
					.request(mContext, urlToBeCalled, CommunicationHelper.REQUEST_TYPE.POST, headers,
							CommunicationHelper.getMultipartEntity(params), null, null, false, true);
			// Any 2xx code, for example 204, gives true, and codes such as 400 give false. The
			// request bundle itself is returned with the flag added, and an ApiException gives
			// null.
			if (request.responseCode >= 200 && request.responseCode < 300){
				result = bundle;
				result.putBoolean("result", true);
			} else {
				result = bundle;
				result.putBoolean("result", false);
			}
		} catch (CommunicationHelper.ApiException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public Bundle parseJson(String str, Bundle bundle) {
		return null;
	}

	@Override
	public List<NameValuePair> getParams(Bundle bundle) {
		ArrayList<Answer> answer = bundle.getParcelableArrayList("answer");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Device time in UTC with millisecond precision; setting the time zone is what makes the
		// literal "Z" suffix correct.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		nameValuePairs.add(new BasicNameValuePair("device_timestamp", String.valueOf(formatter.format(new Date()))));
		// "answer" must be present. Each answer's id is sent as answers[0], answers[1] and so on,
		// in list order.
		for (int i = 0; i < answer.size(); i++){
			nameValuePairs.add(new BasicNameValuePair("answers[" + String.valueOf(i) + "]", answer.get(i).id));
		}
		
		NSAPIHelper.printPairValues(nameValuePairs);
		return nameValuePairs;
	}

	@Override
	public String getSecretKey(Bundle bundle) {
		return NSAPIHelper.getSecretKey(mContext);
	}
	@Override
	public String getUrl(Bundle bundle) {
		final String competitionId = bundle.getString("competition_id");
		// The question parcelable supplies both the question id and its event id for the path.
		Question question = bundle.getParcelable("question");
		final String questionId = question.id;
		final String eventId = question.event_id;
		return mContext.getString(R.string.gc_base_url) + String.format(URL, competitionId, eventId, questionId);
	}

	@Override
	public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
		List<Header> headers = super.getHeaders(url, bundle, params);
		headers.addAll(GCHelper.getGCHeaders(mContext));
		NSAPIHelper.printHeaders(headers);
		return headers;
	}
}
