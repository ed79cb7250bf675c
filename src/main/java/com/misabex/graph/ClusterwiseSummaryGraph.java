/*
 * Sets up a clusterwise summary screen with graph, year and currency spinners above a grid.
 * onCreate clears tpId and the static selections and fills each spinner with a prompt as its first
 * entry. It hides the graph spinner while still giving it an adapter and a listener, then attaches
 * listeners for selection, refresh, logout and home, each given this activity. buildImageItems
 * pairs resource images with the static labels. The helpers read tp_Id and NAME from the default
 * shared preferences and write values to them through calls taking CryptoConfig.key.
 */
package com.misabex.graph;

import android.app.Activity;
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
import com.misabex.connection.HttpHelper;

public class ClusterwiseSummaryGraph extends Activity {
	
	/**
     * Holds the decrypted user name.
     */
    StringBuffer userNameBuffer;

    /**
     * Static strings and integers used for various purposes.
     */
    static String userName, tpId;
    /**
     * Holds the last result from getTpId's call; it starts empty and is returned unchanged if that
     * call throws.
     */
    private String decryptedTpId;
    String encryptedValue;
    String response;
    static int payloadLength;
    /**
     * Static, so these would carry over from an earlier instance; onCreate resets them to empty.
     */
    static String selectedGraph, selectedFy, selectedCurrency;

    /**
     * GridView data and adapter.
     */
    static String[] labels;

    GridView gridView;
    private ArrayAdapter graphAdapter;

    GridItemAdapter dataSource;
    
    TextView titleView;
    HashMap cache;

    /**
     * Spinner-specific variables.
     */
    Spinner fySpinner, graphSpinner,
            currencySpinner;
    private ArrayAdapter fyAdapter, currencyAdapter;
    private ArrayList graphItems = new ArrayList();
    private ArrayList fyItems = new ArrayList();
    private ArrayList currencyItems = new ArrayList();
    ArrayList imageItems;
    
    private Button submitButton;

    /**
     * Empty defaults mean a helper whose first call fails still writes or returns a string rather
     * than null.
     */
    public ClusterwiseSummaryGraph() {
        encryptedValue = "";
        decryptedTpId = "";
        imageItems = new ArrayList();
        cache = new HashMap();
    }

    /**
     * Reads tp_Id, or YourName when absent, stores that raw value in the static tpId, and returns
     * the call's result.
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
    static void loadUserName(final ClusterwiseSummaryGraph graph) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(graph.getApplicationContext());
        String name = "";
        // A missing NAME key yields YourName; the raw value is kept in the static userName.
        userName = sharedPref.getString("NAME", "YourName");
        try {
            name = android.support.a.b.a.b(userName, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call threw, name is still empty, so the buffer is empty too.
        graph.userNameBuffer = new StringBuffer(name);
    }

    /**
     * Encrypts the value and stores it under the given key in the default
     * shared preferences.
     */
    static void saveEncryptedPreference(final ClusterwiseSummaryGraph graph, final String key,
            final String value) {
        // Same default preferences store that SessionTimer clears when the session runs out.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(graph.getApplicationContext()).edit();
        // plain equals value; a null value makes the StringBuffer constructor throw
        // NullPointerException before any write.
        StringBuffer buffer = new StringBuffer(value);
        String plain = new StringBuffer(buffer).toString();
        try {
            graph.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed call the previous encryptedValue, initially empty, is stored under key.
        // commit() is synchronous.
        editor.putString(key, graph.encryptedValue);
        editor.commit();
    }

    /**
     * Builds the grid items from the image resources and the labels.
     */
    static ArrayList buildImageItems(final ClusterwiseSummaryGraph graph) {
        ArrayList list = new ArrayList();
        // Image ids are read by position, so image i pairs with labels[i]; getResourceId gives -1
        // where the array has no id at i.
        TypedArray array = graph.getResources().obtainTypedArray(R.array.image_ids);
        // Every label gets exactly one item, so three labels give a list of three.
        for (int i = 0; i < labels.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(graph.getResources(),
                    array.getResourceId(i, -1));
            list.add(new GridItem(bitmap, labels[i]));
        }
        // The TypedArray must be recycled after use, so it is released once all ids have been
        // read.
        array.recycle();
        return list;
    }

    private ImageButton homeButton,homeButtonTwo;
    
    /**
     * Overridden onCreate method of Android.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.gactivity_main);
        gridView = (GridView) findViewById(R.id.gridView);
        
        submitButton =(Button) findViewById(R.id.btn);
        
        currencySpinner = (Spinner) findViewById(R.id.spinnerv);
        fySpinner = (Spinner) findViewById(R.id.spinnerf);
        graphSpinner = (Spinner) findViewById(R.id.spinnerg);
        
        titleView = (TextView) findViewById(R.id.textView1v);
       
        homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
        homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
                
        // tpId and the selections are static, so they are cleared here to drop values from an
        // earlier instance.
        tpId = "";
        selectedCurrency = "";
        selectedFy = "";
        selectedGraph = "";

        // Position 0 is a prompt in every list, so REVENUE is position 1 and EBIDTA 2, just as USD
        // is 1 and 2014-2015 is 1.
        graphItems.add("Select Graph");
        graphItems.add("REVENUE");
        graphItems.add("EBIDTA");

        fyItems.add("Select FY");
        fyItems.add("2014-2015");
        fyItems.add("2015-2016");

        currencyItems.add("Select");
        currencyItems.add("USD");
        currencyItems.add("INR");
        currencyItems.add("GBP");

        graphAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
                graphItems);
        graphAdapter.setDropDownViewResource(R.layout.divity_main);
        graphSpinner.setAdapter(graphAdapter);
        // The spinner is hidden from view but still gets its adapter here and its listener below.
        graphSpinner.setVisibility(View.GONE);

        currencyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
                currencyItems);
        currencyAdapter.setDropDownViewResource(R.layout.divity_main);
        currencySpinner.setAdapter(currencyAdapter);

        fyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main, fyItems);
        fyAdapter.setDropDownViewResource(R.layout.divity_main);
        fySpinner.setAdapter(fyAdapter);

        // Each listener receives this activity, so it can read and set the static selections.
        graphSpinner.setOnItemSelectedListener(new GraphTypeSelectionListener(this));
        fySpinner.setOnItemSelectedListener(new FySelectionListener(this));
        currencySpinner.setOnItemSelectedListener(new ClusterwiseCurrencyListener(this));
        
         // The refresh, logout and home listeners are attached last, once all three spinners are
         // set up.
         submitButton.setOnClickListener(new ClusterwiseRefreshClickListener(this));
        
         homeButton
         .setOnClickListener(new ClusterwiseLogoutClickListener(this));
         homeButtonTwo
         .setOnClickListener(new ClusterwiseHomeClickListener(this));
    }
}
