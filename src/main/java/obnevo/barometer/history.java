/*
 * Shows the saved history entries as a tappable list and lets the user delete one entry or hide
 * them all. The entry count lives in preferences file "indexKey" under "index", and entry n lives
 * in its own file "mainKey"+n under key "subKey"+n. onCreate reads entries 0 to count-1 into the
 * adapter. A tap records the row in selectedRow, deleteRow checks it, and deleteRowFunction
 * removes it, rewrites the remaining entries into slots 0 upward and stores the smaller count.
 * update_History_Btn shows the count on a button after each change.
 */
package obnevo.barometer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class history extends AppCompatActivity
{
    //------------------------------------------------------------------
    public int history_index = 0;
    /**
     * Position of the last tapped row, where -1 means no row is selected.
     */
    public int selectedRow = -1;
    /**
     * Its background shows the selection state: green after a row is tapped, orange once delete is
     * pressed.
     */
    Button deleteRowBtn;

    private ListView list;
    /**
     * Backed by arrayList, so adding, removing or clearing through the adapter changes that list
     * too.
     */
    private ArrayAdapter<String> adapter;
    private ArrayList<String> arrayList;
    private ArrayAdapter<String> adaptertmp;
    /**
     * Shows the entry count that update_History_Btn writes.
     */
    Button goToHistoryBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; if any step throws, the catch
        // still inflates the layout so the findViewById calls below find their views.
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_history);
        }
        catch (Exception x)
        {
            setContentView(R.layout.activity_history);
        }
        //------------------------------------------------------------------------------
         list = findViewById(R.id.lsv1b);
         arrayList = new ArrayList<String>();
         adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1, arrayList);

        deleteRowBtn    = findViewById(R.id.deleterowBtn);
        goToHistoryBtn = findViewById(R.id.button103);

        //----------------------------------------
        SharedPreferences sharedPreferencesz = history.this.getSharedPreferences("indexKey", Context.MODE_PRIVATE);
        // Defaults to 0, so with nothing saved the loop below reads no entries and the list is
        // empty.
        history_index = sharedPreferencesz.getInt("index", 0);
        //------------------------------------------
        for (int ix = 0 ; ix < history_index ;ix++)
        {
            SharedPreferences sharedPreferences = history.this.getSharedPreferences("mainKey" + ix, Context.MODE_PRIVATE);
            // Example: with a count of 3 this reads mainKey0/subKey0, mainKey1/subKey1 and
            // mainKey2/subKey2; a missing entry shows as "x".
            String recoverd_data = sharedPreferences.getString("subKey" + ix, "x");
            //-------------------------------------------------------------
            adapter.add(recoverd_data);
        }
        //------------------------------------------------------
        list.setAdapter(adapter);
        //------------------------------------------
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int i,long arg3)
            {
                deleteRowBtn.setBackgroundResource(R.color.green1);
                // The list shows the adapter directly, so the clicked position is also the adapter
                // index that deleteRowFunction removes.
                selectedRow = i;

            }
        });
        //-----------------------
        update_History_Btn();
    }
    /**
     * Expects posi to be in 0..getCount()-1, which deleteRow checks first; remove drops the first
     * string equal to that row, which leaves the same strings even when two rows match.
     */
    public void deleteRowFunction(int posi)
    {
        Toast.makeText(history.this, "Deleted", Toast.LENGTH_LONG).show();
        //-------------------------------------------------

         adapter.remove(adapter.getItem(posi));
        //---------------------------------------------------
        for (int ix = 0 ; ix < adapter.getCount() ;ix++)
        {
            // Shifts later entries down one slot. Example: A,B,C with B deleted writes slot0=A and
            // slot1=C; slot2 still holds C but is no longer read once the count drops to 2.
            SharedPreferences sharedPreferences     = history.this.getSharedPreferences("mainKey"  + ix  , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor         = sharedPreferences.edit();
            editor.putString("subKey" + ix , adapter.getItem(ix));
            editor.commit();
        }
        //-----------------------------------------------------------
        //tracks the number of saved cycle with the result
        history_index -- ;
        // Stores the lowered count so the next onCreate reads exactly the remaining rows.
        setHistoryIndexStepBack();//we need to preserve the index that we are in

        update_History_Btn();
    }
    /**
     * Writes history_index to "indexKey"/"index"; commit writes it synchronously.
     */
    public void setHistoryIndexStepBack()
    {
        SharedPreferences sharedPreferences     = getSharedPreferences("indexKey"  , Context.MODE_PRIVATE );
        SharedPreferences.Editor editor         = sharedPreferences.edit();
        editor.putInt("index",history_index);
        editor.commit();
    }
    /**
     * Only the count is reset to 0; the per-entry files keep their strings, but onCreate skips
     * them because its loop runs to the count.
     */
    public void clearAll (View v)
    {
        history_index = 0;
        //--------------------------------------
        SharedPreferences sharedPreferences     = getSharedPreferences("indexKey"  , Context.MODE_PRIVATE );
        SharedPreferences.Editor editor         = sharedPreferences.edit();
        editor.putInt("index",history_index);
        editor.commit();

        // Also empties arrayList, since the adapter is backed by it.
        adapter.clear();
        list.setAdapter(adapter);
        //--------------------------------------
        update_History_Btn();
        Toast.makeText(history.this , "Cleared", Toast.LENGTH_LONG).show();
    }
    public void backHome (View v)
    {
        finish();
    }
    public void deleteRow (View v)
    {
        // The button turns orange on every press, whether or not a row is deleted.
        deleteRowBtn.setBackgroundResource( R.color.orange1);
        if (selectedRow >= 0)
        {

            // A row picked before Clear all points past the end of the now empty list.
            if (selectedRow >= (adapter.getCount()))//selected row number is more than the # of rows in the hisory
            {
                // Covers a selection made before clearAll, which now points past the end of the
                // shorter list.
                Toast.makeText(history.this, "No Row Selected!!", Toast.LENGTH_LONG).show();
            }
            else
            {
                deleteRowFunction(selectedRow);
                // Resetting means a second press needs a new tap; otherwise it would delete
                // whichever row moved into this position.
                selectedRow = -1;
            }
        }
        else
        {
            Toast.makeText(history.this, "No Row Selected!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Example: a count of 5 shows "5", and a count of 9 or more shows "9+".
     */
    public void update_History_Btn()
    {
        if (history_index < 9)
        {
            goToHistoryBtn.setText( Integer.toString(history_index) );
        }
        else
        {
            goToHistoryBtn.setText("9+");
        }
    }

}
