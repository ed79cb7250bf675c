/*
 * Shows a details page for one title and fiscal year taken from the launching Intent, and turns
 * static value and label arrays into an EBIDTA bar chart. onCreate starts EbitIduDetailsTask only
 * when the network is available, and otherwise shows the no-network dialog. The static fields are
 * shared state: ebitValues, labels, indices and ebitMissing must be filled before showChart runs.
 * showChart launches the chart screen and finishes this one. The static helpers read and write the
 * default preferences of the activity passed in.
 */
package com.misabex.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

public class EbitIDuDetailsActivity extends Activity {

	// EBIDTA values shown in the chart.
	static double ebitValues[]; 
	static String labels[]; // x-axis labels shown in the chart.
	/**
	 * Its length sets how many points and labels showChart adds, so ebitValues and labels need at
	 * least that many entries.
	 */
	static int[] indices;

	static String title = ""; // title of the current page.

	/**
	 * Set from the fyear extra and shown as the chart's x-axis title, prefixed with Year.
	 */
	static String fiscalYear = ""; 

	static String tpId = "";
	static String userName;
	String reply;
	StringBuffer userNameBuffer;
	private ImageButton homeButton;
	private ImageButton homeButtonTwo;
	static int pointCount = 0;
	/**
	 * Only the value 682 switches the chart legend; showChart sets it back to 0 after launching
	 * the chart.
	 */
	static int ebitMissing = 0;
	String encryptedValue = "";
	private String tpIdDecrypted = "";

	// Reads the stored user name and keeps its decrypted form.
	static void loadUserName(EbitIDuDetailsActivity activity) {
		SharedPreferences Default = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		String decrypted = "";
		// With no NAME entry, the default YourName is passed to the call; if the call throws,
		// decrypted stays empty and so does userNameBuffer.
		userName = Default.getString("NAME", "YourName");
		try {
			decrypted = android.support.a.b.a.b(userName,
					CryptoConfig.key);
		}catch(Exception e){
			e.printStackTrace();
		}
		activity.userNameBuffer = new StringBuffer(decrypted);
	}

	// Encrypts the value and stores it in the preferences under the key.
	static void saveEncrypted(EbitIDuDetailsActivity activity, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
				.edit();
		StringBuffer buffer = new StringBuffer(value);
		String plainValue = new StringBuffer(buffer).toString();
		// If the call throws, encryptedValue keeps its earlier value, and that earlier value is
		// what gets stored.
		try {
			activity.encryptedValue = android.support.a.b.a.a(plainValue,
					CryptoConfig.key);
		}catch(Exception e){
			e.printStackTrace();
		}
		editor.putString(key, activity.encryptedValue);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		editor.commit();
	}

    /**
     * Reads tp_Id (default YourName) into the static tpId and returns the call's result; if the
     * call throws, it returns the value from the last successful call, or empty text the first
     * time.
     */
    final String getTpId(){
    	SharedPreferences Default = PreferenceManager.getDefaultSharedPreferences(this);
		tpId = Default.getString("tp_Id", "YourName");
		try {
			tpIdDecrypted = android.support.a.b.a.b(tpId,
					CryptoConfig.key);
		}catch(Exception e){
			e.printStackTrace();
		}		
		return tpIdDecrypted;
    }

	// Builds the EBIDTA bar chart from the loaded values and opens it.
	static void showChart(EbitIDuDetailsActivity activity) {
		org.achartengine.b.c series;
		if (ebitMissing == 682) {
			series = new org.achartengine.b.c("EBIDTA % , 0 is null");
		} else {
			series = new org.achartengine.b.c("EBIDTA %");
		}
		// Point i is placed at x = i, and the label loop below uses the same positions, so each
		// label sits under its value.
		for (int i = 0; i < indices.length; i++) {
			series.a(i, ebitValues[i]);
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
		renderer.a("EBIDTA % Chart for " + title);
		renderer.b("Year " + fiscalYear);
		renderer.c("Amount in %");
		renderer.b(true);
		renderer.a(true);
		renderer.b(Color.BLACK);
		renderer.n(Color.BLACK);
		renderer.a(Paint.Align.RIGHT);
		renderer.b(Paint.Align.RIGHT);
		renderer.a(2.0);
		for (int i = 0; i < indices.length; i++) {
			renderer.a(i, labels[i]);
		}
		renderer.a(seriesRenderer);
		activity.startActivity(android.support.a.b.a.a(activity.getBaseContext(), dataset, renderer,
				org.achartengine.a.c.DEFAULT));
		// Cleared after use, so the next chart gets the plain legend unless ebitMissing is set again.
		ebitMissing = 0;
		// Finishing here keeps this details screen out of the back stack once the chart is open.
		activity.finish();
	}


    /**
     * The dialog is not cancelable, so only the Thank You button closes it, handing this activity
     * to DialogHomeClickListener.
     */
    public final void showNoRecordsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Records Found..");
		builder
				.setMessage("")
				.setCancelable(false)
				.setPositiveButton("Thank You", new DialogHomeClickListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	
	
	 @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature must run before setContentView, or Android throws.
	        requestWindowFeature( Window.FEATURE_NO_TITLE );
	        setContentView(R.layout.details_activity);
	        title = getIntent().getStringExtra("title");
	        getIntent().getParcelableExtra("image");
	        fiscalYear = getIntent().getStringExtra("fyear");
	        TextView txtView = (TextView)findViewById(R.id.title);
	        txtView.setText(title);
	        findViewById(R.id.button1);
	        homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
	    	homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
	    	OnClickListener noClickListener = new EbitIDuNoOpClickListener(this);
	    	// Without network no task starts, so nothing here fills the chart data.
	    	if (HttpHelper.isNetworkAvailable(this)) {
				EbitIduDetailsTask task = new EbitIduDetailsTask(this);
				task.execute(new Void[0]);
			} else {
				HttpHelper.showNoNetworkDialog(this);
			}
	    	homeButton.setOnClickListener(new LogoffClickListener(this));
	    	homeButtonTwo.setOnClickListener(new HomeClickListener(this));
	    }
}
