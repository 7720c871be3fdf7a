/*
 * Customizes the shared Twitter connection screen from the parent library. It clears the title,
 * shows the action bar's up arrow, uses a tablet or phone window background depending on a boolean
 * resource, and closes the screen when the arrow is tapped.
 */
package com.galvimex.andbein;

import android.os.Bundle;
import android.view.MenuItem;

import com.galvimex.andbein.master.R;

public class TwitterConnexionActivity extends com.galvimex.twitternetcolib.TwitterConnexionActivity {

    /*
     * (non-Javadoc)
     * @see com.galvimex.twitternetcolib.TwitterConnexionActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle((String) null);
        // getActionBar returns null when the theme has no action bar, so the arrow is only enabled
        // when one exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getWindow().setBackgroundDrawableResource(R.drawable.background_tablet);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.background_phone);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.galvimex.twitternetcolib.TwitterConnexionActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {
            // The up arrow reports android.R.id.home. Finishing simply pops this screen, and every
            // other item goes to the parent library.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
