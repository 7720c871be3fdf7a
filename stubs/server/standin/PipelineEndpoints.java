/*
 * Answers the pipeline, livestream, timeline and basketball routes from data rebuilt on every
 * request at OptaEndpoints.now(), so the same URL answers differently as the clock moves a match
 * from fixture to live to result.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.SoccerData.attrs;

/**
 * Stand-in server: the match pipeline (the init's pipeline_url, {@code api-production.example}) and
 * the Xtra Live pipeline ({@code pipeline-production.example}, {@code pipeline-integration.example}),
 * on the soccer season of {@link SoccerData} and the basketball data of data/sports/others.json:
 * <ul>
 * <li>{@code /bein/1/<live|fixtures|results>/<US|FR|MENA>[?competition_id=<pipeline id>]}: the matches
 * live now (in play or at half time), to come, or over, one array per competition.</li>
 * <li>{@code /bein/1/matches/_/by_opta_id/<id>/livestreams}: the match's streams per language, live
 * while it is played, finished after; none before the kick-off.</li>
 * <li>{@code /tenant/1/matches/_/by_opta_id/<id>/timeline}: the Xtra Live timeline as at now (commentary
 * for goals, cards and the end; a clip with its cameras for each goal) and the match.</li>
 * <li>{@code /bein/1/basketball/get_matches?type=round|season&id=} and {@code get_rounds?type=season&id=}
 * (user and psw of the init): the rounds with their matches, or without.</li>
 * </ul>
 */
final class PipelineEndpoints implements Endpoints {

    static final String HOST = "api-production.example";
    static final String[] XTRA_LIVE_HOSTS = {"pipeline-production.example", "pipeline-integration.example"};
    static final String[] LANGUAGES = {"en", "fr", "ar"};

    @Override
    public void register(final StandInServer server) {
        server.route(HOST + "/bein/1/", PipelineEndpoints::pipeline);
        server.route(HOST + "/bein/1/matches/_/by_opta_id/", PipelineEndpoints::liveStreams);
        server.route(HOST + "/bein/1/basketball/", PipelineEndpoints::basketball);
        for (String host : XTRA_LIVE_HOSTS) {
            server.route(host + "/tenant/1/matches/_/by_opta_id/", PipelineEndpoints::timeline);
        }
    }

    private static Response pipeline(final Request request) throws Exception {
        final String[] parts = request.path.split("/");
        // "", "bein", "1", type, flavor
        if (parts.length != 5 || !Arrays.asList("US", "FR", "MENA").contains(parts[4])) {
            return Response.status(404, "no pipeline resource " + request.path);
        }
        final String type = parts[3];
        final long now = OptaEndpoints.now();
        final SoccerData data = SoccerData.load(now);
        final String competitionId = request.param("competition_id");
        final JSONArray groups = new JSONArray();
        int position = 0;
        for (SoccerData.Competition competition : data.competitions) {
            // An empty competition_id counts as none, so every competition is listed.
            if (competitionId != null && !competitionId.isEmpty() && !competitionId.equals(competition.pipelineId)) {
                continue;
            }
            final List<SoccerData.Game> games = new ArrayList<>();
            for (SoccerData.Game game : competition.games) {
                final String status = game.status(now);
                final boolean wanted;
                switch (type) {
                    case "live":
                        wanted = "live".equals(status) || "halftime".equals(status);
                        break;
                    case "fixtures":
                        wanted = "prematch".equals(status);
                        break;
                    case "results":
                        wanted = "finished".equals(status);
                        break;
                    default:
                        return Response.status(404, "no pipeline resource " + request.path);
                }
                if (wanted) {
                    games.add(game);
                }
            }
            // Results come newest first; live and fixtures keep the kick-off order SoccerData
            // gives.
            if ("results".equals(type)) {
                games.sort((a, b) -> Long.compare(b.kickoff, a.kickoff));
            }
            if (!games.isEmpty()) {
                final JSONArray list = new JSONArray();
                for (SoccerData.Game game : games) {
                    // The three regions get the same position, which runs on across competitions:
                    // two games in the first and one in the second are numbered 0, 1 and 2.
                    list.put(match(game, now).put("sort_position", new JSONObject()
                            .put("US", position).put("FR", position).put("MENA", position)));
                    position++;
                }
                groups.put(list);
            }
        }
        return Response.json(new JSONObject().put("matches", groups));
    }

    /** A match as the pipeline gives it, references (teams, competition) resolved. */
    static JSONObject match(final SoccerData.Game game, final long now) throws Exception {
        final JSONObject match = new JSONObject()
                .put("opta_id", game.id)
                .put("date", game.kickoff)
                .put("live_status", game.status(now))
                .put("home_team", new JSONObject().put("name", game.home.name).put("opta_id", game.home.id))
                .put("away_team", new JSONObject().put("name", game.away.name).put("opta_id", game.away.id))
                .put("competition", new JSONObject().put("id", game.competition.pipelineId)
                        .put("competition_name", game.competition.name))
                .put("deltatre_match_id", game.id)
                .put("bein_fr_channel_id", 1).put("bein_ca_channel_id", 1).put("bein_mena_channel_id", 1)
                .put("has_rights_us", true).put("has_rights_fr", true).put("has_rights_ca", true).put("has_rights_mena", true);
        if (game.started(now)) {
            match.put("home_team_score", game.score(true, now)).put("away_team_score", game.score(false, now));
        }
        return match;
    }

    private static SoccerData.Game game(final SoccerData data, final Request request) {
        final String[] parts = request.path.split("/");
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("by_opta_id".equals(parts[i])) {
                try {
                    return data.game(Long.parseLong(parts[i + 1]));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Response liveStreams(final Request request) throws Exception {
        if (!request.path.endsWith("/livestreams")) {
            return Response.status(404, "no pipeline resource " + request.path);
        }
        final long now = OptaEndpoints.now();
        final SoccerData.Game game = game(SoccerData.load(now), request);
        if (game == null) {
            return Response.status(404, "no match " + request.path);
        }
        final String status = game.status(now);
        final JSONObject streams = new JSONObject();
        for (String language : LANGUAGES) {
            final JSONArray list = new JSONArray();
            if (!"prematch".equals(status)) {
                for (String camera : new String[]{"Main camera", "Tactical camera", "Goal camera"}) {
                    list.put(new JSONObject().put("name", camera)
                            .put("stream_url", "https://live-cdn.example/xtralive/" + game.id + "/" + language + "/"
                                    + camera.split(" ")[0].toLowerCase() + ".m3u8")
                            .put("status", "finished".equals(status) ? "finished" : "live"));
                }
            }
            streams.put(language, list);
        }
        return Response.json(new JSONObject().put("livestreams", streams));
    }

    private static JSONObject titles(final String en, final String fr, final String ar) throws Exception {
        return new JSONObject().put("en", en).put("fr", fr).put("ar", ar);
    }

    private static Response timeline(final Request request) throws Exception {
        if (!request.path.endsWith("/timeline")) {
            return Response.status(404, "no pipeline resource " + request.path);
        }
        final long now = OptaEndpoints.now();
        final SoccerData.Game game = game(SoccerData.load(now), request);
        if (game == null) {
            return Response.status(404, "no match " + request.path);
        }
        final List<JSONObject> events = new ArrayList<>();
        int n = 0;
        for (SoccerData.Incident incident : game.happened(now)) {
            final SoccerData.Team team = game.team(incident.home);
            final String player = team.players.get(incident.player);
            final String type = incident.card == null ? "goal" : "yellow".equals(incident.card) ? "yellow_card"
                    : "secondyellow".equals(incident.card) ? "second_yellow_card" : "red_card";
            final String what = incident.card == null ? "Goal" : "yellow".equals(incident.card) ? "Yellow card"
                    : "secondyellow".equals(incident.card) ? "Second yellow card" : "Red card";
            // Commentary and clip of one goal share the counter, so a match's second incident
            // gives c<id>-2 and, for a goal, v<id>-2.
            final String id = game.id + "-" + (++n);
            events.add(new JSONObject().put("id", "c" + id).put("minute", incident.minute).put("type", type)
                    .put("display_time", incident.minute + "'")
                    .put("title", titles(what + ": " + player + " (" + team.name + ")",
                            what + " : " + player + " (" + team.name + ")", what + ": " + player))
                    .put("external_ids", new JSONObject().put("bein_commentary", "c" + id)));
            if (incident.card == null) {
                final JSONArray cams = new JSONArray();
                for (String cam : new String[]{"main", "closeup", "Multilateral"}) {
                    cams.put(new JSONObject().put("name", cam)
                            .put("video_url", "https://video-cdn.example/xtralive/" + game.id + "/" + n + "/" + cam.toLowerCase() + ".mp4"));
                }
                events.add(new JSONObject().put("id", "v" + id).put("minute", incident.minute)
                        .put("title", titles("Goal by " + player, "But de " + player, "Goal: " + player))
                        .put("cams", cams)
                        .put("thumbnail", new JSONObject()
                                .put("small", "https://images.example/xtralive/" + game.id + "/" + n + "/small.jpg")
                                .put("large", "https://images.example/xtralive/" + game.id + "/" + n + "/large.jpg"))
                        .put("external_ids", new JSONObject().put("deltatre_event", "v" + id)));
            }
        }
        if ("finished".equals(game.status(now))) {
            events.add(new JSONObject().put("id", "c" + game.id + "-end").put("minute", 90).put("type", "end_2")
                    .put("display_time", "90'")
                    .put("title", titles("Full time: " + game.home.name + " " + game.score(true, now) + "-"
                            + game.score(false, now) + " " + game.away.name, "Fin du match", "Full time"))
                    .put("external_ids", new JSONObject().put("bein_commentary", "c" + game.id + "-end")));
        }
        final JSONArray list = new JSONArray();
        // Events are built oldest first and reversed here, so the newest comes first and the
        // full-time event, added last, leads.
        for (int i = events.size() - 1; i >= 0; i--) {
            list.put(events.get(i));
        }
        final JSONObject match = match(game, now).put("status", game.status(now));
        return Response.json(new JSONObject().put("timeline", new JSONObject().put("events", list).put("match", match)));
    }

    private static Response basketball(final Request request) throws Exception {
        final JSONObject settings = new JSONObject(StandInServer.data("init.json")).getJSONObject("settings");
        if (!settings.optString("opta_user").equals(request.param("user"))
                || !settings.optString("opta_password").equals(request.param("psw"))) {
            return Response.status(401, "wrong user or password");
        }
        final boolean withMatches;
        if (request.path.endsWith("/get_matches")) {
            withMatches = true;
        } else if (request.path.endsWith("/get_rounds")) {
            withMatches = false;
        } else {
            return Response.status(404, "no pipeline resource " + request.path);
        }
        final String type = request.param("type", "");
        final List<String> ids = Arrays.asList(request.param("id", "").split(","));
        if (!"round".equals(type) && !"season".equals(type)) {
            return Response.status(400, "type must be round or season");
        }
        final long now = OptaEndpoints.now();
        final JSONObject basket = new JSONObject(StandInServer.data("sports/others.json")).getJSONObject("basketball");
        final JSONArray teams = basket.getJSONArray("teams");
        final List<OptaEndpoints.BasketMatch> matches = OptaEndpoints.basketMatches(basket, now);
        final JSONArray rounds = basket.getJSONArray("rounds");
        final JSONArray list = new JSONArray();
        for (int r = 0; r < rounds.length(); r++) {
            final JSONObject round = rounds.getJSONObject(r);
            if ("round".equals(type) && !ids.contains(String.valueOf(round.getInt("id")))) {
                continue;
            }
            final JSONObject jRound = attrs("round_id", round.getInt("id"), "name", round.getString("name"),
                    "type", round.getString("type"));
            if (withMatches) {
                final JSONArray jMatches = new JSONArray();
                for (OptaEndpoints.BasketMatch m : matches) {
                    if (m.round != round.getInt("id")) {
                        continue;
                    }
                    final boolean started = now >= m.start;
                    final boolean over = m.over(now);
                    final long minutes = (now - m.start) / 60000L;
                    final JSONObject jMatch = attrs("match_id", m.id,
                            "date_utc", SoccerData.format("yyyy-MM-dd", m.start, "UTC"),
                            "time_utc", SoccerData.format("HH:mm:ss", m.start, "UTC"),
                            "status", over ? "Played" : started ? "Playing" : "Fixture",
                            "team_A_id", teams.getJSONArray(m.home).getString(0), "team_A_name", teams.getJSONArray(m.home).getString(1),
                            "team_B_id", teams.getJSONArray(m.away).getString(0), "team_B_name", teams.getJSONArray(m.away).getString(1),
                            "fs_A", over ? String.valueOf(m.match.getInt(3)) : started ? String.valueOf(minutes * (95 + m.id % 10) / 150) : "",
                            "fs_B", over ? String.valueOf(m.match.getInt(4)) : started ? String.valueOf(minutes * (90 + m.id % 7) / 150) : "");
                    jMatches.put(jMatch);
                }
                jRound.put("match", jMatches);
            }
            list.put(jRound);
        }
        if (list.length() == 0) {
            return Response.status(404, "no round " + ids);
        }
        // The season name, competition id 1 and name NBA are fixed; the season id is 2016 unless
        // others.json names one.
        final JSONObject season = attrs("season_id", basket.optInt("season", 2016), "name", "2016/2017").put("round", list);
        final JSONObject competition = attrs("competition_id", 1, "name", "NBA").put("season", season);
        return Response.json(new JSONObject().put("gsmrs", attrs("sport", "basketball").put("competition", competition)));
    }
}
