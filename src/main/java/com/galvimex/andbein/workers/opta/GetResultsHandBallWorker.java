/*
 * Downloads the handball world cup season as XML and parses it with SAX into a RoundsFeed root.
 * The root collects Round elements and counts the wrapper elements around them so that their ends
 * don't close the root early. After parsing, the rounds are flattened into DisplayGroups. A round
 * with groups yields one entry per group, and a round without groups yields one entry for the
 * round, all put under "result". Any failure while reading or parsing skips the put and returns
 * the bundle as it is.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.bo.opta.handball_results.Group;
import com.galvimex.andbein.bo.opta.handball_results.Round;
import com.galvimex.utils.xml.BaseXmlHandler;
import com.galvimex.utils.xml.BaseXmlItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The matches of the handball world cup season (XML), as display groups under "result": one per
 * group of a group-stage round, one per other round.
 */
public class GetResultsHandBallWorker extends BaseWorker {

    /**
     * The %d takes the Opta id of the handball world cup league in getUrl; Locale.US keeps its
     * digits ASCII.
     */
    public static final String URL = "http://api.core.optasports.com/handball/get_matches?type=season" +
            "&id=%d&detailed=yes&username=example_user&authkey=YOUR_AUTH_KEY";

    public static final String ROUND = "round";

    public GetResultsHandBallWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        return String.format(Locale.US, URL, AppSettings.LEAGUES.HANDBALL_WORLD_CUP.getOptaId(mContext));
    }

    @Override
    public Bundle parseJson(String xml, Bundle data) {
        // Results are added to the caller's bundle when one is given, so its request keys stay
        // with the result.
        final Bundle result = data == null ? new Bundle() : data;
        try {
            final SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
            final XMLReader xr = sp.getXMLReader();
            // never resolve external entities from the downloaded document
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // The factory builds a fresh, empty RoundsFeed for the root; all round data reaches it
            // later through addField and close.
            final BaseXmlHandler<RoundsFeed> handler = new BaseXmlHandler<>(
                    new BaseXmlHandler.CreateElementInterface<RoundsFeed>() {
                        @Override
                        public RoundsFeed createInstance(Attributes attrs) {
                            return new RoundsFeed();
                        }
                    });
            xr.setContentHandler(handler);
            final InputSource inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(xml));
            xr.parse(inStream);

            final ArrayList<DisplayGroup> groups = new ArrayList<>();
            // Rounds keep feed order, and each round's groups keep their order within it.
            for (Round round : handler.getResult().rounds) {
                // A round such as the final has no groups and becomes one entry named after the
                // round. A group-stage round with groups A and B becomes two entries, named after
                // the groups, and has no entry of its own.
                if (round.group.isEmpty()) {
                    groups.add(new DisplayGroup(round.name, round.match));
                } else {
                    for (Group group : round.group) {
                        groups.add(new DisplayGroup(group.name, group.match));
                    }
                }
            }
            result.putParcelableArrayList("result", groups);
        } catch (Exception e) {
            // Parse errors leave the bundle without "result".
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The feed's root: collects the round elements at any depth, skipping their wrappers
     * (competition, season).
     */
    static class RoundsFeed extends BaseXmlItem {
        /**
         * Package-visible so parseJson can read the rounds once parsing ends.
         */
        final ArrayList<Round> rounds = new ArrayList<>();
        /**
         * Counts the non-round elements opened outside any round, such as competition and season,
         * that have not yet ended. Their ends are matched against this count and do not close the
         * root.
         */
        private int mOpenWrappers;

        /**
         * A new Round is only added when getOpenRound finds none open, so at most one round is
         * open at a time, and this returns the last one added while it is unfinished.
         */
        private Round getOpenRound() {
            for (Round round : rounds) {
                if (!round.isClosed()) {
                    return round;
                }
            }
            return null;
        }

        /**
         * An end goes to the open round first. With no open round it unwinds one wrapper. Only
         * when both are gone does it close the root itself. For competition > season > round, the
         * round's ends go to the Round until it is closed, then season and competition bring the
         * count from 2 to 0, and the next end closes the root.
         */
        @Override
        public void close() {
            final Round round = getOpenRound();
            if (round != null) {
                round.close();
            } else if (mOpenWrappers > 0) {
                mOpenWrappers--;
            } else {
                isClosed = true;
            }
        }

        /**
         * Text outside any round is dropped.
         */
        @Override
        public void addField(String name, String value) {
            final Round round = getOpenRound();
            if (round != null) {
                round.addField(name, value);
            }
        }

        /**
         * Inside a round every element is handed to it. A "round" element outside any round starts
         * a new Round from its attributes. Any other element counts as one more open wrapper.
         */
        @Override
        public void addField(String name, Attributes attributes) {
            final Round round = getOpenRound();
            if (round != null) {
                round.addField(name, attributes);
            } else if (ROUND.equals(name)) {
                rounds.add(new Round(attributes));
            } else {
                mOpenWrappers++;
            }
        }
    }
}
