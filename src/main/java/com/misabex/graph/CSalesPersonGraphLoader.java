package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;
import com.misabex.connection.JsonArrayParser;
import com.misabex.connection.Login;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This background process is for loading sales person graph for seles person
 *
 */
final class CSalesPersonGraphLoader extends AsyncTask {
	private CSalesPersonGraphActivity salesPersonGraphActivity;
	private ProgressDialog progressDialog;

	/**
	 * Constructor of CSalesPersonGraphLoader class
	 * @param salesPersonGraph
	 * Initializing progressDialog
	 */
	CSalesPersonGraphLoader(CSalesPersonGraphActivity salesPersonGraph) {
		this.salesPersonGraphActivity = salesPersonGraph;
		progressDialog = new ProgressDialog(salesPersonGraph);
	}

	/**
	 *creating progress dialog
	 */
	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
	}

	/**
	 *Calling fetchChartData() method
	 */
	@Override
	protected Object doInBackground(Object... objects){		
		return fetchChartData();
	}

	/**
	 * This method is for parsing the json data and its storing to local variable
	 * according to there datatype
	 * @return
	 */
	private Void fetchChartData() {
		// Cleared first, so a run without network leaves an empty reply instead of the previous
		// one.
		salesPersonGraphActivity.response = "";
		salesPersonGraphActivity.getTpId();
		CSalesPersonGraphActivity.loadUserName(salesPersonGraphActivity);
		String nData = new StringBuffer(salesPersonGraphActivity.userNameBuffer).toString();
		/*Checking for network available or not*/
		if(HttpHelper.isNetworkAvailable(salesPersonGraphActivity)){
			/*Setting Parameter */
			List<NameValuePair> salesPersonGraphParams = new ArrayList<NameValuePair>();

			if (CSalesPersonGraphActivity.title.equalsIgnoreCase("All")) {
				// "All" is rewritten to "%" in the static title itself, so the change persists
				// into later runs and every other reader of title.
				CSalesPersonGraphActivity.title = "%";
			}
			String nSUser = "";
			String nSIdu = "";
			String nSTitle = "";
			String nSCurrency = "";
			String nSFy = "";
			// Each value passes through android.support.a.b.a.a with CryptoConfig.key; if one
			// throws, it and the ones after it stay empty and are still sent.
			try{
				nSUser = android.support.a.b.a.a(nData, CryptoConfig.key);
				nSIdu = android.support.a.b.a.a(CSalesPersonGraphActivity.iduName, CryptoConfig.key);
				nSTitle = android.support.a.b.a.a(CSalesPersonGraphActivity.title, CryptoConfig.key);
				nSFy = android.support.a.b.a.a(CSalesPersonGraphActivity.fyear, CryptoConfig.key);
				nSCurrency = android.support.a.b.a.a(CSalesPersonGraphActivity.currency, CryptoConfig.key);
			}catch (Exception e) {
				e.printStackTrace();
			}
			salesPersonGraphParams.add(new BasicNameValuePair("Id", nSUser));
			salesPersonGraphParams.add(new BasicNameValuePair("Cluster", nSIdu));
			salesPersonGraphParams.add(new BasicNameValuePair("salesperson", nSTitle));
			salesPersonGraphParams.add(new BasicNameValuePair("IFY",nSFy));
			salesPersonGraphParams.add(new BasicNameValuePair("Icurrency",	nSCurrency));
			// The token is sent as held, without that step.
			salesPersonGraphParams.add(new BasicNameValuePair("token", CSalesPersonGraphActivity.tpId));
			HttpHelper httpHelper = new HttpHelper();
			salesPersonGraphActivity.response = httpHelper.post("https://reports.example/RPT.asmx/GraphDAtaClusterWiseSalesepersonWise?", salesPersonGraphParams);
         	CSalesPersonGraphActivity.saveEncryptedPreference(salesPersonGraphActivity,"CSalesGA", salesPersonGraphActivity.response);
			StringBuffer buffer = new StringBuffer(salesPersonGraphActivity.response);
			// Keeps the text between a 74-character head and a 9-character tail; a 100-character
			// reply leaves 17 characters. Anything under 83 characters leaves empty text.
			buffer.delete(0, 74);
			int b = buffer.length();
			String nCSalesGA= buffer.substring(0, Math.max(0, b - 9));
			CSalesPersonGraphActivity.saveEncryptedPreference(salesPersonGraphActivity,"nCSalesGA", nCSalesGA);
			/* Checking for session, if session already expired redirecting to login page */ 
			if (nCSalesGA.equalsIgnoreCase("Your Session has been Expired")	|| nCSalesGA.equalsIgnoreCase("not registered user")) {
				/* Displaying message */
				salesPersonGraphActivity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(salesPersonGraphActivity,	"Not Registered User..!!", Toast.LENGTH_SHORT)	.show();
					}
				});
				/* Jumping Login page */
				Intent intent = new Intent(salesPersonGraphActivity.getApplicationContext(), Login.class);
				salesPersonGraphActivity.startActivity(intent);
				salesPersonGraphActivity.finish();
			} else {
				/* Found session is in active state storing values to local variable according to there datatype */
				int m = nCSalesGA.length();
				// Holds the trimmed reply length; onPostExecute treats 2, as from "[]", as no
				// records.
				CSalesPersonGraphActivity.selectedIndex = m;
				/* Parsing data in json array format */
				JsonArrayParser jsonArrayParser=new JsonArrayParser();
				JSONArray salesPersonGraphRecords=jsonArrayParser.parseArray(nCSalesGA);
				// Arrays are rebuilt with the row count; a row whose JSON read fails keeps a null
				// label and 0.
				CSalesPersonGraphActivity.monthLabels = new String[salesPersonGraphRecords.length()];
				CSalesPersonGraphActivity.amounts = new int[salesPersonGraphRecords.length()];
				CSalesPersonGraphActivity.amountValues = new double[salesPersonGraphRecords.length()];
				/* Accessing json array element and storing to local variable */
				for (int j = 0; j < salesPersonGraphRecords.length(); j++) {
					JSONObject salesPersonGraphData;
					try {
						/* Parsing data in json object format */
						salesPersonGraphData = salesPersonGraphRecords.getJSONObject(j);
						String month = salesPersonGraphData.getString("IMonth");
						String revenue = salesPersonGraphData.getString("IRevenue");
						// Overwritten on every row, so only the last row's IClusterID is left for
						// onPostExecute to show.
						CSalesPersonGraphActivity.personSuffix = salesPersonGraphData.getString("IClusterID");
						// Only JSONException is caught; a revenue that is not a number ends the
						// background work with an exception.
						CSalesPersonGraphActivity.amountValues[j] = Double.parseDouble(revenue);
						CSalesPersonGraphActivity.amounts[j] = j;
						CSalesPersonGraphActivity.monthLabels[j] = month;
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			/* Invoking HttpHelper class showNoNetworkDialog()
			 * for show dialog information to user about network connectivity */ 
			HttpHelper.showNoNetworkDialog(salesPersonGraphActivity);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object object) {
		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (salesPersonGraphActivity.isFinishing())
		{
			return;
		}
		/* if selected index is 2 displaying NoRecords Dialog*/
		if (CSalesPersonGraphActivity.selectedIndex == 2) {
			salesPersonGraphActivity.showNoRecordsDialog();
		} else {
			salesPersonGraphActivity.iduValueView.setText(CSalesPersonGraphActivity.personSuffix);
			salesPersonGraphActivity.backButton.setEnabled(true);
		}
	}
}
