package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.a.b.a;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;
import com.misabex.connection.JsonArrayParser;
import com.misabex.connection.Login;

import java.util.ArrayList;
import java.util.List;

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
		StringBuffer stringBuffer1 = new StringBuffer(activity.decryptedUserName);
		if (HttpHelper.isNetworkAvailable(activity))
		{
			ArrayList localArrayList = new ArrayList();
			String str1 = "";
			String str2 = "";
			String str3 = "";
			String str4 = "";
			String str5 = "";
			String str6 = "";
			// If an a.a call throws, the values set before it keep their results and the rest stay
			// empty. The request is still sent with those values.
			try
			{
				String str9 = stringBuffer1.toString();
				String str10 = CryptoConfig.key;
				str1 = a.a(str9, str10);
				str2 = a.a(DeliverModuleTwo.fyValue, CryptoConfig.key);
				str4 = a.a(DeliverModuleTwo.quarterValue, CryptoConfig.key);
				str3 = a.a(DeliverModuleTwo.duCode, CryptoConfig.key);
				str5 = a.a(DeliverModuleTwo.customerCopy, CryptoConfig.key);
				// This task posts to the same endpoint as the other loaders, and only this table
				// value differs: 2 for service offerings, 3 for filters and 5 for the last update.
				str6 = a.a("3", CryptoConfig.key);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
			localArrayList.add(new BasicNameValuePair("Id", str1));
			localArrayList.add(new BasicNameValuePair("IFY", str2));
			localArrayList.add(new BasicNameValuePair("IQuater", str4));
			localArrayList.add(new BasicNameValuePair("IDU", str3));
			localArrayList.add(new BasicNameValuePair("IDU_Customer", str5));
			localArrayList.add(new BasicNameValuePair("IDU_TableN0", str6));
			String str7 = DeliverModuleTwo.tpIdValue;
			localArrayList.add(new BasicNameValuePair("token", str7));
			HttpHelper localHttpHelper = new HttpHelper();
			String str8 = "https://revenueservice.example/RPT.asmx/DeliveryOption?";
			activity.responseText = localHttpHelper.post(str8, localArrayList);
			DeliverModuleTwo localDeliverModuleTwo1 = activity;
			String str13 = "DeMT2";
			String str14 = activity.responseText;
			localDeliverModuleTwo1.saveEncryptedPreference(str13, str14);
			// strip the XML string wrapper around the JSON payload
			StringBuffer localStringBuffer2 = new StringBuffer(activity.responseText);
			// This drops a fixed 74-character prefix and a 9-character suffix, so a 120-character
			// response leaves 37 characters. A response under 83 characters
			// leaves empty text.
			localStringBuffer2.delete(0, 74);
			int i = localStringBuffer2.length();
			String str15 = localStringBuffer2.substring(0, Math.max(0, i + -9));
			DeliverModuleTwo localDeliverModuleTwo2 = activity;
			String str17 = "nDeMT2";
			localDeliverModuleTwo2.saveEncryptedPreference(str17, str15);
			// This runs on the background thread, so the toast is posted to the UI thread.
			// onPostExecute still runs after finish(), and leaves the finished screen alone.
			if ((str15.equalsIgnoreCase("Your Session has been Expired")) || (str15.equalsIgnoreCase("not registered user")))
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
				DeliverModuleTwo.pendingCount = str15.length();
				JSONArray localJSONArray = JsonArrayParser.parseArray(str15);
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
						String str18 = localJSONObject.getString("IfilterID");
						String str19 = localJSONObject.getString("IfilterName");
						// If a name repeats, mapThree keeps only the last id, but listThree shows
						// the name twice.
						activity.mapThree.put(str19, str18);
						activity.listThree.add(str19);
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
		DeliverModuleTwo localDeliverModuleTwo1 = this.activity;
		DeliverModuleTwo localDeliverModuleTwo2 = this.activity;
		List<String> localList1 = this.activity.listThree;
		ArrayAdapter<String> localArrayAdapter1 = new ArrayAdapter<String>(localDeliverModuleTwo2, android.R.layout.simple_spinner_item, localList1);
		localDeliverModuleTwo1.adapterThree = localArrayAdapter1;
		ArrayAdapter<String> localArrayAdapter2 = this.activity.adapterThree;
		ArrayAdapter<String> localArrayAdapter3 = localArrayAdapter2;
		int i = android.R.layout.simple_spinner_dropdown_item;
		localArrayAdapter3.setDropDownViewResource(i);
		Spinner localSpinner1 = this.activity.spinnerThree;
		Spinner localSpinner2 = localSpinner1;
		ArrayAdapter<String> localArrayAdapter4 = this.activity.adapterThree;
		ArrayAdapter<String> localArrayAdapter5 = localArrayAdapter4;
		localSpinner2.setAdapter(localArrayAdapter5);
		Spinner localSpinner3 = this.activity.spinnerThree;
		Spinner localSpinner4 = localSpinner3;
		DeliverModuleTwo localDeliverModuleTwo3 = this.activity;
		AdapterView.OnItemSelectedListener localOnItemSelectedListener = new FilterSelectListener(localDeliverModuleTwo3);
		localSpinner4.setOnItemSelectedListener(localOnItemSelectedListener);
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
