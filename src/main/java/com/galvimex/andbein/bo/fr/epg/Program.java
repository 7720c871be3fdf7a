/*
 * Represents one EPG broadcast and turns raw guide data into what a listing shows: start and end
 * instants in milliseconds, formatted time labels, a channel number, a channel drawable, and a
 * display title and description. Instances come from the attributes of an XML start tag, from an
 * Event with a channel name, number and logo, from another Program, or from a Parcel. The first
 * three read a resource flag and finish by calling initStringDates, so the time labels follow
 * startDate and duration. Region checks through AppHelper choose how channel names are numbered
 * and which image and name tables apply. Parcel reading and writing must keep the same field
 * order, and compareTo sorts programs by channelNumber.
 */
package com.galvimex.andbein.bo.fr.epg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.andbein.bo.epg.Event;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.TimeAgoHelper;
import com.galvimex.utils.xml.BaseXmlItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

/**
 * Comparable orders by channel number only, so two programs on the same channel compare as equal
 * whatever their times.
 */
public class Program extends BaseXmlItem implements Parcelable, Comparable<Program>, Cloneable {

    /**
     * Attribute names read from the XML start tag in the Attributes constructor; DIRECT and LIVE
     * are both checked for the live flag.
     */
    private static final String CHANNEL = "channel";
    private static final String BROADCASTTIME = "broadcastTime";
    private static final String BROADCASTDAY = "broadcastDay";
    private static final String DURATION = "duration";
    private static final String FORMAT = "format";
    private static final String TYPEID = "typeId";
    private static final String TITLE = "title";
    private static final String SHORTDESC = "shortDesc";
    private static final String DESCRIPTION = "description";
    private static final String SEASON = "season";
    private static final String GAMEWEEK = "gameWeek";
    private static final String PARTICIPANTS = "participants";
    private static final String CLAIR = "clair";
    private static final String DIRECT = "direct";
    private static final String LIVE = "live";
    private static final String REDIFUSSION = "redifussion";
    private static final String TEASERIMAGE = "teaserImage";
    private static final String PRESENTER = "presenter";
    private static final String ID = "id";

    /**
     * Pattern for the Event start and end strings, which are parsed in the zone named by the
     * epg_time_zone resource.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * PIPE joins title, participants, short description and game week in getTitle and
     * getDescription; SPACE splits channel names in getChannelNumber.
     */
    public static final String PIPE = " | ";
    public static final String SPACE = " ";

    /**
     * Channel codes. The numbering methods give BEINS1 the number 11 and BEINSES the number 12,
     * and getChannelImageUsa also accepts them as names.
     */
    public static final String BEINS1 = "BEINS1";
    public static final String BEINSES = "BEINSES";

    /**
     * Maps a channel display name to its code for getEpgChannelNameBySsoChannelName. Lookups are
     * exact, so case and the trailing space in the Spanish key matter, and an unknown name gives
     * null.
     */
    private static Map<String, String> sSsoChannelsMap = new HashMap<>();
    static {
        sSsoChannelsMap.put("beIN SPORTS", BEINS1);
        sSsoChannelsMap.put("bein sports", BEINS1);
        sSsoChannelsMap.put("BeIN Sports Spanish", BEINSES);
        sSsoChannelsMap.put("beIN SPORTS en Español ", BEINSES);
    }


    /**
     * Canadian display names, plus the codes BEIN1, BEIN2 and BEINC, which the numbering and image
     * lookups also accept.
     */
    public final static String BEIN_SPORTS_IN_CANADA = "beIN SPORTS";
    public final static String BEIN_SPORTS_EN_ESPANOL = "beIN SPORTS en Español ";
    public final static String BEIN_1 = "BEIN1";
    public final static String BEIN_2 = "BEIN2";
    public final static String BEIN_IN_C_CANADA = "BEINC";
    /**
     * Code to Canadian display name, used by getSsoNameByEpg when AppHelper.isCanada() is true;
     * BEINC and BEINS1 both resolve to the same name.
     */
    private static Map<String, String> sEpgChannelsMapCanada;
    static {
        sEpgChannelsMapCanada = new HashMap<>();
        sEpgChannelsMapCanada.put("BEINS1", BEIN_SPORTS_IN_CANADA);
        sEpgChannelsMapCanada.put("BEINSES", BEIN_SPORTS_EN_ESPANOL);
        sEpgChannelsMapCanada.put("BEINSP2", "beIN SPORTS 2");
        sEpgChannelsMapCanada.put("BEINSP3", "beIN SPORTS 3");
        sEpgChannelsMapCanada.put("BEINSP4", "beIN SPORTS 4");
        sEpgChannelsMapCanada.put("BEINSP5", "beIN SPORTS 5");
        sEpgChannelsMapCanada.put("BEINSP6", "beIN SPORTS 6");
        sEpgChannelsMapCanada.put("BEINSP7", "beIN SPORTS 7");
        sEpgChannelsMapCanada.put("BEINSP8", "beIN SPORTS 8");
        sEpgChannelsMapCanada.put("BEINSP9", "beIN SPORTS 9");
        sEpgChannelsMapCanada.put("BEINS10", "beIN SPORTS 10");
        sEpgChannelsMapCanada.put(BEIN_IN_C_CANADA, BEIN_SPORTS_IN_CANADA);
    }
    /**
     * Code to USA display name for getSsoNameByEpg. Every value here is also a case in
     * getChannelImageUsa, so a converted name still finds its logo.
     */
    private static Map<String, String> sEpgChannelsMapUsa;
    public final static String BEIN_SPORTS_IN_USA = "bein sports";
    public final static String BEIN_SPORTS_SPANISH = "BeIN Sports Spanish";
    public final static String BEIN_SPORTS_USA_2 = "BeIN 2";
    static {
        sEpgChannelsMapUsa = new HashMap<>();
        sEpgChannelsMapUsa.put(BEINS1, BEIN_SPORTS_IN_USA);
        sEpgChannelsMapUsa.put(BEINSES, BEIN_SPORTS_SPANISH);
        sEpgChannelsMapUsa.put("BEINSP2", BEIN_SPORTS_USA_2);
        sEpgChannelsMapUsa.put("BEINSP3", "BeIN 3");
        sEpgChannelsMapUsa.put("BEINSP4", "BeIN 4");
        sEpgChannelsMapUsa.put("BEINSP5", "BeIN 5");
        sEpgChannelsMapUsa.put("BEINSP6", "BeIN 6");
        sEpgChannelsMapUsa.put("BEINSP7", "BeIN 7");
        sEpgChannelsMapUsa.put("BEINSP8", "BeIN 8");
        sEpgChannelsMapUsa.put("BEINSP9", "BeIN 9");
        sEpgChannelsMapUsa.put("BEINS10", "BeIN 10");
    }

    /**
     * Guide name to MENA display name. Numbered sports channels gain an HD suffix and movie
     * channels lose the plural, and getChannelImageMenaNew accepts both forms of each.
     */
    private static Map<String, String> sEpgChannelsMapMena;
    static {
        sEpgChannelsMapMena = new HashMap<>();
        //Original names
        sEpgChannelsMapMena.put("beIN Sports", "beIN Sports");
        sEpgChannelsMapMena.put("beIN Sports News", "beIN Sports News");
        sEpgChannelsMapMena.put("beIN Sports 1", "beIN 1HD");
        sEpgChannelsMapMena.put("beIN Sports 2", "beIN 2HD");
        sEpgChannelsMapMena.put("beIN Sports 3", "beIN 3HD");
        sEpgChannelsMapMena.put("beIN Sports 4", "beIN 4HD");
        sEpgChannelsMapMena.put("beIN Sports 5", "beIN 5HD");
        sEpgChannelsMapMena.put("beIN Sports 6", "beIN 6HD");
        sEpgChannelsMapMena.put("beIN Sports 7", "beIN 7HD");
        sEpgChannelsMapMena.put("beIN Sports 8", "beIN 8HD");
        sEpgChannelsMapMena.put("beIN Sports 9", "beIN 9HD");
        sEpgChannelsMapMena.put("beIN Sports 10", "beIN 10HD");
        sEpgChannelsMapMena.put("beIN Sports 11", "beIN 11HD");
        sEpgChannelsMapMena.put("beIN Sports 12", "beIN 12HD");
        sEpgChannelsMapMena.put("beIN Sports 13", "beIN 13HD");
        sEpgChannelsMapMena.put("beIN Sports 14", "beIN 14HD");
        sEpgChannelsMapMena.put("beIN Sports 15", "beIN 15HD");
        sEpgChannelsMapMena.put("beIN Sports 16", "beIN 16HD");
        sEpgChannelsMapMena.put("beIN Sports 17", "beIN 17HD");

        sEpgChannelsMapMena.put("beIN Movies 1", "beIN Movie 1");
        sEpgChannelsMapMena.put("beIN Movies 2", "beIN Movie 2");
        sEpgChannelsMapMena.put("beIN Movies 3", "beIN Movie 3");
    }

    /**
     * Rebuilds a Program through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    /**
     * Stays -1 until a logo is given; only the Event constructor and the Parcel constructor set
     * it.
     */
    public int channelLogo = -1;
    /**
     * Sort key for compareTo. The Attributes constructor derives it from the channel name
     * according to region; the other constructors take it from the caller, the copied program or
     * the Parcel.
     */
    public int channelNumber;
    public long id;
    public String channel;
    public String channelId;
    /**
     * Start and end instants in epoch milliseconds; they stay 0 when the source times fail to
     * parse.
     */
    public long startDate;
    public long endDate;
    /**
     * Upper-cased labels, built by initStringDates or read from a Parcel; the end label comes from
     * startDate plus duration, not from endDate.
     */
    private String startTimeString;
    private String endTimeString;
    /**
     * Duration in minutes, kept as text; getDuration parses it.
     */
    public String duration;
    public String format;
    public String typeId;
    public String title;
    public String shortDesc;
    public String description;
    public String season;
    public String gameWeek;
    public String participants;
    public String clair;
    /**
     * True when the source's direct or live value is exactly "1".
     */
    public boolean direct;
    public String redifussion;
    public String teaserImage;
    public String presenter;

    /**
     * Read from the epg_display_participants_as_subtitle resource. When true, getTitle leaves
     * participants out and getDescription shows them instead.
     */
    private boolean mDisplayParticipantsAsSubtitle;

    /**
     * Copies the data fields from another program, but re-reads the display flag from this Context
     * and rebuilds the labels from the copied startDate and duration.
     */
    public Program(Context context, Program anotherProgram) {
        mDisplayParticipantsAsSubtitle = context.getResources().getBoolean(R.bool.epg_display_participants_as_subtitle);

        id = anotherProgram.id;
        channel = anotherProgram.channel;
        channelId = anotherProgram.channelId;
        startDate = anotherProgram.startDate;
        endDate = anotherProgram.endDate;
        duration = anotherProgram.duration;
        format = anotherProgram.format;
        typeId = anotherProgram.typeId;
        title = anotherProgram.title;
        shortDesc = anotherProgram.shortDesc;
        description = anotherProgram.description;
        season = anotherProgram.season;
        gameWeek = anotherProgram.gameWeek;
        participants = anotherProgram.participants;
        clair = anotherProgram.clair;
        direct = anotherProgram.direct;
        redifussion = anotherProgram.redifussion;
        teaserImage = anotherProgram.teaserImage;
        presenter = anotherProgram.presenter;
        try {
            // The channel number is taken from the other program, which already numbered it for
            // its region or from the given number.
            channelNumber = anotherProgram.channelNumber;
        } catch (Exception ignored) {
            channelNumber = 10;
        }
        initStringDates(context);
    }

    /**
     * Takes the times and text from the Event, and the channel name, code, number and logo from
     * the caller; fields the Event has no value for are set to null.
     */
    public Program(Context context, String channelName, String channelId, int number, int logo, Event event) {
        mDisplayParticipantsAsSubtitle = context.getResources().getBoolean(R.bool.epg_display_participants_as_subtitle);

        // Both the start and end strings are read in the zone named by epg_time_zone, so the
        // results are absolute instants.
        TimeZone timeZoneGMT = TimeZone.getTimeZone(context.getString(R.string.epg_time_zone));
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS);
        format.setTimeZone(timeZoneGMT);
        // A parse failure prints the stack trace and leaves both dates at 0, or only endDate at 0
        // if just the end string fails.
        try {
            startDate = format.parse(event.startTime.startTime).getTime();
            endDate = format.parse(event.endTime.endTime).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        id = event.id;
        channel = channelName;
        this.channelId = channelId;
        // Duration text and category come straight from the Event; the category fills format,
        // which getDescription shows.
        duration = event.duration.duration;
        this.format = event.category.category;
        typeId = null;
        title = event.title.title;
        shortDesc = null;
        description = null;
        season = null;
        gameWeek = null;
        participants = null;
        clair = null;
        direct = event.live.equals("1");
        redifussion = null;
        teaserImage = null;
        presenter = null;
        channelNumber = number;
        channelLogo = logo;
        initStringDates(context);
    }

    /**
     * Builds a program from one XML start tag. Every field comes from an attribute, channelId
     * copies the channel name, and the channel number is derived from that name.
     */
    public Program(Context context, Attributes attrs) {
        mDisplayParticipantsAsSubtitle = context.getResources().getBoolean(R.bool.epg_display_participants_as_subtitle);

        // A missing or non-numeric id becomes -1.
        try {
            id = Long.parseLong(attrs.getValue(ID));
        } catch (Exception ex) {
            id = -1;
        }
        channel = attrs.getValue(CHANNEL);
        channelId = channel;
        String broadcastDay = attrs.getValue(BROADCASTDAY);
        String broadcastTime = attrs.getValue(BROADCASTTIME);
        duration = attrs.getValue(DURATION);
        // Any failure in this block, such as a missing broadcastDay, leaves startDate and endDate
        // at 0, and the rest of the tag is still read.
        try {
            long time;
            // A day written with dashes is parsed as yyyy-MM-dd and anything else as the compact
            // yyyyMMdd. Both formats are instance fields, initialised before this body runs even
            // though they are declared further down.
            if (broadcastDay.contains("-")) {
                time = mInputDateFormat.parse(broadcastDay).getTime();
            } else {
                time = mInputDateFormatUS.parse(broadcastDay).getTime();
            }
            TimeZone timeZoneGMT = TimeZone.getTimeZone(context.getString(R.string.epg_time_zone));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // The time of day is replaced from broadcastTime: "20:45" and "2045" both give hour 20
            // and minute 45, while seconds stay at the 0 produced by the day parse.
            calendar.set(Calendar.HOUR_OF_DAY, getHour(broadcastTime));
            calendar.set(Calendar.MINUTE, getMinutes(broadcastTime));
            calendar.setTimeZone(timeZoneGMT);
            startDate = calendar.getTimeInMillis();
            // duration is in minutes, so "90" adds 5,400,000 ms; a duration that does not parse
            // makes getDuration return -1.
            endDate = startDate + getDuration() * 60 * 1000;
        } catch (Exception ignored) {
        }
        format = attrs.getValue(FORMAT);
        typeId = attrs.getValue(TYPEID);
        title = attrs.getValue(TITLE);
        shortDesc = attrs.getValue(SHORTDESC);
        description = attrs.getValue(DESCRIPTION);
        season = attrs.getValue(SEASON);
        gameWeek = attrs.getValue(GAMEWEEK);
        participants = attrs.getValue(PARTICIPANTS);
        clair = attrs.getValue(CLAIR);
        // The direct attribute wins when it is present and non-empty. Otherwise live is used, and
        // with neither attribute the program is not live.
        String directStr = attrs.getValue(DIRECT);
        if (!TextUtils.isEmpty(directStr)) {
            direct = directStr.equals("1");
        } else {
            directStr = attrs.getValue(LIVE);
            if(!TextUtils.isEmpty(directStr)) {
                direct = directStr.equals("1");
            } else {
                direct = false;
            }
        }
        redifussion = attrs.getValue(REDIFUSSION);
        teaserImage = attrs.getValue(TEASERIMAGE);
        presenter = attrs.getValue(PRESENTER);
        // USA and Canada use the code-based numbering; other regions take the number from the last
        // word of the name.
        if (AppHelper.isUsa() || AppHelper.isCanada()) {
            channelNumber = getChannelNumberUS(channel);
        } else {
            channelNumber = getChannelNumber(channel);
        }
        // Called last because the labels need both startDate and duration.
        initStringDates(context);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The labels are read back
     * instead of rebuilt, so no Context is needed and dateFormat stays null.
     */
    public Program(Parcel parcel) {
        mDisplayParticipantsAsSubtitle = parcel.readInt() == 1;

        id = parcel.readLong();
        channel = parcel.readString();
        channelId = parcel.readString();
        startDate = parcel.readLong();
        endDate = parcel.readLong();
        duration = parcel.readString();
        format = parcel.readString();
        typeId = parcel.readString();
        title = parcel.readString();
        shortDesc = parcel.readString();
        description = parcel.readString();
        season = parcel.readString();
        gameWeek = parcel.readString();
        participants = parcel.readString();
        clair = parcel.readString();
        direct = parcel.readInt() == 1;
        redifussion = parcel.readString();
        teaserImage = parcel.readString();
        presenter = parcel.readString();
        channelNumber = parcel.readInt();
        channelLogo = parcel.readInt();
        startTimeString = parcel.readString();
        endTimeString = parcel.readString();
    }

    /**
     * Hour of startDate in the device's default time zone, which may differ from epg_time_zone;
     * getMinutes works the same way.
     */
    public int getHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinutes() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        return cal.get(Calendar.MINUTE);
    }

    /**
     * Parses the hour from the part before the first colon of "HH:mm", or from the first two
     * characters of "HHmm"; null, short or non-numeric input yields -1.
     */
    private int getHour(String broadcastTime) {
        int ret = -1;
        try {
            if (broadcastTime.contains(":")) {
                ret = Integer.parseInt(broadcastTime.split(":")[0]);
            } else {
                ret = Integer.parseInt(broadcastTime.substring(0, 2));
            }
        } catch (Exception ignored) {
        }
        return ret;
    }
    /**
     * Parses the minute from the part after the first colon, or from characters 2 and 3 of "HHmm";
     * input without those yields -1.
     */
    private int getMinutes(String broadcastTime) {
        int ret = -1;
        try {
            if (broadcastTime.contains(":")) {
                ret = Integer.parseInt(broadcastTime.split(":")[1]);
            } else {
                ret = Integer.parseInt(broadcastTime.substring(2, 4));
            }
        } catch (Exception ignored) {
        }
        return ret;
    }
    /**
     * Compares the day of month of start and end in the default zone. For example, a 23:00 start
     * with endDate two hours later gives true.
     */
    public boolean finishesTomorrow() {
        boolean finishesTomorrow = false;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTimeInMillis(endDate);
            int dayAfter = cal.get(Calendar.DAY_OF_MONTH);
            finishesTomorrow = (day != dayAfter);
        } catch (Exception ignored) {
        }
        return finishesTomorrow;
    }

    /**
     * Duration in minutes, or -1 when duration is null or not an integer.
     */
    public int getDuration() {
        int ret = -1;
        try {
            ret = Integer.parseInt(duration);
        } catch (Exception ignored) {
        }
        return ret;
    }

    public String getStartTime() {
        return startTimeString;
    }

    public String getEndTime() {
        return endTimeString;
    }

    /**
     * Built from the epg_date_format resource in initStringDates, so it is only set on instances
     * created with a Context.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Formats in the device default zone. The end label is startDate plus getDuration() minutes: a
     * 20:00 start with duration "105" gives a 21:45 end label, whatever endDate holds.
     */
    protected void initStringDates(Context context) {
        dateFormat = new SimpleDateFormat(context.getString(R.string.epg_date_format));
        startTimeString = dateFormat.format(startDate).toUpperCase();
        endTimeString = dateFormat.format(startDate + getDuration() * 60 * 1000).toUpperCase();
    }

    /**
     * Only marks the item closed through the inherited isClosed flag.
     */
    @Override
    public void close() {
        isClosed = true;
    }

    /**
     * Day parsers for the broadcastDay attribute, and the formatter behind getDate and
     * getDateTomorrow, all using the default time zone.
     */
    public SimpleDateFormat mInputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat mOutputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat mInputDateFormatUS = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void addField(String tag, String value) {
    }

    @Override
    public void addField(String tag, Attributes attrs) {
    }

    /**
     * BEIN1 or BEINS1 give 11, and BEIN2 or BEINSES give 12, ignoring case. Otherwise the text
     * from the first digit to the end of the name is parsed and offset by 12: "BEINSP3" gives 15
     * and "BEINS10" gives 22, while a name with no digit keeps 10. Nothing is caught here, so
     * non-numeric text after the first digit throws.
     */
    public static int getChannelNumberUS(String chanelName) {
        int number = 10;
        if (BEIN_1.equalsIgnoreCase(chanelName) || BEINS1.equalsIgnoreCase(chanelName)) {
            number = 11;
        } else if (BEIN_2.equalsIgnoreCase(chanelName) || BEINSES.equalsIgnoreCase(chanelName)) {
            number = 12;
        } else {
            Pattern pattern = Pattern.compile("\\d.*");
            Matcher matcher = pattern.matcher(chanelName);
            if (matcher.find()) {
                number = Integer.valueOf(matcher.group(0)) + 12;
            }
        }
        return number;
    }

    /**
     * Same 11 and 12 cases; otherwise the last space-separated word is the number, so "beIN SPORTS
     * 3" gives 3. A null name, or a last word that isn't an integer, leaves the default of 10.
     */
    public static int getChannelNumber(String chanelName) {
        int number = 10;
        try {
            if (BEIN_1.equalsIgnoreCase(chanelName) || BEINS1.equalsIgnoreCase(chanelName)) {
                number = 11;
            } else if (BEIN_2.equalsIgnoreCase(chanelName) || BEINSES.equalsIgnoreCase(chanelName)) {
                number = 12;
            } else {
                String[] splits = chanelName.split(SPACE);
                number = Integer.parseInt(splits[splits.length - 1]);
            }
        } catch (Exception ignored) {
        }
        return number;
    }

    /**
     * This field order is the wire format, and the Parcel constructor must read in the same order,
     * starting with the display flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayParticipantsAsSubtitle ? 1 : 0);

        dest.writeLong(id);
        dest.writeString(channel);
        dest.writeString(channelId);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeString(duration);
        dest.writeString(format);
        dest.writeString(typeId);
        dest.writeString(title);
        dest.writeString(shortDesc);
        dest.writeString(description);
        dest.writeString(season);
        dest.writeString(gameWeek);
        dest.writeString(participants);
        dest.writeString(clair);
        dest.writeInt(direct ? 1 : 0);
        dest.writeString(redifussion);
        dest.writeString(teaserImage);
        dest.writeString(presenter);
        dest.writeInt(channelNumber);
        dest.writeInt(channelLogo);
        dest.writeString(startTimeString);
        dest.writeString(endTimeString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Minutes from startDate to the next midnight in the default zone. Hour and minute are zeroed
     * with seconds kept, then a fixed 24 hours is added, so a 22:30 start gives 90.
     */
    public long getDurationToMidnight() {
        long duration = 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            long midnightMills = cal.getTimeInMillis() + (24 * 3600 * 1000);
            duration = (midnightMills - startDate) / 1000 / 60;
        } catch (Exception ex) {
        }
        return duration;
    }

    /**
     * startDate as yyyy-MM-dd in the default zone, or null if formatting fails; getDateTomorrow
     * does the same 24 hours later.
     */
    public String getDate() {
        String date = null;
        try {
            date = mOutputDateFormat.format(startDate);
        } catch (Exception ex) {
        }
        return date;
    }

    public String getDateTomorrow() {
        String date = null;
        try {
            date = mOutputDateFormat.format(startDate + 24 * 3600 * 1000);
        } catch (Exception ex) {
        }
        return date;
    }


    /**
     * Both bounds are exclusive, so at the exact start instant the program is neither live nor in
     * the future.
     */
    public boolean isLive() {
        long now = TimeAgoHelper.getCurrentTimestamp();
        return now < endDate && now > startDate;
    }

    public boolean isInFuture() {
        long now = TimeAgoHelper.getCurrentTimestamp();
        return startDate > now;
    }

    /**
     * With the participants flag off, participants are appended after PIPE: title "Final" with
     * participants "A - B" gives "Final | A - B". With the flag on, or with no participants, the
     * title alone is returned.
     */
    public String getTitle() {
        String canalPlusTitle;
        if (mDisplayParticipantsAsSubtitle) {
            canalPlusTitle = title;
        } else {
            canalPlusTitle = title;
            if (!TextUtils.isEmpty(participants)) {
                canalPlusTitle += PIPE + participants;
            }
        }
        return canalPlusTitle;
    }

    /**
     * With the flag on, this returns participants, or format when there are none. Otherwise it
     * returns format followed by shortDesc and gameWeek, each after PIPE and only if non-empty,
     * giving "format | shortDesc | gameWeek".
     */
    public String getDescription() {
        String canalPlusDescription;
        if (mDisplayParticipantsAsSubtitle) {
            if (!TextUtils.isEmpty(participants)) {
                canalPlusDescription = participants;
            } else {
                canalPlusDescription = format;
            }
        } else {
            canalPlusDescription = format;
            if (!TextUtils.isEmpty(shortDesc)) {
                canalPlusDescription += PIPE + shortDesc;
            }
            if (!TextUtils.isEmpty(gameWeek)) {
                canalPlusDescription += PIPE + gameWeek;
            }
        }
        return canalPlusDescription;
    }

    /**
     * Chooses the lookup by region. USA and Canada match the channel name against codes and
     * display names, MENA matches MENA names, and other regions use channelNumber.
     */
    public int getChannelImage() {
        if (AppHelper.isUsa() || AppHelper.isCanada()) {
            return Program.getChannelImageUsa(channel);
        } else if (AppHelper.isMena()) {
            return Program.getChannelImageMenaNew(channel);
        } else {
            return Program.getChannelImage(channelNumber);
        }
    }

    /**
     * Numbers 1 to 10 map to the numbered images. 11 and 12 map to the same images
     * getChannelImageUsa gives BEINS1 and BEINSES, and any other number returns 0.
     */
    public static int getChannelImage(int channelNumber) {
        int res = 0;
        switch (channelNumber) {
            case 1: {
                res = R.drawable.fr_img_program_bs1;
            }
            break;
            case 2: {
                res = R.drawable.fr_img_program_bs2;
            }
            break;
            case 3: {
                res = R.drawable.fr_img_program_bs3;
            }
            break;
            case 4: {
                res = R.drawable.fr_img_program_bs4;
            }
            break;
            case 5: {
                res = R.drawable.fr_img_program_bs5;
            }
            break;
            case 6: {
                res = R.drawable.fr_img_program_bs6;
            }
            break;
            case 7: {
                res = R.drawable.fr_img_program_bs7;
            }
            break;
            case 8: {
                res = R.drawable.fr_img_program_bs8;
            }
            break;
            case 9: {
                res = R.drawable.fr_img_program_bs9;
            }
            break;
            case 10: {
                res = R.drawable.fr_img_program_bs10;
            }
            break;
            case 11: {
                res = R.drawable.beinsports;
            }
            break;
            case 12: {
                res = R.drawable.beinsports_n;
            }
            break;
        }
        return res;
    }

    /**
     * Exact, case-sensitive name match. Unknown names give 0, and a null name throws, as any
     * switch on a null String does.
     */
    public static int getChannelImageFr(String channelName) {
        int res = 0;
        switch (channelName) {
            case "beIN SPORTS 1": {
                res = R.drawable.fr_img_program_bs1;
            }
            break;
            case "beIN SPORTS 2": {
                res = R.drawable.fr_img_program_bs2;
            }
            break;
            case "beIN SPORTS 3": {
                res = R.drawable.fr_img_program_bs3;
            }
            break;
            case "beIN SPORTS MAX 4": {
                res = R.drawable.beinsports_max_hd_4;
            }
            break;
            case "beIN SPORTS MAX 5": {
                res = R.drawable.beinsports_max_hd_5;
            }
            break;
            case "beIN SPORTS MAX 6": {
                res = R.drawable.beinsports_max_hd_6;
            }
            break;
            case "beIN SPORTS MAX 7": {
                res = R.drawable.beinsports_max_hd_7;
            }
            break;
            case "beIN SPORTS MAX 8": {
                res = R.drawable.beinsports_max_hd_8;
            }
            break;
            case "beIN SPORTS MAX 9": {
                res = R.drawable.beinsports_max_hd_9;
            }
            break;
            case "beIN SPORTS MAX 10": {
                res = R.drawable.beinsports_max_hd_10;
            }
            break;
        }
        return res;
    }

    /**
     * Accepts both the guide name and the display name from sEpgChannelsMapMena for each sports
     * and movie channel, plus a few other channel names; unmatched names give 0.
     */
    public static int getChannelImageMenaNew(String channelName) {
        int res = 0;
        switch (channelName) {

            /*beIN Sports*/
            case "beIN Sports":{
                res = R.drawable.beinsports;
            }
            break;
            case "beIN Sports News":{
                res = R.drawable.beinsports_news;
            }
            break;
            case "beIN 1HD":
            case "beIN Sports 1":{
                res = R.drawable.beinsports_hd_1;
            }
            break;
            case "beIN 2HD":
            case "beIN Sports 2":{
                res = R.drawable.beinsports_hd_2;
            }
            break;
            case "beIN 3HD":
            case "beIN Sports 3":{
                res = R.drawable.beinsports_hd_3;
            }
            break;
            case "beIN 4HD":
            case "beIN Sports 4":{
                res = R.drawable.beinsports_hd_4;
            }
            break;
            case "beIN 5HD":
            case "beIN Sports 5":{
                res = R.drawable.beinsports_hd_5;
            }
            break;
            case "beIN 6HD":
            case "beIN Sports 6":{
                res = R.drawable.beinsports_hd_6;
            }
            break;
            case "beIN 7HD":
            case "beIN Sports 7":{
                res = R.drawable.beinsports_hd_7;
            }
            break;
            case "beIN 8HD":
            case "beIN Sports 8":{
                res = R.drawable.beinsports_hd_8;
            }
            break;
            case "beIN 9HD":
            case "beIN Sports 9":{
                res = R.drawable.beinsports_hd_9;
            }
            break;
            case "beIN 10HD":
            case "beIN Sports 10":{
                res = R.drawable.beinsports_hd_10;
            }
            break;
            case "beIN 11HD":
            case "beIN Sports 11":{
                res = R.drawable.beinsports_hd_11;
            }
            break;
            case "beIN 12HD":
            case "beIN Sports 12":{
                res = R.drawable.beinsports_hd_12;
            }
            break;
            case "beIN 13HD":
            case "beIN Sports 13":{
                res = R.drawable.beinsports_en_hd_13;
            }
            break;
            case "beIN 14HD":
            case "beIN Sports 14":{
                res = R.drawable.beinsports_hd_14;
            }
            break;
            case "beIN 15HD":
            case "beIN Sports 15":{
                res = R.drawable.beinsports_hd_15;
            }
            break;
            case "beIN 16HD":
            case "beIN Sports 16":{
                res = R.drawable.beinsports_fr_hd_16;
            }
            break;
            case "beIN 17HD":
            case "beIN Sports 17":{
                res = R.drawable.beinsports_hd_17;
            }
            break;

            /*beIN Movies*/
            case "beIN Movies 1":
            case "beIN Movie 1":{
                res = R.drawable.program_bein_movies_1_hd;
            }
            break;
            case "beIN Movies 2":
            case "beIN Movie 2":{
                res = R.drawable.program_bein_movies_2_hd;
            }
            break;
            case "beIN Movies 3":
            case "beIN Movie 3":{
                res = R.drawable.program_bein_movies_3_hd;
            }
            break;
            case "beIN Movies 4HD":
            case "beIN Movie 4HD":{
                res = R.drawable.program_bein_movies_4_hd;
            }
            break;

            /*Other channels*/
            case "Fox Movies HD":{
                res = R.drawable.program_fox_movies_hd;
            }
            break;
            case "Star Movies HD":{
                res = R.drawable.program_star_movies_hd;
            }
            break;
            case "Star World HD":{
                res = R.drawable.program_star_world_hd;
            }
            break;
            case "Fox HD":{
                res = R.drawable.program_fox_hd;
            }
            break;
            case "National Geogr. HD":{
                res = R.drawable.program_nat_geo_hd;
            }
            break;
            case "National Geogr. People HD":{
                res = R.drawable.program_nat_geo_people_hd;
            }
            break;
            case "National Geogr. Wild HD":{
                res = R.drawable.program_nat_geo_wild_hd;
            }
            break;
            case "BabyTV":{
                res = R.drawable.program_baby_tv_hd;
            }
            break;
            case "beJuniors":{
                res = R.drawable.program_be_junior;
            }
            break;
        }
        return res;
    }

    /**
     * Accepts the display names of both regions and the raw code for each channel, so a name
     * before or after conversion by getSsoNameByEpg finds the same image; unmatched names give 0.
     */
    public static int getChannelImageUsa(String channelName) {
        int res = 0;
        switch (channelName) {
            case BEIN_SPORTS_IN_CANADA:
            case BEIN_SPORTS_IN_USA:
            case BEIN_IN_C_CANADA:
            case BEINS1: {
                res = R.drawable.beinsports;
            }
            break;
            case BEIN_SPORTS_EN_ESPANOL:
            case BEIN_SPORTS_SPANISH:
            case BEINSES: {
                res = R.drawable.beinsports_n;
            }
            break;
            case "beIN SPORTS 2":
            case BEIN_SPORTS_USA_2:
            case "BEINSP2": {
                res = R.drawable.beinsports_2;
            }
            break;
            case "beIN SPORTS 3":
            case "BeIN 3":
            case "BEINSP3": {
                res = R.drawable.beinsports_3;
            }
            break;
            case "beIN SPORTS 4":
            case "BeIN 4":
            case "BEINSP4": {
                res = R.drawable.beinsports_4;
            }
            break;
            case "beIN SPORTS 5":
            case "BeIN 5":
            case "BEINSP5": {
                res = R.drawable.beinsports_5;
            }
            break;
            case "beIN SPORTS 6":
            case "BeIN 6":
            case "BEINSP6": {
                res = R.drawable.beinsports_6;
            }
            break;
            case "beIN SPORTS 7":
            case "BeIN 7":
            case "BEINSP7": {
                res = R.drawable.beinsports_7;
            }
            break;
            case "beIN SPORTS 8":
            case "BeIN 8":
            case "BEINSP8": {
                res = R.drawable.beinsports_8;
            }
            break;
            case "beIN SPORTS 9":
            case "BeIN 9":
            case "BEINSP9": {
                res = R.drawable.beinsports_9;
            }
            break;
            case "beIN SPORTS 10":
            case "BeIN 10":
            case "BEINS10": {
                res = R.drawable.beinsports_10;
            }
            break;
        }
        return res;
    }

    /**
     * Exact lookup in sSsoChannelsMap; returns null for names the map doesn't hold.
     */
    public static String getEpgChannelNameBySsoChannelName(String ssoChannelName) {
        return sSsoChannelsMap.get(ssoChannelName);
    }

    /**
     * The region checks run in sequence, so if more than one is true, the last true region's
     * lookup replaces earlier results. A missing or empty mapping falls back to the input:
     * "BEINSP2" becomes "BeIN 2" in the USA, "beIN SPORTS 2" in Canada, and stays "BEINSP2" in
     * MENA.
     */
    public static String getSsoNameByEpg(String epgName) {
        String ssoName = null;
        if (AppHelper.isUsa()) {
            ssoName = sEpgChannelsMapUsa.get(epgName);
        }
        if (AppHelper.isCanada()) {
            ssoName = sEpgChannelsMapCanada.get(epgName);
        }
        if (AppHelper.isMena()) {
            ssoName = sEpgChannelsMapMena.get(epgName);
        }
        if (TextUtils.isEmpty(ssoName)) {
            ssoName = epgName;
        }
        return ssoName;
    }

    /**
     * Ascending by channelNumber, so 11 sorts before 12 and equal numbers compare as 0.
     */
    @Override
    public int compareTo(Program another) {
        return channelNumber - another.channelNumber;
    }

    @Override
    public Program clone() throws CloneNotSupportedException {
        return (Program) super.clone();
    }
}
