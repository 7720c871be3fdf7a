package ptv.bein.us;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the TV guide (ribbon "TV schedule") shows the US EPG by day and channel. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest extends OnStandInServer {

    private static String day(final int offset) {
        final Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("EEEE d MMMM", Locale.US).format(day.getTime());
    }

    @Test
    public void phoneGuideShowsChannelPagesAndDateSpinner() throws Exception {
        final Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "TV schedule");
        // the date spinner shows today; the channel's page shows its day of programs
        for (String shown : new String[]{"Morning Sports News", day(0), "Handball World Cup: Northland v Eastmark"}) {
            AppDriver.await(home, shown);
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletGuideShowsGridWithDaysAndNow() throws Exception {
        final Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "TV schedule");
        AppDriver.await(home, "Morning Sports News");
        // one button per day from yesterday on, then the grid of the channels' programs
        final String texts = AppDriver.await(home, "Handball World Cup: Northland v Eastmark");
        assertTrue(texts, texts.indexOf(day(-1)) < texts.indexOf(day(0)) && texts.indexOf(day(0)) < texts.indexOf(day(1)));
    }
}
