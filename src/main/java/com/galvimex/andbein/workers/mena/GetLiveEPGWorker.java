/*
 * Fetches the short schedule XML and returns the programs on air now, at most one per channel,
 * sorted, as a parcelable list under "result". The SAX parse works as in the full-schedule worker.
 * Each channel's events are scanned in feed order until one becomes a live Program.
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

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetLiveEPGWorker extends BaseMenaWorker {

    /**
     * Same short feed that GetNextEPGWorker reads.
     */
    public static final String URL = "http://www.%s.broadcaster.example/dynamicxml/tvfeed/mena/schedule-short-%s.xml";

    public GetLiveEPGWorker(Context context) {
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
            // id is the 1-based position of the channel in the feed. It grows for every channel,
            // live or not, so the third channel gets id 3 even when the second has nothing live.
            int id = 1;
            for (Channel c : schedule.epg.channel) {
                // The break stops at the first event that isLive accepts, so each channel adds at
                // most one program.
                for (Event e : c.event) {
                    Program p = new Program(mContext, c.name, c.name, id, c.logo, e);
                    if (p.isLive()) {
                        lives.add(p);
                        break;
                    }
                }
                id++;
            }
            // The order comes from Program's own compareTo.
            Collections.sort(lives);
            result.putParcelableArrayList("result", lives);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String lang = ActivityHelper.getLanguage();
        // This format call uses the default locale, not a fixed one.
        return String.format(URL, lang, lang);
    }
}
