package obnevo.barometer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by the push notification: shows the link passed in "MY_KEY10", then closes.
 */
public class openurl extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent myIntent1 = new Intent(Intent.ACTION_VIEW);
        myIntent1.setData(Uri.parse(getIntent().getStringExtra("MY_KEY10")));
        try
        {
            startActivity(myIntent1);
        }
        catch (Exception ex)
        {
        }
        finish();
    }
}
