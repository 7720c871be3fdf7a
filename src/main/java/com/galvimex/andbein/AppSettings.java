package com.galvimex.andbein;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galvimex.andbein.bo.init.Leagues;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.init.Sports;
import com.galvimex.andbein.master.R;

/**
 * The leagues of the ribbon menu. Each league is tied to a ribbon id, a sport and a name in the
 * init settings; its Opta id, standing season and pipeline id are read from the init settings.
 */
public class AppSettings {

    public enum SPORTS {
        FOOTBALL, RUGBY, TENNIS, MOTORSPORTS, BASKETBALL, HANDBALL
    }

    /**
     * initName is the league name in the init settings. An "all leagues" entry has an empty name
     * and uses the first league of its sport (its Opta id and season; no pipeline id).
     */
    public enum LEAGUES {
        FOOT_ALL(R.id.ribbon_menu_football, SPORTS.FOOTBALL, "", true, R.string.league_football, R.string.football_category_id, "football"),
        FOOT_LIGUE_1(R.id.ribbon_menu_ligue1, SPORTS.FOOTBALL, "Ligue 1", false, R.string.league_ligue_1, R.string.ligue_1_category_id, "ligue1"),
        FOOT_CHAMPIONS_LEAGUE(R.id.ribbon_menu_champions_league, SPORTS.FOOTBALL, "Champions League", false, R.string.league_champions_league, R.string.champions_league_category_id, "champions-league"),
        FOOT_EUROPA_LEAGUE(R.id.ribbon_menu_ligue_europa, SPORTS.FOOTBALL, "Europa League", false, R.string.league_europa_league, R.string.europa_league_category_id, "europa-league"),
        FOOT_LIGA(R.id.ribbon_menu_liga, SPORTS.FOOTBALL, "Liga", false, R.string.league_liga, R.string.liga_category_id, "liga"),
        FOOT_PREMIERE_LEAGUE(R.id.ribbon_menu_premiere_league, SPORTS.FOOTBALL, "Premier League", false, R.string.league_premier_league, R.string.premier_league_category_id, "premier-league"),
        FOOT_BUNDESLIGA(R.id.ribbon_menu_bundesliga, SPORTS.FOOTBALL, "Bundesliga", false, R.string.league_bundesliga, R.string.bundesliga_category_id, "bundesliga"),
        FOOT_SERIE_A(R.id.ribbon_menu_serie_a, SPORTS.FOOTBALL, "Serie A", false, R.string.league_serie_a, R.string.serie_a_category_id, "serie-a"),
        FOOT_LIGA_SAGRES(R.id.ribbon_menu_liga_sagres, SPORTS.FOOTBALL, "Liga Sagres", false, R.string.league_liga_sagres, R.string.liga_sagres_category_id, "liga-sagres"),
        FOOT_EURO_2016(R.id.ribbon_menu_euro_2016, SPORTS.FOOTBALL, "Euro 2016", false, R.string.league_euro_2016, R.string.euro_2016_category_id, "euro-2016"),
        FOOT_COPA_AMERICA(R.id.ribbon_menu_copa_america, SPORTS.FOOTBALL, "Copa America", false, R.string.league_copa_america, R.string.copa_america_category_id, "copa-america"),
        ALL_RUGBY(R.id.ribbon_menu_rugby, SPORTS.RUGBY, "", true, R.string.league_rugby, R.string.rugby_category_id, "rugby"),
        ALL_TENNIS(R.id.ribbon_menu_tennis, SPORTS.TENNIS, "", true, R.string.league_tennis, R.string.tennis_category_id, "tennis"),
        TENNIS_WIMBLEDON(R.id.ribbon_menu_wimbledon, SPORTS.TENNIS, "Wimbledon", false, R.string.league_wimbledon, R.string.wimbledon_category_id, "wimbledon"),
        TENNIS_ROLLAND_GARROS(R.id.ribbon_menu_roland_garros, SPORTS.TENNIS, "Roland Garros", false, R.string.league_roland_garros, R.string.roland_garros_category_id, "roland-garros"),
        TENNIS_MUTUA_MADRID(R.id.ribbon_menu_mutua_madrid, SPORTS.TENNIS, "Mutua Madrid Open", false, R.string.league_mutua_madrid, R.string.mutua_madrid_category_id, "mutua-madrid"),
        TENNIS_MONTE_CARLO(R.id.ribbon_menu_monte_carlo, SPORTS.TENNIS, "Monte-Carlo Masters", false, R.string.league_monte_carlo, R.string.monte_carlo_category_id, "monte-carlo"),
        TENNIS_INTERNAZIONALI_BNL(R.id.ribbon_menu_internazionali_bnl, SPORTS.TENNIS, "Internazionali BNL", false, R.string.league_internazionali_bnl, R.string.internazionali_bnl_category_id, "rome"),
        TENNIS_BARCELONA_OPEN(R.id.ribbon_menu_barcelona_open, SPORTS.TENNIS, "Barcelona Open", false, R.string.league_barcelona_open, R.string.barcelona_open_category_id, "barcelona"),
        ALL_BASKETBALL(R.id.ribbon_menu_basketball, SPORTS.BASKETBALL, "", true, R.string.league_basketball, R.string.basketball_category_id, "basketball"),
        BASKETBALL_NBA(R.id.ribbon_menu_nba, SPORTS.BASKETBALL, "NBA", false, R.string.league_nba, R.string.nba_category_id, "nba"),
        ALL_MOTORSPORTS(R.id.ribbon_menu_motorsports, SPORTS.MOTORSPORTS, "", true, R.string.league_motorsports, R.string.motorsports_category_id, "motorsports"),
        MOTORSPORTS_FORMULA_1(R.id.ribbon_menu_formula_1, SPORTS.MOTORSPORTS, "Formula 1", false, R.string.league_formula_1, R.string.formula_1_category_id, "formula-1"),
        HANDBALL_WORLD_CUP(R.id.ribbon_menu_handball_world_cup, SPORTS.HANDBALL, "", false, R.string.league_handball_world_cup, R.string.handball_category_id, "handball-world-cup");

        private final int mRibbonId;
        private final SPORTS mSport;
        public final String initName;
        private final boolean mAllLeagues;
        private final int mNameRes;
        private final int mCategoryRes;
        private final String mGATag;

        LEAGUES(int ribbonId, SPORTS sport, String initName, boolean allLeagues, int nameRes, int categoryRes,
                String gaTag) {
            mRibbonId = ribbonId;
            mSport = sport;
            this.initName = initName;
            mAllLeagues = allLeagues;
            mNameRes = nameRes;
            mCategoryRes = categoryRes;
            mGATag = gaTag;
        }

        public int getRibbonId() {
            return mRibbonId;
        }

        public SPORTS getSport() {
            return mSport;
        }

        public boolean isAllLeagues() {
            return mAllLeagues;
        }

        public String getName(Context context) {
            return context.getString(mNameRes);
        }

        /**
         * The CMS category id of the league.
         */
        public String getCategory(Context context) {
            return context.getString(mCategoryRes);
        }

        public String getGATag(Context context) {
            return mGATag;
        }

        public int getDrawableId() {
            return R.drawable.ic_league;
        }

        /**
         * 0: the league has no background of its own, the sport's one is used.
         */
        public int getBackgroundId() {
            return 0;
        }

        /**
         * -1 when the init settings do not hold the league.
         */
        public int getOptaId(Context context) {
            final Leagues league = getInitLeague(context);
            return league == null ? -1 : league.id;
        }

        public int getStandingSeason(Context context) {
            final Leagues league = getInitLeague(context);
            return league == null ? -1 : league.standing_season;
        }

        /**
         * The league of the init settings: the one named initName in the league's sport, or the
         * sport's first league for an empty initName. Null when the settings or sport are absent.
         */
        public Leagues getInitLeague(Context context) {
            final Settings settings = NetcoApplication.getInit(context);
            if (settings == null) {
                return null;
            }
            final Sports sport;
            switch (mSport) {
                case FOOTBALL:
                    sport = settings.getSoccer();
                    break;
                case RUGBY:
                    sport = settings.getRugby();
                    break;
                case TENNIS:
                    sport = settings.getTennis();
                    break;
                case MOTORSPORTS:
                    sport = settings.getMotorSports();
                    break;
                case BASKETBALL:
                    sport = settings.getBasket();
                    break;
                default:
                    sport = settings.getHandBall();
                    break;
            }
            if (sport == null || sport.leagues == null) {
                return null;
            }
            for (Leagues league : sport.leagues) {
                if (TextUtils.isEmpty(initName) || initName.equalsIgnoreCase(league.name)) {
                    return league;
                }
            }
            return null;
        }
    }

    /**
     * Null when no league has this ribbon id.
     */
    public static LEAGUES getLeagueFromRibbonid(int ribbonId) {
        for (LEAGUES league : LEAGUES.values()) {
            if (league.getRibbonId() == ribbonId) {
                return league;
            }
        }
        return null;
    }

    public static boolean isLeagueId(int ribbonId) {
        return getLeagueFromRibbonid(ribbonId) != null;
    }

    /**
     * The league's competition id in the live-matches pipeline, null when unknown. An "all leagues"
     * entry has none: null asks the pipeline for every competition.
     */
    public static String getPipelineId(Context context, LEAGUES league) {
        if (league == null || league.isAllLeagues()) {
            return null;
        }
        final Leagues initLeague = league.getInitLeague(context);
        return initLeague == null || TextUtils.isEmpty(initLeague.pipelineId) ? null : initLeague.pipelineId;
    }

    /**
     * The Opta credentials of the init settings as a query suffix, e.g. "&user=u&psw=p".
     */
    public static String getOptaParams(Context context) {
        final Settings settings = NetcoApplication.getInit(context);
        if (settings == null) {
            return "";
        }
        return "&user=" + Uri.encode(settings.optaUser) + "&psw=" + Uri.encode(settings.optaPassword);
    }

    /**
     * The key the push registration is signed with.
     */
    public static String getSecretKey(Context context) {
        return context.getString(R.string.nsapi_secret);
    }
}
