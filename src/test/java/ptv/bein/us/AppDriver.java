package ptv.bein.us;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test helper: drives the app from its launcher activity as a user goes, on the stand-in server. */
final class AppDriver {

    private AppDriver() {
    }

    /** Runs the launcher activity and opens the home screen it starts. */
    static Activity startHome() throws Exception {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits for the activity that {@code from} starts, resolves it as the system would and creates it. */
    static Activity next(final Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            idle();
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started by " + from, intent);
        return open(intent);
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
    static void idle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /** Waits until the activity shows {@code awaited}; returns every visible text. */
    static String await(final Activity activity, final String awaited) throws Exception {
        String texts = "";
        for (int i = 0; i < 300 && !texts.contains(awaited); i++) {
            idle();
            texts = texts(activity.getWindow().getDecorView());
        }
        assertTrue(activity.getClass().getName() + " shows no \"" + awaited + "\":\n" + texts, texts.contains(awaited));
        return texts;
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
