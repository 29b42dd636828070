/*
 * Runs the app's screens under Robolectric and checks the paths a user takes: the home buttons and
 * menu, and store links with and without a web browser. It also covers the ringing, in-call and
 * customize screens and the saved list. Helpers start an activity with string extras, take the
 * next activity it started, read a TextView and advance the main looper's clock. That clock lets
 * timers such as the countdown in Customize.Call fire in simulated seconds. The db field reads the
 * database the activities write, so tests can seed contacts and check what Save stored.
 */
package com.cyvedor.fakecallnumber;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final Profile_db db = new Profile_db(app);
    /**
     * One-byte photo used to check that editing a call leaves its stored picture unchanged.
     */
    private final byte[] placeholder = {1};

    /**
     * Gives the phone a default ringtone and a ring volume, as a real phone has.
     */
    @Before
    public void defaultRingtone() {
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, tone.toString());
        // Robolectric's media player needs registered info for this uri: a 120000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /**
     * Extras come as name, value pairs, so start(Customize.class, "id", "0") puts id=0; setup()
     * takes the activity through create, start and resume.
     */
    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the next started intent off the queue, so each call returns the following one, or
        // null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs every message and timer that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean ringing(Screen screen) {
        // Reads Screen's private field ring by reflection, because the activity exposes no ringing
        // state.
        return ReflectionHelpers.<Ringtone>getField(screen, "ring").isPlaying();
    }

    private Screen ring(String vibration) {
        return start(Screen.class, "callername", "Ann", "callerno", "555", "vibration", vibration, "callerpro", "");
    }

    @Test
    public void homeButtonsAndMenuOpenTheirScreens() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn1).performClick();
        Intent create = next(home);
        assertEquals(new ComponentName(app, Customize.class), create.getComponent());
        // Home opens Customize with id "0", which Customize treats as a new call.
        assertEquals("0", create.getStringExtra("id"));
        home.findViewById(R.id.btn2).performClick();
        assertEquals(new ComponentName(app, Saved.class), next(home).getComponent());
        shadowOf(home).clickMenuItem(R.id.action_privacypolicy);
        Privacy privacy = Robolectric.buildActivity(Privacy.class, next(home)).setup().get();
        assertTrue(text(privacy, R.id.policy).contains("sent nowhere"));
    }

    @Test
    public void storeLinksOpenTheMarketElseTheWebPage() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn4).performClick();
        assertEquals("market://details?id=com.cyvedor.fakecallnumber", next(home).getDataString());
        home.findViewById(R.id.btn3).performClick();
        assertEquals("market://developer?id=Example Studio", next(home).getDataString());
        // VisitStore takes an app index; 7 here and 0 below lead to the two app ids asserted.
        new RateMoreApp(home).VisitStore(7);
        assertEquals("market://details?id=com.cyvedor.blendmephotoeditor", next(home).getDataString());

        // From here startActivity fails when no activity matches. With only an https browser
        // registered, the market links find no handler, and the web page opens instead, as the
        // asserts below expect.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        String store = "https://play.google.com/store/apps/";
        home.findViewById(R.id.btn4).performClick();
        assertEquals(store + "details?id=com.cyvedor.fakecallnumber", next(home).getDataString());
        home.findViewById(R.id.btn3).performClick();
        assertEquals(store + "developer?id=Example Studio", next(home).getDataString());
        new RateMoreApp(home).VisitStore(0);
        assertEquals(store + "details?id=com.cyvedor.lovecardsphotoframes", next(home).getDataString());
    }

    @Test
    public void incomingCallRingsAndAcceptOpensReceive() {
        Screen screen = ring("off");
        assertEquals("Ann", text(screen, R.id.cname));
        assertEquals("555", text(screen, R.id.cno));
        assertTrue(ringing(screen));
        screen.findViewById(R.id.accept).performClick();
        // Accepting stops the ringtone.
        assertFalse(ringing(screen));
        // 61 seconds is the span after which an unanswered call ends in the next test; here the
        // screen stays open because accepting moved on to Receive.
        idle(61);
        assertFalse(screen.isFinishing());
        Intent receive = next(screen);
        assertEquals(new ComponentName(app, Receive.class), receive.getComponent());
        // callpic arrives empty, so the joined text ends with a space.
        assertEquals("Ann 555 ", receive.getStringExtra("callname") + " " + receive.getStringExtra("callno") + " "
                + receive.getStringExtra("callpic"));
    }

    @Test
    public void incomingCallVibratesWhenOnAndEndsUnansweredOrRejected() {
        Screen screen = ring("on");
        idle(6);
        // Six seconds in, the vibrator's last request was 1000 ms.
        assertEquals(1000, shadowOf((android.os.Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // 6 + 55 = 61 seconds without an answer finishes the screen and stops the ringtone.
        idle(55);
        assertTrue(screen.isFinishing());
        assertFalse(ringing(screen));

        screen = ring("off");
        screen.findViewById(R.id.reject).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(ringing(screen));

        // With no default ringtone set, Screen must still start and close on its own after 61
        // seconds.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, null);
        screen = ring("off");
        idle(61);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inCallCountsUpAsMinutesAndSeconds() {
        Receive receive = start(Receive.class, "callname", "Ann", "callno", "555", "callpic", "");
        assertEquals("Ann", text(receive, R.id.cname));
        assertEquals("555", text(receive, R.id.cno));
        // The counter shows 00:01 at once; 65 simulated seconds later it reads 66 seconds, shown
        // as 01:06.
        assertEquals("00:01", text(receive, R.id.count));
        idle(65);
        assertEquals("01:06", text(receive, R.id.count));
        receive.findViewById(R.id.end).performClick();
        assertTrue(receive.isFinishing());
    }

    /**
     * Sets every form field; timer is a spinner position into R.array.timer.
     */
    private static void fill(Customize form, String name, boolean vibration, int timer) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.number)).setText("555");
        ((CheckBox) form.findViewById(R.id.vibration)).setChecked(vibration);
        ((Spinner) form.findViewById(R.id.timer)).setSelection(timer);
    }

    @Test
    public void createSavesANewCallOnce() throws Exception {
        Customize form = start(Customize.class, "id", "0");
        fill(form, "Ann", true, 0);
        // Saving twice checks that the second Save updates the row the first one inserted.
        form.Save(null);
        form.Save(null);
        assertEquals(1, db.getAllContacts().size());
        Contact saved = db.getAllContacts().get(0);
        // Spinner position 0 is stored as "5 seconds".
        assertEquals("Ann 555 on 5 seconds", saved.getName() + " " + saved.getPhoneNumber() + " "
                + saved.getVibration() + " " + saved.getCountTime());
        // With no picture picked, the stored photo is the raw caller drawable read in onCreate.
        assertArrayEquals(app.getResources().openRawResource(R.drawable.caller).readAllBytes(), saved.getPhoto());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void callRingsScreenOnceTheTimerHasRun() {
        Customize form = start(Customize.class, "id", "0");
        fill(form, "Ann", false, 1);
        form.Call(null);
        // Spinner position 1 rings at ten seconds: nothing has started at 9, and Screen starts at
        // 10.
        idle(9);
        assertNull(next(form));
        idle(1);
        Intent ring = next(form);
        assertEquals(new ComponentName(app, Screen.class), ring.getComponent());
        assertEquals("Ann 555 off", ring.getStringExtra("callername") + " " + ring.getStringExtra("callerno")
                + " " + ring.getStringExtra("vibration"));
        Screen screen = Robolectric.buildActivity(Screen.class, ring).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.profile)).getDrawable());
    }

    @Test
    public void editFillsTheFormAndSaveUpdatesThatCall() {
        // Seeds a contact directly so the form opens in edit mode with its id.
        int id = (int) db.addContact(new Contact("Ann", "555", "on", "30 seconds", placeholder));
        Customize form = start(Customize.class, "id", String.valueOf(id));
        assertEquals("Ann", text(form, R.id.name));
        assertTrue(((CheckBox) form.findViewById(R.id.vibration)).isChecked());
        assertEquals("30 seconds", ((Spinner) form.findViewById(R.id.timer)).getSelectedItem());
        // Position 3 is stored as "60 seconds", as the assert below shows.
        fill(form, "Bob", false, 3);
        form.Save(null);
        assertEquals(1, db.getAllContacts().size());
        Contact saved = db.getContact(id);
        assertEquals("Bob off 60 seconds", saved.getName() + " " + saved.getVibration() + " " + saved.getCountTime());
        // Saving without picking keeps the stored photo.
        assertArrayEquals(placeholder, saved.getPhoto());
    }

    @Test
    public void aChosenPictureBecomesTheContactsBytes() {
        Customize form = start(Customize.class, "id", "0");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these two bytes for the uri.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{7, 8}));
        form.findViewById(R.id.pic).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // Hands the uri to onActivityResult, which replaces photo before Save.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        form.Save(null);
        assertArrayEquals(new byte[]{7, 8}, db.getAllContacts().get(0).getPhoto());
    }

    @Test
    public void savedListsTheCallsFromReturnOnAndATapOpensOne() {
        ActivityController<Saved> controller = Robolectric.buildActivity(Saved.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list);
        assertEquals(0, list.getCount());
        // Saves the form as it opens, so Bob becomes the second row.
        start(Customize.class, "id", "0").Save(null);
        Customize form = start(Customize.class, "id", "0");
        fill(form, "Bob", false, 3);
        form.Save(null);
        // Pause and resume run Saved.onResume, which reloads the list; idling lets the ListView
        // lay out its rows.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        int[] ids = {R.id.txt1, R.id.txt2, R.id.txt4, R.id.txt5};
        String[] texts = {"Name: Bob", "Phone no: 555", "Vibration: off", "Timer: 60 seconds"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText());
        }
        // The row's picture view holds a decoded bitmap of the stored photo.
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.prof)).getDrawable()).getBitmap());
        list.performItemClick(row, 1, 0);
        Intent edit = next(controller.get());
        assertEquals(new ComponentName(app, Customize.class), edit.getComponent());
        // Tapping row 1 passes the id of the second stored contact.
        assertEquals(String.valueOf(db.getAllContacts().get(1).getID()), edit.getStringExtra("id"));
    }
}
