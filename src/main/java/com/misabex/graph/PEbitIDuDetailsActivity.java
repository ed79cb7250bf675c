/*
 * Shows a detail screen for one item and, when the network is available, starts ChartDataTask.
 * onCreate binds the month TextViews and buttons, and copies title, currency, year, name, quarter,
 * chart type and target from the Intent into static fields. It then picks the month labels and
 * index arrays that match the quarter. The helpers read the stored name and token from default
 * shared preferences through android.support.a.b.a.b, and store values after passing them through
 * android.support.a.b.a.a. showChart builds one series labelled "EBIDTA %" from ebidtaValues,
 * labels it with monthLabels, starts the Intent returned by android.support.a.b.a.a and finishes.
 * The static fields outlive this activity and are visible throughout the package.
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


public class PEbitIDuDetailsActivity extends Activity {
	static String customer="";
	static String segment="";
	static String region="";
	static String chartType="";
	static String quarter="";
	static String iduName="";
	static String currency = "";
	static String target="";
	static String targetCopy="";
	TextView totalValue;
	TextView iduTextValue;	
	TextView processValue;	
	private ImageButton homeButton;
	private ImageButton homeButtonTwo;
	static String title = "";
	static String fiscalYear = "";
	static String userName ;
	static String tpId = "";
	/**
	 * Unlike the static monthIndexes, this is per instance, so showChart reads the labels from the
	 * activity passed to it.
	 */
	String [] monthLabels;
	static int [] monthIndexes;
	TextView januaryValue, februaryValue, marchValue, aprilValue, mayValue,
	juneValue, julyValue, augustValue, septemberValue, octoberValue, novemberValue,
	decemberValue;
	static int selectedFlag = 0;
	/**
	 * showChart resets this to 0 after starting the chart, so a value of 682 affects only one
	 * chart.
	 */
	static int missingFlag = 0;
	String response = "";
	StringBuffer nameBuffer;
	String reply;
	Button button;
	private String decodedTpId = "";
	/**
	 * Twelve slots cover the "All" case; a single quarter uses only indexes 0..2.
	 */
	static double[] ebidtaValues = new double[12];

	static void loadUserName(PEbitIDuDetailsActivity activity) {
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
	 * The result is kept in activity.response, so response holds the last stored value. If the
	 * call throws, the previous response is written instead. A null value throws at the
	 * StringBuffer constructor.
	 */
	static void storeEncrypted(PEbitIDuDetailsActivity activity, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager
		.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
		StringBuffer buffer = new StringBuffer(value);
		String plain = new StringBuffer(buffer).toString();
		try {
			activity.response = android.support.a.b.a.a(plain, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(key, activity.response);
		editor.commit();
	}
	
	/**
	 * Falls back to "YourName" when tp_Id is absent. If android.support.a.b.a.b throws, it returns
	 * the previous decodedTpId, which starts as "".
	 */
	final String getTpId() {
		SharedPreferences sharedPreferences = PreferenceManager
		.getDefaultSharedPreferences(this);
		tpId = sharedPreferences.getString("tp_Id", "YourName");
		try {
			decodedTpId = android.support.a.b.a.b(tpId, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return decodedTpId;
	}

	/**
	 * monthIndexes and monthLabels must already be set by onCreate for a recognised quarter.
	 * Otherwise the loops throw NullPointerException.
	 */
	static void showChart(PEbitIDuDetailsActivity activity) {
		org.achartengine.b.c ebidtaSeries;
		// 682 flags a value that came back null
		if (missingFlag == 682) {
			ebidtaSeries = new org.achartengine.b.c("EBIDTA % , 0 is null");
		} else {
			ebidtaSeries = new org.achartengine.b.c("EBIDTA %");
		}
		// For "All", 12 values ebidtaValues[0..11] are passed; for Q1, 3 values ebidtaValues[0..2]
		// are passed, labelled Apr, May and Jun.
		for (int i = 0; i < monthIndexes.length; i++) {
			ebidtaSeries.a(i, ebidtaValues[i]);
		}
		org.achartengine.b.b dataset = new org.achartengine.b.b();
		dataset.a(ebidtaSeries);
		org.achartengine.c.f seriesRenderer = new org.achartengine.c.f();
		seriesRenderer.a(Color.rgb(130, 130, 230));
		seriesRenderer.b(true);
		seriesRenderer.a(2.0F);
		seriesRenderer.a(true);
		seriesRenderer.a(org.achartengine.a.e.CIRCLE);
		org.achartengine.c.d renderer = new org.achartengine.c.d();
		renderer.l(0);
		renderer.a("EBIDTA % Chart for " + iduName + " of " + title);
		renderer.b("Year " + fiscalYear);
		renderer.c("Amount in %");
		renderer.b(true);
		renderer.a(true);
		renderer.b(-16777216);
		renderer.n(-16777216);
		renderer.a(Paint.Align.RIGHT);
		renderer.b(Paint.Align.RIGHT);
		renderer.a(2.0);
		for (int i = 0; i < monthIndexes.length; i++) {
			renderer.a(i, activity.monthLabels[i]);
		}
		renderer.a(seriesRenderer);
		activity.startActivity(android.support.a.b.a.a(activity.getBaseContext(), dataset, renderer, org.achartengine.a.c.DEFAULT));
		// Reset after the chart Intent has been started, and before finish, so the next chart
		// starts with the flag clear.
		missingFlag = 0;
		activity.finish();
	}
	

	/**
	 * The dialog cannot be cancelled, so its only way out is the "Thank You" button handled by
	 * PEbitExitDialogListener.
	 */
	public final void showNoRecordsDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("No Records Found..");
		builder.setMessage("")
				.setCancelable(false)
				.setPositiveButton("Thank You",
						new PEbitExitDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		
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
		
		iduTextValue = (TextView) findViewById(R.id.IDUTextValue);
		totalValue = (TextView) findViewById(R.id.Totalvalue);
		processValue = (TextView) findViewById(R.id.processvalue);
		januaryValue = (TextView) findViewById(R.id.JannuaryTextValue);
		februaryValue = (TextView) findViewById(R.id.FebuarytextValue);
		marchValue = (TextView) findViewById(R.id.MarchTextVAlue);
		aprilValue = (TextView) findViewById(R.id.AprilTextValue);
		mayValue = (TextView) findViewById(R.id.MayTextValue);
		juneValue = (TextView) findViewById(R.id.JuneTextValue);
		julyValue = (TextView) findViewById(R.id.JulyTextValue);
		augustValue = (TextView) findViewById(R.id.AugustTextValue);
		septemberValue = (TextView) findViewById(R.id.SeptemberTextValue);
		octoberValue = (TextView) findViewById(R.id.OctoberTextValue);
		novemberValue = (TextView) findViewById(R.id.NovemnberTextValue);
		decemberValue = (TextView) findViewById(R.id.DecemberTextValue);
		homeButton = (ImageButton)findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton)findViewById(R.id.imageButtonHometwo);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new PEbitRefreshClickListener(this));

		Intent extras = getIntent();
		title = extras.getStringExtra("title");
		Parcelable image = extras.getParcelableExtra("image");
		currency = extras.getStringExtra("Currency");
		fiscalYear = extras.getStringExtra("fyear");
		iduName = extras.getStringExtra("IDUname");		
		quarter = extras.getStringExtra("quater");
		chartType = extras.getStringExtra("typegGraph");		
		// The chained assignment gives target and targetCopy the same value from the Intent.
		targetCopy = target = extras.getStringExtra("Target");
		
		
		homeButton.setOnClickListener(new PEbitLogoutListener(this));
		homeButtonTwo.setOnClickListener(new PEbitHomeListener(this));

	

	// quarter must not be null, or equalsIgnoreCase throws. Only "All", "Q1", "Q2", "Q3" and "Q4",
	// in any case, assign the month arrays.
	if(quarter.equalsIgnoreCase("All")){
		// Rewriting quarter to "%" here means none of the Q checks below can match in the same
		// call.
		quarter = "%";
		monthLabels = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec"};
		monthIndexes = new int [] {0,1,2,3,4,5,6,7,8,9,10,11};
	}
	// Quarters run from April: Q1 is Apr–Jun and Q4 is Jan–Mar. Each quarter uses indexes 0..2, so
	// ebidtaValues[0..2] hold that quarter's months in order.
	if(quarter.equalsIgnoreCase("Q1")){
		monthLabels = new String[] {"Apr","May","Jun"};
		monthIndexes = new int [] {0,1,2};
	}
	if(quarter.equalsIgnoreCase("Q2")){
		monthLabels = new String[] {"Jul", "Aug", "Sep"};
		monthIndexes = new int [] {0,1,2};
	}
	if(quarter.equalsIgnoreCase("Q3")){
		monthLabels = new String[] {"Oct", "Nov", "Dec"};
		monthIndexes = new int [] {0,1,2};
	}
	if(quarter.equalsIgnoreCase("Q4")){
		monthLabels = new String[] {"Jan", "Feb", "Mar"};
		monthIndexes = new int [] {0,1,2};
	}
		
	String heading = title;
	TextView headerText = (TextView) findViewById(R.id.title);
	headerText.setText(heading);
	
	
	
	// ChartDataTask starts only when the network is available; without it, the screen shows only
	// the no-network dialog.
	if (HttpHelper.isNetworkAvailable(this)) {
		ChartDataTask task = new ChartDataTask(this);
		task.execute();
	} else {
		HttpHelper.showNoNetworkDialog(this);
	}	
}}
