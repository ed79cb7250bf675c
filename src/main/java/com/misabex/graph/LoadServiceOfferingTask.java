/*
 * Loads service-offering names for the second spinner on a background thread, then wires the
 * spinner and starts LoadFilterTask. fetchServiceOfferings posts the user name, fyValue,
 * quarterValue, duCode and customerCopy, each through a.a with CryptoConfig.key, with table value
 * "2" and the token, and saves the raw and trimmed replies under "DeliverMTW" and "nDeliverMTW".
 * Parsed items fill listTwo and mapTwo, which onPostExecute hands to an ArrayAdapter and
 * ServiceOfferingSelectListener. A session-expired or unregistered reply returns the user to
 * Login.
 */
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 final class LoadServiceOfferingTask extends AsyncTask<Void, Void, Void>
{

  /**
   * Kept modal by setCancelable(false) from onPreExecute until onPostExecute dismisses it.
   */
  private ProgressDialog progressDialog;
  private DeliverModuleTwo activity;
  
  LoadServiceOfferingTask(DeliverModuleTwo mt2)
  {
    this.activity = mt2;
    progressDialog = new ProgressDialog(mt2);
  }

  private Void fetchServiceOfferings()
  {
	  activity.responseText = "";

	  activity.getDecryptedTpId();
	  activity.loadDecryptedUserName();

	  StringBuffer getUserId = new StringBuffer(activity.decryptedUserName);

	  if (HttpHelper.isNetworkAvailable(activity))
	  {
		String oldUserId = "";
		String fyValues = "";
		String duCodes = "";
		String customerName = "";
		String quarterr = "";
		String table = "";
		
		ArrayList<NameValuePair> keyvalue = new ArrayList<NameValuePair>();
		// A single try wraps every a.a call; if one throws, it and the values after it stay empty
		// strings and are still posted.
		try {
			oldUserId = a.a(getUserId.toString(), CryptoConfig.key);
			fyValues = a.a(activity.fyValue, CryptoConfig.key);
			quarterr = a.a(activity.quarterValue, CryptoConfig.key);
			duCodes = a.a(activity.duCode, CryptoConfig.key);
			customerName = a.a(activity.customerCopy, CryptoConfig.key);
			table = a.a("2", CryptoConfig.key);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyvalue.add(new BasicNameValuePair("Id", oldUserId));
		keyvalue.add(new BasicNameValuePair("IFY",fyValues));
		keyvalue.add(new BasicNameValuePair("IQuater",quarterr));
		keyvalue.add(new BasicNameValuePair("IDU",duCodes));
		keyvalue.add(new BasicNameValuePair("IDU_Customer",customerName));
		keyvalue.add(new BasicNameValuePair("IDU_TableN0",table));
		keyvalue.add(new BasicNameValuePair("token",activity.tpIdValue));

		HttpHelper hps = new HttpHelper();
		String url = "https://revenueservice.example/RPT.asmx/DeliveryOption?";
		activity.responseText = hps.post(url, keyvalue);
		DeliverModuleTwo dm2 = activity;
		String tag = "DeliverMTW";
		dm2.saveEncryptedPreference(tag, activity.responseText);
	      // strip the XML string wrapper around the JSON payload
	      StringBuffer strbuff = new StringBuffer(activity.responseText);
	      // This drops the 74-character prefix and the 9-character suffix, so a 100-character
	      // response leaves 17 characters. A shorter response leaves empty text.
	      strbuff.delete(0, 74);
	      String subStr = strbuff.substring(0, Math.max(0, (strbuff.length() - 9)));
	      String tag1 = "nDeliverMTW";
	      dm2.saveEncryptedPreference(tag1, subStr);
			// The check runs on the trimmed text and ignores case; the finish() call below is what
			// makes onPostExecute return early.
			if((subStr.equalsIgnoreCase("Your Session has been Expired"))||(subStr.equalsIgnoreCase("not registered user")))
			{
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
                Intent localIntent2 = new Intent(activity.getApplicationContext(), Login.class);
                activity.startActivity(localIntent2);
                activity.finish();
			} else {
				activity.pendingCount = subStr.length();
				


			JsonArrayParser jsonParser = new JsonArrayParser();
			JSONArray items = jsonParser.parseArray(subStr);

			int itemCount = items.length();
			// The placeholder is added first, so it sits at position 0 and the names follow in
			// reply order.
			activity.listTwo.add("Select Service Offering");
			// An item missing IserviceID or IserviceOff is skipped entirely, so later names shift
			// up by one. Names key mapTwo, so a repeated name keeps only the last id while listTwo
			// shows it twice.
			for (int j = 0; j < itemCount; j++) {
				JSONObject c;
				try {
					c = items.getJSONObject(j);
					String id = c.getString("IserviceID");
					String name = c.getString("IserviceOff");
					activity.mapTwo.put(name, id);
					activity.listTwo.add(name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	  }
	 else
     {	
        // With no network listTwo stays as it was, yet onPostExecute still builds the adapter and
        // starts LoadFilterTask.
        HttpHelper.showNoNetworkDialog(activity);
     }
	  return null;
  }


  protected Void doInBackground(Void[] none)
  {
    return fetchServiceOfferings();
  }

  protected void onPreExecute()
  {
    this.progressDialog.setTitle("Loading Server Offering Attribute");
    this.progressDialog.setMessage("Please wait");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }

  protected void onPostExecute(Void result)
  {
    this.progressDialog.dismiss();
    // A reply that the session has expired has already sent the user back to Login.
    if (activity.isFinishing())
    {
      return;
    }
	activity.adapterTwo = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.listTwo);

	activity.adapterTwo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	activity.spinnerTwo.setAdapter(activity.adapterTwo);
	// The listener reads the labels and mapTwo's ids, so it is attached only after both are
	// filled.
	activity.spinnerTwo.setOnItemSelectedListener(new ServiceOfferingSelectListener(activity));
	
	if (progressDialog.isShowing())
      progressDialog.dismiss();
    
	// Starting the filter load here, after the spinner is wired, keeps the loaders running one
	// after another rather than in parallel.
	LoadFilterTask filter = new LoadFilterTask(activity);
	filter.execute(new Void[0]);
  }
}
