/*
 * Builds a selection screen with graph-type, fiscal-year and currency spinners, a grid, a Go
 * button and two home buttons, and wires each control to its own listener. onCreate clears the
 * shared static selections, fills each spinner list with a placeholder first, and hides the
 * currency spinner and message view. The static helpers work on the activity passed in:
 * loadUserName and saveEncrypted use the default preferences, and getImageItems pairs bitmaps from
 * the image_ids array with the static imageNames for the grid.
 */
package com.misabex.graph;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.misabex.GridItemAdapter;
import com.misabex.GridItem;
import com.misabex.R;
import com.misabex.connection.CryptoConfig;

public class IDUwiseSummaryGraph extends android.support.v7.a.d {

	GridView gridView;

	GridItemAdapter imageAdapter;

	/**
	 * These are static so they outlive this instance; onCreate resets each to empty text, so a new
	 * screen starts with no selection.
	 */
	static String selectedGraph;
	static String selectedFy;
	static String selectedCurrency;

	private ArrayAdapter graphAdapter, fyAdapter, currencyAdapter;

	/**
	 * Position 0 of each list is the placeholder, and list order gives the spinner positions.
	 */
	private ArrayList graphOptions = new ArrayList();
	private ArrayList fyOptions = new ArrayList();
	private ArrayList currencyOptions = new ArrayList();

	TextView messageView;

	private Button goButton;

	private Spinner graphSpinner, fySpinner;
	Spinner currencySpinner;

	static String tpId;
	static int pageCount;

	static String userName;
	StringBuffer userNameBuffer;
	String encryptedValue = "";
	String reply;
	ArrayList imageItems = new ArrayList();
	HashMap valueMap = new HashMap();

	/**
	 * Must be set before getImageItems runs; its length decides how many grid items are built.
	 */
	static String[] imageNames;
	private ImageButton homeButton;
	private ImageButton homeButtonTwo;
	private String tpIdDecrypted = "";

	// Reads the stored user name and keeps its decrypted form.
	static void loadUserName(IDUwiseSummaryGraph graph) {
		SharedPreferences Default = PreferenceManager.getDefaultSharedPreferences(graph.getApplicationContext());
		String decrypted = "";
		// A missing NAME falls back to YourName, and a throwing call leaves userNameBuffer empty.
		userName = Default.getString("NAME", "YourName");
		try {
			decrypted = android.support.a.b.a.b(userName,
					CryptoConfig.key);
		}catch(Exception e){
			e.printStackTrace();
		}
		graph.userNameBuffer = new StringBuffer(decrypted);
	}

	// Encrypts the value and stores it in the preferences under the key.
	static void saveEncrypted(IDUwiseSummaryGraph graph, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(graph.getApplicationContext())
				.edit();
		StringBuffer buffer = new StringBuffer(value);
		String plainValue = new StringBuffer(buffer).toString();
		// If the call throws, encryptedValue keeps its earlier value, and that earlier value is
		// what gets stored.
		try {
			graph.encryptedValue = android.support.a.b.a.a(plainValue,
					CryptoConfig.key);
		}catch(Exception e){
			e.printStackTrace();
		}
		editor.putString(key, graph.encryptedValue);
		editor.commit();
	}

	// Pairs each image resource with its name for the grid.
	static ArrayList getImageItems(IDUwiseSummaryGraph graph) {
		ArrayList items = new ArrayList();
		TypedArray imageIds = graph.getResources().obtainTypedArray(R.array.image_ids);
		// Name i pairs with the i-th id of image_ids; if that array is shorter, getResourceId
		// returns the -1 default and that value is passed on as the id.
		for (int i = 0; i < imageNames.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(graph.getResources(),
					imageIds.getResourceId(i, -1));
			items.add(new GridItem(bitmap, imageNames[i]));
		}
		// Recycled only after the loop, since a TypedArray cannot be read once recycled.
		imageIds.recycle();
		return items;
	}

	/**
	 * Stores the raw tp_Id (default YourName) in the static tpId and returns the call's result; if
	 * the call throws, it returns the last successful result, or empty text the first time.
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

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gactivity_main);
		gridView = (GridView) findViewById(R.id.gridView);
		goButton = (Button) findViewById(R.id.btn);
		currencySpinner = (Spinner) findViewById(R.id.spinnerv);
		fySpinner = (Spinner) findViewById(R.id.spinnerf);
		graphSpinner = (Spinner) findViewById(R.id.spinnerg);
		messageView = (TextView) findViewById(R.id.textView1v);
		homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);

		tpId = "";
		selectedCurrency = "";
		selectedFy = "";
		selectedGraph = "";

		// Nothing in onCreate makes these visible again.
		currencySpinner.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);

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

		// All three adapters share the same item and dropdown layouts, and each reads its own
		// ArrayList, so a spinner position maps to the list element at that index.
		graphAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
				graphOptions);

		graphAdapter
				.setDropDownViewResource(R.layout.divity_main);

		graphSpinner.setAdapter(graphAdapter);

		currencyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
				currencyOptions);

		currencyAdapter
				.setDropDownViewResource(R.layout.divity_main);

		currencySpinner.setAdapter(currencyAdapter);

		fyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
				fyOptions);

		fyAdapter.setDropDownViewResource(R.layout.divity_main);

		fySpinner.setAdapter(fyAdapter);

		// Each listener gets this activity, through which it can reach the non-private fields and
		// the static selections.
		graphSpinner.setOnItemSelectedListener(new IduSummaryGraphTypeListener(
				this));

		fySpinner.setOnItemSelectedListener(new YearSelectedListener(this));

		currencySpinner
				.setOnItemSelectedListener(new IduSummaryCurrencyListener(this));
		
		homeButton.setOnClickListener(new IduSummaryLogoutListener(this));
    	homeButtonTwo.setOnClickListener(new IduSummaryHomeListener(this));
		// The Go button is wired last, after every spinner has its adapter and listener.
		goButton.setOnClickListener(new GraphButtonClickListener(this));
	}
}
