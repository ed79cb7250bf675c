/*
 * Loads the customer list for the chosen year, quarter and IDU. onPreExecute shows a blocking
 * progress dialog. The background step builds request pairs in module.selectionList, posts them,
 * stores the raw and trimmed replies in preferences, and fills module.optionList and
 * module.customerTypes from the JSON. onPostExecute then binds optionList to spinnerThree with a
 * CustomerSelectListener. All results travel through fields of the DeliverModule passed in, not
 * through the task's return value.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;
import com.misabex.connection.JsonArrayParser;
import com.misabex.connection.Login;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadCustomersTask extends AsyncTask<Object, Object, Object> {
	/**
	 * progress dialog shown while the customers are loading.
	 */
	private ProgressDialog progressDialog;
	private DeliverModule module;

	LoadCustomersTask(DeliverModule module) {
		this.module = module;
		progressDialog = new ProgressDialog(this.module);
	}

	private Void loadCustomers() {

		// Reset first, so a run without network leaves it empty rather than holding an older
		// reply.
		module.responseJson = "";
				module.getDecryptedTpId();
				// decryptedUserName is read on the next line, so loadDecryptedUserName must run
				// before it.
				module.loadDecryptedUserName();
				StringBuffer buffer = new StringBuffer(module.decryptedUserName);
				String userName = buffer.toString();
				if (HttpHelper
						.isNetworkAvailable(module)) {
					String IdStr = "";
					String iduStr = "";
					String fTableNoStr = "";
					String fyStr = "";
					String fquarterStr = "";
					String CustomerStr = "";
					// If any call throws, the remaining strings stay empty and are still sent.
					try {
						IdStr = android.support.a.b.a.a(userName,
								CryptoConfig.key);
						fyStr = android.support.a.b.a.a(DeliverModule.selectedYear,
								CryptoConfig.key);
						fquarterStr = android.support.a.b.a.a(
								DeliverModule.selectedQuarter,
								CryptoConfig.key);
						iduStr = android.support.a.b.a.a(
								DeliverModule.selectedIdu,
								CryptoConfig.key);
						CustomerStr = android.support.a.b.a.a(
								"%",
								CryptoConfig.key);
						fTableNoStr = android.support.a.b.a.a("0", CryptoConfig.key);

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Pairs are appended to the shared list in this order; the IBU listener clears
					// the list before starting this task, so earlier pairs are not sent again.
					module.selectionList.add(new BasicNameValuePair(
							"Id", IdStr));
					module.selectionList.add(new BasicNameValuePair("IFY",
							fyStr));
					module.selectionList.add(new BasicNameValuePair(
							"IQuater", fquarterStr));
					module.selectionList.add(new BasicNameValuePair("IDU",
							iduStr));
					module.selectionList.add(new BasicNameValuePair("IDU_Customer",
							CustomerStr));
					module.selectionList.add(new BasicNameValuePair("IDU_TableN0",
							fTableNoStr));
					module.selectionList.add(new BasicNameValuePair("token",
							DeliverModule.token));
					HttpHelper httpHelper = new HttpHelper();
					module.responseJson = httpHelper
							.post("https://revenueservice.example/RPT.asmx/DeliveryOption?",
									module.selectionList);
					// The raw reply is kept under Delivery, and the trimmed text under nDelivery.
					module.saveEncryptedPreference("Delivery", module.responseJson);
					// strip the XML wrapper around the JSON payload
					StringBuffer sb = new StringBuffer(
							module.responseJson);
					// Drops 74 leading and 9 trailing characters. For example, a 100-character
					// response keeps characters 74 to 90, 17 in all. A response under 83
					// characters leaves empty text.
					sb.delete(0, 74);
					String customerJson = sb.substring(0,
							Math.max(0, sb.length() - 9));

					module.saveEncryptedPreference("nDelivery", customerJson);
					// Either reply text, matched ignoring case, ends the flow: a toast is posted
					// to the UI thread, Login is started and the module finishes, with optionList
					// left as it was.
					if (customerJson
							.equalsIgnoreCase("Your Session has been Expired")
							|| customerJson
									.equalsIgnoreCase("not registered user")) {
						module.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(module.getApplicationContext(),
										"Not Registered User..!!", Toast.LENGTH_SHORT)
										.show();
							}
						});
						Intent home = new Intent(module.getApplicationContext(),
								Login.class);
						module.startActivity(home);
						module.finish();
					} else {
						// responseLength is the trimmed text's length, for example 17 for a
						// 100-character reply.
						DeliverModule.responseLength = customerJson.length();
						JsonArrayParser jsonParser = new JsonArrayParser();
						JSONArray jArray = jsonParser.parseArray(customerJson);
						// Rebuilt from scratch with the placeholder at position 0, the entry
						// CustomerSelectListener treats as no choice.
						module.optionList.clear();
						module.optionList.add("Select IDU Customer");
						
						for (int i = 0; i < jArray.length(); i++) {
							try {
								JSONObject jObj = jArray.getJSONObject(i);
								String obj = jObj.getString("IProcess");
								// Every IProcess value goes into customerTypes, even Total, empty
								// or null text, but only the others become options. A repeated
								// value is listed again in optionList, though the map keeps only
								// one key.
								module.customerTypes.put(obj, "Icustomer");
								if (!(obj.equalsIgnoreCase("Total"))
										&& !(obj.equalsIgnoreCase(""))
										&& !(obj.equalsIgnoreCase("null"))) {
									module.optionList.add(obj);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					HttpHelper
							.showNoNetworkDialog(module);
				}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadCustomers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread and rebuilds the adapter from whatever optionList holds, even
		// after the expired-session or no-network paths.
		progressDialog.dismiss();
		module.selectionAdapter = new ArrayAdapter<String>(module,
				android.R.layout.simple_spinner_item, module.optionList);
		module.selectionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		module.spinnerThree.setAdapter(module.selectionAdapter);
		module.spinnerThree.setOnItemSelectedListener(new CustomerSelectListener(module));
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setTitle("Loading Customer");
		progressDialog.setMessage("Please wait");
		// The dialog is not cancelable, so it stays until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
