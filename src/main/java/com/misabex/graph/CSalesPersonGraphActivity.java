/*
 * Shows a sales person wise summary. onCreate reads the title, Currency, fyear and IDUname extras
 * into static fields and wires the back, logout and home buttons. It then starts
 * CSalesPersonGraphLoader with this activity when HttpHelper reports a network, and shows
 * HttpHelper's no-network dialog otherwise. showChart reads the static amounts, amountValues,
 * monthLabels, personSuffix and fyear, so they must be filled before it runs; it starts the chart
 * activity and finishes this one. The helpers read tp_Id and NAME from the default shared
 * preferences and write values to them through calls taking CryptoConfig.key; SessionTimer clears
 * that same store.
 */
package com.misabex.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

public class CSalesPersonGraphActivity extends Activity {
	

    /**
     * Static, so these values are shared by every instance and outlive a finished activity;
     * showChart sets resetFlag back to 0.
     */
    static int selectedIndex = 0, resetFlag = 0;
    
    /**
     * onCreate sets title, currency, fyear and iduName from the launching Intent, and getTpId
     * overwrites tpId; personSuffix is appended to both chart titles.
     */
    static String personSuffix = "", iduName = "", currency = "", tpId = "", title = "";
    /**
     * Holds the last result from getTpId's call; it starts empty and keeps its old value if that
     * call throws.
     */
    private String decryptedTpId;
    static String fyear ="";static String userName;
    Button backButton;
    String encryptedValue;
    StringBuffer userNameBuffer;
   String response;

    /**
     * Arrays holding the chart data and labels.
     */
    static int[] amounts;
    /**
     * Indexed by the same positions as amounts, so amountValues and monthLabels each need at least
     * amounts.length entries or showChart throws.
     */
    static double[] amountValues;
    static String[] monthLabels;

    TextView iduValueView;

    public CSalesPersonGraphActivity() {
        // Empty starting values mean a helper whose first call fails still writes or returns a
        // string, not null.
        encryptedValue = "";
        decryptedTpId = "";
    }

    /**
     * Encrypts the value and stores it under the given key in the default
     * shared preferences.
     */
    static void saveEncryptedPreference(final CSalesPersonGraphActivity activity, final String key,
            final String value) {
        // Edits the application-wide default preferences, the same store SessionTimer clears when
        // the session runs out.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(activity.getApplicationContext()).edit();
        // plain ends up equal to value; a null value makes the StringBuffer constructor throw
        // NullPointerException before anything is written.
        StringBuffer buffer = new StringBuffer(value);
        String plain = new StringBuffer(buffer).toString();
        try {
            activity.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call above threw, the previous encryptedValue is written under key instead.
        // commit() blocks until the write finishes.
        editor.putString(key, activity.encryptedValue);
        editor.commit();
    }

    /**
     * Reads tp_Id, or YourName when the key is absent, stores that raw value in the static tpId
     * and returns the call's result; if the call throws, the previous decryptedTpId is returned.
     */
    final String getTpId() {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        tpId = sharedPref.getString("tp_Id", "YourName");

        try {
            decryptedTpId = android.support.a.b.a.b(tpId, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedTpId;
    }

    /**
     * Reads and decrypts the stored user name.
     */
    static void loadUserName(final CSalesPersonGraphActivity activity) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(activity.getApplicationContext());
        String name = "";
        // The raw stored value goes into the static userName; a missing key yields YourName.
        userName = sharedPref.getString("NAME", "YourName");
        try {
            name = android.support.a.b.a.b(userName, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call threw, name is still empty, so the buffer is empty too.
        activity.userNameBuffer = new StringBuffer(name);
    }

    /**
     * Builds the sales person chart from the loaded data, opens it and
     * closes this activity.
     */
    static void showChart(final CSalesPersonGraphActivity activity) {
        // No separator is inserted, so personSuffix must carry any spacing it needs: a suffix of X
        // gives Sales PersonX.
        org.achartengine.b.c series = new org.achartengine.b.c("Sales Person" + personSuffix);
        // Passes each index i with amountValues[i]; with three amounts the indexes run 0, 1 and 2.
        for (int i = 0; i < amounts.length; i++) {
            series.a(i, amountValues[i]);
        }
        org.achartengine.b.b dataset = new org.achartengine.b.b();
        dataset.a(series);
        org.achartengine.c.f seriesRenderer = new org.achartengine.c.f();
        seriesRenderer.a(Color.rgb(130, 130, 230));
        seriesRenderer.b(true);
        seriesRenderer.a(2.0F);
        seriesRenderer.a(true);
        seriesRenderer.a(org.achartengine.a.e.CIRCLE);
        org.achartengine.c.d renderer = new org.achartengine.c.d();
        renderer.l(0);
        renderer.a("Sales Person Wise Summary Dashboard" + personSuffix);
        renderer.b("Year " + fyear);
        renderer.c("Amount in %");
        renderer.b(true);
        renderer.a(true);
        renderer.b(-16777216);
        renderer.n(-16777216);
        renderer.a(Paint.Align.RIGHT);
        renderer.b(Paint.Align.RIGHT);
        renderer.a(2.0);
        // Each index gets the monthLabels entry at the same position used for the series above.
        for (int i = 0; i < amounts.length; i++) {
            renderer.a(i, monthLabels[i]);
        }
        renderer.a(seriesRenderer);
        // The chart activity is started first, and this activity is then finished so it does not
        // stay beneath the chart.
        activity.startActivity(android.support.a.b.a.a(activity.getBaseContext(), dataset, renderer,
                org.achartengine.a.c.DEFAULT));
        resetFlag = 0;
        activity.finish();
    }
    
    private ImageButton homeButton,homeButtonTwo;
    
    /**
     * The dialog cannot be dismissed with the back key; its Thank You button runs
     * CSalesPersonHomeDialogListener.
     */
    public final void showNoRecordsDialog() {
      	  AlertDialog.Builder builder = new AlertDialog.Builder(CSalesPersonGraphActivity.this);
            
            builder.setTitle("No Records Found..")
                    .setMessage("")
                    .setCancelable(false)
                    .setPositiveButton("Thank You",new CSalesPersonHomeDialogListener(this));
            AlertDialog alert = builder.create();

            alert.show();
      }
    
    

    /**
     * Sets up the screen and starts loading the data when a network is
     * available.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

      

        setContentView(R.layout.details_activity);
        
        iduValueView = (TextView) findViewById(R.id.IDUTextValue);
        findViewById(R.id.Totalvalue);
        findViewById(R.id.processvalue);
        findViewById(R.id.JannuaryTextValue);
        findViewById(R.id.FebuarytextValue);
        findViewById(R.id.MarchTextVAlue);
        findViewById(R.id.AprilTextValue);
        findViewById(R.id.MayTextValue);
        findViewById(R.id.JuneTextValue);
        findViewById(R.id.JulyTextValue);
        findViewById(R.id.AugustTextValue);
        findViewById(R.id.SeptemberTextValue);
        findViewById(R.id.OctoberTextValue);
        findViewById(R.id.NovemnberTextValue);
        findViewById(R.id.DecemberTextValue);
        
        homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
        homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
        
        backButton = (Button) findViewById(R.id.button1);
    	backButton.setOnClickListener(new CSalesPersonClickListener(this));
		

        // Extras missing from the Intent come back as null and are stored as null in the static
        // fields.
        Intent in = getIntent();
        final Intent i = in;
        title = i.getStringExtra("title");
        Parcelable image = i.getParcelableExtra("image");
        currency = i.getStringExtra("Currency");
        fyear = i.getStringExtra("fyear");
        iduName = i.getStringExtra("IDUname");
  
        final TextView t1 = (TextView) findViewById(R.id.title);
        t1.setText(title);

        // The loader gets this activity and runs only with a network; without one, only the dialog
        // appears.
        if (HttpHelper.isNetworkAvailable(this)) {
			new CSalesPersonGraphLoader(this).execute(new Void[0]);
		}

		else {
			HttpHelper.showNoNetworkDialog(this);
		}
        
        // These buttons are wired whether or not a network was found.
        homeButton
        .setOnClickListener(new CSalesPersonLogoutListener(this));
        homeButtonTwo
        .setOnClickListener(new CSalesPersonHomeListener(this));
    }
    
}
