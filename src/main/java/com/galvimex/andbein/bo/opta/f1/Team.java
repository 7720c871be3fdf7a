/*
 * Represents a team from the feed and keeps two names: the raw feed name, and a display name that
 * becomes a localized string when the feed name matches an entry in the NAMES table. The JSON
 * constructor scans NAMES case-insensitively and looks up the string resource through the Context.
 * It falls back to the feed name when nothing matches, when the lookup fails, or when the resource
 * is empty. The team id comes from uID under @attributes and also builds the logo URL.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.master.R;

import org.json.JSONObject;

public class Team implements Parcelable {

    private static final String NAME = "Name";
    private static final String UID = "uID";
    private static final String ATTRIBUTES = "@attributes";

    /**
     * The display name, which may be localized. It is set only in the constructors, while feedName
     * keeps the feed's text unchanged.
     */
    private String Name;
    public final String feedName;
    public final String uID;

    public String getTeamName() {
        return Name;
    }

    public String getTeamLogoUrl() {
        // Uses the same URL pattern as Match.getTeamLogoUrl, keyed by uID, but formats with the
        // default locale. A null uID becomes the text "null".
        return String.format("http://team-logos.example/%s@2x.png", uID);
    }

    /**
     * Does no table lookup: both names are set to the given name, so this team never shows a
     * localized label.
     */
    public Team(String name, String id) {
        Name = name;
        feedName = name;
        uID = id;
    }

    public Team(Context context, JSONObject jsonObject) {
        // optString yields an empty string when Name is missing. That matches no NAMES entry, so
        // Name ends up empty through the fallback below.
        feedName = jsonObject.optString(NAME);
        // Scans in declaration order and stops at the first case-insensitive match.
        for (NAMES names : NAMES.values()) {
            if (names.feedName.equalsIgnoreCase(feedName)) {
                try {
                    Name = context.getString(names.stringRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Covers three cases: no entry matched, a failed lookup left Name null, or the resource
        // resolved to an empty string.
        if (TextUtils.isEmpty(Name)) {
            Name = feedName;
        }
        // uID sits in the nested @attributes object, not at the top level of the team JSON.
        uID = DataUtil.manageString(jsonObject, ATTRIBUTES, UID);
    }

    /**
     * The order must match writeToParcel: Name, then feedName, then uID.
     */
    public Team(Parcel in) {
        Name = in.readString();
        feedName = in.readString();
        uID = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(feedName);
        dest.writeString(uID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Maps placeholder and country names, spelled as the feed sends them, to string resources.
     * feedName is compared with equalsIgnoreCase, so accents and punctuation must match exactly;
     * for example, "Perú" does not match a feed name of "Peru".
     */
    public enum NAMES {
        /*Team round results, "Original name from the feed", stringResID*/
        GA_W("Group A Winner", R.string.first_group_a), GB_W("Group B Winner", R.string.first_group_b),
        GC_W("Group C Winner", R.string.first_group_c), GD_W("Group D Winner", R.string.first_group_d),
        GE_W("Group E Winner", R.string.first_group_e), GF_W("Group F Winner", R.string.first_group_f),
        GG_W("Group G Winner", R.string.first_group_g), GH_W("Group H Winner", R.string.first_group_h),
        GI_W("Group I Winner", R.string.first_group_i), GJ_W("Group J Winner", R.string.first_group_j),
        GA_S("Group A Second Place", R.string.second_group_a), GB_S("Group B Second Place", R.string.second_group_b),
        GC_S("Group C Second Place", R.string.second_group_c), GD_S("Group D Second Place", R.string.second_group_d),
        GE_S("Group E Second Place", R.string.second_group_e), GF_S("Group F Second Place", R.string.second_group_f),
        GG_S("Group G Second Place", R.string.second_group_g), GH_S("Group H Second Place", R.string.second_group_h),
        GI_S("Group I Second Place", R.string.second_group_i), GJ_S("Group J Second Place", R.string.second_group_j),
        /**
         * Each third-place entry names one specific combination of groups. A feed name with any
         * other combination finds no entry and is shown as sent.
         */
        G3RD_CDE("3rd Place Group C/D/E", R.string.third_group_cde),
        G3RD_ACD("3rd Place Group A/C/D", R.string.third_group_acd),
        G3RD_ABF("3rd Place Group A/B/F", R.string.third_group_abf),
        G3RD_BEF("3rd Place Group B/E/F", R.string.third_group_bef),
        QF_1("Quarter-Finalist 1", R.string.quarter_finalist_1), QF_2("Quarter-Finalist 2", R.string.quarter_finalist_2),
        QF_3("Quarter-Finalist 3", R.string.quarter_finalist_3), QF_4("Quarter-Finalist 4", R.string.quarter_finalist_4),
        QF_5("Quarter-Finalist 5", R.string.quarter_finalist_5), QF_6("Quarter-Finalist 6", R.string.quarter_finalist_6),
        QF_7("Quarter-Finalist 7", R.string.quarter_finalist_7), QF_8("Quarter-Finalist 8", R.string.quarter_finalist_8),
        WQF_1("Winner Quarter-Final 1", R.string.winner_quarter_finalist_1), WQF_2("Winner Quarter-Final 2", R.string.winner_quarter_finalist_2),
        WQF_3("Winner Quarter-Final 3", R.string.winner_quarter_finalist_3), WQF_4("Winner Quarter-Final 4", R.string.winner_quarter_finalist_4),
        SFW_1("Semi-Final 1 Winner", R.string.semi_finalist_1_winner), SFW_2("Semi-Final 2 Winner", R.string.semi_finalist_2_winner),
        /**
         * These second spellings reuse the SFW_1 and SFW_2 resources, so either feed wording shows
         * the same label.
         */
        SFW_1A("Winner Semifinal 1", R.string.semi_finalist_1_winner), SFW_2A("Winner Semifinal 2", R.string.semi_finalist_2_winner),
        SFL_1("Semi-Final 1 Loser", R.string.semi_finalist_1_loser), SFL_2("Semi-Final 2 Loser", R.string.semi_finalist_2_loser),

        /*WORLD GAMES*/
        BRAZIL("Brazil", R.string.wc_brazil), CROATIA("Croatia", R.string.wc_croatia), MEXICO("Mexico", R.string.wc_mexico), CAMEROON("Cameroon", R.string.wc_cameroon),
        CHILE("Chile", R.string.wc_chile), AUSTRALIA("Australia", R.string.wc_australia), SPAIN("Spain", R.string.wc_spain), NETHERLANDS("Netherlands", R.string.wc_netherlands),
        JAPAN("Japan", R.string.wc_japan), COLOMBIA("Colombia", R.string.wc_colombia), GREECE("Greece", R.string.wc_greece), IVORY_COAST("Côte d'Ivoire", R.string.wc_ivory_coast),
        ENGLAND("England", R.string.wc_england), ITALY("Italy", R.string.wc_italy), URUGUAY("Uruguay", R.string.wc_uruguay), COSTA_RICA("Costa Rica", R.string.wc_costa_rica),
        ARGENTINA("Argentina", R.string.wc_argentina), NIGERIA("Nigeria", R.string.wc_nigeria), IRAN("Iran", R.string.wc_iran), BOSNIA("Bosnia and Herzegovina", R.string.wc_bosnia),
        FRANCE("France", R.string.wc_france), HONDURAS("Honduras", R.string.wc_honduras), ECUADOR("Ecuador", R.string.wc_ecuador), SWITZERLAND("Switzerland", R.string.wc_switzerland),
        GHANA("Ghana", R.string.wc_ghana), USA("USA", R.string.wc_usa), GERMANY("Germany", R.string.wc_germany), PORTUGAL("Portugal", R.string.wc_portugal),
        SOUTH_KOREA("South Korea", R.string.wc_south_korea), ALGERIA("Algeria", R.string.wc_algeria), RUSSIA("Russia", R.string.wc_russia), BELGIUM("Belgium", R.string.wc_belgium),
        /**
         * The can_ prefix on these resources plays no part in matching, which depends only on
         * feedName.
         */
        EQUATORIAL_GUINEA("Equatorial Guinea", R.string.can_equatorial_guinea), BURKINA_FASO("Burkina Faso", R.string.can_burkina_faso),
        GABON("Gabon", R.string.can_gabon), CONGO("Congo", R.string.can_congo), ZAMBIA("Zambia", R.string.can_zambia),
        TUNISIA("Tunisia", R.string.can_tunisia), CAPE_VERDE_ISLANDS("Cape Verde Islands", R.string.can_cape_verde_islands),
        CONGO_DR("Congo DR", R.string.can_congo_dr), SOUTH_AFRICA("South Africa", R.string.can_south_africa),
        SENEGAL("Senegal", R.string.can_senegal), MALI("Mali", R.string.can_mali), GUINEA("Guinea", R.string.can_guinea),
        BOLIVIA("Bolivia", R.string.wc_bolivia), PARAGUAY("Paraguay", R.string.wc_paraguay), JAMAICA("Jamaica", R.string.wc_jamaica),
        VENEZUELA("Venezuela", R.string.wc_venezuela), PERU("Perú", R.string.wc_peru), ROMANIA("Romania", R.string.wc_romania),
        ALBANIA("Albania", R.string.wc_albania), WALES("Wales", R.string.wc_wales), SLOVAKIA("Slovakia", R.string.wc_slovakia),
        UKRAINE("Ukraine", R.string.wc_ukraine), POLAND("Poland", R.string.wc_poland), NOTHERN_IRELAND("Northern Ireland", R.string.wc_northern_ireland),
        CZECH_REPUBLIC("Czech Republic", R.string.wc_czech_republic), TURKEY("Turkey", R.string.wc_turkey), REPUBLIC_OF_IRELAND("Republic of Ireland", R.string.wc_republic_of_ireland),
        SWEDEN("Sweden", R.string.wc_sweden), ICELAND("Iceland", R.string.wc_iceland), AUSTRIA("Austria", R.string.wc_austria), HUNGARY("Hungary", R.string.wc_hungary),
        /*WOMEN'S WORLD GAMES*/
        WOMEN_CHINA("China Women", R.string.wwc_china), WOMEN_CANADA("Canada Women", R.string.wwc_canada), WOMEN_NETHERLANDS("Netherlands Women", R.string.wwc_netherlands),
        /**
         * Women's teams differ only by the " Women" suffix, so "Brazil" and "Brazil Women" resolve
         * to different resources.
         */
        WOMEN_NEW_ZEALAND("New Zealand Women", R.string.wwc_new_zealand), WOMEN_ENGLAND("England Women", R.string.wwc_england), WOMEN_FRANCE("France Women", R.string.wwc_france),
        WOMEN_COLOMBIA("Colombia Women", R.string.wwc_colombia), WOMEN_MEXICO("Mexico Women", R.string.wwc_mexico), WOMEN_COSTA_RICA("Costa Rica Women", R.string.wwc_costa_rica),
        WOMEN_SPAIN("Spain Women", R.string.wwc_spain), WOMEN_KOREA_REPUBLIC("Korea Republic Women", R.string.wwc_korea), WOMEN_BRAZIL("Brazil Women", R.string.wwc_brazil),
        WOMEN_NIGERIA("Nigeria Women", R.string.wwc_nigeria), WOMEN_SWEDEN("Sweden Women", R.string.wwc_sweden), WOMEN_AUSTRALIA("Australia Women", R.string.wwc_australia),
        WOMEN_USA("USA Women", R.string.wwc_usa), WOMEN_ECUADOR("Ecuador Women", R.string.wwc_ecuador), WOMEN_CAMEROON("Cameroon Women", R.string.wwc_camerun),
        WOMEN_SWITZERLAND("Switzerland Women", R.string.wwc_switzerland), WOMEN_JAPAN("Japan Women", R.string.wwc_japan), WOMEN_THAILAND("Thailand Women", R.string.wwc_thailand),
        WOMEN_NORWAY("Norway Women", R.string.wwc_norway), WOMEN_GERMANY("Germany Women", R.string.wwc_germany), WOMEN_COTE_IVOIRE("Côte d'Ivoire Women", R.string.wwc_cote_ivoire_women);

        /**
         * Read directly by the Team JSON constructor, along with stringRes.
         */
        public String feedName;
        public int stringRes;

        NAMES(String name, int rsourceID) {
            this.feedName = name;
            this.stringRes = rsourceID;
        }
    }
}
