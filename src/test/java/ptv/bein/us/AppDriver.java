package ptv.bein.us;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvimex.andbein.SplashActivity;
import com.slidingmenu.lib.fragment.SlidingMenuListParentItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandInHosts;

/** Test helper: drives the app from its launcher activity as a user goes, on the stand-in server (public for ptv.bein.us.phone). */
public final class AppDriver {

    /** Child activity started for a result → {parent, request code}. */
    private static final Map<Activity, Object[]> CALLERS = new HashMap<>();

    private AppDriver() {
    }

    /** Runs the launcher activity and opens the home screen it starts. */
    static Activity startHome() throws Exception {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits for the activity that {@code from} starts, resolves it as the system would and creates it. */
    static Activity next(final Activity from) throws Exception {
        return open(started(from));
    }

    /** Waits for the intent of the activity that {@code from} starts. */
    static Intent started(final Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        until(0, () -> (intent[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no activity started by " + from, intent[0]);
        return intent[0];
    }

    /** As next for an activity started for a result; lets the looper's clock run (the sign-in waits 200 ms between steps). */
    static Activity nextForResult(final Activity from) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // a plain start (requestCode < 0) is passed over: the list is shared by all activities
        until(100, () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null
                && started[0].requestCode >= 0);
        assertTrue("no activity started by " + from, started[0] != null && started[0].requestCode >= 0);
        Activity child = open(started[0].intent);
        CALLERS.put(child, new Object[]{from, started[0].requestCode});
        return child;
    }

    /** Waits until an activity of nextForResult finishes, then gives its result to the activity that started it. */
    public static void finished(final Activity child) throws Exception {
        assertTrue(child + " did not finish", until(100, child::isFinishing));
        ShadowActivity shadow = Shadows.shadowOf(child);
        Object[] caller = CALLERS.get(child);
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(caller[0], caller[1], shadow.getResultCode(), shadow.getResultIntent());
        idle(100);
    }

    /** Creates the activity the intent resolves to (explicit or by its action). */
    static Activity open(final Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing resolves " + intent, info);
        intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and gives the request threads a moment. */
    public static void idle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /** As idle, moving the main looper's clock on by {@code millis} (delayed steps, frames). */
    static void idle(final long millis) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(50);
    }

    /** Waits until the activity shows {@code awaited}; returns every visible text. */
    static String await(final Activity activity, final String awaited) throws Exception {
        return await(activity, awaited, 0);
    }

    /** As await, moving the clock on {@code millis} a round (the frames that fill view pagers run). */
    static String await(final Activity activity, final String awaited, final long millis) throws Exception {
        final String[] texts = {""};
        until(millis, () -> (texts[0] = texts(activity.getWindow().getDecorView())).contains(awaited));
        assertTrue(activity.getClass().getName() + " shows no \"" + awaited + "\":\n" + texts[0], texts[0].contains(awaited));
        return texts[0];
    }

    /** A state of the app that a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper, moving its clock on {@code millis} a round, until {@code condition}
     * holds after a round or a minute has passed (a loaded machine answers slowly); returns whether it holds.
     */
    public static boolean until(final long millis, final Condition condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            idle(millis);
            if (condition.holds()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screen in the home's content area shows {@code text}; returns its view. */
    static View shows(final Activity home, final String text) throws Exception {
        final View[] screen = new View[1];
        until(0, () -> (screen[0] = ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.baseContainer).getView()) != null && texts(screen[0]).contains(text));
        assertNotNull("no screen", screen[0]);
        assertTrue(text + " not in:\n" + texts(screen[0]), texts(screen[0]).contains(text));
        return screen[0];
    }

    /** The visible texts under a view, one per line. */
    static String texts(final View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The first visible view under {@code root} whose text is {@code text}. */
    static View find(final View root, final String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view under {@code root} showing {@code text}: the innermost clickable view holding it, else its list row. */
    static void tap(final View root, final String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                assertTrue(v.performClick());
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position)); // false from some handled child clicks
                return;
            }
        }
        throw new AssertionError("not tappable: " + view);
    }

    /** Taps the action bar's home button, as a user opens the ribbon menu, and lets it slide open; returns the menu. */
    static ExpandableListView openMenu(final Activity home) throws Exception {
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(Gravity.START)) {
            Shadows.shadowOf(home).clickMenuItem(android.R.id.home);
            settle(home);
        }
        assertTrue("menu not open", drawer.isDrawerOpen(Gravity.START));
        // the drawer fragment's tag id replaces its list's own id
        return (ExpandableListView) home.findViewById(R.id.left_drawer);
    }

    /** Opens the ribbon menu, scrolls it to the section named {@code title} and taps its row. */
    static void ribbon(final Activity home, final String title) throws Exception {
        final ExpandableListView menu = openMenu(home);
        int flat = -1;
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount() && flat < 0; g++) {
            if (title.equals(((SlidingMenuListParentItem) menu.getExpandableListAdapter().getGroup(g)).text)) {
                flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            }
        }
        assertTrue("no section " + title, flat >= 0);
        menu.setSelection(flat);
        idle();
        final View row = menu.getChildAt(flat - menu.getFirstVisiblePosition());
        menu.performItemClick(row, flat, 0);
        settle(home);
    }

    /** Picks the item at {@code position} of the action bar's spinner (home, news, videos, results, standings...). */
    static void spinner(final Activity home, final int position) {
        ((Spinner) ((AppCompatActivity) home).getSupportActionBar().getCustomView().findViewById(R.id.spinner)).setSelection(position);
    }

    /** The drawer slides on frames; run them (the screen is laid out) and draw, so it settles. */
    private static void settle(final Activity activity) throws Exception {
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 4; i++) {
            idle(300);
            activity.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    /** A form POST to the stand-in server (no redirect followed); {@code params} are name, value, ... */
    public static HttpURLConnection post(final String path, final String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StandInHosts.PROPERTY) + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        return c;
    }

    private static void collect(final View view, final StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
