/*
 * Measures a height difference with the pressure sensor. A reference altitude is averaged from
 * five readings. Each later reading is then converted to pressure altitude, offset by that
 * reference, shown in the stored unit and optionally spoken aloud. The buttons only set flag
 * fields that onSensorChanged reads, so starting, stopping and resuming all work through state
 * shared with the sensor callback. Results are saved as numbered entries, one per preferences
 * file, with a running count in another file. A one-second timer and a button counter decide when
 * an interstitial ad appears, and a launch counter decides when remote config is fetched and a
 * notification is posted.
 */
package obnevo.barometer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own sensor listener and its own text-to-speech init listener, so both callbacks
 * arrive on this instance.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener, TextToSpeech.OnInitListener{

    /**
     * Registered for the default pressure sensor in onResume and unregistered in onPause, so
     * readings arrive only while the screen is in front.
     */
    private SensorManager mSensorManager;
    private Sensor mPressure;
    TextView baroValue1;
    EditText editText1;
    TextView txtDiffMeter;
    TextView txtDisplayUnit;
    ImageView displayResult;
    Button setRefBtn;
    Button stopMeasureBtn;
    Button saveBtn;
    Button goToHistoryBtn;
    Button useLastRefBtn;
    TextView textError;
    ProgressBar progBar;

    /**
     * Static, so every instance shares one format whose rounding mode get_measuring_unit and
     * onSensorChanged switch between UP and DOWN; set the mode right before formatting. With UP,
     * 3.048 formats as 3.05.
     */
    private static DecimalFormat df2 = new DecimalFormat(".##");

    /**
     * Unit code read from preferences: 1 km, 2 m (the default), 3 cm, 4 inches; onSensorChanged
     * keeps meters for any other value.
     */
    public int selected_unit = 2;
    /**
     * Count of saved history entries, and also the slot the next save writes to.
     */
    public int history_index = 0;
    /**
     * 1 means differences are shown as absolute values, so a point below the reference also reads
     * positive.
     */
    public int absolute_height = 0;
    /**
     * Launch counter persisted by check_if_first_time_use; after the first launch it cycles 1, 2,
     * 3, 4 and back to 1.
     */
    public int first_time_use = 0;
    /**
     * Counts button presses toward the next interstitial; see btnCounterFunction.
     */
    public int btnCounter = 0;

    /**
     * Five reference samples in feet; refValue5 ends up holding their average, which every later
     * difference subtracts.
     */
    Float refValue1 = 0.0f;
    Float refValue2 = 0.0f;
    Float refValue3 = 0.0f;
    Float refValue4 = 0.0f;
    Float refValue5 = 0.0f;
    Float lastRef = 0.0f;
    Boolean useLastRefVal = false;
    /**
     * Five pressure-altitude samples in feet; diff5 ends up holding the displayed difference in
     * the selected unit, and 0.0f doubles as the no-result marker for setRef and saveResult.
     */
    Float diff1 = 0.0f;
    Float diff2 = 0.0f;
    Float diff3 = 0.0f;
    Float diff4 = 0.0f;
    Float diff5 = 0.0f;
    /**
     * diffTempMeter is the last difference re-expressed by get_measuring_unit; diffTempMeter1
     * keeps it in meters so a unit change can redisplay it without a new reading.
     */
    Float diffTempMeter = 0.0f;
    Float diffTempMeter1 = 0.0f;
    /**
     * Step flags for reference capture; each sensor event moves from one flag to the next.
     */
    Boolean setRefValue1 = false;
    Boolean setRefValue2 = false;
    Boolean setRefValue3 = false;
    Boolean setRefValue4 = false;
    Boolean setRefValue5 = false;
    /**
     * Step flags for the measurement chain; calculateDiff1 being true means measuring is running.
     */
    Boolean calculateDiff1 = false;
    Boolean calculateDiff2 = false;
    Boolean calculateDiff3 = false;
    Boolean calculateDiff4 = false;
    Boolean calculateDiff5 = false;

    Timer timer;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Seconds counted by Timer_Tick, frozen while resumecounting is false.
     */
    int tickCount = 0;
    /**
     * Cleared while an interstitial is open or the activity is paused, so the ad timer does not
     * advance then.
     */
    Boolean resumecounting = true;
    /**
     * Notification title, text and link, filled by setRemoteData or setDefaultData once the remote
     * fetch completes and empty before that.
     */
    String title1 = "";
    String subject1 = "";
    String link1 = "";
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Timestamps in ms that limit speech to one utterance per 3 s.
     */
    long lastSpeechTime = 0;
    long speechCheckTime = 0;

    /**
     * Timestamps in ms that limit the on-screen value to one update per second.
     */
    long lastDisplayTime = 0;
    long displayCheckTime = 0;

    /**
     * 1 enables spoken feedback through readText.
     */
    public int voice_feedback = 0;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push service is initialised before window setup; notifications that arrive while the
        // app is in the foreground are shown as system notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // requestWindowFeature must come before any content is set; if the window setup throws,
        // the catch still inflates the layout so the views looked up below exist.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_main);

        }catch(Exception ex){
            setContentView(R.layout.activity_main);
        }
        // The banner and the interstitial are loaded up front so the interstitial is ready when a
        // counter asks for it.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

                // Freezes the tick count while the ad covers the screen.
                resumecounting = false;
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

                // Resumes counting and preloads the next ad, since a shown interstitial cannot be
                // shown again.
                resumecounting = true;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Retries at once on failure, so loading repeats until one load succeeds.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no pressure sensor; then no readings
        // arrive and setRef shows textError after 5 seconds.
        mPressure = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        baroValue1 = findViewById(R.id.txtvalue1);
        txtDiffMeter = findViewById(R.id.textDiffM);
        txtDisplayUnit = findViewById(R.id.textViewFeet);
        textError = findViewById(R.id.textError);
        // The error text stays hidden until setRef finds no result after 5 seconds.
        textError.setVisibility(View.INVISIBLE);

        editText1 = findViewById(R.id.editText);

        displayResult = findViewById(R.id.imageResult);

        setRefBtn = findViewById(R.id.setRefBtn);
        stopMeasureBtn = findViewById(R.id.stopMeasureBtn);
        saveBtn = findViewById(R.id.saveBtn);
        goToHistoryBtn = findViewById(R.id.button2);

        progBar = findViewById(R.id.progressBar);
        progBar.setVisibility(View.INVISIBLE);

        // Loads unit, voice setting and history count before check_if_first_time_use, which may
        // reseed the count to 3.
        get_measuring_unit();
        get_voice_feedback();
        SharedPreferences prefs2 = getSharedPreferences("indexKey", MODE_PRIVATE);
        history_index = prefs2.getInt("index",0);

        editText1.setText("");
        check_if_first_time_use();

        update_History_Btn();

        initTTS();

        // Fires every 1000 ms on a background thread from the start; TimerMethod hands each tick
        // to the UI thread because Timer_Tick shows ads and touches activity state.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0, 1000);
    }


    /**
     * Called on the timer thread; runOnUiThread posts Timer_Tick to the main thread.
     */
    private void TimerMethod()
    {
        this.runOnUiThread(Timer_Tick);
    }

    /**
     * The tick counter tickCount shows an ad once at tick 5, and only on the second and third
     * launches of the cycle. From tick 38 it shows one and jumps back to 5, so the ad repeats every
     * 33 counted ticks.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {

            //This method runs in the same thread as the UI.
            if(tickCount == 5){
                if((first_time_use == 2) | (first_time_use == 3)){
                    display_Ad1();
                }
            }
            else if(tickCount >= 38) {
                display_Ad1();
                tickCount = 5;
            }

            // Counting stops while paused or while an ad is open, so time spent there does not
            // count toward the next ad.
            if(resumecounting){
                tickCount += 1;
            }

        }
    };


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // For TYPE_PRESSURE, values[0] is the pressure in hPa (millibars).
        float millibars_of_pressure = event.values[0];

        // These five ifs are not chained with else, so when calculateDiff1 is set, one event runs
        // all five steps on the same reading and ends by setting calculateDiff1 again; each event
        // while measuring thus yields one new result.
        if(calculateDiff1){
            // Pressure altitude in feet from the reading in millibars
            diff1 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            calculateDiff1 = false;
            calculateDiff2 = true;
        }
        if(calculateDiff2){
            diff2 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            calculateDiff2 = false;
            calculateDiff3 = true;
        }
        if(calculateDiff3){
            diff3 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            calculateDiff3 = false;
            calculateDiff4 = true;
        }
        if(calculateDiff4){
            diff4 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            calculateDiff4 = false;
            calculateDiff5 = true;
        }
        if(calculateDiff5){
            diff5 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            // Averages the five samples; with the chain above, all five come from the current
            // reading.
            diff5 = (diff1+diff2+diff3+diff4+diff5)/5;
            calculateDiff5 = false;
            calculateDiff1 = true;

            // Rounding is reset to UP each cycle because the km branch below switches the shared
            // format to DOWN.
            df2.setRoundingMode(RoundingMode.UP);
            // Subtracts the averaged reference and converts feet to meters: a reading 10 ft above
            // the reference gives 3.048 m, shown as 3.05 with UP rounding.
            diff5 = diff5 - refValue5;
            diff5 = diff5 * 0.3048f;

            // Kept in meters so get_measuring_unit can redisplay it in another unit.
            diffTempMeter1 = diff5;

            // The same 3.048 m becomes 0.003048 km, 304.8 cm or about 120 in.
            if(selected_unit == 1){
                df2.setRoundingMode(RoundingMode.DOWN);
                diff5 = diff5 / 1000;
            }
            else if (selected_unit == 2){

            }
            else if (selected_unit == 3){
                diff5 = diff5 * 100;
            }
            else if (selected_unit == 4){
                diff5 = diff5 * 39.3701f;
            }

            if (absolute_height == 1){
                diff5 = Math.abs(diff5);
            }

            // The difference is still computed on every event; only the text update is limited to
            // once per second.
            displayCheckTime = System.currentTimeMillis();
            if(displayCheckTime - lastDisplayTime > 1000){
                txtDiffMeter.setText(df2.format(diff5));
                lastDisplayTime = System.currentTimeMillis();
            }
            // Speech reads the displayed text, so it speaks the last shown value, which may be
            // older than this event's result.
            speechCheckTime = System.currentTimeMillis();
            if(speechCheckTime - lastSpeechTime > 3000){
                readText(txtDiffMeter.getText().toString());
                lastSpeechTime = System.currentTimeMillis();
            }
        }

        // Runs after the measurement chain in the same event; clearing calculateDiff1 here stops
        // measuring until the fifth reference sample re-arms it. These branches use else-if, so
        // the five samples come from five separate events.
        if(setRefValue1){
            calculateDiff1 = false;
            // Same formula as the measurement chain: 1013.25 hPa gives 0 ft and 900 hPa gives
            // about 3,242 ft, so lower pressure means higher altitude.
            refValue1 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            setRefValue1 = false;
            setRefValue2 = true;
        }
        else if(setRefValue2){
            refValue2 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            setRefValue2 = false;
            setRefValue3 = true;
        }
        else if(setRefValue3){
            refValue3 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            setRefValue3 = false;
            setRefValue4 = true;
        }
        else if(setRefValue4){
            refValue4 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            setRefValue4 = false;
            setRefValue5 = true;
        }
        else if(setRefValue5){
            refValue5 = 145366.45f * (1f - (float) Math.pow(millibars_of_pressure/1013.25, 0.190284));
            // The average overwrites refValue5, which the chain subtracts; lastRef keeps a copy,
            // and the text view shows the raw float in feet.
            refValue5 = (refValue1+refValue2+refValue3+refValue4+refValue5)/5;
            lastRef = refValue5;
            baroValue1.setText(Float.toString(refValue5));
            setRefValue5 = false;
            // Measuring starts on the next event, against the new reference.
            calculateDiff1 = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_NORMAL sets the event rate, and with it how often the chain produces a
        // result.
        mSensorManager.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_NORMAL);
        // Re-reads preferences each time the activity returns to the front, so unit, voice setting
        // and history count match what is stored.
        get_measuring_unit();
        get_voice_feedback();
        SharedPreferences prefs = getSharedPreferences("indexKey", MODE_PRIVATE);
        history_index = prefs.getInt("index",0);
        update_History_Btn();
        resumecounting = true;
    }

    /**
     * Reads the stored unit, sets the label and background image, and redraws the last difference
     * from diffTempMeter1; unit 4 keeps the previous background.
     */
    public void get_measuring_unit(){
        SharedPreferences prefs = getSharedPreferences("unitKey", MODE_PRIVATE);
        selected_unit = prefs.getInt("unit",2);

        // UP is the default, and km switches to DOWN, matching onSensorChanged.
        df2.setRoundingMode(RoundingMode.UP);
        if(selected_unit == 1){
            df2.setRoundingMode(RoundingMode.DOWN);
            txtDisplayUnit.setText("Km");
            diffTempMeter = diffTempMeter1/1000;
            displayResult.setBackgroundResource(R.drawable.main2);
        }
        else if (selected_unit == 2){
            txtDisplayUnit.setText("m");
            diffTempMeter = diffTempMeter1;
            displayResult.setBackgroundResource(R.drawable.main);
        }
        else if (selected_unit == 3){
            txtDisplayUnit.setText("cm");
            diffTempMeter = diffTempMeter1*100;
            displayResult.setBackgroundResource(R.drawable.main1);
        }
        else if (selected_unit == 4){
            diffTempMeter = diffTempMeter1 * 39.3701f;
            txtDisplayUnit.setText("in");
        }

        // The absolute-value setting is read here too, so onSensorChanged uses the new value after
        // this runs.
        SharedPreferences prefs1 = getSharedPreferences("absolute_heightKey", MODE_PRIVATE);
        absolute_height = prefs1.getInt("absolute_height",0);
        if (absolute_height == 1){
            diffTempMeter = Math.abs(diffTempMeter);
        }
        // Writes the text at once, without the one-second limit used in onSensorChanged.
        txtDiffMeter.setText(df2.format(diffTempMeter));
    }

    public void get_voice_feedback(){
        SharedPreferences prefs1 = getSharedPreferences("voice_feedbackKey", MODE_PRIVATE);
        // A missing key reads as 0, which keeps speech off.
        voice_feedback = prefs1.getInt("voice_feedback",0);
    }

    public void update_History_Btn(){
        // Shows the count up to 8; 9 or more shows as 9+.
        if(history_index < 9)
        {
            goToHistoryBtn.setText(Integer.toString(history_index));
        }
        else{
            goToHistoryBtn.setText("9+");
        }
    }

    /**
     * Advances the stored launch counter one step per call. Stored 0 seeds the history and posts a
     * notification; 1 and 2 only advance; 3 fetches config and posts a notification; 4 wraps to 1.
     * Stored values outside 0 to 4 are left unchanged.
     */
    public void check_if_first_time_use(){
        SharedPreferences prefs = getSharedPreferences("first_time_useKey", MODE_PRIVATE);
        first_time_use = prefs.getInt("first_time_use",0);

        if(first_time_use == 0){
            // The fetch is asynchronous, and the notification 15 s later uses whatever title1,
            // subject1 and link1 hold at that moment, which is empty strings if the fetch has not
            // completed.
            initRemoteConfig();

            first_time_use = 1;
            SharedPreferences sharedPref0 = getSharedPreferences("first_time_useKey", MODE_PRIVATE);
            SharedPreferences.Editor editor0 = sharedPref0.edit();
            editor0.putInt("first_time_use", first_time_use);
            editor0.commit();


            // History entries live one per preferences file, mainKeyN with key subKeyN, the same
            // layout saveResult writes; three sample entries fill slots 0 to 2.
            SharedPreferences sharedPref11 = getSharedPreferences("mainKey0", MODE_PRIVATE);
            SharedPreferences.Editor editor11 = sharedPref11.edit();
            editor11.putString("subKey0", "Tour Eiffel: 300 m");
            editor11.commit();
            SharedPreferences sharedPref12 = getSharedPreferences("mainKey1", MODE_PRIVATE);
            SharedPreferences.Editor editor12 = sharedPref12.edit();
            editor12.putString("subKey1", "Burj Khalifa: 828 m");
            editor12.commit();
            SharedPreferences sharedPref13 = getSharedPreferences("mainKey2", MODE_PRIVATE);
            SharedPreferences.Editor editor13 = sharedPref13.edit();
            editor13.putString("subKey2", "My sister Jane: 178.57 cm");
            editor13.commit();

            // The count must match the seeded entries so the next save goes to slot 3.
            history_index = 3;
            SharedPreferences sharedPref2 = getSharedPreferences("indexKey", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedPref2.edit();
            editor2.putInt("index", history_index);
            editor2.commit();

            // A Handler created on the main thread runs sendPush there after 15 s.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendPush();
                }
            }, 15000);
        }
        else if (first_time_use == 1){

            first_time_use = 2;
            update_first_time_use();
        }
        else if (first_time_use == 2){
            first_time_use = 3;
            update_first_time_use();
        }
        else if (first_time_use == 3){
            initRemoteConfig();

            first_time_use = 4;
            update_first_time_use();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendPush();
                }
            }, 15000);

        }
        else if (first_time_use == 4){
            first_time_use = 1;
            update_first_time_use();
        }
    }

    public void update_first_time_use(){
        // commit writes synchronously before returning.
        SharedPreferences sharedPref0 = getSharedPreferences("first_time_useKey", MODE_PRIVATE);
        SharedPreferences.Editor editor0 = sharedPref0.edit();
        editor0.putInt("first_time_use", first_time_use);
        editor0.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering stops sensor callbacks while the activity is in the background.
        mSensorManager.unregisterListener(this);
        resumecounting = false;
    }

    /**
     * Starts capturing a new reference: setting setRefValue1 makes the next five sensor events
     * fill refValue1 to refValue5, after which measuring begins.
     */
    public void setRef(View view){
        readText("start measuring");
        setRefValue1 = true;
        setRefBtn.setBackgroundResource(R.color.orange1);
        stopMeasureBtn.setBackgroundResource(R.color.green1);
        saveBtn.setBackgroundResource(R.color.orange1);

        progBar.setVisibility(View.VISIBLE);
        // Prefills the name with the slot number the save will use, for example Object 4 when
        // three entries exist.
        editText1.setText("Object " + Integer.toString(history_index+1));

        Toast.makeText(MainActivity.this,"Measuring Started",Toast.LENGTH_LONG).show();

        final Handler handler = new Handler();
        // After 5 s, if diff5 is still exactly 0.0f, no measurement has been produced, for example
        // because no sensor events came, so the error text appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(diff5 == 0.0f)
                {
                    textError.setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
    }

    /**
     * Restarts the measurement chain against the reference already in refValue5 without capturing
     * a new one; before any reference that is 0, so results are the raw pressure altitude in the
     * selected unit.
     */
    public void uselastRef(View view){
        calculateDiff1 = true;
        setRefBtn.setBackgroundResource(R.color.orange1);
        stopMeasureBtn.setBackgroundResource(R.color.green1);
        saveBtn.setBackgroundResource(R.color.orange1);

        progBar.setVisibility(View.VISIBLE);
    }

    /**
     * Same effect as uselastRef: measuring resumes with the current reference.
     */
    public void resumeMeasuring(View view){

        calculateDiff1 = true;
        setRefBtn.setBackgroundResource(R.color.orange1);
        stopMeasureBtn.setBackgroundResource(R.color.green1);
        saveBtn.setBackgroundResource(R.color.orange1);

        progBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the flags stops both reference capture and the chain; diff5 keeps the last result
     * for saveResult.
     */
    public void stop(View view){
        readText("stop measuring");
        btnCounterFunction();
        setRefValue1 = false;
        setRefValue2 = setRefValue3 = setRefValue4 = setRefValue5 = false;
        calculateDiff1 = false;
        setRefBtn.setBackgroundResource(R.color.orange1);
        stopMeasureBtn.setBackgroundResource(R.color.orange1);
        saveBtn.setBackgroundResource(R.color.green1);

        progBar.setVisibility(View.INVISIBLE);
        Toast.makeText(MainActivity.this,"Measuring Stopped",Toast.LENGTH_LONG).show();
    }

    /**
     * Saves diff5 with the object name and current unit label into the slot at history_index, then
     * advances and persists the count.
     */
    public void saveResult(View view){
        // Counts the press toward an ad even when the save is refused below.
        btnCounterFunction();
        // 0.0f means no result yet, so nothing is saved and no message is shown.
        if(diff5 == 0.0f)
        {
            return;
        }
        if(editText1.getText().toString().equals("")){
            Toast.makeText(MainActivity.this,"Object name is empty",Toast.LENGTH_LONG).show();
            return;
        }

        setRefBtn.setBackgroundResource(R.color.green1);
        stopMeasureBtn.setBackgroundResource(R.color.orange1);
        saveBtn.setBackgroundResource(R.color.orange1);

        // Entry text, for example Object 4: 3.05 m, formatted with df2's current rounding mode.
        String temp0 = editText1.getText().toString() + ": " + df2.format(diff5) + " " + txtDisplayUnit.getText();

        SharedPreferences sharedPref2 = getSharedPreferences("mainKey" + history_index, MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2.edit();
        editor2.putString("subKey" + history_index, temp0);
        editor2.commit();

        Toast.makeText(MainActivity.this,"Saved",Toast.LENGTH_LONG).show();
        history_index++;

        SharedPreferences sharedPref3 = getSharedPreferences("indexKey", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedPref3.edit();
        editor3.putInt("index", history_index);
        editor3.commit();

        editText1.setText("");
        update_History_Btn();
    }

    public void openSettings(View view){
        btnCounterFunction();
        Intent intent = new Intent(this, settings1.class);
        int request_Code = 2;
        intent.putExtra("MY_KEY", request_Code);
        startActivity(intent);
    }

    public void openHistory(View view){
        btnCounterFunction();
        Intent intent = new Intent(this, history.class);
        int request_Code = 2;
        intent.putExtra("MY_KEY", request_Code);
        startActivity(intent);
    }

    /**
     * display_Ad checks before the increment: presses 1 to 4 see 0 to 3, and the fifth sees 4 and
     * shows an ad if one is loaded. After a shown ad the count restarts at 1, so the next ad comes
     * on the fourth press. If none is loaded, the counter keeps growing and every press retries.
     */
    public void btnCounterFunction(){
        display_Ad();
        btnCounter += 1;
    }

    public void display_Ad(){
        if(btnCounter>=4)
        {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                btnCounter = 0;
            }
        }
    }

    public void display_Ad1(){
        // Shows the ad without touching btnCounter; the timer uses this path.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void sharemyapp(View view){
        // Opens the system share chooser with a plain-text message.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Height Meter Pro" );
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Height Meter Pro "+"*https://play.google.com/store/apps/details?id=obnevo.barometer*" + " \n\n" );
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    public void openelaya(View view){
        // Opens the developer page in a browser; an exception from startActivity, such as no app
        // able to handle the view intent, is caught and the tap has no visible effect.
        Intent myIntent1 = new Intent(Intent.ACTION_VIEW);
        String url1 = "https://apps.example/developer";
        myIntent1.setData(Uri.parse(url1));
        try{
            startActivity(myIntent1);
        }
        catch(Exception ex){
            myIntent1.setData(Uri.parse(url1));
        }
    }

    public void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A cache expiration of 0 asks for fresh values on every fetch. A failed fetch falls back
        // to setDefaultData.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // activateFetched must run before the reads in setRemoteData, otherwise
                    // getString returns the previously active values.
                    mFirebaseRemoteConfig.activateFetched();
                    setRemoteData();
                }
                else {
                    setDefaultData();
                }
            }
        });
    }

    public void setRemoteData() {
        title1 = mFirebaseRemoteConfig.getString("title");
        subject1 = mFirebaseRemoteConfig.getString("subject");
        link1 = mFirebaseRemoteConfig.getString("link1");

        title1 = mFirebaseRemoteConfig.getString("title");
        subject1 = mFirebaseRemoteConfig.getString("subject");
        link1 = mFirebaseRemoteConfig.getString("link1");
    }

    public void setDefaultData() {
        title1 = "Example Apps";
        subject1 = "Find more!";
        link1 = "https://apps.example/developer";
    }

    public void sendPush(){
        // Posts a notification that opens openurl with link1 in the extra MY_KEY10.
        Intent resultIntent = new Intent(this, openurl.class);
        resultIntent.putExtra("MY_KEY10", link1);
        // FLAG_UPDATE_CURRENT puts this push's link into a matching existing PendingIntent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                0 /* Request code */, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With a fixed ID, a later push replaces an earlier one that is still showing.
        final int myNotificationID = 998;
         // From Android O, notifications need a channel, so the channel is created before notify;
         // creating an existing channel again does not duplicate it.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "my_channel_02";
            CharSequence name = id;
             int importance = NotificationManager.IMPORTANCE_HIGH;

             NotificationChannel mChannel = new NotificationChannel(id, name, importance);

             Notification notification = new Notification.Builder(this, id)
                    .setContentTitle(title1)
                    .setContentText(subject1)
                    .setSmallIcon(R.drawable.icon)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setChannelId(id)
                    .build();

            NotificationManager mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(myNotificationID, notification);
        }
        else {
             // Before Android O, the builder takes no channel.
             Notification noti = new Notification.Builder(this)
                     .setContentTitle(title1)
                     .setContentText(subject1)
                     .setSmallIcon(R.drawable.icon)
                     .setContentIntent(resultPendingIntent)
                     .setAutoCancel(true).build();
             NotificationManager notificationManager =
                     (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
             notificationManager.notify(myNotificationID, noti);
        }
    }

    public Action getIndexApiAction() {
        // Describes a view of the main screen for app indexing; onStart and onStop pass it to
        // start and end so the action spans the visible period.
        return Actions.newView("Main","https://height-meter.example/");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the main screen with the on-device index each time the activity starts.
        FirebaseAppIndex.getInstance().update(
                new Indexable.Builder()
                        .setName("Main")
                        .setUrl("https://height-meter.example/")
                        .build()
        );
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getIndexApiAction());
        super.onStop();
    }

    public  void readText(String text){

        // Speech is opt-in: only voice_feedback equal to 1 speaks.
        if(voice_feedback == 1){
            speakOut(text);
        }
    }

    public void initTTS(){
        // The engine initialises asynchronously and reports to onInit; speak calls made before
        // that may produce no sound.
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // The language is set only on success.
            tts.setLanguage(Locale.US);

        }

    }

    @Override
    public void onDestroy() {
        // stop, then shutdown, releases the speech engine held by this activity.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    private void speakOut(String text) {
        try{
            // QUEUE_FLUSH drops any queued utterance so the newest text is spoken at once;
            // exceptions are swallowed, so speech problems do not interrupt measuring.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
        catch (Exception ex){

        }
    }
}
