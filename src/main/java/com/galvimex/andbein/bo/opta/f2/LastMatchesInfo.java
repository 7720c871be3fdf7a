/*
 * Holds a MatchPreviews and a PreviousMeetings side by side, both set through the constructor,
 * read back through getters and replaceable one at a time through setters.
 */
package com.galvimex.andbein.bo.opta.f2;

public class LastMatchesInfo {

    private MatchPreviews matchPreviews;
    private PreviousMeetings previousMeetings;

    /**
     * Stores both references exactly as given; nothing here checks them, so either may be null.
     */
    public LastMatchesInfo(MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        this.matchPreviews = matchPreviews;
        this.previousMeetings = previousMeetings;
    }

    public MatchPreviews getMatchPreviews() {
        return matchPreviews;
    }

    public void setMatchPreviews(MatchPreviews matchPreviews) {
        this.matchPreviews = matchPreviews;
    }

    public PreviousMeetings getPreviousMeetings() {
        return previousMeetings;
    }

    public void setPreviousMeetings(PreviousMeetings previousMeetings) {
        this.previousMeetings = previousMeetings;
    }
}
