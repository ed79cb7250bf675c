/*
 * Reads the cluster title, fiscal year and currency from the launching intent and starts
 * ClusterGraphLoadTask when a network is available. showChart turns the static YTD figures and the
 * per-quarter value arrays into the chart launched through android.support.a.b.a.a, then closes
 * this screen. The three preference helpers read or write default SharedPreferences entries,
 * passing each value with CryptoConfig.key through android.support.a.b.a methods. Static fields
 * carry data between onCreate, the load task and showChart, so they must be filled before
 * showChart runs.
 */
package com.misabex.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that loads cluster data and hands it on as a chart. The static fields below are shared by
 * every instance and keep their values after this activity is gone; showChart clears the two
 * missing-value flags once it has drawn.
 */
public class ClusterwiseSummaryGraphDetailsActivity extends Activity {
	private ImageButton homeButton, homeButtonTwo;

	String encryptedValue = "";
private String decryptedTpId = "";
/**
 * Reads "tp_Id" (default "YourName") and keeps that raw text in the static tpId. It then returns
 * the result of passing that text with CryptoConfig.key through android.support.a.b.a.b. If that
 * call throws, decryptedTpId is not updated, so the method returns an earlier call's result, or an
 * empty string on first use.
 */
final String getDecryptedTpId() {
	
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	tpId = sp.getString("tp_Id","YourName");
		
		try {
			decryptedTpId = android.support.a.b.a.b(tpId, CryptoConfig.key);
		} catch (Exception e1) {
		
			e1.printStackTrace();
		}
	
		return decryptedTpId;
	
}

	/**
	 * Same steps for "NAME": the raw text goes to the static userName, which all instances share.
	 * A failed call leaves decryptedNameBuffer holding an empty string.
	 */
	void loadDecryptedUserName() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String decryptedName = "";
		userName = sp.getString("NAME", "YourName");
		try {
			decryptedName = android.support.a.b.a.b(userName, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		decryptedNameBuffer = new StringBuffer(decryptedName);
	}

	void saveEncryptedPreference(String key, String value) {
		SharedPreferences.Editor preferencesEditor = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit();
		StringBuffer valueBuffer = new StringBuffer(value);
		String plainValue = new StringBuffer(valueBuffer).toString();
		// If this throws, encryptedValue keeps the previous call's result (empty at first), and
		// that older value is written under key.
		try {
			encryptedValue = android.support.a.b.a.a(plainValue, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		preferencesEditor.putString(key, encryptedValue);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		preferencesEditor.commit();
	}

	void showChart() {
		// 682 marks a missing YTD value
		org.achartengine.b.c actualSeries = new org.achartengine.b.c("");
		// Example: with currency "INR" and actualYtd "1200" the title is "Actual YTD:INR 1200";
		// with the flag at 682 it is "Actual YTD:INR 0 is null".
		if (actualMissingCode == 682) {
			actualSeries = new org.achartengine.b.c("Actual YTD:" + currency + " 0 is null");
		} else {
			actualSeries = new org.achartengine.b.c("Actual YTD:" + currency + " " + actualYtd);
		}
		org.achartengine.b.c budgetSeries = new org.achartengine.b.c(" ");
		if (budgetMissingCode == 682) {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " 0 is null");
		} else {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " " + budgetYtd);
		}
		// The count comes from quarterIds, which has four entries, so actualValues, budgetValues
		// and quarterLabels must each hold at least four before this runs. A null or shorter array
		// throws here.
		for (int i = 0; i < quarterIds.length; i++) {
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
		org.achartengine.c.d chartRenderer = new org.achartengine.c.d();
		chartRenderer.l(0);
		chartRenderer.a("Cluster Chart for " + title);
		chartRenderer.b("Year " + fiscalYear);
		chartRenderer.c("Amount in " + currency);
		chartRenderer.b(true);
		chartRenderer.a(true);
		chartRenderer.b(Color.BLACK);
		chartRenderer.n(Color.BLACK);
		chartRenderer.a(Paint.Align.RIGHT);
		chartRenderer.b(Paint.Align.RIGHT);
		for (int i = 0; i < quarterIds.length; i++) {
			chartRenderer.a(i, quarterLabels[i]);
		}
		chartRenderer.a(actualRenderer);
		chartRenderer.a(budgetRenderer);
		startActivity(android.support.a.b.a.a(getBaseContext(), dataset, chartRenderer, org.achartengine.a.c.DEFAULT));
		// The flags are static, so without this reset a later chart would keep the null title even
		// after values arrive.
		actualMissingCode = 0;
		budgetMissingCode = 0;
		finish();
	}

	String pageLabel;
	static String actualYtd = "", budgetYtd = "", userName, currency = "",
			title = "", fiscalYear = "";
	 StringBuffer decryptedNameBuffer;
	ArrayList<String> quarterList = new ArrayList<String>();
	static double[] actualValues, budgetValues;
	
	static String tpId="";
	HashMap<String, String> clusterMap = new HashMap<String, String>();
	/**
	 * Index i pairs with quarterLabels[i] in showChart, so both arrays must stay the same length.
	 */
	static int[] quarterIds = { 0, 1, 2, 3 };
	
	static String[] quarterLabels = { "Q1", "Q2", "Q3", "Q4" };
	public final void showNoRecordsDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("No Records Found..");
		// Not cancelable, so Back does not close it; only the button, handled by
		// DetailsDialogClickListener, responds.
		dialogBuilder.setMessage("")
				.setCancelable(false)
				.setPositiveButton("Thank You", new DetailsDialogClickListener(this));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}
	static int pageIndex = 0;
	static int actualMissingCode = 0, budgetMissingCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_activity);
		homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.ll21);
		// These extras overwrite static fields on each launch. A missing extra yields null, which
		// then shows as the text "null" in the chart titles.
		title = getIntent().getStringExtra("title");
		getIntent().getParcelableExtra("image");
		fiscalYear = getIntent().getStringExtra("fyear");
		currency = getIntent().getStringExtra("Currency");

		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);
		findViewById(R.id.button1);
		topLayout.setVisibility(View.INVISIBLE);
		// Without a network no load task starts and the layout R.id.ll21 stays invisible.
		if (HttpHelper.isNetworkAvailable(this)) {
			new ClusterGraphLoadTask(this).execute();
		} else {
			HttpHelper.showNoNetworkDialog(this);
		}

		homeButton.setOnClickListener(new DetailsLogoutClickListener(this));
		homeButtonTwo.setOnClickListener(new DetailsHomeClickListener(this));
	}
}
