/*
 * Turns a schedule response into one upcoming program per channel. The text is SAX-parsed with
 * BaseXmlHandler into a Programs object and passed to ChannelHelper.optimizeChannelList. The
 * programs are then filtered and sorted, and the list is stored under "result" in the returned
 * bundle. Only parseJson of GetEPGWorker is overridden.
 */
package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.andbein.workers.fr.ChannelHelper;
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

    public GetNextEPGWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String json, Bundle result) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            // The callback builds a Programs object from the attributes of the element the handler
            // instantiates.
            final BaseXmlHandler<Programs> baseXmlHandler = new BaseXmlHandler<Programs>(mContext,
                        new BaseXmlHandler.CreateElementInterface<Programs>() {
                            @Override
                            public Programs createInstance(Attributes attributes) {
                                return new Programs(attributes);
                            }
                        });

            xr.setContentHandler(baseXmlHandler);
            InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(json));
            xr.parse(inStream); // throws IOException

            Programs schedule = baseXmlHandler.getResult();
            ChannelHelper.optimizeChannelList(schedule);

            final ArrayList<Program> programs = new ArrayList<>();
            // keep the first upcoming program of each channel
            HashMap<String, Program> channels = new HashMap<>();
            // Programs are scanned in document order, and the first future one per channel wins,
            // because containsKey skips later ones. For example, ch1 past, ch1 future A, ch1
            // future B and ch2 future C keep only A and C.
            for (Program program : schedule.program) {
                if (program.isInFuture() && !channels.containsKey(program.channel)) {
                    channels.put(program.channel, program);
                }
            }
            // HashMap iteration order is unspecified, so only the sort below gives the list a
            // predictable order.
            for (String channelId : channels.keySet()) {
                final Program program = channels.get(channelId);
                programs.add(program);
            }
            // The order comes from Program's natural ordering (its compareTo).
            Collections.sort(programs);
            result.putParcelableArrayList("result", programs);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return result;
    }
}
