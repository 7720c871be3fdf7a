/*
 * Fetches the short schedule XML and returns, for each channel, the first upcoming program,
 * sorted, as a parcelable list under "result". The parsing and the channel loop match the live
 * worker, but here the test is isInFuture, not isLive.
 */
package com.galvimex.andbein.workers.mena;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.epg.Channel;
import com.galvimex.andbein.bo.epg.Event;
import com.galvimex.andbein.bo.epg.Schedule;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetNextEPGWorker extends BaseMenaWorker {

    /**
     * Same short feed that GetLiveEPGWorker reads.
     */
    public static final String URL = "http://www.%s.broadcaster.example/dynamicxml/tvfeed/mena/schedule-short-%s.xml";

    public GetNextEPGWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String strJson, Bundle result) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            BaseXmlHandler<Schedule> handler = new BaseXmlHandler<>(mContext, new BaseXmlHandler.CreateElementInterface<Schedule>() {
                @Override
                public Schedule createInstance(Attributes attrs) {
                    return new Schedule(attrs);
                }
            });
            xr.setContentHandler(handler);
            InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(strJson));
            xr.parse(inStream);
            Schedule schedule = handler.getResult();
            final ArrayList<Program> lives = new ArrayList<>();
            // A 1-based channel position, incremented for every channel even when none of its
            // events qualifies.
            int id = 1;
            for (Channel c : schedule.epg.channel) {
                for (Event e : c.event) {
                    Program p = new Program(mContext, c.name, c.name, id, c.logo, e);
                    // Takes the first event in feed order for which isInFuture holds, and then
                    // leaves the channel.
                    if (p.isInFuture()) {
                        lives.add(p);
                        break;
                    }
                }
                id++;
            }
            Collections.sort(lives);
            result.putParcelableArrayList("result", lives);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String lang = ActivityHelper.getLanguage();
        // Locale.ENGLISH fixes the formatting regardless of the device locale.
        return String.format(Locale.ENGLISH, URL, lang, lang);
    }
}
