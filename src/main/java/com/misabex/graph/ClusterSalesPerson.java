/*
 * Sets up a screen with year, currency and unit spinners above a grid. onCreate clears the static
 * selections and starts ClusterSalesPersonLoader with this activity when HttpHelper finds a
 * network, otherwise it shows HttpHelper's no-network dialog. It then fills the year and currency
 * spinners and attaches the selection, submit, logout and home listeners, each given this
 * activity. buildImageItems pairs resource images with the static imageNames. The helpers read
 * tp_Id and NAME from the default shared preferences and write values to them through calls taking
 * CryptoConfig.key.
 */
package com.misabex.graph;

import android.app.Activity;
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

public class ClusterSalesPerson extends Activity {
	
	/**
     * Holds the decrypted user name.
     */
    StringBuffer userNameBuffer;

    /**
     * Static strings and integers used for various purposes.
     */
    static String userName;
    /**
     * Static, so each getTpId call overwrites the value that every instance sees.
     */
    static String tpId = "";
    private String decryptedTpId;
    String encryptedValue;
    String response;
    /**
     * dataMode decides how buildImageItems fills the list: 582 limits it to one item.
     */
    static int dataMode = 0, selectedIndex, selectedPosition;
    /**
     * Static, so they would carry over from an earlier instance; onCreate resets them to empty.
     */
    static String selectedFy, selectedCurrency, selectedCluster;

    /**
     * GridView data and adapters.
     */
    ArrayList imageItems;
    GridView gridView;
    ArrayAdapter graphAdapter;

    GridItemAdapter dataSource;

    /**
     * Must be set before buildImageItems runs, because its length decides how many grid items are
     * built.
     */
    static String[] imageNames;
    HashMap<String, String> cache;

    /**
     * Spinner-specific variables.
     */
    Spinner fySpinner, unitSpinner,
            currencySpinner;
    private ArrayAdapter fyAdapter, currencyAdapter;
    private ArrayList fyItems = new ArrayList();
    private ArrayList currencyItems = new ArrayList();
    ArrayList items = new ArrayList();
    
    private Button submitButton;

    /**
     * Empty defaults let the helpers write or return a string even when their first call fails.
     */
    public ClusterSalesPerson() {
        encryptedValue = "";
        decryptedTpId = "";
        imageItems = new ArrayList();
        cache = new HashMap();
    }

    /**
     * Returns the result of the call on the stored tp_Id, or on YourName when the key is absent;
     * if the call throws, the previous decryptedTpId is returned.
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
    static void loadUserName(final ClusterSalesPerson person) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(person.getApplicationContext());
        String name = "";
        // The raw stored value goes into the static userName; if the call below throws,
        // userNameBuffer ends up empty.
        userName = sharedPref.getString("NAME", "YourName");
        try {
            name = android.support.a.b.a.b(userName, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        person.userNameBuffer = new StringBuffer(name);
    }

    /**
     * Encrypts the value and stores it under the given key in the default
     * shared preferences.
     */
    static void saveEncryptedPreference(final ClusterSalesPerson person, final String key,
            final String value) {
        // Writes to the default preferences, which SessionTimer clears when the session runs out.
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(person.getApplicationContext()).edit();
        // plain equals value; a null value throws NullPointerException here before anything is
        // written.
        StringBuffer buffer = new StringBuffer(value);
        String plain = new StringBuffer(buffer).toString();
        try {
            person.encryptedValue = android.support.a.b.a.a(plain, CryptoConfig.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed call the previous encryptedValue, initially empty, is written under key.
        // commit() is synchronous.
        editor.putString(key, person.encryptedValue);
        editor.commit();
    }

    /**
     * Builds the grid items from the image resources and the image names.
     */
    static ArrayList buildImageItems(final ClusterSalesPerson person) {
        // Image ids are read by position from R.array.image_ids, so image i pairs with
        // imageNames[i]; getResourceId returns -1 where the array has no id at i.
        ArrayList list = new ArrayList();
        TypedArray array = person.getResources().obtainTypedArray(R.array.image_ids);
        for (int i = 0; i < imageNames.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(person.getResources(),
                    array.getResourceId(i, -1));
            // With three names and dataMode 582, the list holds one item, the first image with
            // imageNames[0]; any other mode gives three items.
            if (dataMode == 582) {
                // in this mode only the first item is added
                list.add(new GridItem(bitmap, imageNames[0]));
                break;
            }
            list.add(new GridItem(bitmap, imageNames[i]));
        }
        // A TypedArray must be recycled after use; it is released here once every id has been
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
        // Must precede setContentView, because window features can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
                
        setContentView(R.layout.salesperson);
        gridView = (GridView) findViewById(R.id.gridViews);
        
        submitButton =(Button) findViewById(R.id.btns);
        
        fySpinner = (Spinner) findViewById(R.id.spinnerfs);
        currencySpinner = (Spinner) findViewById(R.id.spinnergs);
        unitSpinner = (Spinner) findViewById(R.id.spinnergns);
                       
        homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
        homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
                  
       
        // Clears selections that may be left over from an earlier instance, since they are static.
        selectedCluster = "";
        selectedCurrency = "";
        selectedFy = "";
        
        // The loader starts before the spinners below get their adapters and listeners.
        if (HttpHelper.isNetworkAvailable(this)) {
            new ClusterSalesPersonLoader(this).execute(new Void[0]);
		}

		else {
			HttpHelper.showNoNetworkDialog(this);
		}     
      
        
        // Index 0 of each list is a prompt, so real choices start at position 1: 2014-2015 is 1,
        // USD is 1 and GBP is 3.
        fyItems.add("Select FY");
        fyItems.add("2014-2015");
        fyItems.add("2015-2016");

        currencyItems.add("Select");
        currencyItems.add("USD");
        currencyItems.add("INR");
        currencyItems.add("GBP");

        currencyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main,
                currencyItems);
        currencyAdapter.setDropDownViewResource(R.layout.divity_main);
        currencySpinner.setAdapter(currencyAdapter);

        fyAdapter = new ArrayAdapter<String>(this, R.layout.ivity_main, fyItems);
        fyAdapter.setDropDownViewResource(R.layout.divity_main);
        fySpinner.setAdapter(fyAdapter);

        // Each listener receives this activity, so it can read and set the static selections.
        currencySpinner.setOnItemSelectedListener(new ClusterSalesPersonCurrencyListener(this));
        fySpinner.setOnItemSelectedListener(new ClusterSalesPersonFyListener(this));
        
         // The submit, logout and home listeners are attached last, after both spinners are set
         // up.
         submitButton.setOnClickListener(new ClusterSalesPersonSubmitListener(this));
        
         homeButton
         .setOnClickListener(new ClusterSalesPersonLogoutListener(this));
         homeButtonTwo
         .setOnClickListener(new ClusterSalesPersonHomeListener(this));
    }
}
