package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewSwitcher;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.GameConnectEndpoints;
import standin.Response;

/** Game Connect, from the home ribbon's entry, on the game-server and Faye stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameConnectTest extends OnStandInServer {

    @Test
    public void signInByEmail() throws Exception {
        Activity login = openGameConnect();
        assertEquals(com.galvimex.andbein.phone.gameconnect.LGLoginActivity.class, login.getClass());
        // a malformed email is refused on the form, no request goes out
        ((EditText) login.findViewById(R.id.login)).setText("ana@");
        ((EditText) login.findViewById(R.id.pwd)).setText("secret1");
        login.findViewById(R.id.connexion).performClick();
        assertEquals(login.getString(R.string.gc_email_bad_format), ((EditText) login.findViewById(R.id.login)).getError().toString());
        // a wrong password: the game server refuses, the error shows and the sign-in stays
        ((EditText) login.findViewById(R.id.login)).setText("ana@gameconnect.example");
        ((EditText) login.findViewById(R.id.pwd)).setText("wrong");
        login.findViewById(R.id.connexion).performClick();
        String error = login.getString(R.string.gc_connexion_error);
        AppDriver.until(0, () -> error.equals(latestDialogMessage()));
        assertEquals(error, latestDialogMessage());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        Activity home = signIn(login, "ana@gameconnect.example", "secret1");
        assertEquals(com.galvimex.andbein.phone.gameconnect.LGHomeActivity.class, home.getClass());
        AppDriver.await(home, "In progress", 20);
        AppDriver.await(home, "Ana", 20);
    }

    private static String latestDialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void registerThenSignOut() throws Exception {
        Activity login = platformChecked(openGameConnect());
        login.findViewById(R.id.subscribe).performClick();
        Activity register = AppDriver.next(login);
        fill(register, R.id.name, "Diaz");
        fill(register, R.id.firstName, "Dana");
        fill(register, R.id.birthday, "01/02/1990");
        fill(register, R.id.nickName, "Ben");
        fill(register, R.id.email, "ben@gameconnect.example");
        fill(register, R.id.pwd, "secret4");
        fill(register, R.id.pwdConfirm, "secret4");
        register.findViewById(R.id.lg_text_cgu).performClick();
        register.findViewById(R.id.save).performClick();
        EditText email = (EditText) register.findViewById(R.id.email);
        AppDriver.until(0, () -> email.getError() != null);
        assertEquals(register.getString(R.string.gc_email_used), String.valueOf(email.getError()));
        fill(register, R.id.nickName, "Dana");
        fill(register, R.id.email, "dana@gameconnect.example");
        register.findViewById(R.id.save).performClick();
        Activity home = AppDriver.next(register);
        AppDriver.await(home, "Dana", 20);
        Activity back = signOut(home, "Dana");
        assertEquals(com.galvimex.andbein.phone.gameconnect.LGLoginActivity.class, back.getClass());
    }

    @Test
    public void addressWithPlusIsFoundUsed() throws Exception {
        Activity login = platformChecked(openGameConnect());
        login.findViewById(R.id.subscribe).performClick();
        Activity register = register(AppDriver.next(login), "Eve", "eve+gc@gameconnect.example");
        Activity home = AppDriver.next(register);
        AppDriver.await(home, "Eve", 20);
        Activity back = platformChecked(signOut(home, "Eve"));
        back.findViewById(R.id.subscribe).performClick();
        // the same address again: the form says it is used
        Activity again = register(AppDriver.next(back), "Eva", "eve+gc@gameconnect.example");
        EditText email = (EditText) again.findViewById(R.id.email);
        AppDriver.until(0, () -> email.getError() != null);
        assertEquals(again.getString(R.string.gc_email_used), String.valueOf(email.getError()));
    }

    /** Signs out from the profile editor; returns the screen that opens after it. */
    private static Activity signOut(final Activity home, final String nickname) throws Exception {
        home.findViewById(R.id.editProfile).performClick();
        Activity edit = AppDriver.next(home);
        AppDriver.await(edit, nickname, 20);
        edit.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppDriver.open(nextFromApplicationOr(edit));
    }

    /** Fills the registration form with {@code nickname} and {@code email} and saves it. */
    private static Activity register(final Activity register, final String nickname, final String email) {
        fill(register, R.id.name, "Stone");
        fill(register, R.id.firstName, nickname);
        fill(register, R.id.birthday, "01/02/1990");
        fill(register, R.id.nickName, nickname);
        fill(register, R.id.email, email);
        fill(register, R.id.pwd, "secret5");
        fill(register, R.id.pwdConfirm, "secret5");
        register.findViewById(R.id.lg_text_cgu).performClick();
        register.findViewById(R.id.save).performClick();
        return register;
    }

    private static void fill(final Activity activity, final int id, final String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next activity started by {@code activity} or by the application. */
    private static Intent nextFromApplicationOr(final Activity activity) throws Exception {
        final Intent[] intent = new Intent[1];
        AppDriver.until(0, () -> (intent[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                || (intent[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("nothing started", intent[0]);
        return intent[0];
    }

    @Test
    public void homeShowsEventsAndProfileDrawer() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        // live match headers of the current events: e1 in progress, e2 upcoming
        AppDriver.await(home, "NOR\n  1-0\n  SOU\n  In progress", 20);
        AppDriver.await(home, "EAS\n  0-0\n  WES\n  Next", 20);
        ((SlidingDrawer) home.findViewById(R.id.slidingDrawer)).open();
        // the profile drawer: my rank and score, the past event played (Ana 3rd of e3), my trophies
        for (String shown : new String[]{"Ana\n  2\n  25", "Ended", "Rank 3", "First answer"}) {
            AppDriver.await(home, shown, 20);
        }
    }

    @Test
    public void eventDetailShowsQuestionsResultsAndRanking() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "In progress");
        ((SlidingDrawer) home.findViewById(R.id.slidingDrawer)).open();
        AppDriver.await(home, "Ended");
        AppDriver.tap(home.getWindow().getDecorView(), "Ended");
        Activity detail = openLaidOut(AppDriver.started(home));
        AppDriver.await(detail, "WHO SCORES FIRST?", 20);
        // my rank in the event: Carla 30, Ben 20, Ana 10
        TextView rank = (TextView) detail.findViewById(R.id.rank);
        AppDriver.until(20, () -> rank.getText().length() > 0);
        assertEquals("3", rank.getText().toString());
        ((SlidingDrawer) detail.findViewById(R.id.slidingDrawer)).open();
        String ranking = AppDriver.await(detail, "Carla", 20);
        assertTrue(ranking, ranking.indexOf("Carla") < ranking.indexOf("Ben"));
        // a question of the live event ends; its ranking push comes before a trophy's
        startedByApplication("LGBadgeActivity", () -> {
            GameConnectEndpoints.endQuestion("q7");
            GameConnectEndpoints.earnTrophy("u1", "t3");
        });
        // this event's ranking stays (the live event's has no Carla)
        ViewSwitcher ranks = (ViewSwitcher) ((ViewGroup) detail.findViewById(R.id.resultsContainer)).getChildAt(0);
        AppDriver.until(20, () -> ranks.getDisplayedChild() == 1);
        AppDriver.idle(20);
        assertTrue(AppDriver.texts(ranks), AppDriver.texts(ranks).contains("Carla"));
        // back on the screen, its questions can't be had: what it showed stays, with no loader over it
        server.route(GameConnectEndpoints.GAME + "competitions/c1/events/e3/questions/", request -> Response.status(503, "down"));
        laidOut.pause().resume();
        AppDriver.await(detail, "WHO SCORES FIRST?", 20);
    }

    @Test
    public void pushedQuestionOpensAnswerScreenAndAnswerIsPosted() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "In progress", 20);
        // the question is pushed until the app's Faye client, subscribed to the live event's channel, gets it
        final Intent[] pushed = new Intent[1];
        AppDriver.until(0, () -> {
            GameConnectEndpoints.startQuestion("q5");
            return (pushed[0] = nextFromApplication()) != null;
        });
        Activity question = AppDriver.open(pushed[0]);
        AppDriver.await(question, "Who wins the next corner?", 20);
        // the second of three answers: the bottom left of the answers view
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            View answers = question.findViewById(R.id.answers);
            answers.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, answers.getWidth() * 0.25f, answers.getHeight() * 0.9f, 0));
        }
        question.findViewById(R.id.submitButton).performClick();
        Activity stats = AppDriver.next(question);
        AppDriver.await(stats, "Who wins the next corner?", 20);
        assertEquals(Collections.singletonList("q5a2"), GameConnectEndpoints.answersOf("u1", "q5"));
        // on a question screen a push comes as a notification: the question's score opens the result screen
        Activity result = AppDriver.open(notified(stats, R.string.gc_result_available, () -> GameConnectEndpoints.endQuestion("q5")));
        AppDriver.await(result, "Who wins the next corner?", 20);
        // off the question screens a trophy earned opens the badge screen at once
        Activity badge = AppDriver.open(startedByApplication("LGBadgeActivity", () -> GameConnectEndpoints.earnTrophy("u1", "t3")));
        AppDriver.await(badge, "League founder", 20);
    }

    @Test
    public void rankingAndProfile() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "RANK", 20);
        home.findViewById(R.id.rankingBtn).performClick();
        Activity ranking = AppDriver.next(home);
        String texts = AppDriver.await(ranking, "3\n  Ben\n  20", 20);
        // overall, best first: Carla 30, Ana 25, Ben 20 (Carla may have been renamed by editProfileNameAndPassword)
        assertTrue(texts, texts.matches("(?s).*1\n  Carla\\w*\n  30\n  2\n  Ana\n  25\n  3\n  Ben\n  20.*"));
        // my leagues' tab lists Ana's league; a ranked gamer's profile
        AppDriver.await(ranking, "Office league", 20);
        AppDriver.tap(ranking.getWindow().getDecorView(), "Ben");
        Activity profile = AppDriver.next(ranking);
        // Ben's profile: his rank and score, the event he played (2nd of e3), no trophies
        String shown = AppDriver.await(profile, "Rank 2", 20);
        assertTrue(shown, shown.contains("Ben\n  3\n  20") && shown.contains(profile.getString(R.string.gc_no_trophies_available_for_gamer)));
    }

    @Test
    public void editProfileNameAndPassword() throws Exception {
        Activity home = signIn(openGameConnect(), "carla@gameconnect.example", "secret3");
        AppDriver.await(home, "Carla", 20);
        home.findViewById(R.id.editProfile).performClick();
        Activity edit = AppDriver.next(home);
        AppDriver.await(edit, "Carla", 20);
        fill(edit, R.id.userName, "CarlaM");
        fill(edit, R.id.userPassword, "secret33");
        fill(edit, R.id.userPasswordConfirm, "secret33");
        edit.findViewById(R.id.save).performClick();
        AppDriver.until(0, edit::isFinishing);
        assertEquals(edit.getString(R.string.gc_password_updated), ShadowToast.getTextOfLatestToast());
        // the new name and password sign in; the avatar picked from the gallery is uploaded
        Activity again = signIn(openGameConnect(), "carla@gameconnect.example", "secret33");
        AppDriver.await(again, "CarlaM", 20);
        again.findViewById(R.id.editProfile).performClick();
        // the sign-in screen, still signed in, may open home once more: skip to the profile editor
        Intent started;
        do {
            started = AppDriver.started(again);
        } while (!String.valueOf(started.getComponent()).endsWith("LGEditProfileActivity}"));
        edit = AppDriver.open(started);
        AppDriver.await(edit, "CarlaM", 20);
        edit.findViewById(R.id.avatar).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File image = java.io.File.createTempFile("avatar", ".png");
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(image));
        android.database.MatrixCursor gallery = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
        gallery.addRow(new Object[]{image.getAbsolutePath()});
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) { return gallery; }
            @Override public String getType(android.net.Uri uri) { return null; }
            @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
            @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
        });
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        final Activity editor = edit;
        AppDriver.until(0, () -> editor.getString(R.string.gc_success_upload_avatar).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(edit.getString(R.string.gc_success_upload_avatar), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLeagues() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "MY LEAGUES", 20);
        home.findViewById(R.id.leaguesBtn).performClick();
        Activity leagues = AppDriver.next(home);
        AppDriver.await(leagues, "Office league", 20);
        // create
        Shadows.shadowOf(leagues).clickMenuItem(R.id.menuAddLeague);
        Activity create = AppDriver.next(leagues);
        // Save shows once signed in to Facebook; the league's invite goes to the Facebook friends, who are added
        AppDriver.tap(create.getWindow().getDecorView(), "Log in with Facebook");
        AppDriver.await(create, create.getString(R.string.lg_save));
        fill(create, R.id.leagueName, "Weekend league");
        AppDriver.tap(create.getWindow().getDecorView(), create.getString(R.string.lg_save));
        AppDriver.until(0, create::isFinishing);
        assertEquals(create.getString(R.string.gc_league_success_creation), ShadowToast.getTextOfLatestToast());
        leagues = AppDriver.open(leagues.getIntent());
        AppDriver.await(leagues, "Weekend league", 20);
        // detail, modify
        AppDriver.tap(leagues.getWindow().getDecorView(), "Weekend league");
        Activity detail = AppDriver.next(leagues);
        AppDriver.await(detail, "Carla", 20);
        Shadows.shadowOf(detail).clickMenuItem(R.id.menuModifyLeague);
        Activity modify = AppDriver.next(detail);
        fill(modify, R.id.leagueName, "Sunday league");
        modify.findViewById(R.id.save).performClick();
        AppDriver.until(0, modify::isFinishing);
        leagues = AppDriver.open(leagues.getIntent());
        AppDriver.await(leagues, "Sunday league", 20);
        // delete
        Shadows.shadowOf(detail).clickMenuItem(R.id.menuDeleteLeague);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until(0, detail::isFinishing);
        leagues = AppDriver.open(leagues.getIntent());
        String texts = AppDriver.await(leagues, "Office league", 20);
        assertTrue(texts, !texts.contains("Sunday league"));
    }

    @Test
    public void nonOwnerDeleteIsRefused() throws Exception {
        Activity home = signIn(openGameConnect(), "ben@gameconnect.example", "secret2");
        AppDriver.await(home, "MY LEAGUES", 20);
        home.findViewById(R.id.leaguesBtn).performClick();
        Activity leagues = AppDriver.next(home);
        AppDriver.await(leagues, "Office league", 20);
        AppDriver.tap(leagues.getWindow().getDecorView(), "Office league");
        Activity detail = AppDriver.next(leagues);
        AppDriver.await(detail, "Ben", 20);
        Shadows.shadowOf(detail).clickMenuItem(R.id.menuDeleteLeague);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String error = detail.getString(R.string.gc_connexion_error);
        AppDriver.until(0, () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(!detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSignInEventDetailAndRanking() throws Exception {
        Activity home = signIn(openGameConnect(), "ben@gameconnect.example", "secret2");
        assertEquals(com.galvimex.andbein.tablet.gameconnect.LGHomeActivity.class, home.getClass());
        AppDriver.await(home, "In progress", 20);
        AppDriver.await(home, "Ben\n  3\n  20", 20);
        // the live event's detail: its open question
        AppDriver.tap(home.getWindow().getDecorView(), "In progress");
        Activity detail = openLaidOut(AppDriver.started(home));
        String texts = AppDriver.await(detail, "WILL THERE BE A PENALTY?", 20);
        // q6 has fewer than two answers: not shown
        assertTrue(texts, !texts.contains("HALF-TIME LEADER?"));
        // q4 ends unanswered: the screen reloads and shows it missed
        String missed = "WILL THERE BE A PENALTY?\n  " + detail.getString(R.string.gc_missed);
        assertTrue(texts, !texts.contains(missed));
        GameConnectEndpoints.endQuestion("q4");
        AppDriver.await(detail, missed, 20);
        // the ranking
        home.findViewById(R.id.rankingBtn).performClick();
        Activity ranking = AppDriver.next(home);
        AppDriver.await(ranking, "3\n  Ben\n  20", 20);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLeaguesOfAGamerWithNone() throws Exception {
        Activity home = signIn(openGameConnect(), "dora@gameconnect.example", "secret4");
        AppDriver.await(home, "In progress", 20);
        home.findViewById(R.id.leaguesBtn).performClick();
        // laid out before the (empty) league list arrives, as on a device
        Activity leagues = openLaidOut(AppDriver.started(home));
        AppDriver.await(leagues, leagues.getString(R.string.gc_no_leagues_available), 20);
    }

    interface Push {
        void push() throws Exception;
    }

    /** Pushes until a notification titled {@code title} shows; returns the intent it opens. */
    private static Intent notified(final Activity shown, final int title, final Push push) throws Exception {
        NotificationManager manager = (NotificationManager) shown.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent[] opens = new Intent[1];
        // pushed again each second until the app's Faye client gets it
        final long[] pushedAt = {0};
        AppDriver.until(0, () -> {
            if (System.currentTimeMillis() - pushedAt[0] > 1000) {
                push.push();
                pushedAt[0] = System.currentTimeMillis();
            }
            for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
                if (shown.getString(title).equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    opens[0] = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
                }
            }
            return opens[0] != null;
        });
        assertNotNull("no notification " + shown.getString(title), opens[0]);
        return opens[0];
    }

    /** Pushes until the application starts a screen whose class name ends with {@code screen}; returns its intent. */
    private static Intent startedByApplication(final String screen, final Push push) throws Exception {
        final Intent[] started = new Intent[1];
        AppDriver.until(0, () -> {
            push.push();
            return (started[0] = nextFromApplication()) != null && started[0].getComponent().getClassName().endsWith(screen);
        });
        return started[0];
    }

    /** The activity the application started within a second (pushes start screens from the application), or null. */
    private static Intent nextFromApplication() throws Exception {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 1000; intent == null && System.currentTimeMillis() < end; ) {
            AppDriver.idle();
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Opens the screen of an explicit intent and lays its views out before it resumes and sends
     * its requests, as a device does long before an answer comes back (view pagers make their
     * pages in that first layout; the frozen test clock would run it only after the answer).
     */
    private static Activity openLaidOut(final Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        laidOut = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible();
        View decor = laidOut.get().getWindow().getDecorView();
        DisplayMetrics display = laidOut.get().getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, display.widthPixels, display.heightPixels);
        return laidOut.resume().get();
    }

    /** The screen openLaidOut opened last. */
    private static ActivityController<? extends Activity> laidOut;

    /** Home → ribbon menu's Game Connect entry → the sign-in screen. */
    private static Activity openGameConnect() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, home.getString(R.string.ribbon_title_game_connect));
        return AppDriver.next(home);
    }

    /** Waits until the sign-in screen's platform check is done (its dialog closes). */
    private static Activity platformChecked(final Activity login) throws Exception {
        AppDriver.until(0, () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    private static Activity signIn(final Activity login, final String email, final String password) throws Exception {
        platformChecked(login);
        ((EditText) login.findViewById(R.id.login)).setText(email);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.connexion).performClick();
        return AppDriver.next(login);
    }
}
