/*
 * Turns a question JSON object from the game feed into a model that Android can pass between
 * components as a Parcelable. The JSON constructor copies the raw fields and keeps only answers
 * with non-empty text. It then derives per-answer percentages, the enum type and state, epoch
 * timestamps and whether any answer is flagged correct. The helper methods combine those derived
 * values with the player's chosen answer ids in my_answers to produce points, answer texts and
 * correctness checks. The Parcel constructor restores every derived value directly instead of
 * recomputing it, so it depends on writeToParcel writing fields in exactly the same order.
 */
package com.galvimex.andlivegaming.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.TimeAgoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question implements Parcelable {

	private static final String END_DATE = "end_date";

	private static final String QUESTION = "question";

	private static final String TENANT_ID = "tenant_id";

	private static final String COMPETITION_ID = "competition_id";

	private static final String ANSWERS = "answers";

	private static final String TYPE = "type";

	private static final String MY_ANSWERS = "my_answers";

	private static final String POINTS_EARNED = "points_earned";

	private static final String SCORE = "score";

	private static final String EVENT_ID = "event_id";

	private static final String DEFAULT_LOCALE = "default_locale";

	private static final String STATUS = "status";

	private static final String START_DATE = "start_date";

	private static final String LOCALES = "locales";

	private static final String ID = "id";

	/**
	 * Pattern for timestamps with milliseconds. Its trailing Z letter expects a numeric offset
	 * such as +0000, which is why parseDateFormat rewrites a literal trailing "Z".
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	public final String status;
	public final String default_locale;
	public final ArrayList<Answer> answers;
	/**
	 * One entry per element of answers, in the same order, holding that answer's share of all
	 * counts as a percentage once initializeStats has run.
	 */
	public final ArrayList<Float> percents;

	/**
	 * Ids of the answers the player picked, matched against Answer.id by getAnswerById; unlike
	 * most fields it is not final.
	 */
	public ArrayList<String> my_answers;

	public final String competition_id;
	public final int score;
	public final int points_earned;
	public final String tenant_id;
	public final String event_id;
	public final String type;
	public final String id;
	public final String end_date;
	public final String question;
	public final String start_date;

	public final QUESTION_TYPE qtype;
	public final QUESTION_STATE qstatus;

	/**
	 * Epoch milliseconds parsed from start_date and end_date; 0 when a date is missing or cannot
	 * be parsed.
	 */
	public final long start_timestamp;
	public final long end_timestamp;

	/**
	 * True when at least one kept answer is flagged good, meaning the correct answer is known.
	 */
	public final boolean isValidated;

	private static final String QTYPE_PREDICTION = "PREDICTION";
	private static final String QTYPE_FORECAST = "FORECAST";
	private static final String QTYPE_MCQ = "MCQ";
	private static final String QTYPE_POLL = "POLL";

	private static final String QTSTATE_IN_PROGRESS = "IN_PROGRESS";
	private static final String QTSTATE_FINISHED = "FINISHED";
	private static final String QTSTATE_UPCOMING = "UPCOMING";

	/**
	 * writeToParcel stores the ordinal of this enum and of QUESTION_STATE, so reordering constants
	 * changes how existing parcels are read back.
	 */
	public enum QUESTION_TYPE {
		/**
		 * UNDEFINED carries a null identifier, so getQuestionType can never match it by text and
		 * only returns it as the fallback.
		 */
		PREDICTION(QTYPE_PREDICTION), FORECAST(QTYPE_FORECAST), MCQ(QTYPE_MCQ), POLL(QTYPE_POLL), UNDEFINED(null);

		private final String identifier;

		QUESTION_TYPE(String identifier) {
			this.identifier = identifier;
		}

		public String getIdentifier() {
			return this.identifier;
		}
	};

	public enum QUESTION_STATE {
		IN_PROGRESS, FINISHED, UNDEFINED, UPCOMING
	};

	public static final String SLASH = "/";

	/**
	 * Uses opt getters throughout, so missing keys give empty strings or 0 instead of exceptions.
	 */
	public Question(Context context, JSONObject datas) {
		this.status = datas.optString(STATUS);
		this.default_locale = datas.optString(DEFAULT_LOCALE);
		this.answers = new ArrayList<Answer>();
		this.percents = new ArrayList<Float>();
		JSONArray answersobj = datas.optJSONArray(ANSWERS);
		if (answersobj != null) {
			for (int indexanswers = 0; indexanswers < answersobj.length(); indexanswers++) {
				Answer newanswers = new Answer(answersobj.optJSONObject(indexanswers));
				// Answers with empty text are dropped here, so positions in answers need not match
				// positions in the JSON array.
				if (!TextUtils.isEmpty(newanswers.answer))
					this.answers.add(newanswers);
			}
		}

		// Must run after answers is filled, since it adds one percentage per kept answer.
		initializeStats();

		this.my_answers = new ArrayList<String>();
		JSONArray myanswers = datas.optJSONArray(MY_ANSWERS);
		if (myanswers != null) {
			for (int indexanswers = 0; indexanswers < myanswers.length(); indexanswers++) {
				this.my_answers.add(myanswers.optString(indexanswers));
			}
		}
		this.competition_id = datas.optString(COMPETITION_ID);
		this.score = datas.optInt(SCORE);
		this.points_earned = datas.optInt(POINTS_EARNED);
		this.tenant_id = datas.optString(TENANT_ID);
		this.event_id = datas.optString(EVENT_ID);
		this.type = datas.optString(TYPE);
		this.id = datas.optString(ID);
		this.end_date = datas.optString(END_DATE);
		this.question = datas.optString(QUESTION);
		this.start_date = datas.optString(START_DATE);

		// Runs after type and status are assigned because both helpers read those fields; called
		// earlier, they would see null and yield UNDEFINED.
		this.qtype = getQuestionType();
		this.qstatus = getQuestionState();

		// A new formatter per construction, since SimpleDateFormat keeps mutable parse state.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

		this.start_timestamp = parseDateFormat(sdf, this.start_date);
		this.end_timestamp = parseDateFormat(sdf, this.end_date);

		// Assigns the field from the private method of the same name, which scans the
		// already-filled answers list.
		this.isValidated = isValidated();
	}

	/**
	 * Two passes: first it sums the counts and stores each count times 1000, then it divides each
	 * positive entry by the total and by 10, giving count * 100 / total. Example: counts 1 and 3
	 * give a total of 4, then 1000 / 4 / 10 = 25 and 3000 / 4 / 10 = 75. With a total of 0 the
	 * stored values are left as they are.
	 */
	private void initializeStats() {
		int totalCount = 0;
		for (Answer anwser : answers) {
			totalCount += anwser.count;
			percents.add(anwser.count * 1000f);
		}

		if (totalCount > 0) {
			for (int index = 0; index < percents.size(); index++) {
				float percent = percents.get(index);
				if (percent > 0) {
					percents.set(index, percent / totalCount / 10f);
				}
			}
		}
	}

	private boolean isValidated() {
		for (Answer answer : answers) {
			if (answer.good)
				return true;
		}

		return false;
	}

	/**
	 * Returns 0 for null input or when parsing fails; the ParseException is only printed, never
	 * rethrown.
	 */
	private long parseDateFormat(SimpleDateFormat sdf, String dateStr) {
		long timestamp = 0;
		if (dateStr != null) {
			String formatedDateStr = dateStr;

			// A trailing literal Z is replaced by +0000 so that the Z pattern letter, which needs
			// a numeric offset, reads the time as UTC.
			if (formatedDateStr.endsWith("Z")) {
				formatedDateStr = formatedDateStr.substring(0, formatedDateStr.length() - 1);
				formatedDateStr += "+0000";
			}

			Date parsedDate;
			try {
				parsedDate = sdf.parse(formatedDateStr);
				timestamp = parsedDate.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return timestamp;
	}

	/**
	 * Compares type case-insensitively with each constant's identifier in declaration order and
	 * returns the first match; anything unmatched, including null, gives UNDEFINED.
	 */
	protected QUESTION_TYPE getQuestionType() {
		if (type != null) {
			QUESTION_TYPE[] values = QUESTION_TYPE.values();
			for (QUESTION_TYPE qt : values) {
				if (type.equalsIgnoreCase(qt.getIdentifier())) {
					return qt;
				}
			}
		} else {
			return QUESTION_TYPE.UNDEFINED;
		}

		return QUESTION_TYPE.UNDEFINED;
	}

	/**
	 * Case-insensitive match of status against the three known states; null or any other text
	 * gives UNDEFINED.
	 */
	protected QUESTION_STATE getQuestionState() {
		if (status == null) {
			return QUESTION_STATE.UNDEFINED;
		} else if (status.equalsIgnoreCase(QTSTATE_FINISHED)) {
			return QUESTION_STATE.FINISHED;
		} else if (status.equalsIgnoreCase(QTSTATE_IN_PROGRESS)) {
			return QUESTION_STATE.IN_PROGRESS;
		} else if (status.equalsIgnoreCase(QTSTATE_UPCOMING)) {
			return QUESTION_STATE.UPCOMING;
		}

		return QUESTION_STATE.UNDEFINED;
	}

	/* AnswerUtils */

	public Answer getAnswerById(String answerId) {
		// Linear search returning the first answer whose id equals answerId, or null for a null id
		// or no match.
		if (answerId != null) {
			for (Answer answer : answers) {
				if (answerId.equals(answer.id)) {
					return answer;
				}
			}
		}

		return null;
	}

	/**
	 * For non-PREDICTION questions this is the flat score. For PREDICTION it is the points of the
	 * first picked answer, and 0 when nothing is picked or that id is unknown.
	 */
	public int getPossiblePoints() {
		int result = 0;

		if (qtype != QUESTION_TYPE.PREDICTION) {
			result = score;
		} else if (hasAnswered()) {
			Answer answer = getAnswerById(my_answers.get(0));
			if (answer != null) {
				result = answer.points;
			}
		} else {
			result = 0;
		}

		return result;
	}

	public String getPossiblePointsText() {
		// Negative point values are shown as 0.
		return String.valueOf(Math.max(0, getPossiblePoints()));
	}

	public int getEarnedPoints() {
		// Gives 0 only when the question is not in progress, the player answered, a correct answer
		// is known and at least one pick is wrong. Otherwise it reports getPossiblePoints, so an
		// in-progress or unvalidated question shows the points at stake.
		if (isFinished() && hasAnswered() && isValidated && !hasCorrectlyAnswered()) {
			return 0;
		} else {
			return getPossiblePoints();
		}
	}

	public String getEarnedPointsText() {
		// Clamps negatives to 0 and then prefixes a plus sign: 5 becomes "+5" and -2 becomes "+0".
		return "+" + Math.max(0, getEarnedPoints());
	}

	/**
	 * Flat score for non-PREDICTION questions. For PREDICTION it is the points of the first answer
	 * flagged good, or 0 while none is validated.
	 */
	public int getCorrectAnswerPoint() {
		int value = 0;
		if (qtype != QUESTION_TYPE.PREDICTION) {
			value = score;
		} else {
			if (isValidated) {
				for (Answer answer : answers) {
					if (answer.good) {
						value = answer.points;
						break;
					}
				}
			}
		}
		return value;
	}

	public String getCorrectAnswersText() {
		// Returns null only while IN_PROGRESS; UPCOMING and UNDEFINED count as finished here.
		if (!isFinished()) {
			return null;
		}

		StringBuilder builder = new StringBuilder();


        for (Answer answer : answers) {
            if (answer.good) {
                builder.append(answer.answer).append(",");
		    }
        }

		if (builder.length() > 0) {
			// Drops the final separator. SLASH has length one, the same as the comma appended
			// after each text, so "A,B," becomes "A,B".
			builder.setLength(builder.length() - SLASH.length());
		}

		return builder.toString();
	}

	public String getMyAnswersText() {

		// Null when nothing is picked. Picked ids not found in answers, or whose text is null, are
		// skipped.
		if (!hasAnswered()) {
			return null;
		}

		String value = "";
		for (String answerId : my_answers) {
			Answer answer = getAnswerById(answerId);
			if (answer != null && answer.answer != null) {
				value += answer.answer + ",";
			}
		}
		// Removes the trailing comma left by the loop; an empty result stays empty.
		if (value.length() > 0 && value.charAt(value.length() - 1) == ',') {
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	/**
	 * True when the player picked something and no picked answer that exists in answers is flagged
	 * wrong. Unknown ids are ignored, so picks that all fail to match still return true.
	 */
	public boolean hasCorrectlyAnswered() {
		if (hasAnswered()) {
			for (String answerId : my_answers) {
				Answer answer = getAnswerById(answerId);
				if (answer != null && !answer.good) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Stricter check for multiple choice: the number of picks must equal the number of good
	 * answers, and no known pick may be wrong. With good answers A and B, picks A and B pass,
	 * while A alone fails on the count.
	 */
	public boolean hasCorrectlyAnsweredQCM() {
		if (hasAnswered()) {
			int correctAnswerCount = 0;
			for (Answer answer : answers) {
				if (answer.good) {
					correctAnswerCount++;
				}
			}

			if (my_answers.size() == correctAnswerCount) {
				for (String answerId : my_answers) {
					Answer answer = getAnswerById(answerId);
					if (answer != null && !answer.good) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	public boolean hasAnswered() {
		return my_answers != null && my_answers.size() > 0;
	}

	public boolean hasAnswers() {
		return answers != null && answers.size() > 0;
	}

	public boolean isFinished() {
		// Any state other than IN_PROGRESS, including UPCOMING and UNDEFINED, counts as finished.
		return !isInProgress();
	}

	public boolean isInProgress() {
		return qstatus == QUESTION_STATE.IN_PROGRESS;
	}

	public boolean isMissed() {
		return isFinished() && !hasAnswered();
	}

	public boolean hasWrongFormat() {
		// True when fewer than two answers survived the empty-text filter.
		return answers.size() <= 1;
	}

	/* Time Utils */

	public long getRemainingSeconds() {
		// Seconds until end_timestamp measured against TimeAgoHelper's GMT clock, floored at 0
		// once the end has passed.
		return Math.max(0, (end_timestamp - TimeAgoHelper.getCurrentTimestampGMT()) / 1000);
	}

	public long getSeconds() {
		// Whole seconds between start and end, floored at 0 when end precedes start.
		return Math.max(0, (end_timestamp - start_timestamp) / 1000);
	}

	/* end Utils */

	public String getBadAnswers() {
		StringBuilder builder = new StringBuilder();



		return builder.toString();
	}

	/*****************************
	 * Parcelable implementation *
	 ******************************/

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This field order is the wire format. The Parcel constructor reads the same values in the
	 * same sequence, so any addition or reordering must be mirrored there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.status);
		dest.writeString(this.default_locale);
		dest.writeList(this.answers);
		dest.writeStringList(this.my_answers);
		dest.writeString(this.competition_id);
		dest.writeInt(this.score);
		dest.writeInt(this.points_earned);
		dest.writeString(this.tenant_id);
		dest.writeString(this.event_id);
		dest.writeString(this.type);
		dest.writeString(this.id);
		dest.writeString(this.end_date);
		dest.writeString(this.question);
		dest.writeString(this.start_date);
		// Enums are written by ordinal, and the reading side maps them back through values().
		dest.writeInt(this.qstatus.ordinal());
		dest.writeInt(this.qtype.ordinal());
		dest.writeLong(this.start_timestamp);
		dest.writeLong(this.end_timestamp);
		dest.writeByte((byte) (this.isValidated ? 1 : 0));
		dest.writeList(this.percents);
	}

	/**
	 * Restores the stored values, including derived ones such as qstatus, the timestamps,
	 * isValidated and percents, without re-running the JSON helpers.
	 */
	public Question(Parcel in) {
		this.status = in.readString();
		this.default_locale = in.readString();
		this.answers = new ArrayList<Answer>();
		in.readList(this.answers, Answer.class.getClassLoader());
		this.my_answers = new ArrayList<String>();
		in.readStringList(this.my_answers);
		this.competition_id = in.readString();
		this.score = in.readInt();
		this.points_earned = in.readInt();
		this.tenant_id = in.readString();
		this.event_id = in.readString();
		this.type = in.readString();
		this.id = in.readString();
		this.end_date = in.readString();
		this.question = in.readString();
		this.start_date = in.readString();
		// Reads state before type, matching the write order.
		this.qstatus = QUESTION_STATE.values()[in.readInt()];
		this.qtype = QUESTION_TYPE.values()[in.readInt()];
		this.start_timestamp = in.readLong();
		this.end_timestamp = in.readLong();
		this.isValidated = in.readByte() == 1;
		this.percents = new ArrayList<Float>();
		in.readList(percents, Float.class.getClassLoader());
	}

	public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
		public Question createFromParcel(Parcel in) {
			return new Question(in);
		}

		public Question[] newArray(int size) {
			return new Question[size];
		}
	};
}
