/*
 * Fetches one quarter's delivery figures for DeliverModuleTwo and shows them. onPreExecute
 * displays a progress dialog that cannot be cancelled. loadData runs in the background: it gathers
 * the user name and tp id from the module, posts the static filter values and stores the raw and
 * trimmed replies as preferences. It then either returns to Login on a session or registration
 * message, or parses the JSON rows into the module's static text, position and total fields.
 * onPostExecute dismisses the dialog and, unless the module is finishing, pushes those values into
 * the spinners and inputs, then starts LoadLastUpdateTask.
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

final class QuarterlyDataLoadTask extends AsyncTask {
	private DeliverModuleTwo module;
	private ProgressDialog progressDialog;

	QuarterlyDataLoadTask(DeliverModuleTwo module) {
		this.module = module;
		progressDialog = new ProgressDialog(this.module);
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		return loadData();
	}

	private Void loadData() {
		// This is cleared first so that, without a network, responseText stays "".
		module.responseText = "";
		module.getDecryptedTpId();
		module.loadDecryptedUserName();
		final StringBuffer stringBuffer = new StringBuffer(module.decryptedUserName);
		final String userName = stringBuffer.toString();
		if (HttpHelper.isNetworkAvailable(module)) {
			final ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			String encryptedNAMEPara = "";
			String encryptedDuCodePara = "";
			String encryptedSectAPara = "";
			String encryptedPreFyParam = "";
			String encryptedpreQuaterParam = "";
			String encryptedpreCustomerParam = "";
			// If any call throws, the parameters not yet assigned stay "" and are still sent.
			try {
				encryptedNAMEPara = android.support.a.b.a.a(userName,CryptoConfig.key);
				encryptedPreFyParam = android.support.a.b.a.a(DeliverModuleTwo.fyValue,CryptoConfig.key);
				encryptedpreQuaterParam = android.support.a.b.a.a(DeliverModuleTwo.quarterValue,CryptoConfig.key);
				encryptedDuCodePara = android.support.a.b.a.a(DeliverModuleTwo.duCode,CryptoConfig.key);
				encryptedpreCustomerParam = android.support.a.b.a.a(DeliverModuleTwo.customerCopy,CryptoConfig.key);
				encryptedSectAPara = android.support.a.b.a.a("4",CryptoConfig.key);

			} catch (Exception e) {
				e.printStackTrace();
			}
			pairs.add(new BasicNameValuePair("Id", encryptedNAMEPara));
			pairs.add(new BasicNameValuePair("IFY", encryptedPreFyParam));
			pairs.add(new BasicNameValuePair("IQuater",encryptedpreQuaterParam));
			pairs.add(new BasicNameValuePair("IDU", encryptedDuCodePara));
			pairs.add(new BasicNameValuePair("IDU_Customer",encryptedpreCustomerParam));
			pairs.add(new BasicNameValuePair("IDU_TableN0", encryptedSectAPara));
			// The token is sent as tpIdValue itself, without the call that is applied to the other
			// values.
			pairs.add(new BasicNameValuePair("token", DeliverModuleTwo.tpIdValue));
			HttpHelper helper = new HttpHelper();
			module.responseText = helper.post("https://revenue.example/RPT.asmx/DeliveryOption?", pairs);
			// The raw reply is saved under DelMT3 before trimming; the trimmed payload is saved
			// under nDelMT3.
			module.saveEncryptedPreference("DelMT3", module.responseText);

			// strip the fixed-length wrapper around the JSON payload
			final StringBuffer strBuffer2 = new StringBuffer(module.responseText);
			// A response under 83 characters leaves empty text; a 100-character
			// response keeps characters 74 to 90, 17 in all.
			strBuffer2.delete(0, 74);
			// StringBuffer.delete clamps its end to the length, so a reply shorter than 74
			// characters empties the buffer instead of throwing. Math.max keeps the end index from
			// going negative.
			final String payload = strBuffer2.substring(0, Math.max(0, strBuffer2.length() - 9));
			module.saveEncryptedPreference("nDelMT3", payload);

			// The whole payload must equal one of these messages, ignoring case; any other text is
			// parsed as JSON.
			if (payload.equalsIgnoreCase("Your Session has been Expired") || payload.equalsIgnoreCase("not registered user")){
				// loadData runs off the UI thread, so the toast is posted to the UI thread.
				module.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(module.getApplicationContext(), "Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				final Intent intent = new Intent(module.getApplicationContext(), Login.class);
				module.startActivity(intent);
				// finish() makes isFinishing() return true, which onPostExecute checks before
				// touching the views.
				module.finish();
			} else {
				// pendingCount holds the payload's length in characters, not the number of rows.
				DeliverModuleTwo.pendingCount = payload.length();
				JSONArray jsonArray = JsonArrayParser.parseArray(payload);

				// Each row overwrites the text and position fields, so after the loop they hold
				// the last row's values, while the totals include each row that parsed.
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject jsonArrayChild = jsonArray.getJSONObject(i);
						String categoryPosition = jsonArrayChild.getString("Icategory");
						String serviceOfferingPosition = jsonArrayChild.getString("IserviceOffering");
						String growthPosition = jsonArrayChild.getString("Igrowth");
						DeliverModuleTwo.amountOneText = jsonArrayChild.getString("IexsistingQ11");
						DeliverModuleTwo.amountTwoText = jsonArrayChild.getString("IexsistingQ12");
						DeliverModuleTwo.amountThreeText = jsonArrayChild.getString("IexsistingQ13");
						DeliverModuleTwo.amountFourText = jsonArrayChild.getString("InewQ11");
						DeliverModuleTwo.amountFiveText = jsonArrayChild.getString("InewQ12");
						DeliverModuleTwo.amountSixText = jsonArrayChild.getString("InewQ13");
						// A non-numeric position throws NumberFormatException, which the
						// JSONException handler below does not catch, so the exception leaves
						// loadData.
						DeliverModuleTwo.rowCountD = Integer.parseInt(categoryPosition);
						DeliverModuleTwo.rowCountE = Integer.parseInt(serviceOfferingPosition);
						DeliverModuleTwo.rowCountF = Integer.parseInt(growthPosition);
						// Accumulate the totals of the table
						DeliverModuleTwo.amountThree += Double.parseDouble(DeliverModuleTwo.amountOneText) + Double.parseDouble(DeliverModuleTwo.amountFourText);
						DeliverModuleTwo.amountFour += Double.parseDouble(DeliverModuleTwo.amountTwoText) + Double.parseDouble(DeliverModuleTwo.amountFiveText);
						DeliverModuleTwo.amountFive += Double.parseDouble(DeliverModuleTwo.amountThreeText)	+ Double.parseDouble(DeliverModuleTwo.amountSixText);
						DeliverModuleTwo.amountOne += Double.parseDouble(DeliverModuleTwo.amountOneText)	+ Double.parseDouble(DeliverModuleTwo.amountTwoText)+ Double.parseDouble(DeliverModuleTwo.amountThreeText);
						DeliverModuleTwo.amountTwo += Double.parseDouble(DeliverModuleTwo.amountFourText)+ Double.parseDouble(DeliverModuleTwo.amountFiveText)+ Double.parseDouble(DeliverModuleTwo.amountSixText);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			HttpHelper.showNoNetworkDialog(module);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (module.isFinishing())
		{
			return;
		}
		// The A, B and C counts take the positions from the last parsed row.
		DeliverModuleTwo.rowCountA = DeliverModuleTwo.rowCountD;
		DeliverModuleTwo.rowCountB = DeliverModuleTwo.rowCountE;
		DeliverModuleTwo.rowCountC = DeliverModuleTwo.rowCountF;
		
	
		
		// These positions come from the reply's Igrowth, Icategory and IserviceOffering values.
		module.spinnerThree.setSelection(DeliverModuleTwo.rowCountF);
		module.spinnerOne.setSelection(DeliverModuleTwo.rowCountD);
		module.spinnerTwo.setSelection(DeliverModuleTwo.rowCountE);
		module.firstInput.setText(DeliverModuleTwo.amountOneText);
		module.secondInput.setText(DeliverModuleTwo.amountTwoText);
		module.thirdInput.setText(DeliverModuleTwo.amountThreeText);

		// Display total cells of the table
		module.fourthEditLabel.setText(String.valueOf(DeliverModuleTwo.amountOne));
		module.fourthInput.setText(DeliverModuleTwo.amountFourText);
		module.secondAmountInput.setText(DeliverModuleTwo.amountFiveText);
		module.thirdAmountInput.setText(DeliverModuleTwo.amountSixText);
		module.fourthAmountLabel.setText(String.valueOf(DeliverModuleTwo.amountTwo));
		module.firstTotalLabel.setText(String.valueOf(DeliverModuleTwo.amountThree));
		module.secondTotalLabel.setText(String.valueOf(DeliverModuleTwo.amountFour));
		module.thirdTotalLabel.setText(String.valueOf(DeliverModuleTwo.amountFive));
		// The grand total is amountOne + amountTwo, which covers all six amounts over the parsed
		// rows; row sums of 30 and 12 display as 42.0.
		module.fourthTotalLabel.setText(String.valueOf(DeliverModuleTwo.amountOne	+ DeliverModuleTwo.amountTwo));
		// The next task starts only after these fields are shown, and not at all when the module
		// is finishing.
		new LoadLastUpdateTask(module).execute(new Void[0]);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setTitle("Loading Quaterly Data");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
