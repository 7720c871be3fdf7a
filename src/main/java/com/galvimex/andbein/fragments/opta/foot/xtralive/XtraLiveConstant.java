/*
 * Shared bundle keys for the Xtra Live fragments, such as the match passed to the multicam
 * fragment under MATCH_ITEM.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

public interface XtraLiveConstant {

    String IS_LOGIN = "is_login";
    String MATCH_ITEM_ID = "match_item_id";
    String TIME_LINE = "time_line";
    String MATCH_ITEM = "match_item";
    String RIBBON_ID = "ribbon_id";
    String LIVE_EVENT = "live_event";
    String SOCCER_FEED = "soccer_feed";
}
