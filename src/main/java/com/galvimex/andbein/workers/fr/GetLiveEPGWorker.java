/*
 * Fetches one day's EPG and returns the programs currently on air, in sorted order. getUrl puts a
 * yyyy-MM-dd date into the day endpoint. parseJson parses the XML into Programs, applies
 * ChannelHelper's region filter, keeps programs whose isLive is true and sorts them by their
 * natural order. When the request carries a "channels" list, it narrows the result to programs
 * whose channel equals a channel name.
 */
package com.galvimex.andbein.workers.fr;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetLiveEPGWorker extends BaseWorker {

    public static final String URL = "http://www.tv-guide.example/api/epg/day/%s";

    public static final String GMT = "GMT";

    /**
     * The formatter has no time zone set, so dates are formatted in the JVM default zone.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public GetLiveEPGWorker(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public Bundle parseJson(String response, Bundle requestData) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // do not resolve external entities from the downloaded document
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            final BaseXmlHandler<Programs> handler = new BaseXmlHandler<Programs>(mContext,
                    new BaseXmlHandler.CreateElementInterface<Programs>() {
                        @Override
                        public Programs createInstance(final Attributes attributes) {
                            return new Programs(attributes);
                        }
                    });
            xr.setContentHandler(handler);
            final InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(response));
            xr.parse(inStream);

            final Programs schedule = handler.getResult();
            ChannelHelper.optimizeChannelList(schedule);
            final ArrayList<Program> programs = new ArrayList<Program>();
            // Live filtering happens after region filtering, so channels removed by ChannelHelper
            // never appear even when they are on air.
            for (Program program : schedule.program) {
                if (program.isLive()) {
                    programs.add(program);
                }
            }
            // Sorting happens before channel filtering, and the filtered list is built in this
            // sorted order.
            Collections.sort(programs);
            // Without a "channels" key, all live programs are returned unfiltered.
            if (requestData.containsKey("channels")) {
                final ArrayList<Program> programsFiltered = new ArrayList<Program>();
                final ArrayList<Channel> channels =
                        requestData.getParcelableArrayList("channels");
                for (Program program : programs) {
                    // A program is added once for each channel whose name matches. Duplicate names
                    // in "channels" therefore add the same program more than once, and an empty
                    // list yields an empty result.
                    for (Channel channel : channels) {
                        if (channel.name.equals(program.channel)) {
                            programsFiltered.add(program);
                        }
                    }
                }
                requestData.putParcelableArrayList("result", programsFiltered);
            } else {
                requestData.putParcelableArrayList("result", programs);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return requestData;
    }

    @Override
    public String getUrl(Bundle requestData) {
        String url = null;
        final Date date = new Date();
        final TimeZone timeZone = TimeZone.getTimeZone(GMT);
        // GMT has no offset, so getOffset returns 0 and the date is unchanged. The day string is
        // the current date in the formatter's default zone.
        final int offset = timeZone.getOffset(date.getTime());
        date.setTime(date.getTime() + offset);
        final String format = mSimpleDateFormat.format(date);
        // The single %s takes the yyyy-MM-dd date string, giving .../api/epg/day/ followed by that
        // date.
        url = String.format(URL, format);
        return url;
    }
}
