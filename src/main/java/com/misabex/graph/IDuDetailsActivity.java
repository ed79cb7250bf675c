/*
 * Shows a detail screen whose header comes from the launching Intent, and starts
 * IduDetailsLoadTask when the network is available. onCreate copies title, currency and fiscal
 * year into static fields. The helpers read the stored user name and token from default shared
 * preferences through android.support.a.b.a.b, and store values after passing them through
 * android.support.a.b.a.a. showChart builds its series from the static month arrays, the YTD
 * totals and the missing flags, none of which are assigned in this class, so they must be set
 * before it runs. It then starts the Intent returned by android.support.a.b.a.a and finishes this
 * activity. All of this state is static, so it outlives the activity and is shared between
 * instances.
 */
package com.misabex.graph;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

public class IDuDetailsActivity extends Activity {
	static String title = "";
	static String fiscalYear = "";
	static String currency = "";
	static String tpId = "";
	/**
	 * showChart uses only its length, to bound the loops over actualValues, budgetValues and
	 * monthLabels. Each of those arrays must be at least that long.
	 */
	static int [] monthIndexes;
	static double[] actualValues;
	static double[] budgetValues;
	static int pointCount;
	static String [] monthLabels;
	static double budgetYtd =0;
	static double actualYtd =0;
	/**
	 * showChart resets this flag and budgetMissing to 0 after starting the chart, so a value of
	 * 682 does not carry over to the next chart.
	 */
	static int actualMissing =0;
	static int budgetMissing =0;
	static String userName ;
	private ImageButton  homeButton;
	private ImageButton  homeButtonTwo;
	String encryptedValue = "";
	StringBuffer nameBuffer;
	String reply;
	private String decodedTpId = "";

	/**
	 * Reads tp_Id, falling back to "YourName" when it is absent, and keeps that stored value in
	 * the static tpId. If android.support.a.b.a.b throws, it returns the previous decodedTpId,
	 * which starts as "".
	 */
	final String getTpId() {
		SharedPreferences sharedPreferences = PreferenceManager
		.getDefaultSharedPreferences(this);
		tpId = sharedPreferences.getString("tp_Id","YourName");
		try {
			decodedTpId = android.support.a.b.a.b(tpId, CryptoConfig.key);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodedTpId;
	}

	/**
	 * If the call throws, nameBuffer ends up holding an empty string rather than the stored name.
	 */
	static void loadUserName(IDuDetailsActivity activity) {
		SharedPreferences sharedPreferences = PreferenceManager
		.getDefaultSharedPreferences(activity.getApplicationContext());
		String decodedName = "";
		userName = sharedPreferences.getString("NAME", "YourName");
		try {
			decodedName = android.support.a.b.a.b(userName, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.nameBuffer = new StringBuffer(decodedName);
	}

	/**
	 * Stores the result of android.support.a.b.a.a under key. If that call throws, whatever
	 * encryptedValue already held is written instead. value must not be null, because the StringBuffer
	 * constructor rejects null. commit() blocks until the write finishes.
	 */
	static void storeEncrypted(IDuDetailsActivity activity, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager
		.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
		StringBuffer buffer = new StringBuffer(value);
		String plain = new StringBuffer(buffer).toString();
		try {
			activity.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(key, activity.encryptedValue);
		editor.commit();
	}

	/**
	 * Called with the static arrays already filled. A null monthIndexes throws
	 * NullPointerException at the first loop.
	 */
	static void showChart(IDuDetailsActivity activity) {
		// 682 flags a YTD value that came back null
		org.achartengine.b.c actualSeries = actualMissing == 682
				? new org.achartengine.b.c("Actual YTD:" + currency + " 0 is null")
				: new org.achartengine.b.c("Actual YTD:" + currency + " " + actualYtd);
		org.achartengine.b.c budgetSeries = new org.achartengine.b.c(" ");
		if (budgetMissing == 682) {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " 0 is null");
		} else {
			budgetSeries = new org.achartengine.b.c("Budgeted YTD:" + currency + " " + budgetYtd);
		}
		// For a three-month set, monthIndexes.length is 3, so i runs over 0..2 and reads
		// actualValues[0..2] and budgetValues[0..2].
		for (int i = 0; i < monthIndexes.length; i++) {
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
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.l(0);
		renderer.a("Revenue Chart of " + title);
		renderer.b("Year " + fiscalYear);
		renderer.c("Amount in " + currency);
		renderer.b(true);
		renderer.a(true);
		renderer.b(-16777216);
		renderer.n(-16777216);
		renderer.a(Paint.Align.RIGHT);
		renderer.b(Paint.Align.RIGHT);
		// Each x position i gets the label monthLabels[i]; index 0 gets the first month of the
		// period.
		for (int i = 0; i < monthIndexes.length; i++) {
			renderer.a(i, monthLabels[i]);
		}
		renderer.a(actualRenderer);
		renderer.a(budgetRenderer);
		activity.startActivity(android.support.a.b.a.a(activity.getBaseContext(), dataset, renderer, org.achartengine.a.c.DEFAULT));
		// The flags are reset only after startActivity, so the labels above already reflect them.
		budgetMissing = 0;
		actualMissing = 0;
		// Finishing means Back from the chart skips this screen.
		activity.finish();
	}

	@Override
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * requestWindowFeature(Window.FEATURE_NO_TITLE); - Done here to make
		 * the activity title invisible. This helps use the complete screen real
		 * estate for the activity
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_activity);
		
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll21);
		homeButton = (ImageButton)findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton)findViewById(R.id.imageButtonHometwo);

		linearLayout.setVisibility(View.INVISIBLE);

		// getStringExtra returns null for a missing extra, and string concatenation in showChart
		// would then print "null" in the titles.
		Intent extras = getIntent();
		title = extras.getStringExtra("title");
		Parcelable image = extras.getParcelableExtra("image");
		currency = extras.getStringExtra("Currency");
		fiscalYear = extras.getStringExtra("fyear");
		String heading = title;
		TextView headerText = (TextView) findViewById(R.id.title);
		headerText.setText(heading);

		// IduDetailsLoadTask is started only when the network is available; otherwise only the
		// dialog is shown.
		if (HttpHelper.isNetworkAvailable(this)) {
			IduDetailsLoadTask task = new IduDetailsLoadTask(this);
			task.execute();
		} else {
			HttpHelper.showNoNetworkDialog(this);
		}
		homeButton.setOnClickListener(new IduDetailsLogoutListener(this));
		homeButtonTwo.setOnClickListener(new IduDetailsHomeListener(this));
	}
}
