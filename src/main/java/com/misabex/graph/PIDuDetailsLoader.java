package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;
import com.misabex.connection.JsonArrayParser;
import com.misabex.connection.Login;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This background process is for loading values pf PIdu 
 * 
 */
final class PIDuDetailsLoader extends AsyncTask {
	private PIDuDetailsActivity psPiDetails;
	private ProgressDialog progressDialog;

	/**
	 * Constructor of PIDuDetailsLoader class
	 * @param piDetails
	 */
	PIDuDetailsLoader(PIDuDetailsActivity piDetails) {
		this.psPiDetails = piDetails;
		progressDialog = new ProgressDialog(piDetails);
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		// Not cancelable, so the dialog stays up until onPostExecute dismisses it, whatever the
		// request does.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object...objects) {
		return fetchSummary();
	}
	/**
	 * This method is for parsing the json data and its storing to local variable according to there datatype
	 * @return
	 */
	private Void fetchSummary() {
		// Cleared first, so a run without network leaves an empty reply instead of the previous
		// one.
		psPiDetails.reply = "";
		PIDuDetailsActivity.loadUserName(psPiDetails);
		String nData = new StringBuffer(psPiDetails.decryptedName).toString();
		/* Checking for network available or not */
		if (HttpHelper.isNetworkAvailable(psPiDetails)) {
			/* setting Parameter */
			List<NameValuePair> piDetailsData = new ArrayList<NameValuePair>();
			// Values go out as plain text here, while the other loaders pass each one through
			// android.support.a.b.a.a first.
			piDetailsData.add(new BasicNameValuePair("Id", nData));
			piDetailsData.add(new BasicNameValuePair("Idu", PIDuDetailsActivity.iduName));
			piDetailsData.add(new BasicNameValuePair("Iyear", PIDuDetailsActivity.fiscalYear));
			piDetailsData.add(new BasicNameValuePair("Iquater", PIDuDetailsActivity.quarter));
			piDetailsData.add(new BasicNameValuePair("Icurrency", PIDuDetailsActivity.currency));
			piDetailsData.add(new BasicNameValuePair("Iprocess", PIDuDetailsActivity.title));
			
			try {
				// If encoding fails the entity stays unset, but the request below still goes out
				// with the same parameter list.
				psPiDetails.httpPost.setEntity(new UrlEncodedFormEntity(
						piDetailsData));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpHelper httpHelper=new HttpHelper();
			/* Getting webservice response */
			psPiDetails.reply = httpHelper.post("https://reports.example/RPT.asmx/ProcessWiseSummaryChart_Revenue?", piDetailsData);

			PIDuDetailsActivity.savePreference(psPiDetails,"PDIU", psPiDetails.reply);
			StringBuffer buffer = new StringBuffer(psPiDetails.reply);
			// Keeps only the text between a fixed 74-character head and a 9-character tail: a
			// 100-character reply leaves characters 74 to 90, 17 in all. A reply shorter than 83
			// characters leaves empty text.
			buffer.delete(0, 74);
			int b = buffer.length();
			String nPiDetailsBuffer = buffer.substring(0, Math.max(0, b - 9));
			PIDuDetailsActivity.savePreference(psPiDetails,"nPDIU", nPiDetailsBuffer);
			/* Checking for session, if session already expired redirecting to LoginActivity page */ 
			if (nPiDetailsBuffer
					.equalsIgnoreCase("Your Session has been Expired")
					|| nPiDetailsBuffer.equalsIgnoreCase("not registered user")) {
				/* Displaying message */
				psPiDetails.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(psPiDetails.getApplicationContext(),
								"Not Registered User..!!", Toast.LENGTH_SHORT)
								.show();
					}
				});
				/* Jumping to Login page after session expire */
				Intent intent = new Intent(psPiDetails.getApplicationContext(),	Login.class);
				psPiDetails.startActivity(intent);
				psPiDetails.finish();
			} else {
				/* Found session is in active state storing values to local variable according to there datatype */
				int m = nPiDetailsBuffer.length();
				// Stores the trimmed reply length, not an index; a 2-character reply such as "[]"
				// gives 2.
				PIDuDetailsActivity.replyLength = m;
				/* Parsing data in json array format */
				JsonArrayParser jsonArrayParser = new JsonArrayParser();
				JSONArray nPILegendData = jsonArrayParser.parseArray(nPiDetailsBuffer);
				// All four arrays are rebuilt with the row count, so a row whose JSON read fails
				// keeps the defaults: a null label and 0 values.
				PIDuDetailsActivity.labels = new String[nPILegendData.length()];
				PIDuDetailsActivity.indices = new int[nPILegendData.length()];
				PIDuDetailsActivity.actualValues = new double[nPILegendData.length()];
				PIDuDetailsActivity.budgetValues = new double[nPILegendData.length()];
				// Each chart's YTD is the sum of its own rows, so both start from 0.
				PIDuDetailsActivity.budgetYtd = 0;
				PIDuDetailsActivity.actualYtd = 0;
				/* Accessing json array element and storing to local variable */
				for (int j = 0; j < nPILegendData.length(); j++) {

					JSONObject nPIRelevantData;
					try {
						/* Parsing data in json object format */
						nPIRelevantData = nPILegendData.getJSONObject(j);
						String iFY = nPIRelevantData.getString("IFY");
						String iDU = nPIRelevantData.getString("IIDU");
						String iActual = nPIRelevantData.getString("IActual");
						String iBudget = nPIRelevantData.getString("IBudgeted");
						// Indices mirror the row position, 0 to n-1.
						PIDuDetailsActivity.indices[j] = j;
						PIDuDetailsActivity.labels[j] = iFY;

						if (!((iBudget.equalsIgnoreCase("")) || (iBudget
								.equalsIgnoreCase("null")))) {
							PIDuDetailsActivity.budgetValues[j] = Double
									.parseDouble(iBudget);
							PIDuDetailsActivity.budgetYtd = PIDuDetailsActivity.budgetYtd
									+ Double.parseDouble(iBudget);
						} else {
							PIDuDetailsActivity.budgetValues[j] = Double
									.parseDouble("0.0");
							// An empty budget counts as 0 and sets budgetFlag to 682; later rows
							// with values do not clear the flag.
							PIDuDetailsActivity.budgetFlag = 682;
						}

						if (!(iActual.equalsIgnoreCase("") || iActual
								.equalsIgnoreCase("null"))) {
							PIDuDetailsActivity.actualValues[j] = Double
									.parseDouble(iActual);
							PIDuDetailsActivity.actualYtd = PIDuDetailsActivity.actualYtd
									+ Double.parseDouble(iActual);
						} else {
							PIDuDetailsActivity.actualValues[j] = Double
									.parseDouble("0.0");
							// Same rule for actual values: 0 in the array and actualFlag set to
							// 682.
							PIDuDetailsActivity.actualFlag = 682;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			/* Invoking HttpHelper class showNoNetworkDialog()  
			 * for show dialog information to user about network connectivity */ 
			HttpHelper.showNoNetworkDialog(psPiDetails);
		}
		return null;
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object object) {
		// Runs on every outcome, including no network and session expiry, because fetchSummary
		// always returns null.
		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (psPiDetails.isFinishing())
		{
			return;
		}
		/* refreshing the activity view */
		PIDuDetailsActivity.showChart(psPiDetails);
	}
}
