package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

/**
 * The full US EPG XML, parsed as the FR one into ChannelPrograms under "result".
 */
public class GetEPGWorker extends com.galvimex.andbein.workers.fr.GetEPGWorker {

    public static final String URL = "http://www.sportsportal.example/dynamicxml/beINSPORT/epg/epg.xml";

    public GetEPGWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle requestData) {
        return URL;
    }
}
