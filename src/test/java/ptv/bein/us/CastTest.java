package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvimex.andbein.phone.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cast with no device around: home's mini controller stays hidden; the cast screen's way back opens home. */
@RunWith(RobolectricTestRunner.class)
public class CastTest extends OnStandInServer {

    @Test
    public void noDeviceAndBackToHome() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Northport top");
        View mini = home.findViewById(R.id.miniController1);
        assertEquals(View.GONE, mini.getVisibility()); // the cast stand-in finds no device: nothing to control
        Activity empty = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class));
        Activity again = AppDriver.next(empty);
        assertTrue(empty.isFinishing());
        assertEquals(ptv.bein.us.phone.HomeActivity.class, again.getClass());
        assertFalse(again.getIntent().hasExtra("channel_name")); // nothing plays on a cast device
        AppDriver.await(again, "Northport top");
    }
}
