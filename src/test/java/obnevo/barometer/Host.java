package obnevo.barometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;

/** Does the host's part in the tests: the pressure sensor, taps, and starting the next screen. */
final class Host {
    private Host() {
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Gives the host a pressure sensor; must run before MainActivity is created. */
    static void addPressureSensor() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
    }

    static void pressure(float millibars, int readings) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_PRESSURE);
        for (int i = 0; i < readings; i++) {
            shadowOf(sensors()).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensor, new float[] {millibars}).build());
        }
    }

    /** Taps the view labelled with the word, as a user does. */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        int tapped = 0;
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(word)) {
                view.performClick();
                tapped++;
            }
        }
        assertEquals("views labelled " + word, 1, tapped);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on, for the app's Handler.postDelayed. */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screen shows a new height at most once a second of real time. */
    static void waitForDisplay() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Starts the activity that the given one asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int stored(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1);
    }

    static void store(String file, String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }
}
