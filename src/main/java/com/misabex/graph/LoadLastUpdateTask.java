/*
 * Fetches a remark and its creation date from the DeliveryOption endpoint on a background thread,
 * stores them on DeliverModuleTwo, then enables the export button. The request carries the user
 * name, fyValue, quarterValue, duCode and customerCopy, each passed through a.a with
 * CryptoConfig.key, plus table value "5" and the token. The raw and trimmed replies are saved
 * under "DelMT4" and "nDelMT4". A session-expired or unregistered reply sends the user to Login
 * instead of parsing.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.a.b.a;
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

 final class LoadLastUpdateTask extends AsyncTask<Void, Void, Void>
{

  /**
   * Shown from onPreExecute until onPostExecute and not cancelable, so the user waits for the
   * request to end.
   */
  private ProgressDialog progressDialog;
  private DeliverModuleTwo activity;

  LoadLastUpdateTask(DeliverModuleTwo mt2)
  {
    this.activity = mt2;
    progressDialog = new ProgressDialog(mt2);
  }

  /**
   * Runs on the worker thread and always returns null; its results reach the screen only through
   * fields written on the activity.
   */
  private Void fetchLastUpdate()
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
		try {
			// One try covers every a.a call, so if one throws, that value and all after it stay
			// empty strings and are still sent.
			oldUserId = a.a(getUserId.toString(), CryptoConfig.key);
			fyValues = a.a(activity.fyValue, CryptoConfig.key);
			quarterr = a.a(activity.quarterValue, CryptoConfig.key);
			duCodes = a.a(activity.duCode, CryptoConfig.key);
			customerName = a.a(activity.customerCopy, CryptoConfig.key);
			table = a.a("5", CryptoConfig.key);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyvalue.add(new BasicNameValuePair("Id", oldUserId));
		keyvalue.add(new BasicNameValuePair("IFY",fyValues));
		keyvalue.add(new BasicNameValuePair("IQuater",quarterr));
		keyvalue.add(new BasicNameValuePair("IDU",duCodes));
		keyvalue.add(new BasicNameValuePair("IDU_Customer",customerName));
		keyvalue.add(new BasicNameValuePair("IDU_TableN0",table));
		// The token goes out as held in tpIdValue, without passing through a.a.
		keyvalue.add(new BasicNameValuePair("token",activity.tpIdValue));

		HttpHelper hps = new HttpHelper();
		String url = "https://revenueservice.example/RPT.asmx/DeliveryOption?";
		activity.responseText = hps.post(url, keyvalue);
		DeliverModuleTwo dm4 = activity;
		String tag = "DelMT4";
		dm4.saveEncryptedPreference(tag, activity.responseText);
	      // strip the XML string wrapper around the JSON payload
	      StringBuffer strbuff = new StringBuffer(activity.responseText);
	      // This drops a 74-character prefix and a 9-character suffix, the same as the other
	      // loaders. A response under 83 characters leaves empty text.
	      strbuff.delete(0, 74);
	      String subStr = strbuff.substring(0, Math.max(0, (strbuff.length() - 9)));
	      String tag1 = "nDelMT4";
	      dm4.saveEncryptedPreference(tag1, subStr);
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
				// pendingCount is set before parsing, so it changes even when the payload holds no
				// usable items.
				activity.pendingCount = subStr.length();
				


			JsonArrayParser jsonParser = new JsonArrayParser();
			JSONArray items = jsonParser.parseArray(subStr);

			int itemCount = items.length();

			// Each item overwrites remarksOne and remarksTwo, so the last parsed item wins; if
			// IQ1CreatedOn is missing, remarksOne has already changed while remarksTwo keeps its
			// earlier value. An empty array leaves both unchanged.
			for (int j = 0; j < itemCount; j++) {
				JSONObject c;
				try {
					c = items.getJSONObject(j);
					activity.remarksOne = c.getString("IQ1Remark");
					activity.remarksTwo = c.getString("IQ1CreatedOn");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	  }
	 else
     {	
        // With no network nothing is sent and the remark fields keep their old values, yet
        // onPostExecute still enables the export button.
        HttpHelper.showNoNetworkDialog(activity);
     }
	  return null;
  }

  protected Void doInBackground(Void[] none)
  {
    return fetchLastUpdate();
  }

  protected void onPreExecute()
  {
    this.progressDialog.setTitle("Loading Last Update Date");
    this.progressDialog.setMessage("Please wait");
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();
  }

  /**
   * Unlike the other loaders this one does not check isFinishing and starts no follow-up task.
   */
  protected void onPostExecute(Void result)
  {
    this.progressDialog.dismiss();
    activity.exportButton.setEnabled(true);
  }
}
