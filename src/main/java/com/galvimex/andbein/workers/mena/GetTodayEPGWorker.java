package com.galvimex.andbein.workers.mena;

import android.content.Context;

/**
 * The MENA schedule as ChannelPrograms under "result"; the feed holds the coming days and the
 * screen shows today's. Same feed and parsing as GetEPGWorker.
 */
public class GetTodayEPGWorker extends GetEPGWorker {

    public GetTodayEPGWorker(Context context) {
        super(context);
    }
}
