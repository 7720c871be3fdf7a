/*
 * Reuses the shared tablet soccer match center unchanged under this package.
 */
package ptv.bein.us.tablet;

public class MatchCenterSoccerActivity extends com.galvimex.andbein.tablet.MatchCenterSoccerActivity {
}
