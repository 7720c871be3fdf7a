/*
 * Builds the standings request for one fixed handball competition and turns the XML reply into a
 * list of groups. getUrl takes nothing from its bundle. parseJson runs the downloaded text through
 * a SAX reader whose handler builds a Gsmrs tree, then copies the innermost group list into the
 * result bundle under "result".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.bo.opta.handball_table.Gsmrs;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetStandingsHandBallWorker extends BaseWorker {

    public static final String URL = "http://api.core.optasports.com/handball/get_tables?type=season&tabletype=total" +
            "&id=%d&username=example_user&authkey=YOUR_AUTH_KEY";

    public GetStandingsHandBallWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        // The parameters bundle is ignored: the handball world cup league always supplies the id
        // for the single %d slot, and Locale.US keeps its digits ASCII.
        return String.format(Locale.US, URL, AppSettings.LEAGUES.HANDBALL_WORLD_CUP.getOptaId(mContext));
    }

    @Override
    public Bundle parseJson(String jString, Bundle resultData) {
        try {
            Gsmrs result = null;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // get a new instance of parser
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // never resolve external entities from the downloaded document
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            // The handler's factory turns element attributes into a Gsmrs, and getResult hands
            // back the finished tree once parse returns.
            BaseXmlHandler<Gsmrs> handler = new BaseXmlHandler<>(new BaseXmlHandler.CreateElementInterface<Gsmrs>() {
                @Override
                public Gsmrs createInstance(Attributes attributes) {
                    return new Gsmrs(attributes);
                }
            });

            xr.setContentHandler(handler);
            InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(jString));
            xr.parse(inStream);

            result = handler.getResult();
            // Any link from the root down to the group list may be null, so each level is checked;
            // with a null tree or no groups the "result" key is never set.
            if (result != null
                    && result.competition != null
                    && result.competition.season != null
                    && result.competition.season.round != null
                    && result.competition.season.round.group != null
                    && result.competition.season.round.group.size() > 0) {
                resultData.putParcelableArrayList("result", result.competition.season.round.group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }
}
