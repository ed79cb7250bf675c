/*
 * Activity that asks whether to download a report file, and later whether to open it. onCreate
 * reads the IDU, fiscal year and currency extras, builds encryptedInput and encryptedId through
 * android.support.a.b.a.a, and shows a dialog. Its listeners either return home or start
 * DownloadFileListener, which reads the static fields set here. onCreateDialog builds the
 * horizontal progress dialog that FileDownloadTask opens with id 0, updates and dismisses. The
 * task calls showOpenFileDialog when a download succeeds.
 */
package com.misabex.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.connection.CryptoConfig;

public class DownloadScreen extends Activity {

	//Global variables
    private static String 	idu;
    private static String 	fy;
    private 		String 	userName="";
    private 		String	decodedToken="";
    private static String 	currency;
    /**
     * token, encryptedId and encryptedInput are package-visible statics that DownloadFileListener
     * reads when it builds the URL; each onCreate resets them.
     */
    static 			String 	token;
    static 			String 	encryptedId;
    static 			String 	encryptedInput;
    /**
     * statusText and progressDialog are package-visible so that FileDownloadTask can update them
     * from onProgressUpdate.
     */
    TextView 		statusText;
    private StringBuffer 	userNameBuffer;
    ProgressDialog progressDialog;
    /**
     * Content length in bytes reported by the connection. FileDownloadTask sets it and it is shown
     * in KB; it is -1 when the reply gives no length.
     */
    static int 				fileSize=0;
    
    //Function to Load token
    final String loadToken() {
		SharedPreferences tokenPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// token keeps the raw preference string, which is what the URL carries; if "tp_Id" is
		// unset, the default "YourName" is used.
		token = tokenPrefs.getString("tp_Id", "YourName");
		
		try {
			// If the call throws, decodedToken keeps its earlier value, which is empty at first.
			decodedToken=android.support.a.b.a.b(token, CryptoConfig.key);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return decodedToken;
	}

	 // Open the downloaded file dialog
	 public final void showOpenFileDialog() {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("Do you want to open file ?");
		    // "yes" opens the file through OpenExcelListener and "No" goes home through
		    // ReturnHomeListener. The dialog is not cancelable, so one of them must be picked.
		    builder.setMessage("Kindly open in any excel viewer..").setCancelable(false).setPositiveButton("yes", new OpenExcelListener(this)).setNegativeButton("No", new ReturnHomeListener(this));
		    AlertDialog alert = builder.create();
		    alert.show();
		   }
    

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dactivity_main);
		encryptedInput="";
		encryptedId="";
		token="";
		currency="";
		fy="";
		idu="";
		
		statusText = (TextView) findViewById(R.id.textView5);
		
		Intent localIntent = getIntent();
		idu 	 = localIntent.getStringExtra("IDU");
		fy 		 = localIntent.getStringExtra("IFY");
		currency = localIntent.getStringExtra("Currency");
		// A plain concatenation in the order fiscal year, currency, IDU, for example "2014-2015" +
		// "USD" + idu, made before it is passed through the call below.
		encryptedInput = fy + currency + idu;
		
		SharedPreferences settingPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		userName = settingPrefs.getString("NAME", "YourName");
		String decryptUserName = "";
		
		try {
			decryptUserName=android.support.a.b.a.b(userName, CryptoConfig.key);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		this.userNameBuffer = new StringBuffer(decryptUserName);
		
		// Called here so that token holds the stored value before the dialog can start a download;
		// DownloadFileListener calls it again.
		this.loadToken();
		
		StringBuffer userNameCopy = new StringBuffer(this.userNameBuffer.toString());
		
		String KEY = CryptoConfig.key;
		String encryptFy = "",encryptIdu = "",encryptCurrency = "";
		
		try {
			encryptedInput = android.support.a.b.a.a(encryptedInput, KEY);
			encryptIdu = android.support.a.b.a.a(idu, KEY);
			encryptFy = android.support.a.b.a.a(fy, KEY);
			encryptedId = android.support.a.b.a.a(userNameCopy.toString(), KEY);
			encryptCurrency = android.support.a.b.a.a(currency, KEY);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Dialog to download file
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please Select the Option ..");
		// The button roles are swapped: the positive button, labelled "No", returns home, and the
		// negative button, labelled "Yes", starts the download.
		builder.setMessage("Download File On Your Mobile Device .. !!").setCancelable(false).setPositiveButton("No", new ReturnHomeOkListener(this)).setNegativeButton("Yes", new DownloadFileListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		
    }

	//Initialization for progress bar
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is handled; it is the id FileDownloadTask passes to showDialog and
		// dismissDialog. The max of 100 matches the percentages the task publishes.
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Downloading file Please Wait ..");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}

	}
}
