package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.a.b.a;
import android.widget.ArrayAdapter;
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

/**
 * Loads the growth filter list into spinnerThree and then starts QuarterlyDataLoadTask.
 * LoadServiceOfferingTask.onPostExecute starts this task, so the spinners fill in a fixed order.
 */
final class LoadFilterTask extends AsyncTask<Void, Void, Void>
{
	private ProgressDialog progressDialog;

	private DeliverModuleTwo activity;

	LoadFilterTask(DeliverModuleTwo paramDeliverModuleTwo)
	{
		activity = paramDeliverModuleTwo;
		progressDialog = new ProgressDialog(paramDeliverModuleTwo);
	}

	private Void fetchFilters()
	{
		int j = 0;
		activity.responseText = "";
		// These two calls run before decryptedUserName is copied and before tpIdValue is sent as
		// the token.
		activity.getDecryptedTpId();
		activity.loadDecryptedUserName();
		StringBuffer userNameBuffer = new StringBuffer(activity.decryptedUserName);
		if (HttpHelper.isNetworkAvailable(activity))
		{
			ArrayList params = new ArrayList();
			String encryptedUserName = "";
			String encryptedFy = "";
			String encryptedDu = "";
			String encryptedQuarter = "";
			String encryptedCustomer = "";
			String encryptedTableNo = "";
			// If an a.a call throws, the values set before it keep their results and the rest stay
			// empty. The request is still sent with those values.
			try
			{
				encryptedUserName = a.a(userNameBuffer.toString(), CryptoConfig.key);
				encryptedFy = a.a(DeliverModuleTwo.fyValue, CryptoConfig.key);
				encryptedQuarter = a.a(DeliverModuleTwo.quarterValue, CryptoConfig.key);
				encryptedDu = a.a(DeliverModuleTwo.duCode, CryptoConfig.key);
				encryptedCustomer = a.a(DeliverModuleTwo.customerCopy, CryptoConfig.key);
				// This task posts to the same endpoint as the other loaders, and only this table
				// value differs: 2 for service offerings, 3 for filters and 5 for the last update.
				encryptedTableNo = a.a("3", CryptoConfig.key);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
			params.add(new BasicNameValuePair("Id", encryptedUserName));
			params.add(new BasicNameValuePair("IFY", encryptedFy));
			params.add(new BasicNameValuePair("IQuater", encryptedQuarter));
			params.add(new BasicNameValuePair("IDU", encryptedDu));
			params.add(new BasicNameValuePair("IDU_Customer", encryptedCustomer));
			params.add(new BasicNameValuePair("IDU_TableN0", encryptedTableNo));
			params.add(new BasicNameValuePair("token", DeliverModuleTwo.tpIdValue));
			HttpHelper helper = new HttpHelper();
			activity.responseText = helper.post("https://revenueservice.example/RPT.asmx/DeliveryOption?", params);
			activity.saveEncryptedPreference("DeMT2", activity.responseText);
			// strip the XML string wrapper around the JSON payload
			StringBuffer responseBuffer = new StringBuffer(activity.responseText);
			// This drops a fixed 74-character prefix and a 9-character suffix, so a 120-character
			// response leaves 37 characters. A response under 83 characters
			// leaves empty text.
			responseBuffer.delete(0, 74);
			String payload = responseBuffer.substring(0, Math.max(0, responseBuffer.length() - 9));
			activity.saveEncryptedPreference("nDeMT2", payload);
			// This runs on the background thread, so the toast is posted to the UI thread.
			// onPostExecute still runs after finish(), and leaves the finished screen alone.
			if ((payload.equalsIgnoreCase("Your Session has been Expired")) || (payload.equalsIgnoreCase("not registered user")))
			{
				activity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(activity.getApplicationContext(), "Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				Intent localIntent = new Intent(activity.getApplicationContext(), Login.class);
				activity.startActivity(localIntent);
				activity.finish();
			}
			else {
				DeliverModuleTwo.pendingCount = payload.length();
				JSONArray localJSONArray = JsonArrayParser.parseArray(payload);
				// The header takes position 0, so the JSON item at index n shows at spinner
				// position n + 1. Nothing clears listThree or mapThree here, so a second run adds
				// another header and repeats the items.
				activity.listThree.add("Select Growth");
				int m = localJSONArray.length();
				while (j < m)
				{
					// If either key is missing, the item is skipped before the map or list
					// changes, and the loop goes on to the next item.
					try
					{
						JSONObject localJSONObject = localJSONArray.getJSONObject(j);
						String filterId = localJSONObject.getString("IfilterID");
						String filterName = localJSONObject.getString("IfilterName");
						// If a name repeats, mapThree keeps only the last id, but listThree shows
						// the name twice.
						activity.mapThree.put(filterName, filterId);
						activity.listThree.add(filterName);
					}
					catch (JSONException localJSONException)
					{
						localJSONException.printStackTrace();
					}
					j++;
				}
			}
		}
		else
		{
			HttpHelper.showNoNetworkDialog(activity);
		}
		return null;
	}

	protected final Void doInBackground(Void[] paramArrayOfVoid)
	{
		return fetchFilters();
	}

	/**
	 * This runs on the UI thread after doInBackground. It also runs after the session branch has
	 * finished the activity.
	 */
	protected final void onPostExecute(Void paramVoid)
	{
		this.progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (this.activity.isFinishing())
		{
			return;
		}
		this.activity.adapterThree = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, this.activity.listThree);
		this.activity.adapterThree.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.activity.spinnerThree.setAdapter(this.activity.adapterThree);
		this.activity.spinnerThree.setOnItemSelectedListener(new FilterSelectListener(this.activity));
		if (this.progressDialog.isShowing())
			this.progressDialog.dismiss();
		// QuarterlyDataLoadTask starts only after the spinner has its listener. It starts even when
		// there was no network or no items came back.
		new QuarterlyDataLoadTask(this.activity).execute(new Void[0]);
	}

	protected final void onPreExecute()
	{
		this.progressDialog.setTitle("Loading Growth Attribute");
		this.progressDialog.setMessage("Please wait");
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
