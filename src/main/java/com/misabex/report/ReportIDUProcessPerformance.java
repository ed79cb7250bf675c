/*
 * Activity where the user picks a fiscal year, currency and IDU before the download screen opens.
 * onCreate binds the spinners and buttons, fills the year and currency lists, and attaches
 * FySelectionListener and CurrencySelectionListener. The chosen values live in package-visible
 * static fields that OpenDownloadClickListener reads. loadToken, loadUserName and
 * saveEncryptedPreference read or write the default SharedPreferences through
 * android.support.a.b.a with CryptoConfig.key.
 */
package com.misabex.report;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportIDUProcessPerformance extends Activity {
	
	//Global Variables

    Spinner            iduSpinner;
    private Spinner    fySpinner;
    private Spinner    idSpinner;
	Button             submitButton;
	private Spinner    currencySpinner;
    private ImageButton  homeButton;
    private ImageButton  homeButtonTwo;
    private ArrayList  fyList=new ArrayList();
	ArrayList iduList = new ArrayList();
	private ArrayList currencyList=new ArrayList();
    private ArrayAdapter fyAdapter;
    ArrayAdapter iduAdapter;
    private ArrayAdapter currencyAdapter;
	String selectedValue;
    /**
     * idu, fy and currency are static and read by OpenDownloadClickListener; onCreate resets them
     * to "", so a fresh screen starts with nothing chosen.
     */
    static String idu;
    static String fy;
    static String userName;
    /**
     * Holds the raw "tp_Id" preference string after loadToken, while decodedToken holds the call's
     * result.
     */
    static String  tpId="";
    static String currency;
    String encryptedValue="";
    private String decodedToken="";
    StringBuffer nameBuffer;
    HashMap valueMap=new HashMap();
    static int lastSpinnerPosition;

    public ReportIDUProcessPerformance() {
    }

    //Function to Load Token
	final String loadToken() {
		SharedPreferences tokenPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to "YourName" when the key is missing.
		tpId = tokenPrefs.getString("tp_Id", "YourName");
		
		try {
			decodedToken=android.support.a.b.a.b(tpId, CryptoConfig.key);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return decodedToken;
	}

	// Loads the decrypted user name into nameBuffer
	static void loadUserName(ReportIDUProcessPerformance performance) {
		SharedPreferences settingPrefs = PreferenceManager.getDefaultSharedPreferences(performance.getApplicationContext());
		String decryptUserName = "";
		// userName keeps the raw stored string. Only nameBuffer gets the call's result, and it is
		// left empty if that call throws.
		userName = settingPrefs.getString("NAME", "YourName");
		try {
			decryptUserName = android.support.a.b.a.b(userName, CryptoConfig.key);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		performance.nameBuffer = new StringBuffer(decryptUserName);
	}

	// Encrypts the value and stores it in the default preferences under the given key
	static void saveEncryptedPreference(ReportIDUProcessPerformance performance, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(performance.getApplicationContext()).edit();
		// A null value makes this StringBuffer constructor throw NullPointerException before
		// anything is written.
		StringBuffer valueBuffer = new StringBuffer(value);
		String plainValue = new StringBuffer(valueBuffer).toString();
		try {
			// If the call throws, encryptedValue keeps its previous content, so an earlier value
			// is written under this key.
			performance.encryptedValue = android.support.a.b.a.a(plainValue, CryptoConfig.key);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		editor.putString(key, performance.encryptedValue);
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delivermod);
		submitButton 	= (Button) findViewById(R.id.btnd);
		idSpinner 		= (Spinner) findViewById(R.id.spinnerd);
		fySpinner 		= (Spinner) findViewById(R.id.spinnerd1);
		iduSpinner 		= (Spinner) findViewById(R.id.spinnerd3);
		currencySpinner = (Spinner) findViewById(R.id.spinnerd2);
		homeButton 	= (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo 	= (ImageButton) findViewById(R.id.imageButtonHometwo);
		currency="";
		idu="";
		fy="";
		// Starts disabled, and nothing in this method enables it.
		submitButton.setEnabled(false);
	    idSpinner.setVisibility(View.GONE);
	    
		//FY options for the spinner
		fyList.add("Select FY");
		fyList.add("2014-2015");
		fyList.add("2015-2016");
		currencyList.add("Select Currency");
		currencyList.add("USD");
		currencyList.add("INR");
		currencyList.add("GBP");
		// The year spinner uses app layouts, while the currency spinner uses the platform's simple
		// spinner layouts.
		fyAdapter = new ArrayAdapter(this, R.layout.ivity_main,fyList);
    	fyAdapter.setDropDownViewResource(R.layout.divity_main);
    	fySpinner.setAdapter(fyAdapter);
		fySpinner.setOnItemSelectedListener(new FySelectionListener(this));

		//Currency options for the spinner
		currencyAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, currencyList);
		currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currencySpinner.setAdapter(currencyAdapter);
		currencySpinner.setOnItemSelectedListener(new CurrencySelectionListener(this));


		//Submit Button
		submitButton.setOnClickListener(new OpenDownloadClickListener(this));
		// homeButton logs out to Login, and homeButtonTwo goes to MainActivity.
		homeButton.setOnClickListener(new LogoutClickListener(this));
		homeButtonTwo.setOnClickListener(new HomeClickListener(this));
	}
}
