/*
 * Loads the monthly EBIDTA percentages for one IDU and fiscal year in the background and hands
 * them to EbitIDuDetailsActivity. onPreExecute shows a blocking progress dialog. doInBackground
 * posts the transformed user, IDU and year, the fixed quarter value % and the session token, trims
 * the reply, and fills the activity's static labels, indices and ebitValues arrays. onPostExecute
 * hides the dialog and picks between showChart and a no-records dialog. Data passes only through
 * static fields on the activity, so those arrays are read only after doInBackground has filled
 * them.
 */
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EbitIduDetailsTask extends AsyncTask {
	private ProgressDialog progressDialog;
	private EbitIDuDetailsActivity activity;

	EbitIduDetailsTask(EbitIDuDetailsActivity activity){
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
	}
	/**
	 * Runs on the UI thread before doInBackground. setCancelable(false) keeps the dialog up until
	 * onPostExecute dismisses it, so the back key cannot hide it during the request.
	 */
	protected final void onPreExecute(){
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	protected final Object doInBackground(Object... arg0) {
		// Cleared first so that, when the network check fails, reply holds no text from an earlier
		// run.
		activity.reply="";
		EbitIDuDetailsActivity.loadUserName(activity);
		activity.getTpId();	
		String userName = new StringBuffer(activity.userNameBuffer).toString();
		if(HttpHelper.isNetworkAvailable(activity)){
			ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			// A value whose transformation throws keeps this initial text, because the catch only
			// prints the trace and the request is still sent.
			String encUserName = "";String encIdu = "";String encFiscalYear = "";String encFquarter = "%";
			try {
				encUserName = android.support.a.b.a.a(userName,CryptoConfig.key);
				encIdu=android.support.a.b.a.a(EbitIDuDetailsActivity.title,CryptoConfig.key);
				encFiscalYear=android.support.a.b.a.a(EbitIDuDetailsActivity.fiscalYear,CryptoConfig.key);
				encFquarter=android.support.a.b.a.a("%",CryptoConfig.key);
			} catch (Exception e) {e.printStackTrace();}
			parameters.add(new BasicNameValuePair("Id",encUserName));
			parameters.add(new BasicNameValuePair("Idu",encIdu));
			parameters.add(new BasicNameValuePair("Iyear",encFiscalYear));
			parameters.add(new BasicNameValuePair("Iquater",encFquarter));
			parameters.add(new BasicNameValuePair("token",EbitIDuDetailsActivity.tpId));
			HttpHelper jParser = new HttpHelper();
			activity.reply = jParser.post("https://revenue.example/RPT.asmx/sptr_IDUWiseSummaryChart_EBIDTA?", parameters);
			// The raw reply and the trimmed payload are both stored, under the keys Ebit and
			// nEbit.
			EbitIDuDetailsActivity.saveEncrypted(activity, "Ebit",activity.reply);
			// strip the XML envelope around the JSON payload
			StringBuffer buffer = new StringBuffer(activity.reply);
			// Cuts a fixed 74 characters from the front and 9 from the end. A 100-character reply
			// keeps characters 74 to 90. A reply shorter than 83 characters leaves empty text.
			buffer.delete(0, 74);
			String response = buffer.substring(0, Math.max(0, buffer.length()-9));
			EbitIDuDetailsActivity.saveEncrypted(activity, "nEbit", response);
			// Only these two exact texts, compared without case, count as a rejected session; any
			// other payload is parsed as a JSON array.
			if (!response.equalsIgnoreCase("Your Session has been Expired") && !response.equalsIgnoreCase("not registered user") ) {
				// pointCount holds the payload's character length, not its row count.
				EbitIDuDetailsActivity.pointCount = response.length();
				JSONArray jsonArr = JsonArrayParser.parseArray(response);
				EbitIDuDetailsActivity.labels = new String[jsonArr.length()];
				EbitIDuDetailsActivity.indices = new int[jsonArr.length()];
				EbitIDuDetailsActivity.ebitValues = new double[jsonArr.length()];
				// Row j fills slot j of each array. A row missing IMonthName, IIDU or IEBIDTAPer
				// throws before any slot is set, so it keeps a null label, index 0 and value 0.0.
				for (int j = 0; j < jsonArr.length(); j++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(j);
						String month = jsonObj.getString("IMonthName");
						String idu = jsonObj.getString("IIDU");
						String ebitPercent = jsonObj.getString("IEBIDTAPer");
						EbitIDuDetailsActivity.indices[j] = j;
						EbitIDuDetailsActivity.labels[j] = month;
						// A blank or literal null percentage is stored as 0.0 and sets
						// ebitMissing. Any other text goes to Double.parseDouble, and a
						// NumberFormatException there is not caught by this JSONException handler.
						if(ebitPercent.equalsIgnoreCase("") || ebitPercent.equalsIgnoreCase("null")){
							EbitIDuDetailsActivity.ebitValues[j] = Double.parseDouble("0.0");
							EbitIDuDetailsActivity.ebitMissing = 682;
						}else{
							EbitIDuDetailsActivity.ebitValues[j] =  Double.parseDouble(ebitPercent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else {
				// The toast is posted to the UI thread because doInBackground runs on a worker
				// thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(),"Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				Intent pro = new Intent(activity.getApplicationContext(),Login.class);
				activity.startActivity(pro);
				// Calling finish here makes isFinishing() true in onPostExecute, so nothing is
				// drawn after the redirect.
				activity.finish();
			}
		} else {
			HttpHelper.showNoNetworkDialog(activity);
		}
		return null;
	}
	protected final void onPostExecute(Object result){
		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (activity.isFinishing())
		{
			return;
		}
		// A two-character payload such as [] gives a pointCount of 2 and shows the no-records
		// dialog; any other length calls showChart with the static arrays.
		if(EbitIDuDetailsActivity.pointCount == 2){
			activity.showNoRecordsDialog();
		}else{
			EbitIDuDetailsActivity.showChart(activity);
		}
	}

}
