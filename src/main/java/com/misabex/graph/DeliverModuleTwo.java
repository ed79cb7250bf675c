/*
 * Shows the entry form for one customer in a chosen fiscal year and quarter. onCreate resets the
 * static amounts and copies, takes the year, quarter, IDU code and customer from the intent
 * extras, starts CategoryLoadTask and labels the three month columns for the quarter. The buttons
 * start out disabled or hidden and are handed to listeners that receive this activity. Static
 * fields hold the form's values so those listeners and tasks can reach them through the class. The
 * preference helpers follow the same read, transform and store steps as the other screens, and
 * Back always leads to MainActivity.
 */
package com.misabex.graph;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;
import com.misabex.connection.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliverModuleTwo extends Activity {
	private ImageButton homeButton, homeButtonTwo;
	EditText firstInput, secondInput, thirdInput, fourthInput;
	private TextView firstMonthLabel;
	private TextView secondMonthLabel;
	private TextView thirdMonthLabel;
    EditText secondAmountInput;
    EditText thirdAmountInput;
  
    TextView fourthEditLabel;
    TextView fourthAmountLabel;
    TextView firstTotalLabel;
    TextView secondTotalLabel;
    TextView thirdTotalLabel;
    TextView fourthTotalLabel;
	
	private TextView headingLabel;
	Spinner spinnerOne, spinnerTwo, spinnerThree;
	ArrayAdapter adapterOne, adapterTwo, adapterThree;
	ArrayList listOne = new ArrayList();
	ArrayList listTwo = new ArrayList();
	ArrayList listThree = new ArrayList();
	/**
	 * Holds the raw "tp_Id" text read by getDecryptedTpId, not the transformed result.
	 */
	static String tpIdValue="";
	
	StringBuffer decryptedUserName;
	static String fyValue, quarterValue, duCode, customerName;
	
	static String  userNameKey;
	
	/**
	 * Static and not cleared in onCreate, so values from an earlier visit remain until something
	 * sets them again.
	 */
	static String selectedCategory, selectedServiceOffering, selectedGrowth, existingMonthOne, existingMonthTwo,
			existingMonthThree, newMonthOne, newMonthTwo, newMonthThree, enteredRemarks;
	 
	 String encryptedValue = "";
	private String decryptedTpId = "";
	final String getDecryptedTpId() {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		tpIdValue = sp.getString("tp_Id","YourName");
			
			try {
				decryptedTpId = android.support.a.b.a.b(tpIdValue, CryptoConfig.key);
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
			// A failed call writes the previous encryptedValue, empty at first, under key.
			encryptedValue = android.support.a.b.a.a(plainValue, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		preferencesEditor.putString(key, encryptedValue);
		preferencesEditor.commit();
	}

	HashMap mapOne = new HashMap();
	HashMap<String, String> mapTwo = new HashMap<String, String>();
	HashMap<String, String> mapThree = new HashMap<String, String>();
	static int pendingCount;
	static String remarksOne = "", remarksTwo = "", amountOneText = "",
			amountTwoText = "", amountThreeText = "", amountFourText = "",
			amountFiveText = "", amountSixText = "";
	static double amountOne = 0, amountTwo = 0, amountThree = 0, amountFour = 0, amountFive = 0;
	/**
	 * Static starting values; onCreate resets neither these nor rowCountA to rowCountC.
	 */
	static int pendingCodeA = 59713;
	static int pendingCodeB = 59713;
	static int rowCountA = 0;
	static int rowCountB = 0;
	static int rowCountC = 0;
	static int rowCountD = 0;
	static int rowCountE = 0;
	static int rowCountF = 0;
	static String fyCopy, quarterCopy, duCopy, customerCopy, customerSnapshot;
/**
 * The message is a space, remarksOne, two spaces and remarksTwo, so with both remarks empty it is
 * three spaces. The dialog cannot be cancelled with Back.
 */
public final void showRemarksDialog() {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Remarks/Comments ..");
		dialogBuilder.setMessage(" "+ remarksOne + "  " + remarksTwo).setCancelable(false)
				.setPositiveButton("OK", new CancelDialogClickListener(this));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}
	   
@Override
public void onBackPressed() {
    // The default handling ends this screen first; MainActivity is then started on top, so Back
    // lands there and not on the screen that opened this one.
    super.onBackPressed();     

    startActivity(new Intent(getApplicationContext(), MainActivity.class));
    finish();
}

ImageButton exportButton;
ImageButton editButton;
Button updateButton;

TextView noteInput;
String responseText;
@SuppressLint("ResourceAsColor") @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.aaa);

	headingLabel = (TextView) findViewById(R.id.taskDetailHeadingsdm);
	spinnerOne = (Spinner) findViewById(R.id.taskDetailHeading2sdm);
	spinnerTwo = (Spinner) findViewById(R.id.taskDetailHeading3sdm);
	spinnerThree = (Spinner) findViewById(R.id.taskDetailHeading4sdm);
	
	firstMonthLabel = (TextView) findViewById(R.id.taskDetailHeadingadm);
	secondMonthLabel = (TextView) findViewById(R.id.taskDetailHeading2adm);
	thirdMonthLabel = (TextView) findViewById(R.id.taskDetailHeading3adm);

	firstInput = (EditText) findViewById(R.id.taskDetailHeadingedm);
	secondInput = (EditText) findViewById(R.id.taskDetailHeading2edm);
	thirdInput = (EditText) findViewById(R.id.taskDetailHeading3edm);
	
	fourthEditLabel = (TextView) findViewById(R.id.taskDetailHeading4edm);
	fourthInput = (EditText) findViewById(R.id.taskDetailHeadingndm);

    secondAmountInput = (EditText) findViewById(R.id.taskDetailHeading2ndm);
    thirdAmountInput = (EditText) findViewById(R.id.taskDetailHeading3ndm);
  
    fourthAmountLabel = (TextView) findViewById(R.id.taskDetailHeading4ndm);
    firstTotalLabel = (TextView) findViewById(R.id.taskDetailHeadingtdm);
    secondTotalLabel = (TextView) findViewById(R.id.taskDetailHeading2tdm);
    thirdTotalLabel = (TextView) findViewById(R.id.taskDetailHeading3tdm);
    fourthTotalLabel = (TextView) findViewById(R.id.taskDetailHeading4tdm);
	
	editButton = (ImageButton) findViewById(R.id.edit);
	noteInput = (EditText) findViewById(R.id.addNoteEditTextdm);
	updateButton = (Button) findViewById(R.id.updateButtondm);
	exportButton = (ImageButton) findViewById(R.id.Exstmay);
	
	homeButton = (ImageButton) findViewById(R.id.imageButtonHome);
	homeButtonTwo = (ImageButton) findViewById(R.id.imageButtonHometwo);
	// Update, note entry and export start unusable; nothing in onCreate changes that, so they stay
	// this way until other code alters them.
	updateButton.setEnabled(false);
	updateButton.setAlpha(0.25f);
	editButton.setVisibility(View.VISIBLE);
	noteInput.setVisibility(View.GONE);
	exportButton.setEnabled(false);
	
	customerSnapshot = "";
	duCopy = "";
	quarterCopy = "";
	fyCopy = "";
	customerCopy = "";
	customerName = "";
	duCode = "";
	quarterValue = "";
	fyValue = "";
	// The amount values and texts are static and would otherwise carry the last customer's figures
	// into this form.
	amountOne = amountTwo = amountThree = amountFour = amountFive = 0;
	// An empty reply leaves these as they are, so an earlier quarter's row would be shown.
	rowCountD = rowCountE = rowCountF = 0;
	amountOneText = amountTwoText = amountThreeText = amountFourText = amountFiveText = amountSixText = "";
	// A missing "IQuater" extra makes quarterValue null, and the quarter checks below then throw
	// NullPointerException.
	fyValue = getIntent().getStringExtra("IFY");
	quarterValue = getIntent().getStringExtra("IQuater");
	duCode = getIntent().getStringExtra("IDU");
	customerName = getIntent().getStringExtra("IDU_Customer");
	headingLabel.setText(customerName);
	
	// These copies are taken before CategoryLoadTask starts, so they hold the values this screen
	// opened with.
	fyCopy = fyValue;
	quarterCopy = quarterValue;
	duCopy = duCode;
	customerSnapshot = customerName;
	customerCopy = customerName;
	// Started after the copies above are taken and before the month labels are set; the rest of
	// onCreate does not wait for it.
	new CategoryLoadTask(this).execute();
	
	// Months follow a year starting in April: Q1 is Apr to Jun, Q2 Jul to Sept, Q3 Oct to Dec and
	// Q4 Jan to Mar. Matching ignores case, and any other value leaves the layout's own labels.
	if (quarterValue.equalsIgnoreCase("Q1")) {
		firstMonthLabel.setText("Apr");
		secondMonthLabel.setText("May");
		thirdMonthLabel.setText("Jun");
	}
	if (quarterValue.equalsIgnoreCase("Q2")) {
		firstMonthLabel.setText("Jul");
		secondMonthLabel.setText("Aug");
		thirdMonthLabel.setText("Sept");
	}
	if (quarterValue.equalsIgnoreCase("Q3")) {
		firstMonthLabel.setText("Oct");
		secondMonthLabel.setText("Nov");
		thirdMonthLabel.setText("Dec");
	}
	if (quarterValue.equalsIgnoreCase("Q4")) {
		firstMonthLabel.setText("Jan");
		secondMonthLabel.setText("Feb");
		thirdMonthLabel.setText("Mar");
	}

	// Each listener gets this activity, so it can read the static and instance fields set above.
	exportButton.setOnClickListener(new RemarksClickListener(this));
	updateButton.setOnClickListener(new SubmitClickListener(this));
	homeButton.setOnClickListener(new DeliverModuleTwoLogoutListener(this));
	homeButtonTwo.setOnClickListener(new DeliverModuleTwoHomeListener(this));

	editButton.setOnClickListener(new RefreshClickListener(this));
}

}
