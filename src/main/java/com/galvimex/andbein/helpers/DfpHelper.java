/*
 * Maps a league to the string resource id of the ad unit for one ad slot: home bottom banner, news
 * bottom banner, standings or results banner, category splash, or video pre-roll. Each lookup
 * first branches on the league's sport and then switches on the league itself. A league without
 * its own case gets the sport-wide id, and a null league or a sport outside football, tennis,
 * basketball, rugby and motorsports gets the slot's global id. Copa America has its own ids only
 * in US builds, which relies on AppHelper.init having run. Results are resource ids, not the ad
 * unit strings.
 */
package com.galvimex.andbein.helpers;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.master.R;

public final class DfpHelper {

    /**
     * Bottom ad on the home screen. Example: FOOT_LIGA gives dfp_liga_mobile_news,
     * TENNIS_WIMBLEDON gives dfp_tennis_wimbledon_mobile_new, a basketball league other than NBA
     * gives dfp_basket_mobile, and null gives dfp_news_home_mobile.
     */
    public static int getHomeBottomAdId(AppSettings.LEAGUES league) {
        // Needed because both getSport() and a switch on a null enum would throw
        // NullPointerException.
        if (league != null) {
            // Sports are compared with equals in a fixed chain; a sport matching none of the five
            // branches skips every switch and reaches the global id.
            if (league.getSport().equals(AppSettings.SPORTS.FOOTBALL)) {
                switch (league) {
                    case FOOT_EURO_2016:
                        return R.string.dfp_euro2016_mobile_news;
                    case FOOT_EUROPA_LEAGUE:
                        return R.string.dfp_el_mobile_news;
                    case FOOT_LIGUE_1:
                        return R.string.dfp_ligue_1_mobile_news;
                    case FOOT_CHAMPIONS_LEAGUE:
                        return R.string.dfp_cl_mobile_news;
                    case FOOT_PREMIERE_LEAGUE:
                        return R.string.dfp_premier_league_mobile_news;
                    case FOOT_SERIE_A:
                        return R.string.dfp_serie_a_mobile_news;
                    case FOOT_LIGA_SAGRES:
                        return R.string.dfp_liga_sagres_mobile_news;
                    case FOOT_BUNDESLIGA:
                        return R.string.dfp_bundes_liga_mobile_news;
                    case FOOT_LIGA:
                        return R.string.dfp_liga_mobile_news;
                    case FOOT_COPA_AMERICA:
                        // Outside US builds, Copa America shares the generic football id instead
                        // of its own unit.
                        return AppHelper.isUsa() ? R.string.dfp_copa_america_mobile_news : R.string.dfp_soccer_mobile;
                    default:
                        // Any football league without a case above, so every football league gets
                        // at least the football-wide unit.
                        return R.string.dfp_soccer_mobile;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.TENNIS)) {
                // Six tournaments have their own units; the ids in this method end in _mobile_new,
                // not _mobile_news as in football.
                switch (league) {
                    case TENNIS_WIMBLEDON:
                        return R.string.dfp_tennis_wimbledon_mobile_new;
                    case TENNIS_ROLLAND_GARROS:
                        return R.string.dfp_tennis_roland_garros_mobile_new;
                    case TENNIS_MUTUA_MADRID:
                        return R.string.dfp_tennis_mutua_madrid_mobile_new;
                    case TENNIS_MONTE_CARLO:
                        return R.string.dfp_tennis_monte_carlo_mobile_new;
                    case TENNIS_INTERNAZIONALI_BNL:
                        return R.string.dfp_tennis_rome_mobile_new;
                    case TENNIS_BARCELONA_OPEN:
                        return R.string.dfp_tennis_barcelone_mobile_new;
                    default:
                        // Any other tennis league falls back to the tennis-wide unit.
                        return R.string.dfp_tennis_mobile;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.BASKETBALL)) {
                // Only the NBA has its own unit; every other basketball league gets
                // dfp_basket_mobile.
                switch (league) {
                    case BASKETBALL_NBA:
                        return R.string.dfp_basket_NBA_mobile_new;
                    default:
                        return R.string.dfp_basket_mobile;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.RUGBY)) {
                switch (league) {
                    // Rugby has no per-league unit, so every rugby league gets the same id.
                    default:
                        return R.string.dfp_rugby_mobile;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.MOTORSPORTS)) {
                // Formula 1 has a news unit; every other motorsports league gets
                // dfp_motorsports_mobile.
                switch (league) {
                    case MOTORSPORTS_FORMULA_1:
                        return R.string.dfp_motorsports_f1_news;
                    default:
                        return R.string.dfp_motorsports_mobile;
                }
            }
        }
        // Reached only for a null league or a sport with no branch above.
        return R.string.dfp_news_home_mobile;
    }

    /**
     * Bottom ad on a news detail screen. It follows the same sport-then-league structure as
     * getHomeBottomAdId with _news_details ids, so a league added to one lookup should be added to
     * this one too.
     */
    public static int getNewsBottomAdId(AppSettings.LEAGUES league) {
        // Same null guard as getHomeBottomAdId; null skips straight to dfp_news_details_banner.
        if (league != null) {
            if (league.getSport().equals(AppSettings.SPORTS.FOOTBALL)) {
                switch (league) {
                    case FOOT_EURO_2016:
                        return R.string.dfp_euro2016_news_details;
                    case FOOT_EUROPA_LEAGUE:
                        return R.string.dfp_el_news_details;
                    case FOOT_LIGUE_1:
                        return R.string.dfp_ligue_1_news_details;
                    case FOOT_CHAMPIONS_LEAGUE:
                        return R.string.dfp_cl_news_details;
                    case FOOT_PREMIERE_LEAGUE:
                        return R.string.dfp_premier_league_news_details;
                    case FOOT_SERIE_A:
                        return R.string.dfp_serie_a_news_details;
                    case FOOT_LIGA_SAGRES:
                        return R.string.dfp_liga_sagres_news_details;
                    case FOOT_BUNDESLIGA:
                        return R.string.dfp_bundes_liga_news_details;
                    case FOOT_LIGA:
                        return R.string.dfp_liga_news_details;
                    case FOOT_COPA_AMERICA:
                        // Outside US builds, Copa America uses the generic football news details
                        // id.
                        return AppHelper.isUsa() ? R.string.dfp_copa_america_news_details : R.string.dfp_soccer_news_details;
                    default:
                        // Football leagues without their own case, such as a league present only
                        // in the other sports' switches, get the football-wide id.
                        return R.string.dfp_soccer_news_details;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.TENNIS)) {
                switch (league) {
                    case TENNIS_WIMBLEDON:
                        return R.string.dfp_tennis_wimbledon_news_details;
                    case TENNIS_ROLLAND_GARROS:
                        return R.string.dfp_tennis_roland_garros_news_details;
                    case TENNIS_MUTUA_MADRID:
                        return R.string.dfp_tennis_mutua_madrid_news_details;
                    case TENNIS_MONTE_CARLO:
                        return R.string.dfp_tennis_monte_carlo_news_details;
                    case TENNIS_INTERNAZIONALI_BNL:
                        return R.string.dfp_tennis_rome_news_details;
                    case TENNIS_BARCELONA_OPEN:
                        return R.string.dfp_tennis_barcelone_news_details;
                    default:
                        // Tennis leagues without a case share dfp_tennis_news_details.
                        return R.string.dfp_tennis_news_details;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.BASKETBALL)) {
                switch (league) {
                    case BASKETBALL_NBA:
                        return R.string.dfp_basket_NBA_news_details;
                    default:
                        return R.string.dfp_basket_news_details;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.RUGBY)) {
                switch (league) {
                    default:
                        // Every rugby league shares one news details unit.
                        return R.string.dfp_rugby_news_details;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.MOTORSPORTS)) {
                switch (league) {
                    case MOTORSPORTS_FORMULA_1:
                        return R.string.dfp_motorsports_f1_news_details;
                    default:
                        // Motorsports leagues other than Formula 1 share the motorsports-wide id.
                        return R.string.dfp_motorsports_news_details;
                }
            }
        }
        // Global fallback for a null league or an unlisted sport.
        return R.string.dfp_news_details_banner;
    }

    /**
     * Bottom ad on standings or results screens. Unlike the other lookups there is no null check,
     * so league must be non-null. None of the switches has a returning default, so a league
     * without its own case leaves its switch and the if chain and reaches the last line. There the
     * generic banner is chosen by the standings flag, and there are no sport-wide ids.
     */
    public static int getStandingsOrResultBottomAdId(AppSettings.LEAGUES league, boolean standings) {
        if (league.getSport().equals(AppSettings.SPORTS.FOOTBALL)) {
            switch (league) {
                case FOOT_EURO_2016:
                    return R.string.dfp_euro2016_mobile_scores;
                case FOOT_EUROPA_LEAGUE:
                    return R.string.dfp_el_mobile_scores;
                case FOOT_LIGUE_1:
                    return R.string.dfp_ligue_1_mobile_scores;
                case FOOT_CHAMPIONS_LEAGUE:
                    return R.string.dfp_cl_mobile_scores;
                case FOOT_PREMIERE_LEAGUE:
                    return R.string.dfp_premier_league_mobile_scores;
                case FOOT_SERIE_A:
                    return R.string.dfp_serie_a_mobile_scores;
                case FOOT_LIGA_SAGRES:
                    return R.string.dfp_liga_sagres_mobile_scores;
                case FOOT_BUNDESLIGA:
                    return R.string.dfp_bundes_liga_mobile_scores;
                case FOOT_LIGA:
                    return R.string.dfp_liga_mobile_scores;
                case FOOT_COPA_AMERICA:
                    // Outside the US this case returns nothing and, being the last case, leaves
                    // the switch. Control then skips the remaining else-if branches and reaches
                    // the fallback. Example: Copa America in a France build with standings=false
                    // gives dfp_results_banner.
                    if (AppHelper.isUsa()) {
                        return R.string.dfp_copa_america_mobile_scores;
                    }
            }
        } else if (league.getSport().equals(AppSettings.SPORTS.TENNIS)) {
            // Tennis leagues without a case get the generic banner, not a tennis-wide id.
            switch (league) {
                case TENNIS_WIMBLEDON:
                    return R.string.dfp_tennis_wimbledon_mobile_scores;
                case TENNIS_ROLLAND_GARROS:
                    return R.string.dfp_tennis_roland_garros_mobile_scores;
                case TENNIS_MUTUA_MADRID:
                    return R.string.dfp_tennis_mutua_madrid_mobile_scores;
                case TENNIS_MONTE_CARLO:
                    return R.string.dfp_tennis_monte_carlo_mobile_scores;
                case TENNIS_INTERNAZIONALI_BNL:
                    return R.string.dfp_tennis_rome_mobile_scores;
                case TENNIS_BARCELONA_OPEN:
                    return R.string.dfp_tennis_barcelone_mobile_scores;
            }
        } else if (league.getSport().equals(AppSettings.SPORTS.BASKETBALL)) {
            // Only the NBA has its own scores unit; any other basketball league ends at the
            // generic banner.
            switch (league) {
                case BASKETBALL_NBA:
                    return R.string.dfp_basket_NBA_mobile_scores;
            }
        } else if (league.getSport().equals(AppSettings.SPORTS.RUGBY)) {
            // The switch has only an empty default, so every rugby league uses the generic
            // standings or results banner.
            switch (league) {
                default:
            }
        } else if (league.getSport().equals(AppSettings.SPORTS.MOTORSPORTS)) {
            // Formula 1 returns its scores unit; the empty default sends every other motorsports
            // league to the generic banner.
            switch (league) {
                case MOTORSPORTS_FORMULA_1:
                    return R.string.dfp_motorsports_f1_scores;
                default:
            }
        }
        // Single fallback for every unmatched league: true selects dfp_standings_banner, false
        // selects dfp_results_banner.
        return standings ? R.string.dfp_standings_banner : R.string.dfp_results_banner;
    }

    /**
     * Splash ad for a category home screen. It has the same structure as the bottom-ad lookups
     * with _splash ids, and null or an unlisted sport gives dfp_home_splash.
     */
    public static int getHomeCategorySplashId(AppSettings.LEAGUES league) {
        // The null guard keeps a missing league on the home splash instead of throwing inside
        // getSport().
        if (league != null) {
            if (league.getSport().equals(AppSettings.SPORTS.FOOTBALL)) {
                switch (league) {
                    case FOOT_EURO_2016:
                        return R.string.dfp_euro2016_splash;
                    case FOOT_EUROPA_LEAGUE:
                        return R.string.dfp_el_splash;
                    case FOOT_LIGUE_1:
                        return R.string.dfp_ligue_1_splash;
                    case FOOT_CHAMPIONS_LEAGUE:
                        return R.string.dfp_cl_splash;
                    case FOOT_PREMIERE_LEAGUE:
                        return R.string.dfp_premier_league_splash;
                    case FOOT_SERIE_A:
                        return R.string.dfp_serie_a_splash;
                    case FOOT_LIGA_SAGRES:
                        return R.string.dfp_liga_sagres_splash;
                    case FOOT_BUNDESLIGA:
                        return R.string.dfp_bundes_liga_splash;
                    case FOOT_LIGA:
                        return R.string.dfp_liga_splash;
                    case FOOT_COPA_AMERICA:
                        // Outside US builds, Copa America shows the generic football splash.
                        return AppHelper.isUsa() ? R.string.dfp_copa_america_splash : R.string.dfp_soccer_splash;
                    default:
                        // Any other football league gets the football-wide splash.
                        return R.string.dfp_soccer_splash;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.TENNIS)) {
                switch (league) {
                    case TENNIS_WIMBLEDON:
                        return R.string.dfp_tennis_wimbledon_splash;
                    case TENNIS_ROLLAND_GARROS:
                        return R.string.dfp_tennis_roland_garros_splash;
                    case TENNIS_MUTUA_MADRID:
                        return R.string.dfp_tennis_mutua_madrid_splash;
                    case TENNIS_MONTE_CARLO:
                        return R.string.dfp_tennis_monte_carlo_splash;
                    case TENNIS_INTERNAZIONALI_BNL:
                        return R.string.dfp_tennis_rome_splash;
                    case TENNIS_BARCELONA_OPEN:
                        return R.string.dfp_tennis_barcelone_splash;
                    default:
                        // Tennis leagues without a case share the tennis-wide splash.
                        return R.string.dfp_tennis_splash;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.BASKETBALL)) {
                switch (league) {
                    case BASKETBALL_NBA:
                        return R.string.dfp_basket_NBA_splash;
                    default:
                        return R.string.dfp_basket_splash;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.RUGBY)) {
                switch (league) {
                    default:
                        // Every rugby league shares one splash unit.
                        return R.string.dfp_rugby_splash;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.MOTORSPORTS)) {
                switch (league) {
                    case MOTORSPORTS_FORMULA_1:
                        return R.string.dfp_motorsports_f1_splash;
                    default:
                        // Motorsports leagues other than Formula 1 share the motorsports-wide
                        // splash.
                        return R.string.dfp_motorsports_splash;
                }
            }
        }
        // Global splash for a null league or an unlisted sport.
        return R.string.dfp_home_splash;
    }

    /**
     * Pre-roll ad before video playback. It has the same sport-then-league fallback with _preroll
     * ids, ending at dfp_video_home_preroll. Example: TENNIS_MONTE_CARLO gives
     * dfp_tennis_monte_carlo_preroll, and a rugby league gives dfp_rugby_preroll.
     */
    public static int getVideoPreRoll(AppSettings.LEAGUES league) {
        // The null guard routes a missing league to the video home pre-roll.
        if (league != null) {
            if (league.getSport().equals(AppSettings.SPORTS.FOOTBALL)) {
                switch (league) {
                    case FOOT_EURO_2016:
                        return R.string.dfp_euro2016_preroll;
                    case FOOT_EUROPA_LEAGUE:
                        return R.string.dfp_el_preroll;
                    case FOOT_LIGUE_1:
                        return R.string.dfp_ligue_1_preroll;
                    case FOOT_CHAMPIONS_LEAGUE:
                        return R.string.dfp_cl_preroll;
                    case FOOT_PREMIERE_LEAGUE:
                        return R.string.dfp_premier_league_preroll;
                    case FOOT_SERIE_A:
                        return R.string.dfp_serie_a_preroll;
                    case FOOT_LIGA_SAGRES:
                        return R.string.dfp_liga_sagres_preroll;
                    case FOOT_BUNDESLIGA:
                        return R.string.dfp_bundes_liga_preroll;
                    case FOOT_LIGA:
                        return R.string.dfp_liga_preroll;
                    case FOOT_COPA_AMERICA:
                        // Outside US builds, Copa America uses the generic football pre-roll.
                        return AppHelper.isUsa() ? R.string.dfp_copa_america_preroll : R.string.dfp_soccer_preroll;
                    default:
                        // Football leagues without their own case share the football-wide
                        // pre-roll.
                        return R.string.dfp_soccer_preroll;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.TENNIS)) {
                switch (league) {
                    case TENNIS_WIMBLEDON:
                        return R.string.dfp_tennis_wimbledon_preroll;
                    case TENNIS_ROLLAND_GARROS:
                        return R.string.dfp_tennis_roland_garros_preroll;
                    case TENNIS_MUTUA_MADRID:
                        return R.string.dfp_tennis_mutua_madrid_preroll;
                    case TENNIS_MONTE_CARLO:
                        return R.string.dfp_tennis_monte_carlo_preroll;
                    case TENNIS_INTERNAZIONALI_BNL:
                        return R.string.dfp_tennis_rome_preroll;
                    case TENNIS_BARCELONA_OPEN:
                        return R.string.dfp_tennis_barcelone_preroll;
                    default:
                        // Tennis leagues without a case share the tennis-wide pre-roll.
                        return R.string.dfp_tennis_preroll;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.BASKETBALL)) {
                switch (league) {
                    case BASKETBALL_NBA:
                        return R.string.dfp_basket_NBA_preroll;
                    default:
                        // Basketball leagues other than the NBA share dfp_basket_preroll.
                        return R.string.dfp_basket_preroll;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.RUGBY)) {
                switch (league) {
                    default:
                        // Every rugby league shares one pre-roll unit.
                        return R.string.dfp_rugby_preroll;
                }
            } else if (league.getSport().equals(AppSettings.SPORTS.MOTORSPORTS)) {
                switch (league) {
                    case MOTORSPORTS_FORMULA_1:
                        return R.string.dfp_motorsports_f1_preroll;
                    default:
                        // Motorsports leagues other than Formula 1 share the motorsports-wide
                        // pre-roll.
                        return R.string.dfp_motorsports_preroll;
                }
            }
        }
        // Global pre-roll for a null league or an unlisted sport.
        return R.string.dfp_video_home_preroll;
    }

    /**
     * A private constructor on a final class holding only static lookups, so it cannot be
     * instantiated from outside or subclassed.
     */
    private DfpHelper() {
    }
}
