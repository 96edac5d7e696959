/*
 * Checks the screens MainActivity opens and how their stored choices come back into it. History is
 * reached through button2 and followed with Host.follow, settings through the Settings label.
 * Changes are made by tapping views and read back from SharedPreferences, from a fresh copy of the
 * screen, or from the main screen after it restarts. Rate, Share and More apps are judged only by
 * the Intent each starts, which Robolectric records instead of launching.
 */
package obnevo.barometer;

import static obnevo.barometer.Host.pressure;
import static obnevo.barometer.Host.tap;
import static obnevo.barometer.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 12: history, settings, rate, share and more apps. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void host() {
        Host.addPressureSensor();
    }

    /**
     * Works for radio buttons and switches alike, as both are CompoundButtons.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void historyListsDeletesAndClears() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, R.id.button2);
        history screen = Host.follow(main, history.class);
        ListView rows = screen.findViewById(R.id.lsv1b);
        // The first launch seeds three rows, and button103 shows that count.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("3", text(screen, R.id.button103));

        // Deleting with nothing selected only shows a toast and removes nothing.
        tap(screen, R.id.deleterowBtn);
        assertEquals("No Row Selected!", ShadowToast.getTextOfLatestToast());
        // Selecting row 1 and deleting it drops the count to 2 both on screen and in the stored
        // index.
        shadowOf(rows).performItemClick(1);
        tap(screen, R.id.deleterowBtn);
        assertEquals("2", text(screen, R.id.button103));
        assertEquals(2, Host.stored("indexKey", "index"));
        // A fresh history screen reads the stored list, so the two remaining rows in this order
        // prove the delete was saved.
        history reopened = Robolectric.setupActivity(history.class);
        ListView kept = reopened.findViewById(R.id.lsv1b);
        assertEquals("Tour Eiffel: 300 m", kept.getAdapter().getItem(0));
        assertEquals("My sister Jane: 178.57 cm", kept.getAdapter().getItem(1));

        // The delete clears the selection, so a second delete finds none and the list keeps two
        // rows.
        tap(screen, R.id.deleterowBtn);
        assertEquals("No Row Selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getCount());

        shadowOf(rows).performItemClick(0);
        tap(screen, "Clear all");
        // Clear all empties the list and sets the stored count to 0; delete on the empty list then
        // shows a different toast, with two exclamation marks.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, Host.stored("indexKey", "index"));
        tap(screen, R.id.deleterowBtn);
        assertEquals("No Row Selected!!", ShadowToast.getTextOfLatestToast());
        tap(screen, "Back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsLoadSaveAndShowOnTheMainScreen() throws InterruptedException {
        Host.store("voice_feedbackKey", "voice_feedback", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, "Set ref");
        pressure(1000f, 5);
        pressure(1013.25f, 1);

        tap(main, "Settings");
        settings1 settings = Host.follow(main, settings1.class);
        // The main screen is paused and stopped as when settings covers it, so restarting it below
        // makes it pick up the saved choices.
        controller.pause().stop();
        // With no stored unit radioButton2 is checked, and switch10 reflects the stored voice
        // feedback of 1.
        assertTrue(checked(settings, R.id.radioButton2));
        assertTrue(checked(settings, R.id.switch10));
        tap(settings, R.id.radioButton3);
        tap(settings, R.id.switch1);
        tap(settings, "Save");
        assertTrue(settings.isFinishing());
        controller.restart().start().resume();
        // After restart the same readings show in centimetres: the 110.84 m step becomes 11084,
        // positive this time, checked to within 1.
        assertEquals("cm", text(main, R.id.textViewFeet));
        assertEquals(11084.0, Float.parseFloat(text(main, R.id.textDiffM)), 1.0);
        assertEquals(R.drawable.main1, shadowOf(main.findViewById(R.id.imageResult).getBackground()).getCreatedFromResId());

        settings1 again = Robolectric.setupActivity(settings1.class);
        assertTrue(checked(again, R.id.radioButton3));
        assertTrue(checked(again, R.id.switch1));
        // Pressing back after choosing radioButton still saves, storing unit 1.
        tap(again, R.id.radioButton);
        again.onBackPressed();
        assertEquals(1, Host.stored("unitKey", "unit"));
        settings1 third = Robolectric.setupActivity(settings1.class);
        // The Back label saves as well, turning voice feedback to 0, and closes the screen.
        tap(third, R.id.switch10);
        tap(third, "Back");
        assertEquals(0, Host.stored("voice_feedbackKey", "voice_feedback"));
        assertTrue(third.isFinishing());
    }

    @Test
    public void rateMeOpensTheStoreElseTheWebPage() {
        settings1 settings = Robolectric.setupActivity(settings1.class);
        // Without activity checking any Intent starts, so the first tap opens the market link.
        tap(settings, "Rate");
        assertEquals(Uri.parse("market://details?id=obnevo.barometer"),
                shadowOf(settings).getNextStartedActivity().getData());

        // From here a start needs a matching activity; only the web page gets one, registered
        // below, so the market link fails and Rate falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=obnevo.barometer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(settings, "Rate");
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void shareAndMoreApps() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, "Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the app's store id is checked inside the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=obnevo.barometer"));

        tap(main, "More apps");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // More apps opens the same developer page that the push falls back to.
        assertEquals(Uri.parse("https://apps.example/developer"), page.getData());
    }
}
