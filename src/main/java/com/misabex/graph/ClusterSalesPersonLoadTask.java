/*
 * Loads the entries for the selected cluster from a remote report endpoint and turns them into the
 * grid shown by ClusterSalesPerson. onPreExecute shows a blocking progress dialog. doInBackground
 * builds the request from the stored user name, the cluster and the token, posts it and saves the
 * raw and trimmed replies; it then either redirects to Login or fills imageNames, imageItems and
 * cache. onPostExecute dismisses the dialog and binds the adapter and the click listener. State is
 * shared through the activity's fields and ClusterSalesPerson's statics, which the spinner
 * listeners also write.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.a.b.a;
import android.widget.Toast;

import com.misabex.GridItemAdapter;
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

final class ClusterSalesPersonLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Package-visible so ClusterSalesPersonItemClickListener can start activities from it.
	 */
	ClusterSalesPerson activity;
	private ProgressDialog progressDialog;

	ClusterSalesPersonLoadTask(ClusterSalesPerson activity) {
		this.activity = activity;
		// One dialog per task. An AsyncTask instance runs only once, so each load builds its own.
		this.progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Cleared first so the previous reply is not kept when the network branch is skipped.
		activity.response = "";
		ClusterSalesPerson.loadUserName(this.activity);
		// Both calls come before userNameBuffer and tpId are read below.
		activity.getTpId();

		StringBuffer uname = new StringBuffer(activity.userNameBuffer);
		String userName = uname.toString();

		if (HttpHelper.isNetworkAvailable(this.activity)) {
			HttpHelper helper;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Encrypted Field

			String encrypteduName = "";
			String encryptedIdu = "";

			// If either a.a call throws, the trace is printed and the request still goes out with
			// the values that were left empty.
			try {

				// Encryption

				encrypteduName = a.a(userName,
						CryptoConfig.key);
				encryptedIdu = a.a(
						ClusterSalesPerson.selectedCluster, CryptoConfig.key);

			} catch (Exception e) {
				e.printStackTrace();
			}

			nameValuePairs.add(new BasicNameValuePair("Id", encrypteduName));
			nameValuePairs.add(new BasicNameValuePair("ISalesPerson",
					encryptedIdu));
			// The token is sent as held, without a.a applied.
			nameValuePairs.add(new BasicNameValuePair("token",
					ClusterSalesPerson.tpId));

			helper = new HttpHelper();
			activity.response = helper
					.post("https://reports.example/RPT.asmx/getClusterSalesPErson?",
							nameValuePairs);

			// The untouched reply is saved under "clus" before trimming; the trimmed payload goes
			// under "nclus".
			ClusterSalesPerson.saveEncryptedPreference(activity,"clus" ,activity.response);

			// Strip the fixed-length wrapper around the response payload
			StringBuffer sbr = new StringBuffer(this.activity.response);
			// 74 characters are dropped from the front and 9 from the end, so a 100-character reply
			// leaves a 17-character payload, and one under 83 characters leaves empty text.
			sbr.delete(0, 74);
			String payload = sbr.substring(0, Math.max(0, sbr.length() - 9));
			ClusterSalesPerson.saveEncryptedPreference(activity,"nclus" ,payload);

			// A payload equal to either message, ignoring case, closes this screen and opens Login
			// instead of building the grid.
			if (payload.equalsIgnoreCase("Your Session has been Expired")
					|| payload.equalsIgnoreCase("not registered user")) {
				// The Toast is posted to the UI thread, while startActivity and finish below are
				// called directly from this background thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "Not Registered User..!!",
								Toast.LENGTH_SHORT).show();
					}
				});

				Intent intent0;
				intent0 = new Intent(this.activity.getApplicationContext(),
						Login.class);
				activity.startActivity(intent0);
				activity.finish();

			} else {
				// selectedPosition takes the payload's length in characters and selectedIndex the
				// record count, before any record is filtered.
				ClusterSalesPerson.selectedPosition = payload.length();
				JsonArrayParser jArrayParser = new JsonArrayParser();
				JSONArray userRecord = jArrayParser.parseArray(payload);

				ClusterSalesPerson.selectedIndex = userRecord.length();
				// There is one slot more than there are records: slot 0 is "All" and record i goes
				// to slot i + 1. Records named Total or matching selectedCluster leave their slot
				// null. For records A, Total, B the array becomes All, A, null, B; imageItems
				// becomes All, A, B; cache maps A to "1" and B to "3".
				ClusterSalesPerson.imageNames = new String[userRecord.length() + 1];
				activity.imageItems.add("All");
				ClusterSalesPerson.imageNames[0] = "All";

				for (int i = 0; i < userRecord.length(); i++) {
					
						// Each record has its own try, so a record that fails to read is skipped,
						// its slot stays null and the loop goes on.
						try {
							JSONObject newRec = userRecord.getJSONObject(i);
							String name = "";

							name = newRec.getString("Icustomer");
							if (name.equalsIgnoreCase("Total")
									|| name.equalsIgnoreCase(ClusterSalesPerson.selectedCluster)) {
								if (name.equalsIgnoreCase(ClusterSalesPerson.selectedCluster)) {
									// A record equal to the selected cluster restarts imageItems
									// from "All", dropping names added from earlier records, while
									// cache and imageNames keep them.
									activity.imageItems.clear();
									ClusterSalesPerson.imageNames[0] = "All";
									activity.imageItems.add("All");
									// dataMode ends with the value set by the last record not
									// named Total: this branch when it matches the cluster, the
									// else branch otherwise.
									ClusterSalesPerson.dataMode = 582;
								}

							} else {
								// cache maps each name to its 1-based record position as text,
								// which is the same as its slot in imageNames.
								activity.cache.put(name, Integer.toString(i + 1));
								activity.imageItems.add(name);
								ClusterSalesPerson.imageNames[i + 1] = name;
								ClusterSalesPerson.dataMode = 5482;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
				}

			}
		} else {
			HttpHelper.showNoNetworkDialog(this.activity);
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread once doInBackground returns, whichever branch it took, including
		// the Login and no-network ones, so the adapter is built from whatever the activity then
		// holds.
		progressDialog.dismiss();

		activity.dataSource = new GridItemAdapter(activity,
				R.layout.grid_item_layout,
				ClusterSalesPerson.buildImageItems(this.activity));

		activity.gridView.setAdapter(activity.dataSource);

		// A fresh listener is set on each load; it keeps this task only to reach the activity.
		activity.gridView
				.setOnItemClickListener(new ClusterSalesPersonItemClickListener(
						this));

	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		// Not cancelable, so only onPostExecute closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
