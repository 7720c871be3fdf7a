package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

import java.util.Date;
import java.util.Locale;

/**
 * The programs on air now, from today's US EPG page, parsed as the FR ones.
 */
public class GetLiveEPGWorker extends com.galvimex.andbein.workers.fr.GetLiveEPGWorker {

    public static final String URL = "http://www.sportsportal.example/api/epg/day/%s";

    public GetLiveEPGWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle requestData) {
        return String.format(Locale.ENGLISH, URL, mSimpleDateFormat.format(new Date()));
    }
}
