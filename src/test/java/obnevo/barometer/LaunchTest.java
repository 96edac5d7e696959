/*
 * Runs MainActivity through whole lifecycles and checks what outlives them: the stored launch
 * stage, the seeded history and the push notification with id 998 that appears once the main
 * looper runs 15 seconds on. The push's title, text and link come from the properties file named
 * by remoteconfig.file when that fetch succeeds, and from fixed fallbacks when it fails. Tapping
 * the push starts openurl, which opens the link and finishes. A pressure sensor is added before
 * every test because it must exist before MainActivity is created.
 */
package obnevo.barometer;

import static obnevo.barometer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;

/** Jobs 1, 2, 14, 15 and 16: the main screen, the launch cycle, ads, the push and indexing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void host() {
        Host.addPressureSensor();
    }

    @After
    public void noConfig() {
        // Clearing the property after each test makes later fetches fail, so the fallback test
        // sees the fallback in any test order.
        System.clearProperty("remoteconfig.file");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Launches the main screen and lets the 15 s of a push pass. */
    private static Notification launchAndWait() {
        // Creating, resuming, pausing, stopping and destroying in one go mimics opening and
        // leaving the app; the push still comes afterwards, so it does not need the activity
        // alive.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Host.idleFor(15);
        // Null means no notification with id 998 was posted.
        return shadowOf(notifications()).getNotification(998);
    }

    @Test
    public void mainScreenOpens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("3", Host.text(main, R.id.button2));
        assertEquals("m", Host.text(main, R.id.textViewFeet));
        assertEquals(R.drawable.main, shadowOf(main.findViewById(R.id.imageResult).getBackground()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    @Test
    public void firstLaunchSeedsThenTheCyclePushesOnStageThree() {
        // The first launch stores stage 1, the history count 3 and the first seeded entry, and
        // already posts a push.
        assertNotNull(launchAndWait());
        assertEquals(1, Host.stored("first_time_useKey", "first_time_use"));
        assertEquals(3, Host.stored("indexKey", "index"));
        assertEquals("Burj Khalifa: 828 m", RuntimeEnvironment.getApplication()
                .getSharedPreferences("mainKey1", Context.MODE_PRIVATE).getString("subKey1", null));

        // Four more launches move the stage 1 to 2, 2 to 3, 3 to 4 and 4 back to 1; only the
        // launch leaving stage 3 posts a push.
        int[] stages = {2, 3, 4, 1};
        boolean[] pushes = {false, false, true, false};
        for (int i = 0; i < stages.length; i++) {
            // Cancelling first means any notification found was posted by this launch.
            notifications().cancelAll();
            assertEquals(pushes[i], launchAndWait() != null);
            assertEquals(stages[i], Host.stored("first_time_useKey", "first_time_use"));
        }
    }

    @Test
    public void pushCarriesTheFetchedConfigAndOpensTheLink() throws Exception {
        File config = File.createTempFile("remoteconfig", ".properties");
        config.deleteOnExit();
        try (FileWriter out = new FileWriter(config)) {
            // The value under link1 becomes the push's link.
            out.write("title=New tools\nsubject=Try them\nlink1=https://tools.example/new\n");
        }
        System.setProperty("remoteconfig.file", config.getPath());
        Notification push = launchAndWait();
        assertEquals("New tools", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved Intent is what a tap would deliver; its MY_KEY10 extra carries the link to
        // openurl.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        openurl opened = Robolectric.buildActivity(openurl.class, tap).setup().get();
        Intent view = shadowOf(opened).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://tools.example/new"), view.getData());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void pushFallsBackWhenTheFetchFails() {
        // With remoteconfig.file unset the fetch fails, so the push uses the fixed title and the
        // developer page link.
        Notification push = launchAndWait();
        assertEquals("Example Apps", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("https://apps.example/developer",
                shadowOf(push.contentIntent).getSavedIntent().getStringExtra("MY_KEY10"));
    }

    @Test
    public void adsOnTheFifthTapAndTimedTicks() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        for (int i = 0; i < 4; i++) {
            tap(main, "Stop");
        }
        // The fifth Stop tap brings btnCounter back to 1 instead of 5.
        assertEquals(4, main.btnCounter);
        tap(main, "Stop");
        assertEquals(1, main.btnCounter);

        // Ticks follow real time, so the test sleeps and then runs what the main looper has
        // queued; 2.5 s must give at least two.
        Thread.sleep(2500);
        Host.idle();
        assertTrue(main.tickCount >= 2);
        controller.pause();
        Host.idle();
        // After pause, 1.5 s more adds no tick, so ticking stops once the activity leaves the
        // foreground.
        int paused = main.tickCount;
        Thread.sleep(1500);
        Host.idle();
        assertEquals(paused, main.tickCount);
    }
}
