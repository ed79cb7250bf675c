/*
 * Sets up a screen of filter spinners and a Go button for a process-wise summary graph. onCreate
 * binds the views, clears the static selection fields and starts IduListLoadTask when a network is
 * available. It then fills five spinners from fixed option lists whose first entry is a prompt,
 * and hands each of those spinners, the Go button and both home buttons to a listener built with
 * this activity. The static helpers read and write preferences through the activity passed in.
 * getTpId reads the stored tp_Id, and buildImageItems turns the image_ids resources and
 * imageTitles into GridItem objects.
 */
package com.misabex.graph;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

import com.misabex.GridItemAdapter;
import com.misabex.GridItem;
import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;

public class ProcessWiseSummaryGraph extends android.support.v7.a.d {
	private Spinner graphSpinner, fySpinner, quarterSpinner, chartTypeSpinner;
	private ArrayList chartTypeOptions = new ArrayList(), quarterOptions = new ArrayList();
	private ArrayAdapter graphAdapter, fyAdapter, currencyAdapter,
			quarterAdapter, chartTypeAdapter;
	Spinner currencySpinner, graphTypeSpinner;
	private ArrayList graphOptions = new ArrayList();
	static String[] imageTitles;
	private ArrayList fyOptions = new ArrayList();
	private ArrayList currencyOptions = new ArrayList();
	ArrayAdapter listAdapter;
	GridView gridView;
	ArrayList images = new ArrayList();
	private ImageButton homeButton;
	private ImageButton homeButtonTwo;
	static int selectedIndex;
	private Button goButton;
	/**
	 * These are static, so the selections are shared across instances and outlive the activity;
	 * onCreate resets them to "" each time.
	 */
	static String fiscalYearSel, currencySel, graphSel, iduSel, quarterSel;
	String encryptedValue = "", reply;
	static String userName, tpIdKey = "";
	GridItemAdapter imageGridAdapter;
	StringBuffer decryptedName;
	static String graphModeSel;
	private String decryptedValue = "";
	ArrayList pendingList = new ArrayList();
	HashMap<String, String> customerMap = new HashMap<String, String>();

	/**
	 * Reads the stored user name and keeps its decrypted form.
	 */
	static void loadUserName(ProcessWiseSummaryGraph graph) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(graph.getApplicationContext());
		String decrypted = "";
		// With no stored NAME, the default "YourName" is passed on. If the call throws,
		// decryptedName becomes an empty buffer.
		userName = preferences.getString("NAME", "YourName");
		try {
			decrypted = android.support.a.b.a.b(userName, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		graph.decryptedName = new StringBuffer(decrypted);
	}

	/**
	 * Encrypts the value and stores it in the preferences under the given key.
	 */
	static void savePreference(ProcessWiseSummaryGraph graph, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(graph.getApplicationContext())
				.edit();
		StringBuffer buffer = new StringBuffer(value);
		String plain = new StringBuffer(buffer).toString();
		try {
			// If this throws, encryptedValue keeps its earlier content ("" on a fresh activity),
			// and that value is still written.
			graph.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.putString(key, graph.encryptedValue);
		editor.commit();
	}

	/**
	 * Builds the grid items from the image resources and their titles,
	 * skipping the first entry.
	 */
	static ArrayList buildImageItems(ProcessWiseSummaryGraph graph) {
		ArrayList items = new ArrayList();
		TypedArray imageIds = graph.getResources().obtainTypedArray(R.array.image_ids);
		// imageTitles must be set before this runs. Position i picks both the title and the
		// resource id, so the two arrays must line up. Index 0 is skipped, so four titles yield
		// three items, from positions 1 to 3.
		for (int i = 0; i < imageTitles.length; i++) {
			if (i != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(graph.getResources(), imageIds.getResourceId(i, -1));
				items.add(new GridItem(bitmap, imageTitles[i]));
			}
		}
		// TypedArray instances must be recycled after use; this happens once, after the loop has
		// decoded its bitmaps.
		imageIds.recycle();
		return items;
	}

	/**
	 * Reads the stored tp_Id and decrypts it.
	 * 
	 * @return the decrypted tpId
	 */
	final String getTpId() {

		// This also overwrites the static tpIdKey with the raw stored value, which defaults to
		// "YourName" when tp_Id is absent.
		tpIdKey = PreferenceManager.getDefaultSharedPreferences(
				ProcessWiseSummaryGraph.this).getString("tp_Id", "YourName");
		try {

			decryptedValue = android.support.a.b.a.b(tpIdKey,
					CryptoConfig.key);
		} catch (Exception e) {
			// On an exception the method returns the previous decryptedValue, which is "" until a
			// call succeeds.
			e.printStackTrace();
		}
		return decryptedValue;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pgactivity_main);
		gridView = (GridView) findViewById(R.id.gridView);
		goButton = (Button) findViewById(R.id.btn);
		currencySpinner = (Spinner) findViewById(R.id.spinnerv);
		fySpinner = (Spinner) findViewById(R.id.spinnerf);
		graphSpinner = (Spinner) findViewById(R.id.spinnerg);
		chartTypeSpinner = (Spinner) findViewById(R.id.spinnerfnt);
		graphTypeSpinner = (Spinner) findViewById(R.id.spinnergn);
		quarterSpinner = (Spinner) findViewById(R.id.spinnerfn);
		homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
		// Clearing here means choices from an earlier visit do not carry into this one.
		graphModeSel = "";
		quarterSel = "";
		iduSel = "";
		currencySel = "";
		fiscalYearSel = "";
		graphSel = "";
		// The load task is started before the spinners get their adapters; the adapters are set
		// later in this same onCreate.
		if (HttpHelper.isNetworkAvailable(ProcessWiseSummaryGraph.this))
			new IduListLoadTask(this).execute(new Void[0]);
		else
			HttpHelper.showNoNetworkDialog(ProcessWiseSummaryGraph.this);
		homeButton
				.setOnClickListener(new ProcessWiseLogoutListener(
						ProcessWiseSummaryGraph.this));
		homeButtonTwo.setOnClickListener(new ProcessWiseHomeListener(
				ProcessWiseSummaryGraph.this));
		// Position 0 of each list is a prompt, so real choices start at position 1; for example,
		// REVENUE is at 1 and EBIDTA at 2.
		graphOptions.add("Select Graph");
		graphOptions.add("REVENUE");
		graphOptions.add("EBIDTA");
		fyOptions.add("Select FY");
		fyOptions.add("2014-2015");
		fyOptions.add("2015-2016");
		currencyOptions.add("Select");
		currencyOptions.add("USD");
		currencyOptions.add("INR");
		currencyOptions.add("GBP");
		quarterOptions.add("Select Quater");
		quarterOptions.add("All");
		quarterOptions.add("Q1");
		quarterOptions.add("Q2");
		quarterOptions.add("Q3");
		quarterOptions.add("Q4");
		chartTypeOptions.add("Type of Graph");
		chartTypeOptions.add("Actual");
		chartTypeOptions.add("Budjected");
		chartTypeOptions.add("Delivery");
		// All five adapters use R.layout.ivity_main for the closed spinner and
		// R.layout.divity_main for the dropdown rows.
		chartTypeAdapter = new ArrayAdapter(this, R.layout.ivity_main,
				chartTypeOptions);
		chartTypeAdapter.setDropDownViewResource(R.layout.divity_main);
		chartTypeSpinner.setAdapter(chartTypeAdapter);
		chartTypeSpinner.setOnItemSelectedListener(new GraphModeSelectedListener(ProcessWiseSummaryGraph.this));
		quarterAdapter = new ArrayAdapter(this, R.layout.ivity_main,
				quarterOptions);
		quarterAdapter.setDropDownViewResource(R.layout.divity_main);
		quarterSpinner.setAdapter(quarterAdapter);
		graphAdapter = new ArrayAdapter(this, R.layout.ivity_main, graphOptions);
		graphAdapter.setDropDownViewResource(R.layout.divity_main);
		graphSpinner.setAdapter(graphAdapter);
		currencyAdapter = new ArrayAdapter(this, R.layout.ivity_main,
				currencyOptions);
		currencyAdapter.setDropDownViewResource(R.layout.divity_main);
		currencySpinner.setAdapter(currencyAdapter);
		fyAdapter = new ArrayAdapter(this, R.layout.ivity_main, fyOptions);
		fyAdapter.setDropDownViewResource(R.layout.divity_main);
		fySpinner.setAdapter(fyAdapter);
		graphSpinner.setOnItemSelectedListener(new GraphTypeSelectedListener(
				ProcessWiseSummaryGraph.this));

		fySpinner.setOnItemSelectedListener(new FiscalYearSelectedListener(
				ProcessWiseSummaryGraph.this));

		currencySpinner.setOnItemSelectedListener(new CurrencySelectedListener(
				ProcessWiseSummaryGraph.this));

		quarterSpinner.setOnItemSelectedListener(new QuarterSelectedListener(
				ProcessWiseSummaryGraph.this));

		goButton.setOnClickListener(new ProcessWiseSubmitListener(
				ProcessWiseSummaryGraph.this));
	}

}
