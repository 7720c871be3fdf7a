/*
 * Phone soccer match-centre screen; it takes all its behavior from the library
 * MatchCenterSoccerActivity.
 */
package ptv.bein.us.phone;

public class MatchCenterSoccerActivity extends com.galvimex.andbein.phone.MatchCenterSoccerActivity {

}
