/*
 * Loads the category list for the current user, fiscal year, quarter and delivery unit in the
 * background, then fills the category spinner on DeliverModuleTwo and starts the next load.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground passes each
 * request field through android.support.a.b.a.a with CryptoConfig.key, posts them, and stores both
 * the raw and the trimmed reply in preferences. It then either sends the user to Login on a
 * session or registration message, or parses the JSON into activity.mapOne and activity.listOne.
 * onPostExecute binds listOne to spinnerOne and executes LoadServiceOfferingTask, unless the
 * activity is already finishing.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryLoadTask extends AsyncTask
{
	private DeliverModuleTwo	activity;
	private ProgressDialog		progressDialog;

	CategoryLoadTask(DeliverModuleTwo two)
	{
		super();
		activity = two;
		progressDialog = new ProgressDialog(two);
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Cleared first, so a run without network leaves responseText empty rather than holding an
		// earlier reply.
		activity.responseText = "";
		activity.getDecryptedTpId();
		activity.loadDecryptedUserName();
		// The StringBuffer constructor throws NullPointerException if decryptedUserName is null,
		// so loadDecryptedUserName must have set it.
		StringBuffer nameBuffer = new StringBuffer(activity.decryptedUserName);

		String encryptedUserName = "";
		String encryptedFy = "";
		String encryptedQuarter = "";
		String encryptedDu = "";
		String encryptedCustomer = "";
		String encryptedTableNo = "";
		if (HttpHelper.isNetworkAvailable(activity))
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// If any call throws, the fields after it keep their empty-string defaults and are
			// still sent that way.
			try
			{
				encryptedUserName = android.support.a.b.a.a(nameBuffer.toString(), CryptoConfig.key);
				encryptedFy = android.support.a.b.a.a(DeliverModuleTwo.fyValue, CryptoConfig.key);
				encryptedQuarter = android.support.a.b.a.a(DeliverModuleTwo.quarterValue, CryptoConfig.key);
				encryptedDu = android.support.a.b.a.a(DeliverModuleTwo.duCode, CryptoConfig.key);
				encryptedCustomer = android.support.a.b.a.a(DeliverModuleTwo.customerCopy, CryptoConfig.key);
				encryptedTableNo = android.support.a.b.a.a("1", CryptoConfig.key);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			nameValuePairs.add(new BasicNameValuePair("Id", encryptedUserName));
			nameValuePairs.add(new BasicNameValuePair("IFY", encryptedFy));
			nameValuePairs.add(new BasicNameValuePair("IQuater", encryptedQuarter));
			nameValuePairs.add(new BasicNameValuePair("IDU", encryptedDu));
			nameValuePairs.add(new BasicNameValuePair("IDU_Customer", encryptedCustomer));
			nameValuePairs.add(new BasicNameValuePair("IDU_TableN0", encryptedTableNo));
			// The token is sent as DeliverModuleTwo.tpIdValue holds it, without the per-field call
			// applied to the other values.
			nameValuePairs.add(new BasicNameValuePair("token", DeliverModuleTwo.tpIdValue));
			HttpHelper ht = new HttpHelper();
			activity.responseText = ht.post("https://api.example/RPT.asmx/DeliveryOption?", nameValuePairs);
			// The untrimmed reply is kept under DeliveryMT, and the trimmed payload goes under
			// nDeliveryMT below.
			activity.saveEncryptedPreference("DeliveryMT", activity.responseText);
			// Cut the fixed-length envelope around the JSON payload
			StringBuffer responseBuffer = new StringBuffer(activity.responseText);
			// Drops the first 74 and the last 9 characters. For example, a 100-character response
			// leaves 26 after the delete, and characters 0..16 of those are kept. A response
			// shorter than 83 characters leaves empty text.
			responseBuffer.delete(0, 74);
			String payload = responseBuffer.substring(0, Math.max(0, responseBuffer.length() - 9));
			activity.saveEncryptedPreference("nDeliveryMT", payload);

			// Both messages are compared against the trimmed payload, ignoring case, and either
			// one leads to Login.
			if (payload.equalsIgnoreCase("Your Session has been Expired") || (payload.equalsIgnoreCase("not registered user")))
			{
				// doInBackground runs off the UI thread, so the toast has to be posted to it.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});

				Intent myIntent = new Intent(activity.getApplicationContext(), Login.class);
				activity.startActivity(myIntent);
				// Finishing here makes isFinishing() true in onPostExecute, so the spinner setup
				// and the next task are skipped.
				activity.finish();
			}
			else
			{
				// This is the character length of the payload, not the number of categories.
				DeliverModuleTwo.pendingCount = payload.length();

				JSONArray json = JsonArrayParser.parseArray(payload);
				// Position 0 of the spinner is this prompt, so category names start at position 1
				// of listOne.
				activity.listOne.add("Select category");
				for (int i = 0; i < json.length(); i++)
				{

					// A malformed entry is only logged; the loop goes on with the next index.
					try
					{
						JSONObject object = json.getJSONObject(i);
						String categoryId = object.getString("IcatID");
						String categoryName = object.getString("IcatName");
						// Keyed by the display name, so the ID can be looked up from the spinner's
						// selected text.
						activity.mapOne.put(categoryName, categoryId);
						activity.listOne.add(categoryName);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			// Nothing is added to listOne on this path, so onPostExecute binds whatever the list
			// already holds.
			HttpHelper.showNoNetworkDialog(activity);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (activity.isFinishing())
		{
			return;
		}

		activity.adapterOne = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.listOne);
		activity.adapterOne.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.spinnerOne.setAdapter(activity.adapterOne);
		activity.spinnerOne.setOnItemSelectedListener(new DeliverItemSelectedListener(activity));

		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		// Started only after the category spinner is bound, and only when the activity is not
		// finishing.
		LoadServiceOfferingTask task = new LoadServiceOfferingTask(activity);
		task.execute();

	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog.setTitle("Loading Customer Attribute");
		progressDialog.setMessage("Please wait");
		// Not cancellable, so the user cannot dismiss it while the request is still running.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
