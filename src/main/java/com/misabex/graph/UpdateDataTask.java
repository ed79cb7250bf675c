/*
 * Posts the edited record to the UdateUP endpoint on a background thread, then returns the user to
 * DeliverModule with a toast saying whether the update took. updateData passes the activity's text
 * values and the three spinner positions through a.a, adds the device id and token, and reads the
 * trimmed reply to set pendingCount and pendingCodeB. onPostExecute uses pendingCodeB to pick the
 * toast. The raw and trimmed replies are saved under "DeliveryMT" and "nDeliveryMT".
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.a.b.a;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;
import com.misabex.connection.Login;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

 final class UpdateDataTask extends AsyncTask<Void, Void, Void> 
{
	private ProgressDialog progressDialog;
	private DeliverModuleTwo activity;
	
	UpdateDataTask(DeliverModuleTwo mt2)
    {
      this.activity = mt2;
      progressDialog = new ProgressDialog(mt2);
    }

	/**
	 * Runs on the worker thread and returns null; its outcome reaches onPostExecute only through
	 * pendingCodeB on the activity.
	 */
	private Void updateData()
	{
		activity.responseText = "";

		activity.getDecryptedTpId();
		activity.loadDecryptedUserName();
		
		StringBuffer getUserId = new StringBuffer(activity.decryptedUserName);
		
		if (HttpHelper.isNetworkAvailable(activity))
		{
			String oldUserId = "";
			String encryptedServiceOffering = "";
			String encryptedGrowth = "";
			String encryptedCategory = "";
			
			
			ArrayList<NameValuePair> keyvalue = new ArrayList<NameValuePair>();
			
			// getDeviceId is read before the try, so a failure there is not caught by the block
			// below.
			String device_Id = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // Spinner positions are sent, not labels: a rowCountB of 2 becomes "2" before passing
            // through a.a.
            String categoryPosition = Integer.toString(activity.rowCountA);
            String serviceOfferingPosition = Integer.toString(activity.rowCountB);
            String growthPosition = Integer.toString(activity.rowCountC);
			
            String deviceId = "";
            // A single try covers all the a.a calls; if one throws, the later locals stay empty,
            // the later activity fields keep their earlier values, and the request is still sent.
            try {
				oldUserId = a.a(getUserId.toString(), CryptoConfig.key);
				
				// These assignments replace the activity's fields with the a.a results, so after
				// this call fyCopy, quarterCopy, duCopy, customerSnapshot and the month and remark
				// fields no longer hold their earlier values.
				activity.fyCopy = a.a(activity.fyCopy, CryptoConfig.key);
				activity.quarterCopy = a.a(activity.quarterCopy,CryptoConfig.key);
				activity.duCopy = a.a(activity.duCopy,CryptoConfig.key);
				
				encryptedCategory = a.a(categoryPosition, CryptoConfig.key);
				
				activity.customerSnapshot = a.a(activity.customerSnapshot, CryptoConfig.key);
				encryptedServiceOffering = a.a(serviceOfferingPosition, CryptoConfig.key);
				encryptedGrowth = a.a(growthPosition, CryptoConfig.key);

				activity.existingMonthOne = a.a(activity.existingMonthOne, CryptoConfig.key);
				activity.existingMonthTwo = a.a(activity.existingMonthTwo, CryptoConfig.key);
				activity.existingMonthThree = a.a(activity.existingMonthThree, CryptoConfig.key);
				activity.newMonthOne = a.a(activity.newMonthOne, CryptoConfig.key);
				activity.newMonthTwo = a.a(activity.newMonthTwo, CryptoConfig.key);
				activity.newMonthThree = a.a(activity.newMonthThree, CryptoConfig.key);
				activity.enteredRemarks = a.a(activity.enteredRemarks, CryptoConfig.key);
				
				deviceId = a.a(device_Id, CryptoConfig.key);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			keyvalue.add(new BasicNameValuePair("Id", oldUserId));
			keyvalue.add(new BasicNameValuePair("FY",activity.fyCopy));
			keyvalue.add(new BasicNameValuePair("Quater",activity.quarterCopy));
			keyvalue.add(new BasicNameValuePair("Idu",activity.duCopy));
			keyvalue.add(new BasicNameValuePair("category",encryptedCategory));
			keyvalue.add(new BasicNameValuePair("customer",activity.customerSnapshot));
			keyvalue.add(new BasicNameValuePair("serviceOffering",encryptedServiceOffering));
			keyvalue.add(new BasicNameValuePair("growth",encryptedGrowth));
			keyvalue.add(new BasicNameValuePair("ex1",activity.existingMonthOne));
			keyvalue.add(new BasicNameValuePair("ex2",activity.existingMonthTwo));
			keyvalue.add(new BasicNameValuePair("ex3",activity.existingMonthThree));
			keyvalue.add(new BasicNameValuePair("nw1",activity.newMonthOne));
			keyvalue.add(new BasicNameValuePair("nw2",activity.newMonthTwo));
			keyvalue.add(new BasicNameValuePair("nw3",activity.newMonthThree));
			keyvalue.add(new BasicNameValuePair("rem",activity.enteredRemarks));
			keyvalue.add(new BasicNameValuePair("ip",deviceId));
			// The token is posted from tpIdValue as is, the only value here not passed through
			// a.a.
			keyvalue.add(new BasicNameValuePair("token",activity.tpIdValue));
			
			HttpHelper hps = new HttpHelper();
			String url = "https://revenueservice.example/RPT.asmx/UdateUP?";
			activity.responseText = hps.post(url, keyvalue);
			DeliverModuleTwo dm = activity;
			String tag = "DeliveryMT";
			dm.saveEncryptedPreference(tag, activity.responseText);
			// strip the XML string wrapper around the response text
			StringBuffer strbuff = new StringBuffer(activity.responseText);
			// This drops a 74-character prefix and a 9-character suffix. A response under 83
			// characters leaves empty text.
			strbuff.delete(0, 74);
			String subStr = strbuff.substring(0, Math.max(0, (strbuff.length() - 9)));
			String tag1 = "nDeliveryMT";
			dm.saveEncryptedPreference(tag1, subStr);
			// finish() does not end the method: the next check still runs and sets pendingCount,
			// and onPostExecute then returns early.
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
			} 
			// pendingCodeB is set only for this reply and for "update completed". Any other reply
			// leaves it at 59713, where onPostExecute puts it back after a success.
			if(subStr.equalsIgnoreCase("not Autorised user"))
			{
				activity.pendingCodeB=59713;
			}
			else {
				// pendingCount takes the trimmed reply length, e.g. 16 for "update completed".
				activity.pendingCount = subStr.length();

				if (subStr.equalsIgnoreCase("update completed")) {
					activity.pendingCodeB = 8523;
				}
			}
		}
		else
		{	
			// With no network pendingCodeB is untouched, so unless it already holds 8523
			// onPostExecute shows the authorization toast.
			HttpHelper.showNoNetworkDialog(activity);
		}
		return null;
	}
	
	protected Void doInBackground(Void[] arg0) {
		return updateData();
	}

	protected void onPreExecute()
	{
		progressDialog.setTitle("Updating Data..");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void onPostExecute(Void result)
	{
	    progressDialog.dismiss();
	    // A reply that the session has expired has already sent the user back to Login.
	    if (activity.isFinishing())
	    {
	    	return;
	    }
	    // Both branches open DeliverModule and finish; only the toast differs, and the success
	    // branch first resets pendingCodeB to 59713 so a later run does not reuse the success
	    // value.
	    if(activity.pendingCodeB==8523)
	    {
	    	activity.pendingCodeB=59713;
	    	Toast.makeText(activity.getApplicationContext(),
					"Record has been Updated Scuessfully ",
					Toast.LENGTH_LONG).show();
			Intent i123 = new Intent(activity.getApplicationContext(),DeliverModule.class);
			activity.startActivity(i123);
			activity.finish();
	    }
	    else
	    {
	    	Toast.makeText(activity.getApplicationContext(),
					"You Don't have Authorization to update",
					Toast.LENGTH_LONG).show();
			Intent i123 = new Intent(activity.getApplicationContext(),DeliverModule.class);
			activity.startActivity(i123);
			activity.finish();
	    }
	    if (this.progressDialog.isShowing())
	      this.progressDialog.dismiss();
	  }
}
