/*
 * Fetches the IDU customer list for a DeliverModule in the background. doInBackground passes the
 * user name with CryptoConfig.key through android.support.a.b.a.a, posts it with the static token,
 * strips the reply's wrapper and fills module.iduOptions from each array entry's Icustomer field.
 * onPreExecute and onPostExecute run on the UI thread around it, showing a progress dialog and
 * then binding iduOptions to iduSpinner with IbuSelectListener.
 */
package com.misabex.graph;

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
import org.json.JSONObject;

final class IduLoadTask extends AsyncTask {
	private ProgressDialog progressDialog;
	private DeliverModule module;
	
	IduLoadTask(DeliverModule module) {
		
		this.module = module;
		this.progressDialog = new ProgressDialog(module);
	}

	private Void loadIduList() {
	
		// Cleared first so a request that never runs does not leave an earlier response in place.
		module.responseJson="";

		// Both loaders must run before the lines below: the first fills decryptedUserName, and the
		// second refreshes DeliverModule.token.
		module.loadDecryptedUserName();
		
		module. getDecryptedTpId();

		String USERID = new StringBuffer(module.decryptedUserName).toString();
		
		if (HttpHelper.isNetworkAvailable(module)){
			
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		String encryptedString = "";
		
		try {
			// If this throws, Id is sent as an empty string.
			encryptedString = android.support.a.b.a.a(USERID, CryptoConfig.key);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		parameters.add(new BasicNameValuePair("Id",encryptedString));
		parameters.add(new BasicNameValuePair("token",DeliverModule.token));
	
		HttpHelper helper = new HttpHelper();
		module.responseJson = helper
				.post("https://revenueservice.example/RPT.asmx/getIDU?",
						parameters);	

		// "DelivM" keeps the full reply and "nDelivM" the trimmed text, both written through
		// saveEncryptedPreference.
		module.saveEncryptedPreference("DelivM", module.responseJson);
		
		StringBuffer buffer = new StringBuffer(
				module.responseJson);
		
		// strip the fixed-length wrapper around the JSON payload
		buffer.delete(0, 74);
		
		// Example: a 100-character response has 26 characters left after the 74-character delete,
		// and 17 are kept. A response under 83 characters, as after a failed
		// request, leaves empty text.
		String jsonString = buffer.substring(0, Math.max(0, buffer.length() - 9));
		
		module.saveEncryptedPreference("nDelivM", jsonString);
			
			// These two replies send the user to Login and finish the module. iduOptions is left
			// untouched, so onPostExecute still binds whatever list the module held. The Toast is
			// posted to the UI thread because this code runs in the background.
			if (jsonString.equalsIgnoreCase("Your Session has been Expired")||jsonString.equalsIgnoreCase("not registered user")) {
				module.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(module.getApplicationContext(),"Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				Intent loginIntent = new Intent(module.getApplicationContext(), Login.class);
				module.startActivity(loginIntent);
				module.finish();
			} else {
		
				DeliverModule.responseLength =  jsonString.length();
				
				JsonArrayParser jsonArrayParser = new JsonArrayParser();
				JSONArray jArray = jsonArrayParser
						.parseArray(jsonString);
				// Cleared and given the prompt at position 0 so repeated loads do not duplicate
				// entries.
				module.iduOptions.clear();
				module.iduOptions.add("Select IDU");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj;
						try {
							jObj = jArray.getJSONObject(i);
							 String costData = jObj
										.getString("Icustomer");
								
							// Every name, "Total" included, goes into customerTypes, but "Total"
							// is kept out of the spinner. An entry without Icustomer is logged and
							// skipped.
							module.customerTypes.put(costData, "Icustomer");
						
							if(!costData.equalsIgnoreCase("Total"))
							{
							module.iduOptions.add(costData);
							}
						} catch (JSONException e) {
						
							e.printStackTrace();
						}
				}
			}
		}
		
		else{
			HttpHelper.showNoNetworkDialog(module);
		   }
		
		return null;
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		// Not cancelable, so it stays until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Dismiss progressdialog
		progressDialog.dismiss();
		// Add the spinner adapter to set data to spinner.
		module.iduAdapter = new ArrayAdapter(module.getApplicationContext(),
				R.layout.ivity_main, module.iduOptions);
		module.iduAdapter.setDropDownViewResource(R.layout.divity_main);
		module.iduSpinner.setAdapter(module.iduAdapter);
		// A new adapter replaces the old one on each run, and the selection listener is attached
		// after it.
		module.iduSpinner.setOnItemSelectedListener(new IbuSelectListener(module));
		
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadIduList();
	}
	}
