/*
 * Reuses GetEPGWorker's full-feed URL but returns one upcoming program per channel instead of the
 * grouped schedule. The XML is parsed into Programs and region-filtered by ChannelHelper. The
 * programs are scanned in document order, keeping the first one per channel whose isInFuture is
 * true. The picks are then sorted and stored under "result".
 */
package com.galvimex.andbein.workers.fr;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetNextEPGWorker extends GetEPGWorker {

    public GetNextEPGWorker(Context applicationContext) {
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
            // The map is keyed by program.channel, so at most one program per channel survives.
            final HashMap<String, Program> channels = new HashMap<String, Program>();
            for (Program program : schedule.program) {
                // The first matching program wins, so the pick is the earliest upcoming one only
                // when the feed lists each channel's programs in time order.
                if (program.isInFuture() && !channels.containsKey(program.channel)) {
                    channels.put(program.channel, program);
                }
            }
            // HashMap iteration order is unspecified, and the sort below gives the list a defined
            // order.
            for (String string : channels.keySet()) {
                final Program program = channels.get(string);
                programs.add(program);
            }
            Collections.sort(programs);
            requestData.putParcelableArrayList("result", programs);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return requestData;
    }
}
