/*
 * Loads three stored settings into the screen's widgets and writes them back when the user leaves.
 * The unit code 1 to 4 is stored in "unitKey"/"unit" and drives rdButton1 to rdButton4. The
 * absolute-height flag and the voice-feedback flag are stored as 0 or 1 in their own preferences
 * files and drive switch1 and switch2. Saving happens through the save button, the back key and
 * backHome, and each path ends the activity. rateMe opens the app's store page.
 */
package obnevo.barometer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

public class settings1 extends AppCompatActivity
{
    /**
     * 0 or 1, mirroring switch1 and stored under "absolute_heightKey"/"absolute_height".
     */
    public int absolute_height = 0;
    /**
     * 0 or 1, mirroring switch2 and stored under "voice_feedbackKey"/"voice_feedback".
     */
    public int voice_feedback = 0;
    //-------------------
    public int selected_unit = 1;

    RadioGroup rdGroup;
    RadioButton rdButton1;
    RadioButton rdButton2;
    RadioButton rdButton3;
    RadioButton rdButton4;

    Switch switch1;
    Switch switch2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; if any step throws, the catch
        // still inflates the layout so the widget lookups succeed.
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_settings1);
        }
        catch (Exception d)
        {
            setContentView(R.layout.activity_settings1);
        }
        //------------------------------------------------------------------------------------------------

        rdGroup = findViewById(R.id.radioGroup);
        rdButton1 = findViewById(R.id.radioButton);
        rdButton2 = findViewById(R.id.radioButton2);
        rdButton3 = findViewById(R.id.radioButton3);
        rdButton4 = findViewById(R.id.radioButton4);

        switch1 = findViewById(R.id.switch1);
        // switch2 is bound to the view with id switch10.
        switch2 = findViewById(R.id.switch10);

        //read the unit from the memory
        SharedPreferences sharedPreferences = settings1.this.getSharedPreferences("unitKey", Context.MODE_PRIVATE);
        // Defaults to 2, so on first run rdButton2 is checked; a stored value outside 1 to 4
        // leaves the radio buttons as the layout set them.
        selected_unit = sharedPreferences.getInt("unit", 2);
        if ( selected_unit == 1)
        {
            // Removes any check the layout preset before marking the stored unit.
            rdGroup.clearCheck();//clear all
            rdButton1.setChecked(true);
        }
        else if (selected_unit == 2)
        {
            rdGroup.clearCheck();//clear all
            rdButton2.setChecked(true);
        }
        else if (selected_unit == 3)
        {
            rdGroup.clearCheck();//clear all
            rdButton3.setChecked(true);
        }
        else if (selected_unit == 4)
        {
            rdGroup.clearCheck();//clear all
            rdButton4.setChecked(true);
        }

        //read the absolut_height from the memory
        SharedPreferences sharedPreferencesz = settings1.this.getSharedPreferences("absolute_heightKey", Context.MODE_PRIVATE);
        // Any nonzero stored value turns the switch on, though the save methods only ever write 0
        // or 1.
        absolute_height = sharedPreferencesz.getInt("absolute_height", 0);//0 is disable
        if ( absolute_height == 0)
        {
            switch1.setChecked(false);
        }
        else
        {
            switch1.setChecked(true);
        }
        //read the voice feedback from the memory
        SharedPreferences sharedPreferencesx = settings1.this.getSharedPreferences("voice_feedbackKey", Context.MODE_PRIVATE);
        voice_feedback = sharedPreferencesx.getInt("voice_feedback", 0);//0 is disable
        if ( voice_feedback == 0)
        {
            switch2.setChecked(false);
        }
        else
        {
            switch2.setChecked(true);
        }//end if
    }
    /**
     * Reads the widgets and writes all three settings, each to its own file; with no radio button
     * checked, selected_unit keeps its loaded value and is saved again unchanged.
     */
    public void saveSettingsFunction()
    {
        //save the unit to the memory
        if (rdButton1.isChecked())
        {
            selected_unit = 1;
        }
        else if (rdButton2.isChecked())
        {
            selected_unit = 2;
        }
        else if (rdButton3.isChecked())
        {
            selected_unit = 3;
        }
        else if (rdButton4.isChecked())
        {
            selected_unit = 4;
        }
        SharedPreferences sharedPreferences    = settings1.this.getSharedPreferences( "unitKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor              = sharedPreferences.edit();
        editor.putInt("unit",selected_unit);
        // commit writes synchronously, so the value is stored before the caller's finish() runs.
        editor.commit();
        //---------------------------------------------------------------------------------------------------------
        //save the absolute_height to the memory
        if (switch1.isChecked())
        {
            absolute_height = 1;
        }
        else
        {
            absolute_height = 0;
        }
        SharedPreferences sharedPreferencesz2    = settings1.this.getSharedPreferences( "absolute_heightKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editort             = sharedPreferencesz2.edit();
        editort.putInt( "absolute_height",absolute_height);
        editort.commit();

        //save the voice feedback to the memory
        if (switch2.isChecked())
        {
            voice_feedback = 1;
        }
        else
        {
            voice_feedback = 0;
        }
        SharedPreferences sharedPreferencesx2    = settings1.this.getSharedPreferences( "voice_feedbackKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editorx             = sharedPreferencesx2.edit();
        editorx.putInt( "voice_feedback",voice_feedback);
        editorx.commit();
    }
    /**
     * Save-button handler: it repeats saveSettingsFunction's steps and then closes the screen, so
     * a change to a key or value must be made in both methods.
     */
    public void saveSettings(View v)
    {
        //save the unit to the memory
        if (rdButton1.isChecked())
        {
            selected_unit = 1;
        }
        else if (rdButton2.isChecked())
        {
            selected_unit = 2;
        }
        else if (rdButton3.isChecked())
        {
            selected_unit = 3;
        }
        else if (rdButton4.isChecked())
        {
            selected_unit = 4;
        }
        SharedPreferences sharedPreferences    = settings1.this.getSharedPreferences( "unitKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor              = sharedPreferences.edit();
        editor.putInt("unit",selected_unit);
        editor.commit();
        //---------------------------------------------------------------------------------------------------------
        //save the absolute_height to the memory
        if (switch1.isChecked())
        {
            absolute_height = 1;
        }
        else
        {
            absolute_height = 0;
        }
        SharedPreferences sharedPreferencesz    = settings1.this.getSharedPreferences( "absolute_heightKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editorx             = sharedPreferencesz.edit();
        editorx.putInt( "absolute_height",absolute_height);
        editorx.commit();
        //---------------------------------------------------------------------------------------------------------
        //save the voice feedback to the memory
        if (switch2.isChecked())
        {
            voice_feedback = 1;
        }
        else
        {
            voice_feedback = 0;
        }
        SharedPreferences sharedPreferencesx    = settings1.this.getSharedPreferences( "voice_feedbackKey"  , Context.MODE_PRIVATE);
        SharedPreferences.Editor editorv             = sharedPreferencesx.edit();
        editorv.putInt( "voice_feedback",voice_feedback);
        editorv.commit();

        finish();
    }//save settings
    /**
     * Saves and then calls finish() instead of the superclass method, so leaving with the back key
     * stores the current choices.
     */
    @Override
    public void onBackPressed()
    {
        saveSettingsFunction();
        finish();
    }//on Back button

    public void backHome (View v)
    {
        // Saves before closing, the same as the back key.
        saveSettingsFunction();
        finish();
    }//backHome
    public void rateMe (View v)
    {
        try {
            // Tries the market: URI first, which the Play Store app handles on devices that have
            // it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
        catch (ActivityNotFoundException anfe)
        {
            // Runs only when no activity handles the market: URI; the web URL opens in a browser,
            // and this second call has no handler of its own.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }//rate me
}
