/*
 * Background load of the IDU list for ReportIDUProcessPerformance. onPreExecute shows a progress
 * dialog the user cannot cancel, doInBackground posts the encrypted user name with the session
 * token and rebuilds the activity's iduList from the reply, and onPostExecute puts that list into
 * the IDU spinner. The reply is kept in two encrypted preferences, raw and trimmed. A
 * session-expired or unregistered reply sends the user to Login instead of filling the list.
 */
package com.misabex.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.misabex.R;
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

final class IduLoadTask extends AsyncTask {

	private ReportIDUProcessPerformance   activity;
	private ProgressDialog   progressDialog;

	  IduLoadTask(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		  this.progressDialog = new ProgressDialog(reportIDUProcessPerformance);
		}

	  /**
	   * Runs on the worker thread and always returns null; it writes iduList and valueMap, which
	   * onPostExecute then reads on the UI thread.
	   */
	  private Void loadIduList() {
		  // These refresh nameBuffer and the static tpId, which is sent as the token.
		  ReportIDUProcessPerformance.loadUserName(this.activity);
		  this.activity.loadToken();
		  String userName = new StringBuffer(this.activity.nameBuffer).toString();
		  // Without a network nothing is posted and iduList keeps its old content.
		  if (HttpHelper.isNetworkAvailable(this.activity)) {
			  List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			  String encryptedId = "";
			  // If encryption throws, the request still goes out with an empty Id.
			  try {
				  encryptedId = android.support.a.b.a.a(userName, CryptoConfig.key);
			  }
			  catch (Exception ex) {
				  ex.printStackTrace();
			  }
			  parameters.add(new BasicNameValuePair("Id", encryptedId));
			  parameters.add(new BasicNameValuePair("token", ReportIDUProcessPerformance.tpId));
			  String response = new HttpHelper().post("https://revenueservice.example/RPT.asmx/getIDU?", parameters);
			  ReportIDUProcessPerformance.saveEncryptedPreference(this.activity, "ReportIDU", response);
			  // strip the fixed-length wrapper around the JSON payload
			  StringBuffer buffer = new StringBuffer(response);
			  // For a 100-character reply, the delete leaves 26 characters and the substring keeps
			  // the first 17; a reply of 83 characters or fewer ends as an empty string, since
			  // delete stops at the buffer's end and Math.max keeps the end index at zero.
			  buffer.delete(0, 74);
			  String jsonString = buffer.substring(0, Math.max(0, buffer.length() - 9));
			  ReportIDUProcessPerformance.saveEncryptedPreference(this.activity, "nReportIDU", jsonString);
			  // Both messages are compared ignoring case and lead to the same toast and to Login.
			  if (jsonString.equalsIgnoreCase("Your Session has been Expired") || jsonString.equalsIgnoreCase("not registered user")) {
				  // This runs on a background thread, so the toast is posted to the UI thread.
				  this.activity.runOnUiThread(new Runnable() {
					  @Override
					public void run() {
						  Toast.makeText(activity.getApplicationContext(), "Not Registered User..!!", Toast.LENGTH_SHORT).show();
						}
				  });
				  Intent loginIntent = new Intent(this.activity.getApplicationContext(), Login.class);
				  this.activity.startActivity(loginIntent);
				  this.activity.finish();
			  }
			  else {
				  JSONArray jArray = JsonArrayParser.parseArray(jsonString);
				  // "Select IDU" stays at position 0, and "Total" is left out of the list as on DeliverModule.
				  this.activity.iduList.clear();
				  this.activity.iduList.add("Select IDU");
				  // An entry without an Icustomer string is logged and skipped; the rest still
				  // load.
				  for (int i = 0; i < jArray.length(); i++) {
					  try {
						  String iduName = jArray.getJSONObject(i).getString("Icustomer");
						  // Every name, Total included, goes into valueMap.
						  this.activity.valueMap.put(iduName, "Icustomer");
						  if (!iduName.equalsIgnoreCase("Total")) {
							  this.activity.iduList.add(iduName);
						  }
					  }
					  catch (JSONException ex) {
						  ex.printStackTrace();
					  }
				  }
			  }
		  }
		  return null;
		}

	  @Override
	protected final void onPreExecute() {
		  this.progressDialog.setTitle("Loading");
		  this.progressDialog.setMessage("Please wait");
		  this.progressDialog.setCancelable(false);
		  this.progressDialog.show();
		}

	  @Override
	protected final Object doInBackground(Object... params) {
		  return loadIduList();
		}

	  @Override
	protected final void onPostExecute(Object result) {
		  this.progressDialog.dismiss();
		  this.activity.iduAdapter = new ArrayAdapter(this.activity, R.layout.ivity_main, this.activity.iduList);
		  this.activity.iduAdapter.setDropDownViewResource(R.layout.divity_main);
		  this.activity.iduSpinner.setAdapter(this.activity.iduAdapter);
		  // The selection listener is attached only here, so no IDU choice can enable submit
		  // before a list has loaded.
		  this.activity.iduSpinner.setOnItemSelectedListener(new IduSelectionListener(this.activity));
		}
}
