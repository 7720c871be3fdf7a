/*
 * Fetches one day's EPG for a single channel or for all channels and returns it grouped as
 * ChannelPrograms. getUrl chooses between two URL templates depending on whether the request's
 * "channelId" encodes to a non-empty value, encoding it with SignatureHelper. parseJson parses the
 * XML into Programs, applies ChannelHelper's region filter, and stores the grouped result in the
 * request bundle.
 */
package com.galvimex.andbein.workers.fr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.signing.SignatureHelper;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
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

public class GetTodayEPGWorker extends BaseWorker {

    public static final String URL = "http://www.tv-guide.example/api/epg/day/%s/channel/%s";

    public static final String URL_WITHOUT_CHANNEL = "http://www.tv-guide.example/api/epg/day/%s";

    public static final String GMT = "GMT";

    /**
     * The formatter has no time zone set, so the day string follows the JVM default zone.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public GetTodayEPGWorker(Context applicationContext) {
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
            // The region filter runs before grouping, so ChannelPrograms never sees the removed
            // channel.
            ChannelHelper.optimizeChannelList(schedule);
            final ChannelPrograms result = new ChannelPrograms(mContext, schedule);
            // The result is written into the request bundle, which is also the returned bundle.
            requestData.putParcelable("result", result);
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
        String url;
        final Date date = new Date();
        final TimeZone timeZone = TimeZone.getTimeZone(GMT);
        // GMT's offset is 0, so adding it leaves the timestamp unchanged.
        final int offset = timeZone.getOffset(date.getTime());
        date.setTime(date.getTime() + offset);
        final String format = mSimpleDateFormat.format(date);

        // Encoding happens before the emptiness check, so the branch depends on the encoded value.
        // A missing "channelId" is passed to urlEncode as null.
        final String channelId = urlEncode(requestData.getString("channelId"));

        // A null or empty encoded id selects the all-channels URL.
        if (!TextUtils.isEmpty(channelId)) {
            // Example: channelId BEINS1 gives .../api/epg/day/ followed by the yyyy-MM-dd date,
            // then /channel/BEINS1.
            url = String.format(URL, format, channelId);
        } else {
            url = String.format(URL_WITHOUT_CHANNEL, format);
        }
        return url;
    }

    /**
     * Returns null when encodeValue throws UnsupportedEncodingException. getUrl then treats that
     * null as no channel and requests all channels.
     */
    public static String urlEncode(String notEncoded) {
        String result = null;
        try {
            result = SignatureHelper.encodeValue(notEncoded);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
