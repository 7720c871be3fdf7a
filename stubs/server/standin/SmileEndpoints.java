/*
 * Serves collections filtered by site slug, language and category, paged, each item copied so
 * publishedAt can be set and hoursAgo and geoRestricted stripped.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in server: the Smile CMS (the init's smile_url, {@code smile-cms.example}), from
 * data/smile: {@code /sites}; {@code /articles}, {@code /videos} and {@code /highlights} (both kinds)
 * of a site ({@code site} id), optionally of a {@code category} and a {@code lang}, newest first,
 * paged by {@code page} (from 1) and {@code itemsPerPage}, publication times from the server's
 * clock; {@code /medias/<id>/stream}: the stream URLs of a video's media, 403 when it is
 * geo-restricted, 404 when unknown; {@code /media/...}: the images the items name.
 */
final class SmileEndpoints implements Endpoints {

    static final String HOST = "smile-cms.example";

    @Override
    public void register(final StandInServer server) {
        server.route(HOST + "/sites", r -> Response.text(200, "application/ld+json; charset=utf-8", StandInServer.data("smile/sites.json")));
        server.route(HOST + "/articles", r -> collection(r, true, false));
        server.route(HOST + "/videos", r -> collection(r, false, true));
        server.route(HOST + "/highlights", r -> collection(r, true, true));
        server.route(HOST + "/medias/", SmileEndpoints::stream);
        server.route(HOST + "/media/", r -> new Response(200, "image/png", PNG));
    }

    /** A 1x1 grey PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mN8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private static String slug(final String siteId) throws Exception {
        final JSONArray sites = new JSONObject(StandInServer.data("smile/sites.json")).getJSONArray("hydra:member");
        for (int i = 0; i < sites.length(); i++) {
            if (sites.getJSONObject(i).getString("id").equals(siteId)) {
                return sites.getJSONObject(i).getString("slug");
            }
        }
        return null;
    }

    private static Response collection(final Request request, final boolean articles, final boolean videos) throws Exception {
        final String slug = slug(request.param("site", ""));
        if (slug == null) {
            return Response.status(400, "unknown site " + request.param("site"));
        }
        final String category = request.param("category");
        final String lang = request.param("lang");
        // Both are floored at 1; page 2 of 10 covers indexes 10 to 19, and a page past the end is
        // empty while totalItems still counts every match.
        final int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        final int perPage = Math.max(1, Integer.parseInt(request.param("itemsPerPage", "10")));
        final JSONObject items = new JSONObject(StandInServer.data("smile/items.json"));
        final List<JSONObject> found = new ArrayList<>();
        for (String kind : new String[]{"articles", "videos"}) {
            if ("articles".equals(kind) ? !articles : !videos) {
                continue;
            }
            final JSONArray list = items.getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                final JSONObject item = list.getJSONObject(i);
                if (!slug.equals(item.getString("site")) || (lang != null && !lang.isEmpty() && !lang.equals(item.getString("lang")))) {
                    continue;
                }
                if (category != null && !category.isEmpty()) {
                    boolean in = false;
                    final JSONArray categories = item.getJSONArray("categories");
                    for (int c = 0; c < categories.length(); c++) {
                        in |= category.equals(String.valueOf(categories.get(c)));
                    }
                    if (!in) {
                        continue;
                    }
                }
                found.add(item);
            }
        }
        // Articles and videos are merged before this sort, so highlights interleave both kinds by
        // age.
        found.sort((a, b) -> Integer.compare(a.optInt("hoursAgo"), b.optInt("hoursAgo")));
        final long now = System.currentTimeMillis();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        final JSONArray members = new JSONArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            final JSONObject item = new JSONObject(found.get(i).toString());
            item.put("publishedAt", format.format(new Date(now - item.getLong("hoursAgo") * 60 * 60 * 1000)));
            item.remove("hoursAgo");
            item.remove("geoRestricted");
            members.put(item);
        }
        final String path = request.path;
        return Response.text(200, "application/ld+json; charset=utf-8", new JSONObject()
                .put("@id", path).put("@type", "hydra:Collection")
                .put("hydra:member", members).put("hydra:totalItems", found.size()).put("assetCount", found.size())
                .toString());
    }

    private static Response stream(final Request request) throws Exception {
        final String[] parts = request.path.split("/");
        // "", "medias", id, "stream"
        if (parts.length != 4 || !"stream".equals(parts[3])) {
            return Response.status(404, "no resource " + request.path);
        }
        final String mediaId = parts[2];
        final JSONArray videos = new JSONObject(StandInServer.data("smile/items.json")).getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            final JSONObject video = videos.getJSONObject(i);
            // Only each video's first media is matched against /medias/<id>.
            final String id = video.getJSONArray("media").getJSONObject(0).getJSONObject("media").getString("@id");
            if (id.equals("/medias/" + mediaId)) {
                if (video.optBoolean("geoRestricted")) {
                    return Response.status(403, "not available in your country");
                }
                final String base = "https://vod-cdn.example/videos/" + mediaId;
                return Response.json(new JSONObject()
                        .put("stream_h264_hd1080_url", base + "/1080.mp4")
                        .put("stream_h264_hd_url", base + "/720.mp4")
                        .put("stream_h264_hq_url", base + "/480.mp4")
                        .put("stream_h264_ld_url", base + "/240.mp4")
                        .put("stream_source_url", base + "/source.mp4")
                        .put("stream_hls_url", base + "/master.m3u8"));
            }
        }
        return Response.status(404, "no media " + mediaId);
    }
}
