/*
 * Downloads the whole EPG XML feed and turns it into a grouped ChannelPrograms result. parseJson
 * runs a SAX parse whose handler builds Programs from element attributes. ChannelHelper then
 * removes region-specific channels before grouping. GetNextEPGWorker extends this class, keeping
 * this URL but replacing the parsing.
 */
package com.galvimex.andbein.workers.fr;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetEPGWorker extends BaseWorker {

    public static final String URL = "http://www.tv-guide.example/dynamicxml/beINSPORT/epg/epg.xml";

    public GetEPGWorker(Context applicationContext) {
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
            // The handler calls this factory to create Programs from element attributes. getResult
            // later returns the built instance.
            final BaseXmlHandler<Programs> handler = new BaseXmlHandler<Programs>(mContext,
                    new BaseXmlHandler.CreateElementInterface<Programs>() {
                        @Override
                        public Programs createInstance(final Attributes attributes) {
                            return new Programs(attributes);
                        }
                    });
            xr.setContentHandler(handler);
            final InputSource inStream = new InputSource();
            // The response is already a String, so a character stream is used and no byte charset
            // has to be guessed.
            inStream.setCharacterStream(new StringReader(response));
            xr.parse(inStream);

            final Programs schedule = handler.getResult();
            // The region filter must run before ChannelPrograms is built, so removed channels
            // never reach the grouped result.
            ChannelHelper.optimizeChannelList(schedule);
            final ChannelPrograms result = new ChannelPrograms(mContext, schedule);
            // The result goes into the request bundle itself, which is also the returned bundle.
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
        return URL;
    }

}
