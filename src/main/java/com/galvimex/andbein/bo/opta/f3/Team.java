/*
 * Turns one team entry of a JSON feed into an Android Parcelable value with a localized display
 * name and optional attributes. The JSON constructor reads the "Name" key and passes it through
 * getTeamName. That method compares it, ignoring case, with the English country constants and
 * swaps in the matching string resource from the given Context. It also wraps the "@attributes"
 * object, when present, in a TeamAttributes. The Parcel constructor and writeToParcel carry the
 * already-localized name and the attributes across process or component boundaries in a fixed
 * order, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.galvimex.andbein.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.master.R;

import org.json.JSONObject;

/**
 * Both fields are final and set once in either constructor, so a Team cannot change after it is
 * built.
 */
public class Team implements Parcelable {

    /**
     * JSON key under which the feed gives the team's name.
     */
    private static final String NAME = "Name";

    /**
     * JSON key for the nested object that is handed to TeamAttributes.
     */
    private static final String ATTRIBUTES = "@attributes";

    /**
     * English team names as they appear in the feed. getTeamName matches incoming names against
     * many of these with equalsIgnoreCase, so the spelling, spaces and accents must match the feed
     * exactly; only letter case may differ.
     */
    public static final String JAPAN = "Japan";
    public static final String RUSSIA = "Russia";
    public static final String ALGERIA = "Algeria";
    public static final String CAMEROON = "Cameroon";
    public static final String CROATIA = "Croatia";
    public static final String SOUTH_KOREA = "South Korea";
    public static final String NETHERLANDS = "Netherlands";
    public static final String VENEZUELA = "Venezuela";
    public static final String GREECE = "Greece";
    public static final String AUSTRALIA = "Australia";
    public static final String HUNGARY = "Hungary";
    public static final String EQUATORIAL_GUINEA = "Equatorial Guinea";
    public static final String GABON = "Gabon";
    public static final String ENGLAND = "England";
    public static final String MEXICO = "Mexico";
    public static final String TURKEY = "Turkey";
    public static final String BOSNIA_AND_HERZEGOVINA = "Bosnia and Herzegovina";
    public static final String COLOMBIA = "Colombia";
    public static final String JAMAICA = "Jamaica";
    public static final String CHILE = "Chile";
    public static final String ITALY = "Italy";
    public static final String URUGUAY = "Uruguay";
    public static final String POLAND = "Poland";
    public static final String USA = "USA";
    public static final String GERMANY = "Germany";
    public static final String SENEGAL = "Senegal";
    public static final String SPAIN = "Spain";
    public static final String BRAZIL = "Brazil";
    public static final String PORTUGAL = "Portugal";
    public static final String NORTHERN_IRELAND = "Northern Ireland";
    public static final String WALES = "Wales";
    public static final String SLOVAKIA = "Slovakia";
    public static final String UKRAINE = "Ukraine";
    public static final String BELGIUM = "Belgium";
    public static final String ROMANIA = "Romania";
    public static final String ALBANIA = "Albania";
    public static final String GHANA = "Ghana";
    public static final String IRAN = "Iran";
    public static final String COSTA_RICA = "Costa Rica";
    public static final String COTE_D_IVOIRE = "Côte d'Ivoire";
    public static final String ICELAND = "Iceland";
    public static final String REPUBLIC_OF_IRELAND = "Republic of Ireland";
    public static final String SWEDEN = "Sweden";
    public static final String FRANCE = "France";
    public static final String AUSTRIA = "Austria";
    public static final String ARGENTINA = "Argentina";
    public static final String SWITZERLAND = "Switzerland";
    public static final String NIGERIA = "Nigeria";
    public static final String HONDURAS = "Honduras";
    public static final String ECUADOR = "Ecuador";
    public static final String CZECH_REPUBLIC = "Czech Republic";
    public static final String BOLIVIA = "Bolivia";
    public static final String PERU = "Perú";
    public static final String PARAGUAY = "Paraguay";
    public static final String CONGO_DR = "Congo DR";
    public static final String GUINEA = "Guinea";
    public static final String MALI = "Mali";
    public static final String SOUTH_AFRICA = "South Africa";
    public static final String TUNISIA = "Tunisia";
    public static final String CAPE_VERDE_ISLANDS = "Cape Verde Islands";
    public static final String CONGO = "Congo";
    public static final String ZAMBIA = "Zambia";
    public static final String BURKINA_FASO = "Burkina Faso";

    /**
     * Names in the same feed format with a " Women" suffix. Being public, they are available to
     * other code that compares against feed names.
     */
    public static final String WOMEN_USA = "USA Women";
    public static final String WOMEN_AUSTRALIA = "Australia Women";
    public static final String WOMEN_BRAZIL = "Brazil Women";
    public static final String WOMEN_CAMEROON = "Cameroon Women";
    public static final String WOMEN_CANADA = "Canada Women";
    public static final String WOMEN_CHINA = "China Women";
    public static final String WOMEN_FRANCE = "France Women";
    public static final String WOMEN_GERMANY = "Germany Women";
    public static final String WOMEN_JAPAN = "Japan Women";
    public static final String WOMEN_KOREA_REPUBLIC = "Korea Republic Women";
    public static final String WOMEN_NEW_ZEALAND = "New Zealand Women";
    public static final String WOMEN_NORWAY = "Norway Women";
    public static final String WOMEN_SWEDEN = "Sweden Women";
    public static final String WOMEN_SWITZERLAND = "Switzerland Women";
    public static final String WOMEN_ENGLAND = "England Women";
    public static final String WOMEN_ECUADOR = "Ecuador Women";
    public static final String WOMEN_COSTA_RICA = "Costa Rica Women";
    public static final String WOMEN_NETHERLANDS = "Netherlands Women";
    public static final String WOMEN_COTE_IVOIRE = "Côte d'Ivoire Women";
    public static final String WOMEN_COLOMBIA = "Colombia Women";
    public static final String WOMEN_MEXICO = "Mexico Women";
    public static final String WOMEN_NIGERIA = "Nigeria Women";
    public static final String WOMEN_THAILAND = "Thailand Women";
    public static final String WOMEN_SPAIN = "Spain Women";

    /**
     * Display name after localization. It holds the resource text when the feed name matched a
     * constant, otherwise the feed text as received.
     */
    public final String name;
    public final TeamAttributes attributes;

    /**
     * The parameter shadows the final field of the same name, so each assignment below changes
     * only the local copy that is returned and never the field. The method reads no instance
     * state, which is why the constructor can call it before either field is assigned. A null name
     * throws NullPointerException at the first equalsIgnoreCase call.
     */
    public String getTeamName(Context context, String name) {
        // The branches are tested top to bottom and the first match wins. Each constant text is
        // distinct, so at most one branch can apply. For example, "south korea" fails every
        // earlier test, matches SOUTH_KOREA and returns the text of R.string.wc_south_korea for
        // the device's current locale.
        if (name.equalsIgnoreCase(BELGIUM)) {
            name = context.getString(R.string.wc_belgium);
        } else if (name.equalsIgnoreCase(RUSSIA)) {
            name = context.getString(R.string.wc_russia);
        } else if (name.equalsIgnoreCase(ALGERIA)) {
            name = context.getString(R.string.wc_algeria);
        } else if (name.equalsIgnoreCase(SOUTH_KOREA)) {
            name = context.getString(R.string.wc_south_korea);
        } else if (name.equalsIgnoreCase(PORTUGAL)) {
            name = context.getString(R.string.wc_portugal);
        } else if (name.equalsIgnoreCase(GERMANY)) {
            name = context.getString(R.string.wc_germany);
        } else if (name.equalsIgnoreCase(USA)) {
            name = context.getString(R.string.wc_usa);
        } else if (name.equalsIgnoreCase(GHANA)) {
            name = context.getString(R.string.wc_ghana);
        } else if (name.equalsIgnoreCase(SWITZERLAND)) {
            name = context.getString(R.string.wc_switzerland);
        } else if (name.equalsIgnoreCase(ECUADOR)) {
            name = context.getString(R.string.wc_ecuador);
        } else if (name.equalsIgnoreCase(HONDURAS)) {
            name = context.getString(R.string.wc_honduras);
        } else if (name.equalsIgnoreCase(FRANCE)) {
            name = context.getString(R.string.wc_france);
        } else if (name.equalsIgnoreCase(BOSNIA_AND_HERZEGOVINA)) {
            name = context.getString(R.string.wc_bosnia);
        } else if (name.equalsIgnoreCase(IRAN)) {
            name = context.getString(R.string.wc_iran);
        } else if (name.equalsIgnoreCase(NIGERIA)) {
            name = context.getString(R.string.wc_nigeria);
        } else if (name.equalsIgnoreCase(ARGENTINA)) {
            name = context.getString(R.string.wc_argentina);
        } else if (name.equalsIgnoreCase(COSTA_RICA)) {
            name = context.getString(R.string.wc_costa_rica);
        } else if (name.equalsIgnoreCase(URUGUAY)) {
            name = context.getString(R.string.wc_uruguay);
        } else if (name.equalsIgnoreCase(ITALY)) {
            name = context.getString(R.string.wc_italy);
        } else if (name.equalsIgnoreCase(ENGLAND)) {
            name = context.getString(R.string.wc_england);
        } else if (name.equalsIgnoreCase(COTE_D_IVOIRE)) {
            // The accent is part of the comparison: "Côte d'Ivoire" in any case matches, but "Cote
            // d'Ivoire" without the accent matches no branch and is returned unchanged.
            name = context.getString(R.string.wc_ivory_coast);
        } else if (name.equalsIgnoreCase(GREECE)) {
            name = context.getString(R.string.wc_greece);
        } else if (name.equalsIgnoreCase(COLOMBIA)) {
            name = context.getString(R.string.wc_colombia);
        } else if (name.equalsIgnoreCase(JAPAN)) {
            name = context.getString(R.string.wc_japan);
        } else if (name.equalsIgnoreCase(NETHERLANDS)) {
            name = context.getString(R.string.wc_netherlands);
        } else if (name.equalsIgnoreCase(SPAIN)) {
            name = context.getString(R.string.wc_spain);
        } else if (name.equalsIgnoreCase(AUSTRALIA)) {
            name = context.getString(R.string.wc_australia);
        } else if (name.equalsIgnoreCase(CHILE)) {
            name = context.getString(R.string.wc_chile);
        } else if (name.equalsIgnoreCase(CAMEROON)) {
            name = context.getString(R.string.wc_cameroon);
        } else if (name.equalsIgnoreCase(MEXICO)) {
            name = context.getString(R.string.wc_mexico);
        } else if (name.equalsIgnoreCase(CROATIA)) {
            name = context.getString(R.string.wc_croatia);
        } else if (name.equalsIgnoreCase(BRAZIL)) {
            name = context.getString(R.string.wc_brazil);
        } else if (name.equalsIgnoreCase(EQUATORIAL_GUINEA)) {
            // From here the resource keys use the can_ prefix instead of wc_. The lookup works the
            // same way.
            name = context.getString(R.string.can_equatorial_guinea);
        } else if (name.equalsIgnoreCase(BURKINA_FASO)) {
            name = context.getString(R.string.can_burkina_faso);
        } else if (name.equalsIgnoreCase(GABON)) {
            name = context.getString(R.string.can_gabon);
        } else if (name.equalsIgnoreCase(CONGO)) {
            name = context.getString(R.string.can_congo);
        } else if (name.equalsIgnoreCase(ZAMBIA)) {
            name = context.getString(R.string.can_zambia);
        } else if (name.equalsIgnoreCase(TUNISIA)) {
            name = context.getString(R.string.can_tunisia);
        } else if (name.equalsIgnoreCase(CAPE_VERDE_ISLANDS)) {
            name = context.getString(R.string.can_cape_verde_islands);
        } else if (name.equalsIgnoreCase(CONGO_DR)) {
            name = context.getString(R.string.can_congo_dr);
        } else if (name.equalsIgnoreCase(SOUTH_AFRICA)) {
            name = context.getString(R.string.can_south_africa);
        } else if (name.equalsIgnoreCase(SENEGAL)) {
            name = context.getString(R.string.can_senegal);
        } else if (name.equalsIgnoreCase(MALI)) {
            name = context.getString(R.string.can_mali);
        } else if (name.equalsIgnoreCase(GUINEA)) {
            name = context.getString(R.string.can_guinea);
        } else if (name.equalsIgnoreCase(BOLIVIA)) {
            name = context.getString(R.string.wc_bolivia);
        } else if (name.equalsIgnoreCase(ROMANIA)) {
            name = context.getString(R.string.wc_romania);
        } else if (name.equalsIgnoreCase(ALBANIA)) {
            name = context.getString(R.string.wc_albania);
        } else if (name.equalsIgnoreCase(WALES)) {
            name = context.getString(R.string.wc_wales);
        } else if (name.equalsIgnoreCase(SLOVAKIA)) {
            name = context.getString(R.string.wc_slovakia);
        } else if (name.equalsIgnoreCase(UKRAINE)) {
            name = context.getString(R.string.wc_ukraine);
        } else if (name.equalsIgnoreCase(POLAND)) {
            name = context.getString(R.string.wc_poland);
        } else if (name.equalsIgnoreCase(NORTHERN_IRELAND)) {
            name = context.getString(R.string.wc_northern_ireland);
        } else if (name.equalsIgnoreCase(CZECH_REPUBLIC)) {
            name = context.getString(R.string.wc_czech_republic);
        } else if (name.equalsIgnoreCase(TURKEY)) {
            name = context.getString(R.string.wc_turkey);
        } else if (name.equalsIgnoreCase(REPUBLIC_OF_IRELAND)) {
            name = context.getString(R.string.wc_republic_of_ireland);
        } else if (name.equalsIgnoreCase(SWEDEN)) {
            name = context.getString(R.string.wc_sweden);
        } else if (name.equalsIgnoreCase(ICELAND)) {
            name = context.getString(R.string.wc_iceland);
        } else if (name.equalsIgnoreCase(AUSTRIA)) {
            name = context.getString(R.string.wc_austria);
        } else if (name.equalsIgnoreCase(HUNGARY)) {
            name = context.getString(R.string.wc_hungary);
        }
        // A name that matched no branch, such as "Chile Women", comes back exactly as passed in,
        // in its original case.
        return name;
    }

    /**
     * Localization happens here, once, using the caller's Context. The stored name therefore stays
     * in the language that was active at construction and does not follow a later locale change.
     */
    public Team(Context context, JSONObject json) {
        // optString returns a string rather than null when the key is missing, so getTeamName can
        // call equalsIgnoreCase on it without a null check. That text simply falls through every
        // branch.
        final String nameString = json.optString(NAME);
        name = getTeamName(context, nameString);
        final JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        // optJSONObject yields null for a missing key or a non-object value, and both cases leave
        // attributes null instead of throwing.
        attributes = jsonAttributes != null ? new TeamAttributes(jsonAttributes) : null;
    }

    /**
     * Reads the values in the order writeToParcel wrote them: the name string first, then the
     * attributes. The class loader of TeamAttributes is passed so that the nested Parcelable can
     * be found and instantiated. No Context is needed because the name was already localized
     * before it was written.
     */
    public Team(Parcel in) {
        name = in.readString();
        attributes = in.readParcelable(TeamAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the read order in Team(Parcel). Adding, removing or
        // swapping a field on one side only would misalign every later read.
        dest.writeString(name);
        // writeParcelable records null as a marker, so a Team with no attributes still round-trips
        // and reads back null.
        dest.writeParcelable(attributes, 0);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it turns a Parcel back
     * into a Team. Each Team read back goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Creator<Team>() {

        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Team[size];
        }
    };
}
