/*
 * Lets the user choose a fiscal year and a quarter from prompt-headed spinners before moving on
 * through OpenDeliverModuleTwoListener. The spinner listeners record choices in the static
 * selection fields and codes, and FyItemSelectedListener starts IduLoadTask, which fills
 * iduOptions and iduSpinner. The preference helpers work as in the cluster screen, except that
 * getDecryptedTpId keeps the raw "tp_Id" text in the static token that IduLoadTask posts.
 */
package com.misabex.graph;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliverModule extends Activity {
	
	private ImageButton homeButton, homeButtonTwo;
	Button submitButton;
	private Spinner quarterSpinner, yearSpinner;
	Spinner iduSpinner, spinnerThree;
	ArrayAdapter selectionAdapter;
	ArrayList selectionList = new ArrayList();
	private ArrayList<String> fyOptions = new ArrayList<String>();
	private ArrayList<String> quarterOptions = new ArrayList<String>();
	ArrayList iduOptions = new ArrayList();
	ArrayList optionList = new ArrayList();
	private ArrayAdapter quarterAdapter, fyAdapter;
	ArrayAdapter  iduAdapter;
	/**
	 * Static so the listeners and IduLoadTask can read and write them through the class; their
	 * values outlive this screen.
	 */
	static String selectedQuarter, selectedYear, selectedIdu, selectedCustomer;
	static int responseLength;
	String responseJson;
	StringBuffer decryptedUserName;
	 String encryptedResponse = "";
	 private String decryptedTpId = "";
	static String token="", userNameKey;
	final String getDecryptedTpId() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		token = sp.getString("tp_Id","YourName");
			
			try {
				decryptedTpId = android.support.a.b.a.b(token, CryptoConfig.key);
			} catch (Exception e1) {
			
				e1.printStackTrace();
			}
		
			return decryptedTpId;
		
	}

	void loadDecryptedUserName() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String decryptedName = "";
		userNameKey = sp.getString("NAME", "YourName");
		try {
			decryptedName = android.support.a.b.a.b(userNameKey, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		decryptedUserName = new StringBuffer(decryptedName);
	}

	void saveEncryptedPreference(String key, String value) {
		SharedPreferences.Editor preferencesEditor = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit();
		StringBuffer valueBuffer = new StringBuffer(value);
		String plainValue = new StringBuffer(valueBuffer).toString();
		try {
			// A failed call writes the previous encryptedResponse, or an empty string on first
			// use, under key.
			encryptedResponse = android.support.a.b.a.a(plainValue, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		preferencesEditor.putString(key, encryptedResponse);
		preferencesEditor.commit();
	}

	 /**
	  * IduLoadTask maps every Icustomer value, including "Total", to the text "Icustomer" here.
	  */
	 HashMap customerTypes = new HashMap();
	ArrayList optonsList = new ArrayList();
	 HashMap lookupMap = new HashMap();
	/**
	 * 693 is the value FyItemSelectedListener sets for the prompt, and it sets 793 for a chosen
	 * year. IduLoadTask starts only when the year code is 793 and the quarter code 528. onCreate
	 * does not reset these codes, so values from an earlier visit carry over.
	 */
	static int selectedYearCode = 693;
	static int selectedQuarterCode = 693;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delivermod);

		submitButton = (Button) findViewById(R.id.btnd);
		quarterSpinner = (Spinner) findViewById(R.id.spinnerd);
		yearSpinner = (Spinner) findViewById(R.id.spinnerd1);
		iduSpinner = (Spinner) findViewById(R.id.spinnerd2);
		spinnerThree = (Spinner) findViewById(R.id.spinnerd3);

		homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
		homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
		// Only the text selections are cleared here; selectedCustomer and the codes keep earlier
		// values.
		selectedIdu = "";
		selectedQuarter = "";
		selectedYear = "";
		// Starts disabled; nothing in onCreate enables it.
		submitButton.setEnabled(false);
		// Position 0 of each list is a prompt; FyItemSelectedListener treats "Select FY" as no
		// year.
		fyOptions.add("Select FY");
		fyOptions.add("2014-2015");
		fyOptions.add("2015-2016");
		quarterOptions.add("Select Quater");
		quarterOptions.add("Q1");
		quarterOptions.add("Q2");
		quarterOptions.add("Q3");
		quarterOptions.add("Q4");

		quarterAdapter = new ArrayAdapter(this,  R.layout.ivity_main,  quarterOptions);
		quarterAdapter.setDropDownViewResource(R.layout.divity_main);
		quarterSpinner.setAdapter(quarterAdapter);

		fyAdapter = new ArrayAdapter(this,  R.layout.ivity_main,  fyOptions);
		fyAdapter.setDropDownViewResource(R.layout.divity_main);
		yearSpinner.setAdapter(fyAdapter);
		quarterSpinner.setOnItemSelectedListener(new QuarterSelectListener(this));
		yearSpinner.setOnItemSelectedListener(new FyItemSelectedListener(this));

		submitButton.setOnClickListener(new OpenDeliverModuleTwoListener(this));

		homeButton.setOnClickListener(new LogoutClickListener(this));
		homeButtonTwo.setOnClickListener(new HomeRedirectClickListener(this));
		
	}

}
