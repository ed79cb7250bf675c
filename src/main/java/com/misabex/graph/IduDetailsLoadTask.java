/*
 * Loads the actual and budgeted revenue per period for one IDU, fiscal year and currency in the
 * background for IDuDetailsActivity. doInBackground posts the transformed user, IDU, year and
 * currency with the session token and trims the reply. It then fills the activity's static
 * monthLabels, monthIndexes, actualValues and budgetValues arrays and the actualYtd and budgetYtd
 * totals. onPostExecute hides the blocking progress dialog and calls showChart unless the activity
 * is finishing. Data passes only through those static fields, so showChart depends on
 * doInBackground having completed first.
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

final class IduDetailsLoadTask extends AsyncTask {
	private IDuDetailsActivity activity;
	private ProgressDialog progressDialog;
	
	IduDetailsLoadTask(IDuDetailsActivity activity){
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
	}
	protected final void onPreExecute(){
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	protected final Object doInBackground(Object... arg0) {
		// Cleared first so that, without a network, reply holds no text from an earlier run.
		activity.reply="";
		IDuDetailsActivity.loadUserName(activity);
		activity.getTpId();	
		// Read after loadUserName and getTpId have run; the token sent below is the static tpId.
		String user = new StringBuffer(activity.nameBuffer).toString();
		if(HttpHelper.isNetworkAvailable(activity)){
			ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			// A value whose transformation throws keeps this empty initial text, because the catch
			// only prints the trace and the request is still sent.
			String EUser = "";String EIdu = "";String EFiscalYear = "";String ECurrency = "";
			try {EUser = android.support.a.b.a.a(user,CryptoConfig.key);
			EIdu=android.support.a.b.a.a(IDuDetailsActivity.title,CryptoConfig.key);
			EFiscalYear=android.support.a.b.a.a(IDuDetailsActivity.fiscalYear,CryptoConfig.key);
			ECurrency=android.support.a.b.a.a(IDuDetailsActivity.currency,CryptoConfig.key);	        
			} catch (Exception e) {e.printStackTrace();}
			parameters.add(new BasicNameValuePair("Id",EUser));
			parameters.add(new BasicNameValuePair("Idu",EIdu));
			parameters.add(new BasicNameValuePair("Iyear",EFiscalYear));
			parameters.add(new BasicNameValuePair("Icurrency",ECurrency));
			parameters.add(new BasicNameValuePair("token",IDuDetailsActivity.tpId));
			HttpHelper jParser = new HttpHelper();
			activity.reply = jParser.post("https://revenue.example/RPT.asmx/sptr_IDUWiseAnnual_Chart_Revenue?", parameters);
			IDuDetailsActivity.storeEncrypted(activity, "IDUDe",activity.reply);
			// strip the XML envelope around the JSON payload
			StringBuffer buffer = new StringBuffer(activity.reply);
			// Cuts a fixed 74 characters from the front and 9 from the end. A 100-character reply
			// keeps characters 74 to 90. A reply under 83 characters leaves empty text.
			buffer.delete(0, 74);
			String response = buffer.substring(0, Math.max(0, buffer.length()-9));
			// The raw reply and the trimmed payload are kept under the keys IDUDe and nIDUDe.
			IDuDetailsActivity.storeEncrypted(activity, "nIDUDe",response);
			// Only these two exact texts, compared without case, send the user back to Login; any
			// other payload is parsed as a JSON array.
			if(!response.equalsIgnoreCase("Your Session has been Expired") && !response.equalsIgnoreCase("not registered user") ){
				// pointCount stores the payload's character length, not its row count.
				IDuDetailsActivity.pointCount = response.length();
				JSONArray jsonArr = JsonArrayParser.parseArray(response);
				IDuDetailsActivity.monthLabels = new String[jsonArr.length()];
				IDuDetailsActivity.monthIndexes = new int[jsonArr.length()];
				IDuDetailsActivity.actualValues = new double[jsonArr.length()];
				IDuDetailsActivity.budgetValues = new double[jsonArr.length()];
				// Each chart's YTD is the sum of its own months, so both start from 0.
				IDuDetailsActivity.budgetYtd = 0;
				IDuDetailsActivity.actualYtd = 0;
				// Row j fills slot j of each array. A row missing IFY, IIDU, IActual or IBudgeted
				// throws before any slot is set, so it keeps a null label, index 0 and zero values
				// and adds nothing to either total.
				for (int j = 0; j < jsonArr.length(); j++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(j);
						String month = jsonObj.getString("IFY");
						String idu = jsonObj.getString("IIDU");
						String actual = jsonObj.getString("IActual");
						String budgeted = jsonObj.getString("IBudgeted");										
						IDuDetailsActivity.monthIndexes[j] = j;
						IDuDetailsActivity.monthLabels[j] = month;
						// A blank or literal null budget is stored as 0.0, adds nothing to
						// budgetYtd and sets budgetMissing. Other text must parse as a double,
						// because only JSONException is caught in this loop.
						if(budgeted.equalsIgnoreCase("") || budgeted.equalsIgnoreCase("null")){
							IDuDetailsActivity.budgetValues[j] = Double.parseDouble("0.0");
							IDuDetailsActivity.budgetMissing = 682;
						}else{
							IDuDetailsActivity.budgetValues[j] =  Double.parseDouble(budgeted);
							// Running sum over the rows. For example, budgets 10.5 and 4.5 give
							// a budgetYtd of 15.0.
							IDuDetailsActivity.budgetYtd = IDuDetailsActivity.budgetYtd+Double.parseDouble(budgeted);
						}
						// Actual values follow the same rule. With actuals 12.0, null and 3.0, the
						// arrays hold 12.0, 0.0 and 3.0, actualYtd is 15.0 and actualMissing is
						// set.
						if(actual.equalsIgnoreCase("") || actual.equalsIgnoreCase("null")){
							IDuDetailsActivity.actualValues[j] = Double.parseDouble("0.0");
							IDuDetailsActivity.actualMissing = 682;
						}else{
							IDuDetailsActivity.actualValues[j] =  Double.parseDouble(actual);
							IDuDetailsActivity.actualYtd = IDuDetailsActivity.actualYtd+Double.parseDouble(actual);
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
				// Calling finish here makes isFinishing() true in onPostExecute, which then skips
				// showChart.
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
		// Runs for empty and non-empty data alike; unlike the EBIDTA task, there is no pointCount
		// check before drawing.
		IDuDetailsActivity.showChart(activity);
	}


}
