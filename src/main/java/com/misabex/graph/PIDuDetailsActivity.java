/*
 * Shows a revenue chart that compares actual and budgeted amounts. onCreate copies the intent
 * extras into static fields and turns a quarter of All into "%". It then starts PIDuDetailsLoader
 * when a network is available, or shows the no-network dialog otherwise. showChart reads the
 * static labels, indices, value arrays, YTD totals and flags, so those must be filled before it
 * runs; it launches the chart activity, clears both flags and finishes this activity. The two
 * static helpers take the activity as an argument and write its decryptedName or encryptedValue
 * field.
 */
package com.misabex.graph;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import org.apache.http.client.methods.HttpPost;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

public class PIDuDetailsActivity extends Activity {
	private ImageButton homeButton;
	private ImageButton homeButtonTwo;
	static String userName;
	StringBuffer decryptedName;
	HttpPost httpPost = new HttpPost();
	String encryptedValue = "";
	static String quarter = "";
	static String iduName = "";
	String reply;
	static String title = "";
	static String fiscalYear = "";
	static String currency = "";
	static String[] labels;
	static int[] indices;
	static double[] budgetValues;
	static double[] actualValues;
	/**
	 * These statics are shared by all instances and outlive any one of them, so showChart sees
	 * whatever values were set last.
	 */
	static double budgetYtd = 0;
	static double actualYtd = 0;
	static int actualFlag = 0;
	static int budgetFlag = 0;
	static int replyLength;

	/**
	 * Reads the stored user name and keeps its decrypted form.
	 */
	static void loadUserName(PIDuDetailsActivity activity) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		String decrypted = "";
		userName = preferences.getString("NAME", "YourName");
		try {
			// With no stored NAME, the default "YourName" is passed on. If the call throws,
			// decrypted stays "" and decryptedName becomes an empty buffer.
			decrypted = android.support.a.b.a.b(userName, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.decryptedName = new StringBuffer(decrypted);
	}

	/**
	 * Encrypts the value and stores it in the preferences under the given key.
	 */
	static void savePreference(PIDuDetailsActivity activity, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
				.edit();
		StringBuffer buffer = new StringBuffer(value);
		String plain = new StringBuffer(buffer).toString();
		try {
			// If this throws, encryptedValue keeps its previous content ("" on a fresh activity),
			// and that is what gets stored under the key.
			activity.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(key, activity.encryptedValue);
		editor.commit();
	}

	/**
	 * Builds the actual/budgeted revenue chart and opens it.
	 */
	static void showChart(PIDuDetailsActivity activity) {
		// a flag of 682 means no YTD value is available
		org.achartengine.b.c actualSeries = actualFlag == 682
				? new org.achartengine.b.c("Actual YTD:" + currency + " 0 is null")
				: new org.achartengine.b.c("Actual YTD:" + currency + " " + actualYtd);
		org.achartengine.b.c budgetSeries = new org.achartengine.b.c(" ");
		if (budgetFlag == 682) {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " 0 is null");
		} else {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " " + budgetYtd);
		}
		// indices.length sets the number of points, so actualValues, budgetValues and labels need
		// at least that many entries; with four indices the points sit at x = 0 to 3.
		for (int i = 0; i < indices.length; i++) {
			actualSeries.a(i, actualValues[i]);
			budgetSeries.a(i, budgetValues[i]);
		}
		org.achartengine.b.b dataset = new org.achartengine.b.b();
		dataset.a(actualSeries);
		dataset.a(budgetSeries);
		org.achartengine.c.f actualRenderer = new org.achartengine.c.f();
		actualRenderer.a(Color.rgb(130, 130, 230));
		actualRenderer.b(true);
		actualRenderer.a(2.0F);
		actualRenderer.a(true);
		org.achartengine.c.f budgetRenderer = new org.achartengine.c.f();
		budgetRenderer.a(Color.rgb(220, 80, 80));
		budgetRenderer.b(true);
		budgetRenderer.a(2.0F);
		budgetRenderer.a(true);
		org.achartengine.c.d multiRenderer = new org.achartengine.c.d();
		multiRenderer.l(0);
		multiRenderer.a("Revenue Chart");
		multiRenderer.b("Year " + fiscalYear);
		multiRenderer.c("Amount in " + currency);
		multiRenderer.b(true);
		multiRenderer.a(true);
		multiRenderer.b(-16777216);
		multiRenderer.n(-16777216);
		multiRenderer.a(Paint.Align.RIGHT);
		multiRenderer.b(Paint.Align.RIGHT);
		for (int i = 0; i < indices.length; i++) {
			multiRenderer.a(i, labels[i]);
		}
		multiRenderer.a(actualRenderer);
		multiRenderer.a(budgetRenderer);
		activity.startActivity(android.support.a.b.a.a(activity.getBaseContext(), dataset, multiRenderer,
				org.achartengine.a.c.DEFAULT));
		// Clearing the flags after the chart is started keeps a 682 from this run out of the next
		// showChart call.
		budgetFlag = 0;
		actualFlag = 0;
		activity.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_activity);

		title = getIntent().getStringExtra("title");
		getIntent().getParcelableExtra("image");
		currency = getIntent().getStringExtra("Currency");
		fiscalYear = getIntent().getStringExtra("fyear");
		iduName = getIntent().getStringExtra("IDUname");
		quarter = getIntent().getStringExtra("quater");
		homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);


		// getStringExtra returns null for a missing extra, so the intent must carry "quater" for
		// this comparison to run.
		if (quarter.equalsIgnoreCase("All"))
			quarter = "%";

		final TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(title);
		// Without a network no loader starts, but the two buttons still get their listeners below.
		if (HttpHelper.isNetworkAvailable(PIDuDetailsActivity.this))
			new PIDuDetailsLoader(this).execute(new Void[0]);
		else
			HttpHelper.showNoNetworkDialog(PIDuDetailsActivity.this);
		homeButton.setOnClickListener(new PIDuDetailsLogoutListener(this));
		homeButtonTwo.setOnClickListener(new PIDuDetailsHomeListener(this));
	}

}
