/*
 * Downloads the EPG feed, parses its XML with SAX into a Programs tree, prunes it with
 * ChannelHelper and returns the programs sorted. getUrl and parseJson are the two hooks the base
 * worker calls: the first gives the address it fetches, the second receives the body of the
 * answer, which here is XML despite the method's name.
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.Programs;
import com.galvimex.andbein.workers.fr.ChannelHelper;
import com.galvimex.andbein.workers.fr.GetEPGWorker;
import com.galvimex.utils.xml.BaseXmlHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The EPG XML as one flat list of programs, regional duplicates removed, in Program's order, under
 * "result".
 */
public class GetProgramsWorker extends BaseWorker {

    public GetProgramsWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle requestData) {
        return GetEPGWorker.URL;
    }

    @Override
    public Bundle parseJson(String response, Bundle requestData) {
        // The request bundle itself is returned with "result" added, so the caller gets back the
        // extras it sent.
        final Bundle result = requestData == null ? new Bundle() : requestData;
        try {
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            final SAXParser sp = spf.newSAXParser();
            final XMLReader xr = sp.getXMLReader();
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
            final Programs programs = handler.getResult();
            // optimizeChannelList runs on the parsed tree before the list is built, so entries it
            // drops never reach "result".
            ChannelHelper.optimizeChannelList(programs);
            // Copying into a new ArrayList lets the sort reorder the copy rather than
            // programs.program, and gives putParcelableArrayList the ArrayList type it needs.
            final ArrayList<Program> list = new ArrayList<Program>(programs.program);
            // The sort uses Program's own compareTo, so changing that method changes the order of
            // "result".
            Collections.sort(list);
            result.putParcelableArrayList("result", list);
        } catch (Exception e) {
            // On a parse error "result" is not set.
            e.printStackTrace();
        }
        return result;
    }
}
