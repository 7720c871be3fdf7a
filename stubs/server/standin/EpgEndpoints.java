package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in server: the TV guides, from data/epg/epg.json laid out on the server's clock (times in
 * GMT, the app's epg_time_zone), the guide covering yesterday to six days ahead.
 * <ul>
 * <li>US ({@code www.sportsportal.example}) and FR ({@code www.tv-guide.example}), programs XML:
 * {@code /dynamicxml/beINSPORT/epg/epg.xml} the whole guide; {@code /api/epg/day/<yyyy-MM-dd>} a
 * day; {@code /api/epg/day/<yyyy-MM-dd>/channel/<channel>} a day of one channel, named by its EPG
 * code or by its platform name.</li>
 * <li>MENA ({@code www.<lang>.broadcaster.example}), schedule XML:
 * {@code /dynamicxml/tvfeed/mena/schedule-<lang>.xml} the coming days, {@code schedule-short-<lang>.xml}
 * from three hours ago to twelve hours ahead.</li>
 * </ul>
 */
final class EpgEndpoints implements Endpoints {

    static final String US = "www.sportsportal.example";
    static final String FR = "www.tv-guide.example";
    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;

    @Override
    public void register(final StandInServer server) {
        for (String host : new String[]{US, FR}) {
            final String region = US.equals(host) ? "us" : "fr";
            server.route(host + "/dynamicxml/beINSPORT/epg/epg.xml", r -> Response.xml(programs(region, null, null)));
            server.route(host + "/api/epg/day/", r -> day(r, region));
        }
        for (String lang : new String[]{"en", "fr", "ar"}) {
            server.route("www." + lang + ".broadcaster.example/dynamicxml/tvfeed/mena/", r -> mena(r, lang));
        }
    }

    /** One program: channel code, start, and its cycle entry. */
    private static final class Slot {
        String channel;
        long start;
        int id;
        JSONObject program;
    }

    private static long today() {
        final long now = System.currentTimeMillis();
        return now - Math.floorMod(now, DAY);
    }

    /** The programs of the channels starting within [from, to). */
    private static List<Slot> slots(final JSONObject epg, final JSONArray channels, final long from, final long to) throws Exception {
        final JSONArray cycle = epg.getJSONArray("cycle");
        final List<Slot> slots = new ArrayList<>();
        for (int c = 0; c < channels.length(); c++) {
            final JSONObject channel = channels.getJSONObject(c);
            for (long day = from - Math.floorMod(from, DAY) - DAY; day < to; day += DAY) {
                long start = day;
                for (int k = 0; k < cycle.length(); k++) {
                    final JSONObject program = cycle.getJSONObject((k + channel.getInt("shift")) % cycle.length());
                    if (start >= from && start < to) {
                        final Slot slot = new Slot();
                        slot.channel = channel.getString("code");
                        slot.start = start;
                        slot.id = (int) (day / DAY % 10000) * 1000 + c * 100 + k;
                        slot.program = program;
                        slots.add(slot);
                    }
                    start += program.getInt("duration") * MINUTE;
                }
            }
        }
        slots.sort((a, b) -> a.start != b.start ? Long.compare(a.start, b.start) : a.channel.compareTo(b.channel));
        return slots;
    }

    private static String format(final String pattern, final long time) {
        return SoccerData.format(pattern, time, "GMT");
    }

    private static String esc(final String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /** The programs XML of a region, of one day (or the whole guide) and one channel (or all). */
    static String programs(final String region, final Long day, final String channel) throws Exception {
        final JSONObject epg = new JSONObject(StandInServer.data("epg/epg.json"));
        final JSONArray all = epg.getJSONArray(region);
        final JSONArray channels = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            final JSONObject c = all.getJSONObject(i);
            boolean named = channel == null || channel.equalsIgnoreCase(c.getString("code"));
            final JSONArray names = c.optJSONArray("names");
            for (int n = 0; !named && names != null && n < names.length(); n++) {
                named = channel.equals(names.getString(n));
            }
            if (named) {
                channels.put(c);
            }
        }
        final long from = day != null ? day : today() - DAY;
        final long to = day != null ? day + DAY : today() + 7 * DAY;
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<programs>");
        for (Slot slot : slots(epg, channels, from, to)) {
            final JSONObject p = slot.program;
            xml.append("<program id=\"").append(slot.id).append("\" channel=\"").append(esc(slot.channel))
                    .append("\" broadcastDay=\"").append(format("yyyy-MM-dd", slot.start))
                    .append("\" broadcastTime=\"").append(format("HH:mm", slot.start))
                    .append("\" duration=\"").append(p.getInt("duration"))
                    .append("\" title=\"").append(esc(p.getString("title")))
                    .append("\" format=\"").append(esc(p.getString("format")))
                    .append("\" typeId=\"").append(esc(p.getString("format")))
                    .append("\" shortDesc=\"").append(esc(p.getString("desc")))
                    .append("\" description=\"").append(esc(p.getString("desc")))
                    .append("\" participants=\"").append(esc(p.optString("participants")))
                    .append("\" direct=\"").append(p.getInt("live")).append("\"/>");
        }
        return xml.append("</programs>").toString();
    }

    private static Response day(final Request request, final String region) throws Exception {
        // /api/epg/day/<day>[/channel/<channel>]
        final String[] parts = request.path.split("/", 7);
        if (parts.length != 5 && !(parts.length == 7 && "channel".equals(parts[5]))) {
            return Response.status(404, "no guide resource " + request.path);
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        format.setLenient(false);
        final long day;
        try {
            day = format.parse(parts[4]).getTime();
        } catch (ParseException e) {
            return Response.status(400, "bad day " + parts[4]);
        }
        return Response.xml(programs(region, day, parts.length == 7 ? parts[6] : null));
    }

    private static Response mena(final Request request, final String lang) throws Exception {
        final String file = request.path.substring(request.path.lastIndexOf('/') + 1);
        final long now = System.currentTimeMillis();
        final long from;
        final long to;
        if (file.equals("schedule-" + lang + ".xml")) {
            from = today();
            to = today() + 7 * DAY;
        } else if (file.equals("schedule-short-" + lang + ".xml")) {
            from = now - 3 * 60 * MINUTE;
            to = now + 12 * 60 * MINUTE;
        } else {
            return Response.status(404, "no schedule " + file);
        }
        final JSONObject epg = new JSONObject(StandInServer.data("epg/epg.json"));
        final JSONArray channels = epg.getJSONArray("mena");
        final List<Slot> slots = slots(epg, channels, from, to);
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<schedule><epg timestamp=\"")
                .append(now / 1000).append("\">");
        for (int c = 0; c < channels.length(); c++) {
            final JSONObject channel = channels.getJSONObject(c);
            xml.append("<channel id=\"").append(channel.getInt("id")).append("\" name=\"").append(esc(channel.getString("code")))
                    .append("\" shortName=\"").append(esc(channel.getString("code"))).append("\" logo=\"").append(channel.getInt("id"))
                    .append("\">");
            for (Slot slot : slots) {
                if (!slot.channel.equals(channel.getString("code"))) {
                    continue;
                }
                final JSONObject p = slot.program;
                final long end = slot.start + p.getInt("duration") * MINUTE;
                xml.append("<event id=\"").append(slot.id).append("\" live=\"").append(p.getInt("live")).append("\">")
                        .append("<category>").append(esc(p.getString("format"))).append("</category>")
                        .append("<title>").append(esc(p.getString("title"))).append("</title>")
                        .append("<startTime>").append(format("yyyy-MM-dd'T'HH:mm:ss", slot.start)).append("</startTime>")
                        .append("<endTime>").append(format("yyyy-MM-dd'T'HH:mm:ss", end)).append("</endTime>")
                        .append("<duration>").append(p.getInt("duration")).append("</duration>")
                        .append("</event>");
            }
            xml.append("</channel>");
        }
        return Response.xml(xml.append("</epg></schedule>").toString());
    }
}
