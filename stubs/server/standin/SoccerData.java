/*
 * Rebuilds the season from the JSON on each load: teams get eleven generated player names, each
 * template match is made once per group, and a game's state is computed from its kick-off and a
 * given time.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in server: the soccer season of data/sports/soccer.json laid out on the server's clock.
 * Each competition plays the season template once per group, kick-offs being minutes from now
 * (plus the competition's shift), so there is always something live, played and to come; a match's
 * period, minute, score and events follow from its kick-off: first half 45 minutes, 15 minutes
 * break, second half, over 105 minutes after the kick-off.
 */
final class SoccerData {

    static final String PREMATCH = "PreMatch";
    static final String FIRST_HALF = "FirstHalf";
    static final String HALF_TIME = "HalfTime";
    static final String SECOND_HALF = "SecondHalf";
    static final String FULL_TIME = "FullTime";

    final Map<String, Team> teams = new LinkedHashMap<>();
    final List<Competition> competitions = new ArrayList<>();
    final long now;

    static final class Team {
        String id;
        String name;
        String venue;
        final List<String> players = new ArrayList<>();

        String uID() {
            return "t" + id;
        }

        String playerId(final int index) {
            return "p" + id + (index < 10 ? "0" : "") + index;
        }

        static String position(final int index) {
            return index == 0 ? "Goalkeeper" : index < 5 ? "Defender" : index < 8 ? "Midfielder" : "Forward";
        }
    }

    /** A goal (card null) or a card ("yellow", "secondyellow", "red") at a minute of play. */
    static final class Incident {
        boolean home;
        int minute;
        int player;
        String card;
    }

    static final class Game {
        long id;
        Competition competition;
        int day;
        int group;
        Team home;
        Team away;
        long kickoff;
        final List<Incident> incidents = new ArrayList<>();

        long elapsedMinutes(final long now) {
            return Math.floorDiv(now - kickoff, 60000L);
        }

        String period(final long now) {
            final long e = elapsedMinutes(now);
            return e < 0 ? PREMATCH : e < 45 ? FIRST_HALF : e < 60 ? HALF_TIME : e < 105 ? SECOND_HALF : FULL_TIME;
        }

        /** The minute of play: 0 before the kick-off, 45 at half time, 90 once over. */
        int minute(final long now) {
            final long e = elapsedMinutes(now);
            // Elapsed 0 gives minute 1, 44 gives 45, 60 gives 46 and 104 gives 90, the 15-minute
            // break left out.
            return (int) (e < 0 ? 0 : e < 45 ? e + 1 : e < 60 ? 45 : e < 105 ? e - 14 : 90);
        }

        /** The pipeline's live status. */
        String status(final long now) {
            final String period = period(now);
            return PREMATCH.equals(period) ? "prematch" : HALF_TIME.equals(period) ? "halftime"
                    : FULL_TIME.equals(period) ? "finished" : "live";
        }

        boolean started(final long now) {
            return now >= kickoff;
        }

        /** The incidents that have happened by now, in minute order. */
        List<Incident> happened(final long now) {
            final List<Incident> list = new ArrayList<>();
            if (!started(now)) {
                return list;
            }
            final int minute = minute(now);
            final boolean over = FULL_TIME.equals(period(now));
            for (Incident incident : incidents) {
                if (over || incident.minute <= minute) {
                    list.add(incident);
                }
            }
            return list;
        }

        int score(final boolean home, final long now) {
            int goals = 0;
            for (Incident incident : happened(now)) {
                if (incident.card == null && incident.home == home) {
                    goals++;
                }
            }
            return goals;
        }

        Team team(final boolean home) {
            return home ? this.home : away;
        }
    }

    static final class Competition {
        int optaId;
        String pipelineId;
        String name;
        final List<List<Team>> groups = new ArrayList<>();
        final List<String> groupNames = new ArrayList<>();
        JSONArray qualification = new JSONArray();
        final List<Game> games = new ArrayList<>();
    }

    private SoccerData(final long now) {
        this.now = now;
    }

    /** The season around the given time (rounded down to the minute). */
    static SoccerData load(final long time) throws Exception {
        final SoccerData data = new SoccerData(time);
        // Kick-offs sit on the whole minute, so loads within one minute give the same kick-offs.
        final long minute = time - time % 60000L;
        final JSONObject json = new JSONObject(StandInServer.data("sports/soccer.json"));
        final JSONArray first = json.getJSONArray("firstNames");
        final JSONArray last = json.getJSONArray("lastNames");
        final JSONObject jTeams = json.getJSONObject("teams");
        for (java.util.Iterator<String> ids = jTeams.keys(); ids.hasNext(); ) {
            final String id = ids.next();
            final Team team = new Team();
            team.id = id;
            team.name = jTeams.getJSONObject(id).getString("name");
            team.venue = jTeams.getJSONObject(id).getString("venue");
            final int seed = Integer.parseInt(id);
            // Names are picked by the numeric team id: id 5 takes first names from index 15 and
            // last names from 35, stepping by 1 and 3.
            for (int i = 0; i < 11; i++) {
                team.players.add(first.getString((seed * 3 + i) % first.length()) + " "
                        + last.getString((seed * 7 + i * 3) % last.length()));
            }
            data.teams.put(id, team);
        }
        final JSONArray template = json.getJSONArray("template");
        final JSONArray jCompetitions = json.getJSONArray("competitions");
        for (int c = 0; c < jCompetitions.length(); c++) {
            final JSONObject jCompetition = jCompetitions.getJSONObject(c);
            final Competition competition = new Competition();
            competition.optaId = jCompetition.getInt("optaId");
            competition.pipelineId = jCompetition.getString("pipelineId");
            competition.name = jCompetition.getString("name");
            final JSONArray qualification = jCompetition.optJSONArray("qualification");
            if (qualification != null) {
                competition.qualification = qualification;
            }
            final JSONArray groups = jCompetition.getJSONArray("groups");
            final JSONArray names = jCompetition.optJSONArray("groupNames");
            final long shift = jCompetition.getLong("shift");
            for (int g = 0; g < groups.length(); g++) {
                final List<Team> group = new ArrayList<>();
                for (int t = 0; t < groups.getJSONArray(g).length(); t++) {
                    group.add(data.teams.get(groups.getJSONArray(g).getString(t)));
                }
                competition.groups.add(group);
                competition.groupNames.add(names == null ? "" : names.getString(g));
                for (int m = 0; m < template.length(); m++) {
                    final JSONObject jGame = template.getJSONObject(m);
                    final Game game = new Game();
                    // E.g. optaId 8, group 1, template match 2 gives 800000 + 800 + 10 + 2 =
                    // 800812.
                    game.id = 800000L + competition.optaId * 100L + g * 10L + m;
                    game.competition = competition;
                    game.day = jGame.getInt("day");
                    game.group = g;
                    game.home = group.get(jGame.getInt("home"));
                    game.away = group.get(jGame.getInt("away"));
                    // Each group starts 15 minutes after the one before: offset 0, shift 30 and
                    // group 2 kick off 60 minutes after the load minute.
                    game.kickoff = minute + (jGame.getLong("offset") + shift + g * 15L) * 60000L;
                    addIncidents(game, jGame.getJSONArray("goals"), false);
                    addIncidents(game, jGame.getJSONArray("cards"), true);
                    game.incidents.sort((a, b) -> Integer.compare(a.minute, b.minute));
                    competition.games.add(game);
                }
            }
            competition.games.sort((a, b) -> Long.compare(a.kickoff, b.kickoff));
            data.competitions.add(competition);
        }
        return data;
    }

    private static void addIncidents(final Game game, final JSONArray list, final boolean cards) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            final JSONArray item = list.getJSONArray(i);
            final Incident incident = new Incident();
            incident.home = "home".equals(item.getString(0));
            incident.minute = item.getInt(1);
            incident.player = item.getInt(2);
            incident.card = cards ? item.getString(3) : null;
            game.incidents.add(incident);
        }
    }

    Competition competition(final int optaId) {
        for (Competition competition : competitions) {
            if (competition.optaId == optaId) {
                return competition;
            }
        }
        return null;
    }

    Game game(final long id) {
        for (Competition competition : competitions) {
            for (Game game : competition.games) {
                if (game.id == id) {
                    return game;
                }
            }
        }
        return null;
    }

    /** Opta's date text: UK time, with its zone name ("GMT" or "BST"). */
    static String[] ukDate(final long time) {
        final TimeZone london = TimeZone.getTimeZone("Europe/London");
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(london);
        return new String[]{format.format(new Date(time)), london.inDaylightTime(new Date(time)) ? "BST" : "GMT"};
    }

    static String format(final String pattern, final long time, final String zone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(time));
    }

    /** An element with its attributes, as Opta's JSON gives them. */
    static JSONObject attrs(final Object... keyValues) throws Exception {
        final JSONObject attributes = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            attributes.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return new JSONObject().put("@attributes", attributes);
    }
}
