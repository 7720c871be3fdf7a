/*
 * Phone live-score screen; it takes all its behavior from the library LiveScoreActivity unchanged.
 */
package ptv.bein.us.phone;

public class LiveScoreActivity extends com.galvimex.andbein.phone.LiveScoreActivity {

}
