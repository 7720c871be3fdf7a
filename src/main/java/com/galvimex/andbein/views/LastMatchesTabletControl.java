/*
 * Shows two teams' names, their recent form and a head-to-head split of previous meetings.
 * setMatchDataPreviews stores both inputs and then calls initialzieViews. That method resolves
 * each side's team by matching the form entries' uID against the entities team list, turns each
 * FormText into characters for a MatchCenterLastMatchesView, and tallies the previous results.
 * mIsArabic swaps which form entry becomes team1, and team1's uID then decides which winners count
 * as its victories. Names and form stay empty until setMatchDataPreviews is called.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.f2.MatchData;
import com.galvimex.andbein.bo.opta.f2.MatchPreviews;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.TeamsTeam;
import com.galvimex.andbein.bo.view.ArcValue;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class LastMatchesTabletControl extends RelativeLayout {

    public static final String SPACE = " ";
    /**
     * Appended to each head-to-head percentage label.
     */
    public static final String PERCENT = "%";

    /**
     * When true, form entry 1 is treated as team1 and entry 0 as team2.
     */
    protected boolean mIsArabic = false;
    protected MatchPreviews mMatchPreviews;
    protected PreviousMeetings mPreviousMeetings;

    protected MatchCenterLastMatchesView mLastMatchesTeam1;
    protected MatchCenterLastMatchesView mLastMatchesTeam2;

    protected TextView mTeamName1;
    protected TextView mTeamName2;

    protected TeamsTeam team1;
    protected TeamsTeam team2;

    public LastMatchesTabletControl(final Context context) {
        super(context);
        initView(context);
    }

    public LastMatchesTabletControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastMatchesTabletControl(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Chooses the tablet or phone layout from a resource boolean; this runs during construction,
     * and subclasses override it to force one layout.
     */
    protected int getViewId() {
        return getResources().getBoolean(R.bool.is_tablet)
                ? R.layout.view_last_matches_control_tablet : R.layout.view_last_matches_control_phone;
    }

    private void initView(final Context context) {
        final View view = inflate(context, getViewId(), null);
        mTeamName1 = (TextView) view.findViewById(R.id.teamName1);
        mTeamName2 = (TextView) view.findViewById(R.id.teamName2);
        mLastMatchesTeam1 = (MatchCenterLastMatchesView) view.findViewById(R.id.lastMatchesTeam1);
        mLastMatchesTeam2 = (MatchCenterLastMatchesView) view.findViewById(R.id.lastMatchesTeam2);
        addView(view);
    }

    public void setMatchDataPreviews(final MatchPreviews matchDataPreviews,
                                     final PreviousMeetings previousMeetings) {
        mMatchPreviews = matchDataPreviews;
        mPreviousMeetings = previousMeetings;
        initialzieViews();
    }

    private void initialzieViews() {
        // Without a match and its form block, nothing is updated.
        if (mMatchPreviews.match != null && mMatchPreviews.match.form != null) {
            final String reff1 = mMatchPreviews.match.form.team.get(mIsArabic ? 1 : 0).attributes.uID;
            final String reff2 = mMatchPreviews.match.form.team.get(mIsArabic ? 0 : 1).attributes.uID;
            // Cleared so that teams from an earlier call cannot remain if this lookup finds no
            // match.
            team1 = null;
            team2 = null;

            for (TeamsTeam teamsTeam: mMatchPreviews.entities.teams.team) {
                if (teamsTeam.attributes.uID.equalsIgnoreCase(reff1)) {
                    team1 = teamsTeam;
                }
                if (teamsTeam.attributes.uID.equalsIgnoreCase(reff2)) {
                    team2 = teamsTeam;
                }
                // Stops scanning once both teams are found; uIDs are compared case-insensitively.
                if (team1 != null && team2 != null) {
                    break;
                }
            }

            if (mMatchPreviews.match != null && mMatchPreviews.match.form != null) {
                final ArrayList<Character> lastMatches1 = new ArrayList<Character>();
                final ArrayList<Character> lastMatches2 = new ArrayList<Character>();

                // Each character of FormText becomes one list entry, so a five-letter text gives
                // five entries; an empty or null text gives an empty list.
                if (!TextUtils.isEmpty(mMatchPreviews.match.form.team.get(0).FormText)) {
                    for (char c : mMatchPreviews.match.form.team.get(0).FormText.toCharArray()) {
                        lastMatches1.add(c);
                    }
                }
                mLastMatchesTeam1.setData(lastMatches1);

                if (!TextUtils.isEmpty(mMatchPreviews.match.form.team.get(1).FormText)) {
                    for (char c : mMatchPreviews.match.form.team.get(1).FormText.toCharArray()) {
                        lastMatches2.add(c);
                    }
                }
                mLastMatchesTeam2.setData(lastMatches2);

            }

            mTeamName1.setText(team1.value);
            mTeamName2.setText(team2.value);

            float team1Vic = 0;
            float draw = 0;
            if (mPreviousMeetings != null && mPreviousMeetings.matchData != null &&
                    mPreviousMeetings.matchData.size() > 0) {
                for (int i = 0; i < mPreviousMeetings.matchData.size(); i++) {
                    final MatchData matchData = mPreviousMeetings.matchData.get(i);
                    if (matchData != null && matchData.teamData != null) {

                        // The team refs of both sides decide which team the higher score belongs
                        // to.
                        final String ref1 = matchData.teamData.get(0).attributes.TeamRef;
                        final String ref2 = matchData.teamData.get(1).attributes.TeamRef;

                        try {

                            // Scores are parsed as floats; if parsing or any lookup in this block
                            // throws, the catch drops that meeting from the draw and team1
                            // tallies.
                            float score1 = Float.valueOf(matchData.teamData.get(0).attributes.Score);
                            float score2 = Float.valueOf(matchData.teamData.get(1).attributes.Score);

                            if (score1 == score2) {
                                draw++;

                            } else if (score1 > score2) {
                                // Only a win by the side whose ref matches team1's uID counts for
                                // team1.
                                if (ref1.equalsIgnoreCase(team1.attributes.uID)) {
                                    team1Vic++;
                                }
                            } else {
                                if (ref2.equalsIgnoreCase(team1.attributes.uID)) {
                                    team1Vic++;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                // team2's wins are whatever is neither a team1 win nor a draw; for example, 10
                // meetings with 4 team1 wins and 2 draws give 4.
                float team2Vic = mPreviousMeetings.matchData.size() - (team1Vic + draw);
                ArrayList<ArcValue> mArcValues = new ArrayList<ArcValue>();
                // Percentages are truncated to whole numbers, and team1's label is 100 minus the
                // other two, so the three labels sum to 100. For example, one result of each kind
                // in 3 meetings gives 33, 33 and 34. Each ArcValue also carries the raw count and
                // a colour.
                mArcValues.add(new ArcValue(String.valueOf(
                        (int) (100 * team2Vic / mPreviousMeetings.matchData.size())) + PERCENT,
                        team2Vic, getResources().getColor(R.color.match_center_soccer_team2_color)));
                mArcValues.add(new ArcValue(String.valueOf(
                        (int) (100 * draw / mPreviousMeetings.matchData.size())) + PERCENT,
                        draw, getResources().getColor(R.color.lg_ranking_league_group_even_bg)));

                mArcValues.add(new ArcValue(String.valueOf(100 -
                        (int) (100 * team2Vic / mPreviousMeetings.matchData.size()) -
                        (int) (100 * draw / mPreviousMeetings.matchData.size())) + PERCENT,
                        team1Vic,
                        getResources().getColor(R.color.match_center_soccer_team1_color)));
            }
        }
    }

}
