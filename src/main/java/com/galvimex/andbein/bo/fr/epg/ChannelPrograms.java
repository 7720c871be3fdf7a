/*
 * Groups programs into per-channel lists of ProgramDay stored in channels, and keeps channelsList
 * sorted by order. One constructor walks a Schedule: channels are numbered 1, 2, 3 in feed order
 * and each event is appended in sequence. The other takes a flat Programs list and adds each
 * program through addProgram, which searches for the matching day. In both paths a program that
 * finishesTomorrow is split by cutAtMidnight. The first part stays on its day and the remainder
 * opens the next one. The map and list are parceled in a fixed order.
 */
package com.galvimex.andbein.bo.fr.epg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.epg.Event;
import com.galvimex.andbein.bo.epg.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class ChannelPrograms implements Parcelable {

    /**
     * Keyed by channel name. Each value holds that channel's days in the order they were created.
     */
    public HashMap<String, ArrayList<ProgramDay>> channels = new HashMap<String, ArrayList<ProgramDay>>();
    /**
     * Holds one Channel per key of channels, sorted by order once a constructor finishes.
     */
    public ArrayList<Channel> channelsList = new ArrayList<Channel>();

    public ChannelPrograms(Context context, Schedule schedule) {

        // Gives each channel its feed position as its order, so the later sort keeps the feed
        // order.
        int channelNumber = 1;

        for (com.galvimex.andbein.bo.epg.Channel fr_channel : schedule.epg.channel) {

            ArrayList<ProgramDay> programDays = new ArrayList<ProgramDay>();
            ProgramDay aProgramDay = null;
            // Only the current day is compared, so events are assumed to come grouped by date. An
            // event with a different date always closes the current day and opens a new one.
            for (Event event : fr_channel.event) {
                Program program = new Program(context, fr_channel.name, fr_channel.name, channelNumber, fr_channel.logo, event);
                if (aProgramDay == null) {
                    aProgramDay = new ProgramDay(program);
                } else if (aProgramDay.date.equals(program.getDate())) {
                    // cutAtMidnight truncates program in place and returns the part after
                    // midnight. The truncated part closes the current day, and the remainder
                    // starts the next day.
                    if (program.finishesTomorrow()) {
                        Program nextProgram = cutAtMidnight(context, program);
                        aProgramDay.addProgram(program);
                        programDays.add(aProgramDay);
                        aProgramDay = new ProgramDay(nextProgram);
                    } else {
                        aProgramDay.addProgram(program);
                    }
                } else {
                    // The date changed, so the current day is stored before the new program is
                    // handled.
                    programDays.add(aProgramDay);
                    if (program.finishesTomorrow()) {
                        Program nextProgram = cutAtMidnight(context, program);
                        // A program with a new date that also crosses midnight becomes a day of
                        // its own holding only its truncated part.
                        programDays.add(new ProgramDay(program));
                        aProgramDay = new ProgramDay(nextProgram);
                    } else {
                        aProgramDay = new ProgramDay(program);
                    }
                }
            }
            // This is null only when the channel had no events, in which case the channel gets an
            // empty list.
            if (aProgramDay != null) {
                programDays.add(aProgramDay);
            }
            channels.put(fr_channel.name, programDays);
            // Uses the four-argument constructor, so order is the feed number and not a name
            // lookup.
            channelsList.add(new Channel(fr_channel.name, fr_channel.name, channelNumber, fr_channel.logo));
            channelNumber++;
        }

        Collections.sort(channelsList);

    }

    public ChannelPrograms(Context context, Programs programs) {

        for (Program program : programs.program) {
            // A channel seen before goes through addProgram. A new channel starts with one day
            // holding this program, and its order comes from the two-argument Channel constructor.
            if (channels.containsKey(program.channel)) {
                ArrayList<ProgramDay> programDays = channels.get(program.channel);
                addProgram(context, program, programDays);
            } else {
                ArrayList<ProgramDay> programDays = new ArrayList<ProgramDay>();
                programDays.add(new ProgramDay(program));
                channels.put(program.channel, programDays);
                channelsList.add(new Channel(program.channel, program.channelId));
            }
        }

        Collections.sort(channelsList);

    }

    /**
     * Reads the map and then the list, matching the order writeToParcel uses.
     */
    public ChannelPrograms(Parcel source) {
        channels = source.readHashMap(ProgramDay.class.getClassLoader());
        channelsList = source.readArrayList(Channel.class.getClassLoader());
    }

    /**
     * Adds the program to the first day with the same date, or to a new day appended at the end.
     * If the program crosses midnight, the remainder is added first by recursion, and it may
     * itself be split again. The cut happens before day.addProgram so that the day receives the
     * truncated program. When both days are new, the remainder's day lands in the list before this
     * one.
     */
    private void addProgram(Context context, Program program, ArrayList<ProgramDay> programDays) {
        boolean added = false;
        for (ProgramDay day : programDays) {
            if (day.date.equals(program.getDate())) {
                if (program.finishesTomorrow()) {
                    addProgram(context, cutAtMidnight(context, program), programDays);
                }
                day.addProgram(program);
                added = true;
                break;
            }
        }

        if (!added) {
            if (program.finishesTomorrow()) {
                addProgram(context, cutAtMidnight(context, program), programDays);
            }
            programDays.add(new ProgramDay(program));
        }
    }

    /**
     * Cuts the program at the next midnight and returns the part after it. The copy is made before
     * the program is truncated, so it is built from the uncut values.
     */
    private Program cutAtMidnight(Context context, Program program) {
        // Example: a duration of 120 with 30 to midnight leaves 30 on program and 90 on the copy.
        // The copy is taken before program.duration changes.
        long nextDuration = program.getDurationToMidnight();
        Program nextProgram = new Program(context, program);
        nextProgram.duration = String.valueOf(program.getDuration() - nextDuration);
        // This reads program.endDate, so it must run before endDate is overwritten below.
        long nextStart = getMidnightTomorrow(program);
        nextProgram.startDate = nextStart;
        program.duration = String.valueOf(nextDuration);
        program.endDate = nextStart;
        return nextProgram;
    }

    /**
     * Uses the device's default time zone. Hour, minute, second and millisecond are cleared, so
     * an end at 01:30:15 gives 00:00:00 of that day.
     */
    private long getMidnightTomorrow(Program program) {
        // If endDate is exactly midnight, the result equals endDate.
        Calendar endProgram = Calendar.getInstance();
        endProgram.setTimeInMillis(program.endDate);
        endProgram.set(Calendar.HOUR_OF_DAY, 0);
        endProgram.set(Calendar.MINUTE, 0);
        endProgram.set(Calendar.SECOND, 0);
        endProgram.set(Calendar.MILLISECOND, 0);
        return endProgram.getTimeInMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with readHashMap and readArrayList in the Parcel constructor.
        dest.writeMap(channels);
        dest.writeList(channelsList);
    }

    public static final Parcelable.Creator<ChannelPrograms> CREATOR = new Parcelable.Creator<ChannelPrograms>() {
        public ChannelPrograms createFromParcel(Parcel in) {
            return new ChannelPrograms(in);
        }

        public ChannelPrograms[] newArray(int size) {
            return new ChannelPrograms[size];
        }
    };

}
