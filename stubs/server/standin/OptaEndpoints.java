/*
 * Builds sports feeds at request time from data/sports and the server clock, instead of relaying
 * recorded data as the real feeds do. Rugby, race, tennis, handball and basketball starts are
 * minute offsets from the current whole minute, so each event moves from fixture to live to result
 * as time passes, and a later request gives different answers. Requests to competition.php and
 * ?game_id= first check user and psw against init.json, then pick a builder by feed_type.
 * Standings and form are computed from the matches that count as finished at that moment, not read
 * from any source.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.SoccerData.attrs;

/**
 * Stand-in server: the sports data feeds, from data/sports (soccer.json laid out by
 * {@link SoccerData}, others.json for the other sports), times from the server's clock.
 * <ul>
 * <li>{@code opta-feeds.example/competition.php?competition=&season_id=&feed_type=&json&user=&psw=}
 * (the init's base_url, user and password): F1 (results by match day), F3 (standings computed from
 * the played matches, one table per group of a cup), RU1 / RU2 (rugby fixtures / table), MS1 / MS2
 * (races / drivers' standings), TAB7 (the tennis draw), TAB15 (rankings, competition 1 men, 2 women).</li>
 * <li>{@code opta-feeds.example/?game_id=&feed_type=&json}: F2 (form and previous meetings), F7 and F9
 * (match data, teams and statistics as at now), F13 (commentary up to now).</li>
 * <li>{@code api.core.optasports.com/handball/get_matches}, {@code handball/get_tables} and
 * {@code basketball/get_tables}: the XML feeds (gsmrs) of the init's handball league ({@code id=2017})
 * and NBA ({@code id=1}).</li>
 * <li>{@code 203.0.113.10:6668/HB2015/GetMatches} and {@code GetMatchDetail?matchId=}: the handball
 * live service (the fixed IP the app names; the stand-in hosts setting sends it here).</li>
 * </ul>
 * A wrong Opta user or password gets 401, an unknown competition or game 404.
 */
final class OptaEndpoints implements Endpoints {

    static final String HOST = "opta-feeds.example";
    static final String CORE = "api.core.optasports.com";
    static final String HB = "203.0.113.10:6668";

    @Override
    public void register(final StandInServer server) {
        server.route(HOST + "/competition.php", r -> authorized(r) ? competition(r) : refused());
        server.route(HOST + "/", r -> authorized(r) ? game(r) : refused());
        server.route(CORE + "/handball/get_matches", r -> "2017".equals(r.param("id"))
                ? Response.xml(handballMatches(now())) : Response.status(404, "no season " + r.param("id")));
        server.route(CORE + "/handball/get_tables", r -> "2017".equals(r.param("id"))
                ? Response.xml(handballTables(now())) : Response.status(404, "no season " + r.param("id")));
        server.route(CORE + "/basketball/get_tables", r -> "1".equals(r.param("id"))
                ? Response.xml(basketTables(now())) : Response.status(404, "no season " + r.param("id")));
        server.route(HB + "/HB2015/GetMatches", r -> Response.json(hbMatches(now())));
        server.route(HB + "/HB2015/GetMatchDetail", r -> {
            final JSONObject detail = hbDetail(Long.parseLong(r.param("matchId", "-1")), now());
            return detail == null ? Response.status(404, "no match " + r.param("matchId")) : Response.json(detail);
        });
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /**
     * init.json is parsed again on every request, so a change to opta_user or opta_password there
     * takes effect on the next call without a restart.
     */
    private static boolean authorized(final Request request) throws Exception {
        final JSONObject settings = new JSONObject(StandInServer.data("init.json")).getJSONObject("settings");
        return settings.optString("opta_user").equals(request.param("user"))
                && settings.optString("opta_password").equals(request.param("psw"));
    }

    private static Response refused() {
        return Response.status(401, "wrong Opta user or password");
    }

    private static JSONObject others() throws Exception {
        return new JSONObject(StandInServer.data("sports/others.json"));
    }

    // ---------------------------------------------------------------------------------------------
    // competition.php

    private static Response competition(final Request request) throws Exception {
        final String feed = request.param("feed_type", "");
        final int competition = Integer.parseInt(request.param("competition", "-1"));
        final long now = now();
        final JSONObject answer;
        switch (feed) {
            case "F1":
            case "F3": {
                final SoccerData data = SoccerData.load(now);
                final SoccerData.Competition c = data.competition(competition);
                answer = c == null ? null : "F1".equals(feed) ? f1(c, now) : f3(c, now);
                break;
            }
            case "RU1":
                answer = competition == 201 ? rugbyFixtures(now) : null;
                break;
            case "RU2":
                answer = competition == 201 ? rugbyTable(now) : null;
                break;
            case "MS1":
                answer = competition == 1 ? races(now) : null;
                break;
            case "MS2":
                answer = competition == 1 ? driverStandings(now) : null;
                break;
            case "TAB7":
                answer = tennisDraw(competition, now);
                break;
            case "TAB15":
                answer = competition == 1 || competition == 2 ? tennisRankings(competition == 1) : null;
                break;
            default:
                return Response.status(400, "unknown feed_type " + feed);
        }
        return answer == null ? Response.status(404, "no " + feed + " feed for competition " + competition)
                : Response.json(answer);
    }

    private static JSONObject soccerTeam(final SoccerData.Team team) throws Exception {
        return attrs("uID", team.uID()).put("Name", team.name);
    }

    private static JSONArray teamsOf(final SoccerData.Competition competition) throws Exception {
        final JSONArray teams = new JSONArray();
        for (List<SoccerData.Team> group : competition.groups) {
            for (SoccerData.Team team : group) {
                teams.put(soccerTeam(team));
            }
        }
        return teams;
    }

    /** A match in F1's form (also the MatchData of F7 and F9). */
    private static JSONObject matchData(final SoccerData.Game game, final long now) throws Exception {
        final String[] date = SoccerData.ukDate(game.kickoff);
        final JSONObject info = attrs("MatchDay", game.day, "MatchType", "Regular", "Period", game.period(now))
                .put("Date", date[0]).put("TZ", date[1]);
        final JSONObject match = attrs("uID", "g" + game.id).put("MatchInfo", info);
        // Both the Venue and the City stat carry the home team's venue, so City never names a city
        // here, unlike a real F1 match entry.
        match.put("Stat", new JSONArray()
                .put(attrs("Type", "Venue").put("@value", game.home.venue))
                .put(attrs("Type", "City").put("@value", game.home.venue)));
        final JSONArray teamData = new JSONArray();
        for (boolean home : new boolean[]{true, false}) {
            final JSONObject side = game.started(now)
                    ? attrs("Side", home ? "Home" : "Away", "TeamRef", game.team(home).uID(), "Score", game.score(home, now))
                    : attrs("Side", home ? "Home" : "Away", "TeamRef", game.team(home).uID());
            teamData.put(side);
        }
        match.put("TeamData", teamData);
        return match;
    }

    private static JSONObject f1(final SoccerData.Competition competition, final long now) throws Exception {
        final JSONArray matches = new JSONArray();
        for (SoccerData.Game game : competition.games) {
            matches.put(matchData(game, now));
        }
        final JSONObject document = attrs("Type", "SEASON STATISTICS", "competition_id", competition.optaId,
                "competition_name", competition.name)
                .put("Team", teamsOf(competition)).put("MatchData", matches);
        return new JSONObject().put("SoccerFeed", new JSONObject().put("SoccerDocument", document));
    }

    /** A team's line: totals, home and away (index 0, 1, 2) of played, won, drawn, lost, for, against. */
    private static final class Line {
        final SoccerData.Team team;
        final int[][] t = new int[3][6];
        final int[] position = new int[3];

        Line(final SoccerData.Team team) {
            this.team = team;
        }

        int points(final int k) {
            return t[k][1] * 3 + t[k][2];
        }

        void add(final int k, final int scored, final int conceded) {
            t[k][0]++;
            t[k][scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
            t[k][4] += scored;
            t[k][5] += conceded;
        }
    }

    /**
     * Unlike a published league table, this one exists only in this code: it is rebuilt from games
     * that are at full time now, ranked by points, then goal difference, then goals scored, once
     * each for totals, home and away (k 0, 1, 2). A home win of 2-1 adds one win and 3 points to
     * the home side's total and home lines, and one loss to the away side's total and away lines.
     */
    private static List<Line> table(final SoccerData.Competition competition, final int group, final long now) throws Exception {
        final Map<SoccerData.Team, Line> lines = new LinkedHashMap<>();
        for (SoccerData.Team team : competition.groups.get(group)) {
            lines.put(team, new Line(team));
        }
        for (SoccerData.Game game : competition.games) {
            if (game.group == group && SoccerData.FULL_TIME.equals(game.period(now))) {
                final int home = game.score(true, now);
                final int away = game.score(false, now);
                for (int k : new int[]{0, 1}) {
                    lines.get(game.home).add(k, home, away);
                }
                for (int k : new int[]{0, 2}) {
                    lines.get(game.away).add(k, away, home);
                }
            }
        }
        final List<Line> sorted = new ArrayList<>(lines.values());
        for (int k = 0; k < 3; k++) {
            final int kind = k;
            sorted.sort((a, b) -> {
                int c = Integer.compare(b.points(kind), a.points(kind));
                if (c == 0) {
                    c = Integer.compare(b.t[kind][4] - b.t[kind][5], a.t[kind][4] - a.t[kind][5]);
                }
                return c != 0 ? c : Integer.compare(b.t[kind][4], a.t[kind][4]);
            });
            for (int i = 0; i < sorted.size(); i++) {
                sorted.get(i).position[kind] = i + 1;
            }
        }
        sorted.sort((a, b) -> Integer.compare(a.position[0], b.position[0]));
        return sorted;
    }

    private static JSONObject f3(final SoccerData.Competition competition, final long now) throws Exception {
        final JSONArray standings = new JSONArray();
        for (int g = 0; g < competition.groups.size(); g++) {
            final JSONArray records = new JSONArray();
            for (Line line : table(competition, g, now)) {
                final JSONObject standing = new JSONObject();
                final String[] prefixes = {"", "Home", "Away"};
                for (int k = 0; k < 3; k++) {
                    final String p = prefixes[k];
                    standing.put(p + "Position", String.valueOf(line.position[k]))
                            .put(p + "Points", String.valueOf(line.points(k)))
                            .put(p + "Played", String.valueOf(line.t[k][0]))
                            .put(p + "Won", String.valueOf(line.t[k][1]))
                            .put(p + "Drawn", String.valueOf(line.t[k][2]))
                            .put(p + "Lost", String.valueOf(line.t[k][3]))
                            .put(p + "For", String.valueOf(line.t[k][4]))
                            .put(p + "Against", String.valueOf(line.t[k][5]));
                }
                standing.put("StartDayPosition", String.valueOf(line.position[0]));
                records.put(attrs("TeamRef", line.team.uID()).put("Standing", standing));
            }
            final JSONObject teamStandings = new JSONObject().put("TeamRecord", records);
            if (competition.groups.size() > 1) {
                teamStandings.put("Round", new JSONObject().put("Name",
                        attrs("id", g + 1).put("@value", competition.groupNames.get(g))));
            }
            standings.put(teamStandings);
        }
        final JSONArray qualification = new JSONArray();
        for (int i = 0; i < competition.qualification.length(); i++) {
            final JSONArray q = competition.qualification.getJSONArray(i);
            qualification.put(attrs("From", q.getInt(0), "To", q.getInt(1), "Type", q.getString(2)));
        }
        final JSONObject document = attrs("Type", "STANDINGS Latest", "competition_id", competition.optaId)
                .put("Team", teamsOf(competition))
                .put("Qualification", qualification)
                .put("Competition", attrs("uID", "c" + competition.optaId).put("TeamStandings", standings));
        return new JSONObject().put("SoccerFeed", new JSONObject().put("SoccerDocument", document));
    }

    // ---------------------------------------------------------------------------------------------
    // ?game_id=

    private static Response game(final Request request) throws Exception {
        final String feed = request.param("feed_type", "");
        final long id = Long.parseLong(request.param("game_id", "-1"));
        final long now = now();
        final SoccerData data = SoccerData.load(now);
        final SoccerData.Game game = data.game(id);
        if (game == null) {
            return Response.status(404, "no game " + id);
        }
        switch (feed) {
            case "F2":
                return Response.json(f2(data, game, now));
            case "F7":
            case "F9":
                return Response.json(f9(game, now));
            case "F13":
                return Response.json(f13(game, now));
            default:
                return Response.status(400, "unknown feed_type " + feed);
        }
    }

    private static JSONObject f9(final SoccerData.Game game, final long now) throws Exception {
        final JSONObject match = matchData(game, now);
        // The match_time and Venue stats replace the ones matchData put in, so F9 carries no City
        // stat.
        match.put("Stat", new JSONArray()
                .put(attrs("Type", "match_time").put("@value", String.valueOf(game.minute(now))))
                .put(attrs("Type", "Venue").put("@value", game.home.venue)));
        final JSONArray teamData = match.getJSONArray("TeamData");
        final String period = game.period(now);
        final int minute = game.minute(now);
        for (int s = 0; s < 2; s++) {
            final boolean home = s == 0;
            final JSONObject side = teamData.getJSONObject(s);
            side.getJSONObject("@attributes").put("ShootOutScore", "0");
            final JSONArray goals = new JSONArray();
            int yellow = 0;
            int red = 0;
            for (SoccerData.Incident incident : game.happened(now)) {
                if (incident.home != home) {
                    continue;
                }
                if (incident.card == null) {
                    goals.put(attrs("PlayerRef", game.team(home).playerId(incident.player), "Time", incident.minute,
                            "Type", "Goal", "Period", incident.minute <= 45 ? SoccerData.FIRST_HALF : SoccerData.SECOND_HALF));
                } else if ("yellow".equals(incident.card)) {
                    yellow++;
                } else {
                    red++;
                    if ("secondyellow".equals(incident.card)) {
                        yellow++;
                    }
                }
            }
            side.put("Goal", goals);
            final JSONArray stats = new JSONArray();
            if (!SoccerData.PREMATCH.equals(period)) {
                // Figures grow with the minute of play, from numbers fixed by the game and side.
                final int seed = (int) (game.id % 7) + (home ? 3 : 0);
                // These figures are made from the game id, the side and the minute rather than
                // from events, as a real feed would carry. Possession is 50 plus or minus (id % 9
                // − 4), so the two sides always add up to 100: game 13 gives 50 and 50, game 17
                // gives 54 for the home side and 46 for the away side.
                final int possession = home ? 50 + (int) (game.id % 9) - 4 : 50 - ((int) (game.id % 9) - 4);
                stats.put(stat("possession_percentage", possession))
                        .put(stat("total_scoring_att", (seed + 9) * minute / 90))
                        .put(stat("ontarget_scoring_att", (seed + 3) * minute / 90))
                        .put(stat("won_corners", (seed + 2) * minute / 90))
                        .put(stat("fk_foul_lost", (seed + 8) * minute / 90))
                        .put(stat("total_offside", (seed % 4 + 1) * minute / 90))
                        .put(stat("total_yel_card", yellow))
                        .put(stat("total_red_card", red));
            }
            side.put("Stat", stats);
        }
        final JSONArray teams = new JSONArray();
        for (SoccerData.Team team : new SoccerData.Team[]{game.home, game.away}) {
            final JSONArray players = new JSONArray();
            for (int i = 0; i < team.players.size(); i++) {
                final String[] name = team.players.get(i).split(" ", 2);
                players.put(attrs("uID", team.playerId(i), "Position", SoccerData.Team.position(i))
                        .put("PersonName", new JSONObject().put("First", name[0]).put("Last", name[1])));
            }
            teams.put(soccerTeam(team).put("Player", players));
        }
        final JSONObject document = attrs("uID", "f" + game.id, "Type", SoccerData.FULL_TIME.equals(period) ? "Result" : "Latest")
                .put("MatchData", match).put("Team", teams)
                .put("Venue", attrs("uID", "v" + game.home.id).put("Name", game.home.venue))
                .put("Competition", attrs("uID", "c" + game.competition.optaId).put("Name", game.competition.name));
        return new JSONObject().put("SoccerFeed", new JSONObject().put("SoccerDocument", document));
    }

    private static JSONObject stat(final String type, final int value) throws Exception {
        return attrs("Type", type).put("@value", String.valueOf(value));
    }

    private static JSONObject f13(final SoccerData.Game game, final long now) throws Exception {
        final List<JSONObject> messages = new ArrayList<>();
        if (game.started(now)) {
            messages.add(message(game, messages.size(), 0, 1, "start",
                    "Kick-off: " + game.home.name + " against " + game.away.name + " at " + game.home.venue + "."));
            final String period = game.period(now);
            boolean halfTime = false;
            for (SoccerData.Incident incident : game.happened(now)) {
                if (!halfTime && incident.minute > 45 && !SoccerData.FIRST_HALF.equals(period)) {
                    messages.add(halfTime(game, messages.size(), now));
                    halfTime = true;
                }
                final SoccerData.Team team = game.team(incident.home);
                final String player = team.players.get(incident.player);
                final String type;
                final String comment;
                if (incident.card == null) {
                    type = "goal";
                    comment = "Goal! " + player + " scores for " + team.name + ".";
                } else if ("yellow".equals(incident.card)) {
                    type = "yellow card";
                    comment = player + " (" + team.name + ") is shown the yellow card.";
                } else if ("secondyellow".equals(incident.card)) {
                    type = "secondyellow card";
                    comment = player + " (" + team.name + ") gets a second yellow card and is sent off.";
                } else {
                    type = "red card";
                    comment = player + " (" + team.name + ") is shown a straight red card.";
                }
                messages.add(message(game, messages.size(), incident.minute, incident.minute <= 45 ? 1 : 2, type, comment));
            }
            if (!halfTime && !SoccerData.FIRST_HALF.equals(period)) {
                messages.add(halfTime(game, messages.size(), now));
            }
            if (SoccerData.FULL_TIME.equals(period)) {
                messages.add(message(game, messages.size(), 90, 2, "end 2", "Full time: " + game.home.name + " "
                        + game.score(true, now) + "-" + game.score(false, now) + " " + game.away.name + "."));
            }
        }
        final JSONArray list = new JSONArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            list.put(messages.get(i));
        }
        return new JSONObject().put("Commentary", attrs("game_id", game.id, "home_team_name", game.home.name,
                "away_team_name", game.away.name, "lang_id", "en").put("message", list));
    }

    private static JSONObject halfTime(final SoccerData.Game game, final int id, final long now) throws Exception {
        return message(game, id, 45, 1, "end 1", "Half time: " + game.home.name + " "
                + score(game, true, 45) + "-" + score(game, false, 45) + " " + game.away.name + ".");
    }

    private static int score(final SoccerData.Game game, final boolean home, final int minute) {
        int goals = 0;
        for (SoccerData.Incident incident : game.incidents) {
            if (incident.card == null && incident.home == home && incident.minute <= minute) {
                goals++;
            }
        }
        return goals;
    }

    private static JSONObject message(final SoccerData.Game game, final int id, final int minute, final int period,
                                      final String type, final String comment) throws Exception {
        return attrs("id", game.id * 100 + id, "comment", comment, "minute", minute, "second", 0, "period", period,
                "time", minute + "'", "type", type);
    }

    private static JSONObject f2(final SoccerData data, final SoccerData.Game game, final long now) throws Exception {
        final JSONArray form = new JSONArray();
        for (SoccerData.Team team : new SoccerData.Team[]{game.home, game.away}) {
            final List<SoccerData.Game> played = new ArrayList<>();
            for (SoccerData.Competition competition : data.competitions) {
                for (SoccerData.Game other : competition.games) {
                    if ((other.home == team || other.away == team) && SoccerData.FULL_TIME.equals(other.period(now))) {
                        played.add(other);
                    }
                }
            }
            played.sort((a, b) -> Long.compare(a.kickoff, b.kickoff));
            final StringBuilder text = new StringBuilder();
            for (SoccerData.Game other : played.subList(Math.max(0, played.size() - 5), played.size())) {
                final int own = other.score(other.home == team, now);
                final int against = other.score(other.home != team, now);
                text.append(own > against ? 'W' : own == against ? 'D' : 'L');
            }
            form.put(attrs("uID", team.uID()).put("FormText", text.toString()));
        }
        // Past seasons' meetings: one a year, the home side alternating.
        final JSONArray meetings = new JSONArray();
        for (int year = 1; year <= 3; year++) {
            final boolean swap = year % 2 == 0;
            final SoccerData.Team home = swap ? game.away : game.home;
            final SoccerData.Team away = swap ? game.home : game.away;
            final long date = game.kickoff - year * 364L * 24 * 60 * 60 * 1000;
            meetings.put(new JSONObject()
                    .put("MatchInfo", new JSONObject().put("Date", SoccerData.ukDate(date)[0])
                            .put("Venue", attrs("uID", "v" + home.id).put("@value", home.venue)))
                    .put("TeamData", new JSONArray()
                            .put(attrs("TeamRef", home.uID(), "Score", (game.id + year) % 4))
                            .put(attrs("TeamRef", away.uID(), "Score", (game.id + 2L * year) % 3))));
        }
        final JSONObject match = new JSONObject()
                .put("Form", new JSONObject().put("Team", form))
                .put("PreviousMeetings", new JSONObject().put("MatchData", meetings));
        final JSONArray teams = new JSONArray()
                .put(attrs("uID", game.home.uID()).put("@value", game.home.name))
                .put(attrs("uID", game.away.uID()).put("@value", game.away.name));
        return new JSONObject().put("MatchPreviews", attrs("game_id", game.id).put("Match", match)
                .put("Entities", new JSONObject().put("Teams", new JSONObject().put("Team", teams))));
    }

    // ---------------------------------------------------------------------------------------------
    // rugby, motorsports, tennis

    private static long minuteStart(final long now) {
        return now - now % 60000L;
    }

    /** Rugby: 80 minutes of play and a 10 minute break; a live score grows to the final one. */
    private static int[] rugbyScore(final JSONObject fixture, final long kickoff, final long now) throws Exception {
        final JSONArray score = fixture.optJSONArray("score");
        if (score == null || now < kickoff) {
            return null;
        }
        final long elapsed = (now - kickoff) / 60000L;
        final double part = Math.min(1.0, elapsed / 90.0);
        // A live rugby score grows in a straight line toward the final one instead of moving in
        // steps when points are scored. With a final score of 30-12, minute 45 gives part 0.5 and
        // shows 15-6, and from minute 90 on it shows 30-12 with the status Result.
        return new int[]{(int) (score.getInt(0) * part), (int) (score.getInt(1) * part), elapsed >= 90 ? 1 : 0};
    }

    private static JSONObject rugbyFixtures(final long now) throws Exception {
        final JSONObject rugby = others().getJSONObject("rugby");
        final JSONArray teams = rugby.getJSONArray("teams");
        final JSONArray fixtures = rugby.getJSONArray("fixtures");
        final JSONArray list = new JSONArray();
        for (int i = 0; i < fixtures.length(); i++) {
            final JSONObject f = fixtures.getJSONObject(i);
            final long kickoff = minuteStart(now) + f.getLong("offset") * 60000L;
            final JSONArray home = teams.getJSONArray(f.getInt("home"));
            final JSONArray away = teams.getJSONArray(f.getInt("away"));
            final int[] score = rugbyScore(f, kickoff, now);
            final JSONObject fixture = attrs("id", 9000 + i, "round", f.getInt("round"),
                    "date", SoccerData.format("yyyy-MM-dd HH:mm:ss", kickoff, "UTC"),
                    "status", score == null ? "Fixture" : score[2] == 1 ? "Result" : "Live",
                    "home_team_id", home.getString(0), "home_team_name", home.getString(1),
                    "away_team_id", away.getString(0), "away_team_name", away.getString(1));
            if (score != null) {
                fixture.getJSONObject("@attributes").put("home_score", String.valueOf(score[0]))
                        .put("away_score", String.valueOf(score[1]));
            }
            list.put(fixture);
        }
        return new JSONObject().put("fixtures", attrs("competition_id", 201).put("fixture", list));
    }

    private static JSONObject rugbyTable(final long now) throws Exception {
        final JSONObject rugby = others().getJSONObject("rugby");
        final JSONArray teams = rugby.getJSONArray("teams");
        final JSONArray fixtures = rugby.getJSONArray("fixtures");
        // played, won, drawn, lost, for, against, bonus, points
        final int[][] t = new int[teams.length()][8];
        for (int i = 0; i < fixtures.length(); i++) {
            final JSONObject f = fixtures.getJSONObject(i);
            final int[] score = rugbyScore(f, minuteStart(now) + f.getLong("offset") * 60000L, now);
            if (score == null || score[2] == 0) {
                continue;
            }
            final int[] sides = {f.getInt("home"), f.getInt("away")};
            for (int s = 0; s < 2; s++) {
                final int[] line = t[sides[s]];
                final int own = score[s];
                final int against = score[1 - s];
                line[0]++;
                line[own > against ? 1 : own == against ? 2 : 3]++;
                line[4] += own;
                line[5] += against;
                if (own < against && against - own <= 7) {
                    line[6]++;
                }
                line[7] = line[1] * 4 + line[2] * 2 + line[6];
            }
        }
        final List<Integer> order = new ArrayList<>();
        for (int i = 0; i < teams.length(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> t[b][7] != t[a][7] ? Integer.compare(t[b][7], t[a][7])
                : Integer.compare(t[b][4] - t[b][5], t[a][4] - t[a][5]));
        final JSONArray list = new JSONArray();
        for (int p = 0; p < order.size(); p++) {
            final int i = order.get(p);
            list.put(attrs("id", teams.getJSONArray(i).getString(0), "name", teams.getJSONArray(i).getString(1),
                    "position", p + 1, "played", t[i][0], "won", t[i][1], "drawn", t[i][2], "lost", t[i][3],
                    "points_for", t[i][4], "points_against", t[i][5], "bonus_points", t[i][6], "points", t[i][7]));
        }
        final JSONObject group = attrs("name", "Pool A").put("team", list);
        return new JSONObject().put("table", new JSONObject().put("comp", attrs("id", 201).put("group", group)));
    }

    private static final int[] RACE_POINTS = {25, 18, 15, 12, 10, 8};

    /** The finishing order of a race over: the podium, then the other drivers in list order. */
    private static List<Integer> finishingOrder(final JSONObject race, final int drivers) throws Exception {
        final List<Integer> order = new ArrayList<>();
        final JSONArray podium = race.getJSONArray("podium");
        for (int i = 0; i < podium.length(); i++) {
            order.add(podium.getInt(i));
        }
        for (int i = 0; i < drivers; i++) {
            if (!order.contains(i)) {
                order.add(i);
            }
        }
        return order;
    }

    private static JSONObject races(final long now) throws Exception {
        final JSONObject motor = others().getJSONObject("motorsports");
        final JSONArray drivers = motor.getJSONArray("drivers");
        final JSONArray races = motor.getJSONArray("races");
        final JSONArray list = new JSONArray();
        for (int i = 0; i < races.length(); i++) {
            final JSONObject r = races.getJSONObject(i);
            final long start = minuteStart(now) + r.getLong("offset") * 60000L;
            final boolean over = !r.isNull("podium") && start + 2 * 60 * 60000L <= now;
            final JSONObject race = attrs("id", r.getInt("id"), "name", r.getString("name"), "circuit", r.getString("circuit"),
                    "country", r.getString("country"), "date", SoccerData.format("yyyy-MM-dd HH:mm:ss", start, "UTC"),
                    "status", over ? "Result" : "Fixture");
            if (over) {
                final JSONArray winner = drivers.getJSONArray(finishingOrder(r, drivers.length()).get(0));
                race.getJSONObject("@attributes").put("winner_id", winner.getString(0))
                        .put("winner_name", winner.getString(1)).put("winner_team", winner.getString(2));
            }
            list.put(race);
        }
        return new JSONObject().put("races", attrs("competition_id", 1).put("race", list));
    }

    private static JSONObject driverStandings(final long now) throws Exception {
        final JSONObject motor = others().getJSONObject("motorsports");
        final JSONArray drivers = motor.getJSONArray("drivers");
        final JSONArray races = motor.getJSONArray("races");
        final int[] points = new int[drivers.length()];
        final int[] wins = new int[drivers.length()];
        for (int i = 0; i < races.length(); i++) {
            final JSONObject r = races.getJSONObject(i);
            final long start = minuteStart(now) + r.getLong("offset") * 60000L;
            if (r.isNull("podium") || start + 2 * 60 * 60000L > now) {
                continue;
            }
            final List<Integer> order = finishingOrder(r, drivers.length());
            for (int p = 0; p < order.size() && p < RACE_POINTS.length; p++) {
                points[order.get(p)] += RACE_POINTS[p];
            }
            wins[order.get(0)]++;
        }
        final List<Integer> order = new ArrayList<>();
        for (int i = 0; i < drivers.length(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Integer.compare(points[b], points[a]));
        final JSONArray list = new JSONArray();
        for (int p = 0; p < order.size(); p++) {
            final JSONArray d = drivers.getJSONArray(order.get(p));
            list.put(attrs("position", p + 1, "id", d.getString(0), "name", d.getString(1), "team", d.getString(2),
                    "points", points[order.get(p)], "wins", wins[order.get(p)]));
        }
        return new JSONObject().put("standings", attrs("competition_id", 1).put("driver", list));
    }

    private static final int[] TENNIS_COMPETITIONS = {2, 3, 11, 12, 13, 14};

    /** A tennis match: over 2 hours after its start when it has a score. */
    private static JSONObject tennisDraw(final int competition, final long now) throws Exception {
        boolean known = false;
        for (int id : TENNIS_COMPETITIONS) {
            known |= id == competition;
        }
        if (!known) {
            return null;
        }
        final JSONObject tennis = others().getJSONObject("tennis");
        final JSONArray players = tennis.getJSONArray("men");
        final JSONArray rounds = tennis.getJSONArray("rounds");
        final JSONArray list = new JSONArray();
        final List<Integer> winners = new ArrayList<>();
        int matchId = competition * 100;
        for (int i = 0; i < rounds.length(); i++) {
            final JSONObject round = rounds.getJSONObject(i);
            final JSONArray matches = round.getJSONArray("matches");
            final JSONArray jMatches = new JSONArray();
            final List<Integer> roundWinners = new ArrayList<>();
            for (int m = 0; m < matches.length(); m++) {
                final JSONArray match = matches.getJSONArray(m);
                final long start = minuteStart(now) + match.getLong(2) * 60000L;
                final int p1 = match.getInt(0);
                final int p2 = match.getInt(1) >= 0 ? match.getInt(1) : winners.size() > 1 ? winners.get(1) : -1;
                final boolean over = !match.isNull(3) && start + 2 * 60 * 60000L <= now;
                final String status = over ? "played" : now >= start ? "playing" : "fixture";
                jMatches.put(attrs("id", ++matchId, "date", SoccerData.format("yyyy-MM-dd HH:mm:ss", start, "UTC"),
                        "status", status,
                        "player1_id", players.getJSONArray(p1).getString(0), "player1_name", players.getJSONArray(p1).getString(1),
                        "player2_id", p2 < 0 ? "" : players.getJSONArray(p2).getString(0),
                        "player2_name", p2 < 0 ? "To be decided" : players.getJSONArray(p2).getString(1),
                        "winner", over ? "1" : "", "score", over ? match.getString(3) : ""));
                roundWinners.add(over ? p1 : -1);
            }
            winners.clear();
            for (int w : roundWinners) {
                if (w >= 0) {
                    winners.add(w);
                }
            }
            if (winners.size() < roundWinners.size()) {
                winners.add(-1);
            }
            list.put(attrs("id", round.getInt("id"), "name", round.getString("name")).put("match", jMatches));
        }
        return new JSONObject().put("abelsoninfo_feed", new JSONObject().put("rounds", new JSONObject().put("round", list)));
    }

    private static JSONObject tennisRankings(final boolean men) throws Exception {
        final JSONArray players = others().getJSONObject("tennis").getJSONArray(men ? "men" : "women");
        final JSONArray list = new JSONArray();
        for (int i = 0; i < players.length(); i++) {
            final JSONArray p = players.getJSONArray(i);
            list.put(attrs("rank", i + 1, "player_id", p.getString(0), "name", p.getString(1), "country", p.getString(2),
                    "points", p.getInt(3)));
        }
        return new JSONObject().put("abelsoninfo_feed", new JSONObject().put("rankings", new JSONObject().put("ranking", list)));
    }

    // ---------------------------------------------------------------------------------------------
    // handball and basketball (gsmrs XML), HB2015

    /** A handball match of the data: ids, teams, start and, once begun, the score as at now. */
    static final class HandballMatch {
        long id;
        int round;
        String roundName;
        int group;
        String groupName;
        JSONArray home;
        JSONArray away;
        long start;
        String venue;
        JSONArray match;

        long elapsed(final long now) {
            return Math.floorDiv(now - start, 60000L);
        }

        /** HB2015's status: halves of 30 minutes, 15 minutes of break. */
        String status(final long now) {
            final long e = elapsed(now);
            return e < 0 ? "NotStarted" : e < 30 ? "FirstHalf" : e < 45 ? "HalfTime" : e < 75 ? "SecondHalf" : "Finished";
        }

        int minute(final long now) {
            final long e = elapsed(now);
            return (int) (e < 0 ? 0 : e < 30 ? e : e < 45 ? 30 : e < 75 ? e - 15 : 60);
        }

        /** The score: the final one when given and over, else growing with the minute of play. */
        int score(final boolean home, final long now) throws Exception {
            if (!match.isNull(3) && "Finished".equals(status(now))) {
                return match.getInt(home ? 3 : 4);
            }
            // Before the match is finished, the handball score is minute × rate / 30, where the
            // rate is 14 + id % 4 for the home side and 13 + id % 3 for the away side. At minute
            // 15 of match 7101 (home rate 15), the home side shows 7 goals. The final score from
            // the data replaces it only at Finished.
            return minute(now) * (home ? 14 + (int) (id % 4) : 13 + (int) (id % 3)) / 30;
        }

        boolean started(final long now) {
            return now >= start;
        }
    }

    static List<HandballMatch> handball(final long now) throws Exception {
        final JSONObject handball = others().getJSONObject("handball");
        final JSONArray teams = handball.getJSONArray("teams");
        final JSONArray venues = handball.getJSONArray("venues");
        final List<HandballMatch> list = new ArrayList<>();
        final JSONArray rounds = handball.getJSONArray("rounds");
        for (int r = 0; r < rounds.length(); r++) {
            final JSONObject round = rounds.getJSONObject(r);
            final JSONArray groups = round.getJSONArray("groups");
            for (int g = 0; g <= groups.length(); g++) {
                final JSONObject group = g < groups.length() ? groups.getJSONObject(g) : null;
                final JSONArray matches = group != null ? group.getJSONArray("matches") : round.optJSONArray("matches");
                if (matches == null) {
                    continue;
                }
                for (int m = 0; m < matches.length(); m++) {
                    final HandballMatch match = new HandballMatch();
                    match.match = matches.getJSONArray(m);
                    match.id = 7000 + round.getInt("id") * 100 + (group == null ? 0 : group.getInt("id")) * 10 + m;
                    match.round = round.getInt("id");
                    match.roundName = round.getString("name");
                    match.group = group == null ? 0 : group.getInt("id");
                    match.groupName = group == null ? "" : group.getString("name");
                    match.home = teams.getJSONArray(match.match.getInt(0));
                    match.away = teams.getJSONArray(match.match.getInt(1));
                    match.start = minuteStart(now) + match.match.getLong(2) * 60000L;
                    match.venue = venues.getString(m % venues.length());
                    list.add(match);
                }
            }
        }
        return list;
    }

    private static String esc(final String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String gsmrsStatus(final boolean started, final boolean over) {
        return over ? "Played" : started ? "Playing" : "Fixture";
    }

    private static String handballMatches(final long now) throws Exception {
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gsmrs version=\"2.0\" sport=\"handball\">"
                + "<competition competition_id=\"2017\" name=\"Handball World Cup\"><season season_id=\"2017\" name=\"2017\">");
        int round = -1;
        int group = -1;
        for (HandballMatch m : handball(now)) {
            if (m.group != group || m.round != round) {
                if (group > 0) {
                    xml.append("</group>");
                }
                if (m.round != round) {
                    if (round >= 0) {
                        xml.append("</round>");
                    }
                    xml.append("<round round_id=\"").append(m.round).append("\" name=\"").append(esc(m.roundName))
                            .append("\" type=\"").append(m.group > 0 ? "table" : "cup").append("\">");
                }
                if (m.group > 0) {
                    xml.append("<group group_id=\"").append(m.group).append("\" name=\"").append(esc(m.groupName)).append("\">");
                }
                round = m.round;
                group = m.group;
            }
            final boolean over = "Finished".equals(m.status(now));
            xml.append("<match match_id=\"").append(m.id)
                    .append("\" date_utc=\"").append(SoccerData.format("yyyy-MM-dd", m.start, "UTC"))
                    .append("\" time_utc=\"").append(SoccerData.format("HH:mm:ss", m.start, "UTC"))
                    .append("\" status=\"").append(gsmrsStatus(m.started(now), over))
                    .append("\" team_A_id=\"").append(m.home.getString(0)).append("\" team_A_name=\"").append(esc(m.home.getString(1)))
                    .append("\" team_B_id=\"").append(m.away.getString(0)).append("\" team_B_name=\"").append(esc(m.away.getString(1)))
                    .append("\" fs_A=\"").append(m.started(now) ? String.valueOf(m.score(true, now)) : "")
                    .append("\" fs_B=\"").append(m.started(now) ? String.valueOf(m.score(false, now)) : "")
                    .append("\"/>");
        }
        if (group > 0) {
            xml.append("</group>");
        }
        if (round >= 0) {
            xml.append("</round>");
        }
        return xml.append("</season></competition></gsmrs>").toString();
    }

    /** One group's ranking lines (rank, id, name, played, won, drawn, lost, for, against, points). */
    private static String rankings(final List<String[]> teams, final List<int[]> results) {
        final Map<String, int[]> lines = new LinkedHashMap<>();
        for (String[] team : teams) {
            lines.put(team[0], new int[7]);
        }
        for (int[] r : results) {
            final int[][] sides = {{r[0], r[2], r[3]}, {r[1], r[3], r[2]}};
            for (int[] side : sides) {
                final int[] line = lines.get(teams.get(side[0])[0]);
                line[0]++;
                line[side[1] > side[2] ? 1 : side[1] == side[2] ? 2 : 3]++;
                line[4] += side[1];
                line[5] += side[2];
                line[6] = line[1] * 2 + line[2];
            }
        }
        final List<String[]> order = new ArrayList<>(teams);
        order.sort((a, b) -> {
            final int[] la = lines.get(a[0]);
            final int[] lb = lines.get(b[0]);
            return la[6] != lb[6] ? Integer.compare(lb[6], la[6]) : Integer.compare(lb[4] - lb[5], la[4] - la[5]);
        });
        final StringBuilder xml = new StringBuilder("<resultstable type=\"total\">");
        for (int i = 0; i < order.size(); i++) {
            final int[] l = lines.get(order.get(i)[0]);
            xml.append("<ranking rank=\"").append(i + 1).append("\" last_rank=\"").append(i + 1)
                    .append("\" team_id=\"").append(order.get(i)[0]).append("\" club_name=\"").append(esc(order.get(i)[1]))
                    .append("\" matches_total=\"").append(l[0]).append("\" matches_won=\"").append(l[1])
                    .append("\" matches_draw=\"").append(l[2]).append("\" matches_lost=\"").append(l[3])
                    .append("\" goals_pro=\"").append(l[4]).append("\" goals_against=\"").append(l[5])
                    .append("\" points=\"").append(l[6]).append("\"/>");
        }
        return xml.append("</resultstable>").toString();
    }

    private static String handballTables(final long now) throws Exception {
        final JSONObject handball = others().getJSONObject("handball");
        final JSONArray teams = handball.getJSONArray("teams");
        final JSONArray groups = handball.getJSONArray("rounds").getJSONObject(0).getJSONArray("groups");
        final List<HandballMatch> matches = handball(now);
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gsmrs version=\"2.0\" sport=\"handball\">"
                + "<competition competition_id=\"2017\" name=\"Handball World Cup\"><season season_id=\"2017\"><round round_id=\"1\" name=\"Preliminary Round\">");
        for (int g = 0; g < groups.length(); g++) {
            final JSONObject group = groups.getJSONObject(g);
            final List<String[]> groupTeams = new ArrayList<>();
            final List<Integer> indexes = new ArrayList<>();
            final JSONArray groupMatches = group.getJSONArray("matches");
            for (int m = 0; m < groupMatches.length(); m++) {
                for (int s = 0; s < 2; s++) {
                    final int index = groupMatches.getJSONArray(m).getInt(s);
                    if (!indexes.contains(index)) {
                        indexes.add(index);
                        groupTeams.add(new String[]{teams.getJSONArray(index).getString(0), teams.getJSONArray(index).getString(1)});
                    }
                }
            }
            final List<int[]> results = new ArrayList<>();
            for (HandballMatch m : matches) {
                if (m.group == group.getInt("id") && "Finished".equals(m.status(now))) {
                    results.add(new int[]{indexes.indexOf(m.match.getInt(0)), indexes.indexOf(m.match.getInt(1)),
                            m.score(true, now), m.score(false, now)});
                }
            }
            xml.append("<group group_id=\"").append(group.getInt("id")).append("\" title=\"").append(esc(group.getString("name")))
                    .append("\">").append(rankings(groupTeams, results)).append("</group>");
        }
        return xml.append("</round></season></competition></gsmrs>").toString();
    }

    /** A basketball match of the data: teams (indexes), start, final score (null before it is over). */
    static final class BasketMatch {
        long id;
        int round;
        int home;
        int away;
        long start;
        JSONArray match;

        boolean over(final long now) {
            return !match.isNull(3) && start + 150 * 60000L <= now;
        }
    }

    static List<BasketMatch> basketMatches(final JSONObject basket, final long now) throws Exception {
        final List<BasketMatch> list = new ArrayList<>();
        final JSONArray rounds = basket.getJSONArray("rounds");
        for (int r = 0; r < rounds.length(); r++) {
            final JSONArray matches = rounds.getJSONObject(r).getJSONArray("matches");
            for (int m = 0; m < matches.length(); m++) {
                final BasketMatch match = new BasketMatch();
                match.match = matches.getJSONArray(m);
                match.round = rounds.getJSONObject(r).getInt("id");
                match.id = 5000 + match.round * 100 + m;
                match.home = match.match.getInt(0);
                match.away = match.match.getInt(1);
                match.start = minuteStart(now) + match.match.getLong(2) * 60000L;
                list.add(match);
            }
        }
        return list;
    }

    private static String basketTables(final long now) throws Exception {
        final JSONObject basket = others().getJSONObject("basketball");
        final JSONArray teams = basket.getJSONArray("teams");
        final JSONArray conferences = basket.getJSONArray("conferences");
        final List<BasketMatch> matches = basketMatches(basket, now);
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gsmrs version=\"2.0\" sport=\"basketball\">"
                + "<competition competition_id=\"1\" name=\"NBA\"><season season_id=\"2016\"><round round_id=\"1\" name=\"Regular Season\">");
        for (int c = 0; c < conferences.length(); c++) {
            final int conference = conferences.getJSONArray(c).getInt(0);
            final List<String[]> groupTeams = new ArrayList<>();
            final List<Integer> indexes = new ArrayList<>();
            for (int t = 0; t < teams.length(); t++) {
                if (teams.getJSONArray(t).getInt(2) == conference) {
                    indexes.add(t);
                    groupTeams.add(new String[]{teams.getJSONArray(t).getString(0), teams.getJSONArray(t).getString(1)});
                }
            }
            final List<int[]> results = new ArrayList<>();
            for (BasketMatch m : matches) {
                if (m.round == 1 && m.over(now) && indexes.contains(m.home) && indexes.contains(m.away)) {
                    results.add(new int[]{indexes.indexOf(m.home), indexes.indexOf(m.away), m.match.getInt(3), m.match.getInt(4)});
                }
            }
            xml.append("<group group_id=\"").append(conference).append("\" title=\"").append(esc(conferences.getJSONArray(c).getString(1)))
                    .append("\">").append(rankings(groupTeams, results)).append("</group>");
        }
        return xml.append("</round></season></competition></gsmrs>").toString();
    }

    private static JSONObject hbTeam(final HandballMatch m, final boolean home, final long now, final boolean detail) throws Exception {
        final JSONArray team = home ? m.home : m.away;
        final JSONObject json = new JSONObject().put("ID", Integer.parseInt(team.getString(0))).put("Name", team.getString(1));
        if (!detail) {
            return json;
        }
        final int goals = m.started(now) ? m.score(home, now) : 0;
        final int minute = m.minute(now);
        final int seed = (int) (m.id % 5) + (home ? 2 : 0);
        final JSONArray players = new JSONArray();
        final String[] positions = {"Goalkeeper", "Left Wing", "Left Back", "Centre Back", "Right Back", "Right Wing", "Pivot"};
        final String[] first = {"Erik", "Lars", "Mikkel", "Tomas", "Andre", "Niklas", "Jonas"};
        int left = goals;
        for (int p = 0; p < positions.length; p++) {
            // All goals go to the six outfield players, and the pivot takes whatever the others
            // leave, so the player goals always add up to the team's goals. Names, shirt numbers,
            // cards and the other counts are made from the team and the minute, not taken from a
            // match record.
            final int playerGoals = p == positions.length - 1 ? left : Math.min(left, p == 0 ? 0 : goals / 5);
            left -= playerGoals;
            players.put(new JSONObject().put("ID", Integer.parseInt(team.getString(0)) * 100 + p + 1)
                    .put("Name", first[p] + " " + team.getString(2).charAt(0) + team.getString(2).substring(1).toLowerCase() + "sen")
                    .put("Number", p == 0 ? 1 : p + 2).put("Position", positions[p])
                    .put("Goals", playerGoals).put("Shots", playerGoals + (p + seed) % 3 * minute / 60)
                    .put("Saves", p == 0 ? (seed + 8) * minute / 60 : 0)
                    .put("Assists", (p + seed) % 4 * minute / 60).put("Steals", (p + seed) % 2 * minute / 60)
                    .put("BlockedShots", p % 3 == 0 ? minute / 30 : 0).put("YellowCards", p == 3 && minute > 10 ? 1 : 0)
                    .put("TwoMinutes", p == 4 && minute > 40 ? 1 : 0));
        }
        return json.put("Goals", goals).put("PenaltyScore", 0)
                .put("Shots", goals + (seed + 10) * minute / 60).put("Saves", (seed + 8) * minute / 60)
                .put("ShotsAgainst", (seed + 35) * minute / 60).put("Assists", (seed + 9) * minute / 60)
                .put("Steals", (seed + 3) * minute / 60).put("BlockedShots", (seed + 2) * minute / 60)
                .put("YellowCards", minute > 10 ? 1 : 0).put("TwoMinutes", minute > 40 ? 1 : 0)
                .put("Players", players);
    }

    private static JSONObject hbMatches(final long now) throws Exception {
        final JSONArray list = new JSONArray();
        for (HandballMatch m : handball(now)) {
            final JSONObject match = new JSONObject().put("ID", m.id).put("MatchID", m.id)
                    .put("Date", SoccerData.format("yyyy/M/d", m.start, "UTC"))
                    .put("Time", SoccerData.format("HH:mm", m.start, "UTC"))
                    .put("Group", m.groupName).put("Round", m.roundName).put("MatchDay", m.round)
                    .put("Status", m.status(now)).put("Venue", m.venue);
            for (int s = 1; s <= 2; s++) {
                final JSONArray team = s == 1 ? m.home : m.away;
                match.put("Team" + s + "ID", Integer.parseInt(team.getString(0))).put("Team" + s + "Name", team.getString(1))
                        .put("Team" + s + "ShortName", team.getString(2))
                        .put("Team" + s + "Score", m.started(now) ? m.score(s == 1, now) : -1)
                        .put("Team" + s + "PenaltyScore", -1);
            }
            list.put(match);
        }
        return new JSONObject().put("Matches", list);
    }

    private static JSONObject hbDetail(final long id, final long now) throws Exception {
        for (HandballMatch m : handball(now)) {
            if (m.id == id) {
                return new JSONObject().put("MatchDetail", new JSONObject().put("ID", m.id).put("MatchID", m.id)
                        .put("Venue", m.venue).put("Date", SoccerData.format("yyyy/M/d", m.start, "UTC"))
                        .put("Status", m.status(now)).put("Minutes", m.minute(now))
                        .put("Seconds", "FirstHalf".equals(m.status(now)) || "SecondHalf".equals(m.status(now))
                                ? (int) ((now - m.start) / 1000 % 60) : 0)
                        .put("Team1", hbTeam(m, true, now, true)).put("Team2", hbTeam(m, false, now, true)));
            }
        }
        return null;
    }
}
