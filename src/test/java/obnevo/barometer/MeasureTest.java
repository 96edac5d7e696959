/*
 * Drives MainActivity's measuring through its buttons and fake pressure readings, then reads
 * labels, toasts, stored preferences and spoken text. Each measuring test taps Set ref, sends five
 * equal readings that fix the reference, then single readings that the screen turns into a height;
 * a 13.25 mb step between 1013.25 and 1000 shows as 110.84 m. Preferences stored before the
 * activity is created pick the unit, absolute height and voice feedback.
 */
package obnevo.barometer;

import static obnevo.barometer.Host.pressure;
import static obnevo.barometer.Host.tap;
import static obnevo.barometer.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7 and 13: reference, height, warning, resume, stop, save and voice. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    @Before
    public void host() {
        Host.addPressureSensor();
    }

    @Test
    public void referenceThenHeightInMetres() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, "Set ref");
        pressure(1000f, 5);
        // Only the first decimal of this reference value is checked.
        assertEquals(363.6, Float.parseFloat(text(activity, R.id.txtvalue1)), 0.1);
        pressure(1013.25f, 1);
        // Pressure above the reference gives a negative height: 1013.25 against a 1000 reference
        // shows -110.84.
        assertEquals("-110.84", text(activity, R.id.textDiffM));
        assertEquals("m", text(activity, R.id.textViewFeet));
        // Readings arrived, so after 5 s the no-reading warning stays hidden; the next test but
        // one checks the case with no reading.
        Host.idleFor(5);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textError).getVisibility());
    }

    @Test
    public void savedUnitAndAbsoluteHeight() {
        Host.store("unitKey", "unit", 1);
        Host.store("absolute_heightKey", "absolute_height", 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, "Set ref");
        pressure(1000f, 5);
        pressure(1013.25f, 1);
        // The same readings as above, but unit 1 shows kilometres and absolute height drops the
        // sign: -110.84 m becomes .11 Km, with no leading zero.
        assertEquals(".11", text(activity, R.id.textDiffM));
        assertEquals("Km", text(activity, R.id.textViewFeet));
    }

    @Test
    public void noReadingShowsTheWarning() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, "Set ref");
        Host.idleFor(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textError).getVisibility());
    }

    @Test
    public void stopThenResumeAndLastReference() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, "Set ref");
        pressure(1013.25f, 5);
        pressure(1000f, 1);
        tap(activity, "Stop");
        assertEquals("Measuring Stopped", ShadowToast.getTextOfLatestToast());
        // Waiting past the once-a-second display limit means an unchanged label proves Stop froze
        // it, not that the update came too soon.
        Host.waitForDisplay();
        pressure(990f, 1);
        assertEquals("110.84", text(activity, R.id.textDiffM));

        tap(activity, "Resume");
        pressure(990f, 1);
        // The reference is still 1013.25, so 990 mb, 23.25 below it, gives 195.29.
        assertEquals("195.29", text(activity, R.id.textDiffM));

        tap(activity, "Stop");
        // Last ref restarts measuring against the earlier 1013.25 reference, so 1000 mb gives
        // 110.84 again.
        tap(activity, "Last ref");
        Host.waitForDisplay();
        pressure(1000f, 1);
        assertEquals("110.84", text(activity, R.id.textDiffM));
    }

    @Test
    public void saveResultToHistory() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Saving before any measurement leaves the stored count at the three seeded rows.
        tap(activity, "Save");
        assertEquals(3, Host.stored("indexKey", "index"));

        tap(activity, "Set ref");
        pressure(1013.25f, 5);
        pressure(1000f, 1);
        EditText name = activity.findViewById(R.id.editText);
        name.setText("");
        tap(activity, "Save");
        assertEquals("Object name is empty", ShadowToast.getTextOfLatestToast());
        // An empty name is refused and nothing is stored.
        assertEquals(3, Host.stored("indexKey", "index"));

        name.setText("Tower");
        tap(activity, "Save");
        assertEquals("4", text(activity, R.id.button2));
        tap(activity, R.id.button2);
        history screen = Host.follow(activity, history.class);
        assertEquals("4", text(screen, R.id.button103));
        ListView rows = screen.findViewById(R.id.lsv1b);
        // The new row is appended at position 3, after the seeded rows, as name, height and unit.
        assertEquals("Tower: 110.84 m", rows.getAdapter().getItem(3));
    }

    @Test
    public void voiceFeedback() {
        MainActivity silent = Robolectric.setupActivity(MainActivity.class);
        tap(silent, "Set ref");
        // With voice feedback not stored, Set ref speaks nothing.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        Host.store("voice_feedbackKey", "voice_feedback", 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Taken right after the second activity is set up, this is that activity's speech engine,
        // not the silent one's.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tap(activity, "Set ref");
        assertEquals("start measuring", speech.getLastSpokenText());
        pressure(1013.25f, 5);
        pressure(1000f, 1);
        // The spoken height is the number the screen shows, without the unit.
        assertEquals("110.84", speech.getLastSpokenText());
        tap(activity, "Stop");
        assertEquals("stop measuring", speech.getLastSpokenText());
    }
}
