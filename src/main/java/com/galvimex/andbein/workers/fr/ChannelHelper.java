/*
 * Removes one channel's programs from a parsed schedule, depending on the app's region, editing
 * the list in place. In the USA, BEINC is removed. In Canada, BEINS1 is removed only when at least
 * one BEINC program is present. Other regions are left unchanged.
 */
package com.galvimex.andbein.workers.fr;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.andbein.helpers.AppHelper;

import java.util.ArrayList;

public class ChannelHelper {

    public static void optimizeChannelList(final Programs schedule) {
        if (AppHelper.isUsa()) {
            removeChannel("BEINC", schedule);
        } else if (AppHelper.isCanada()) {
            boolean keepCanada = false;
            // The scan stops at the first BEINC program. With no BEINC programs, the Canadian
            // schedule keeps BEINS1.
            for (Program program : schedule.program) {
                if (program.channelId.equals("BEINC")) {
                    keepCanada = true;
                    break;
                }
            }
            if (keepCanada) {
                removeChannel("BEINS1", schedule);
            }
        }
    }

    private static void removeChannel(final String name, final Programs schedule) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        ArrayList<Program> removeProgram = new ArrayList<Program>();
        for (Program program : schedule.program) {
            if (program.channelId.equals(name)) {
                removeProgram.add(program);
            }
        }
        if (!removeProgram.isEmpty()) {
            schedule.program.removeAll(removeProgram);
        }
    }
}
