/*
 * Fetches the full schedule XML for the current language and returns it as a ChannelPrograms
 * parcelable under "result". getUrl puts the language code into both placeholders of URL.
 * parseJson receives the XML text, runs a SAX parse in which BaseXmlHandler builds a Schedule
 * through the callback, then wraps that Schedule for mContext.
 */
package com.galvimex.andbein.workers.mena;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.epg.Schedule;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetEPGWorker extends BaseMenaWorker {

    public GetEPGWorker(Context context) {
        super(context);
    }

    /**
     * The language code fills both %s, once in the host name and once in the file suffix.
     */
    public static final String URL = "http://www.%s.broadcaster.example/dynamicxml/tvfeed/mena/schedule-%s.xml";

    @Override
    public Bundle parseJson(String strJson, Bundle result) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // The callback turns element attributes into a Schedule; handler.getResult returns
            // that Schedule once the parse has ended.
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
            ChannelPrograms channelPrograms = new ChannelPrograms(mContext, schedule);
            result.putParcelable("result", channelPrograms);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String lang = ActivityHelper.getLanguage();
        // Locale.ENGLISH keeps the formatting the same whatever the device locale.
        return String.format(Locale.ENGLISH, URL, lang, lang);
    }
}
