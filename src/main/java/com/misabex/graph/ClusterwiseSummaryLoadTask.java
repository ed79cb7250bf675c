/*
 * Fetches the cluster-wise summary for the chosen year and currency and turns it into the grid
 * shown by ClusterwiseSummaryGraph. onPreExecute shows a blocking dialog. doInBackground builds
 * the request from the stored user name, the token and the static selectedFy and selectedCurrency,
 * posts it and saves the raw and trimmed replies; it then redirects to Login or fills labels,
 * imageItems and cache. onPostExecute dismisses the dialog and binds the adapter and the item
 * click listener. A new instance runs on each refresh.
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

final class ClusterwiseSummaryLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Package-visible so ClusterwiseItemClickListener can launch the details screen from it.
	 */
	ClusterwiseSummaryGraph activity;
	private ProgressDialog progressDialog;

	ClusterwiseSummaryLoadTask(ClusterwiseSummaryGraph activity) {
		this.activity = activity;
		this.progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Cleared first so the previous reply is not kept when the network branch is skipped.
		activity.response = "";
		ClusterwiseSummaryGraph.loadUserName(this.activity);
		// Called before userNameBuffer and tpId are read below.
		activity.getTpId();

		StringBuffer uname = new StringBuffer(activity.userNameBuffer);
		String userName = uname.toString();

		if (HttpHelper.isNetworkAvailable(this.activity)) {
			HttpHelper helper;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Encrypted Field

			String encrypteduName = "";
			String encryptedIcluster = "";
			String encryptedSalesPerson = "";
			String encryptedIquarter = "";
			String encryptedFy = "";
			String encryptedCurrency = "";

			// If any a.a call throws, the trace is printed, the remaining values stay empty and
			// the request is still posted.
			try {

				// Encryption

				encrypteduName = a.a(userName,
						CryptoConfig.key);
				// ICluster and IQuarter send a.a applied to a fixed "%", and ISalesPerson sends a
				// fixed literal. Apart from the user name and token, only the year and currency
				// come from the screen's choices.
				encryptedIcluster = a.a("%", CryptoConfig.key);
				encryptedSalesPerson = a.a("JaNeDoE",
						CryptoConfig.key);
				encryptedIquarter = a.a("%", CryptoConfig.key);
				encryptedFy = a.a(ClusterwiseSummaryGraph.selectedFy, CryptoConfig.key);
				encryptedCurrency = a.a(
						ClusterwiseSummaryGraph.selectedCurrency, CryptoConfig.key);

			} catch (Exception e) {
				e.printStackTrace();
			}

			nameValuePairs.add(new BasicNameValuePair("Id", encrypteduName));
			nameValuePairs.add(new BasicNameValuePair("ICluster",
					encryptedIcluster));
			nameValuePairs.add(new BasicNameValuePair("ISalesPerson",
					encryptedSalesPerson));
			nameValuePairs.add(new BasicNameValuePair("IQuarter",
					encryptedIquarter));
			nameValuePairs.add(new BasicNameValuePair("IFY",
					encryptedFy));
			nameValuePairs.add(new BasicNameValuePair("ICurrency",
					encryptedCurrency));
			// The token goes out as held, without a.a.
			nameValuePairs.add(new BasicNameValuePair("token",
					ClusterwiseSummaryGraph.tpId));

			helper = new HttpHelper();
			activity.response = helper
					.post("https://reports.example/RPT.asmx/sptr_Clusterwise?",
							nameValuePairs);

			// The raw reply is saved under "clusterGra" before trimming, and the trimmed payload
			// under "nclusterGra".
			ClusterwiseSummaryGraph.saveEncryptedPreference(activity,"clusterGra" ,activity.response);

			// Strip the fixed-length wrapper around the response payload
			StringBuffer sbr = new StringBuffer(this.activity.response);
			// 74 characters are dropped from the front and 9 from the end, so a 100-character reply
			// leaves 17, and one under 83 characters leaves empty text.
			sbr.delete(0, 74);
			String payload = sbr.substring(0, Math.max(0, sbr.length() - 9));
			ClusterwiseSummaryGraph.saveEncryptedPreference(activity,"nclusterGra" ,payload);

			// Either message, ignoring case, sends the user to Login instead of building the grid.
			if (payload.equalsIgnoreCase("Your Session has been Expired")
					|| payload.equalsIgnoreCase("not registered user")) {
				// The Toast needs the UI thread; startActivity and finish below run from this
				// background thread.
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
				// This stores the payload size in characters, not the record count.
				ClusterwiseSummaryGraph.payloadLength = payload.length();
				JsonArrayParser jArrayParser = new JsonArrayParser();
				JSONArray userRecord = jArrayParser.parseArray(payload);
				
				// The last record is left out
				ClusterwiseSummaryGraph.labels = new String[Math.max(0, userRecord.length() - 1)];

				// For four records, labels gets three slots and records 0 to 2 fill them. With no
				// records the array is empty and the loop does not run, since 0 < -1 is false.
				for (int i = 0; i < userRecord.length() - 1; i++) {
					// A record that fails to read is skipped and its labels slot stays null.
					try {
						JSONObject newRec = userRecord.getJSONObject(i);
						String name = "";

						name = newRec.getString("Icluster");
						
						// cache maps each name to its 0-based record index as text, matching its
						// slot in labels; ClusterSalesPersonLoadTask stores 1-based positions
						// instead.
						this.activity.cache.put(name, Integer.toString(i));
						this.activity.imageItems.add(name);
						ClusterwiseSummaryGraph.labels[i] = name;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		} else {
			HttpHelper
					.showNoNetworkDialog(this.activity);
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread once doInBackground returns, whichever branch it took, including
		// the Login and no-network ones.
		progressDialog.dismiss();

		activity.dataSource = new GridItemAdapter(activity,
				R.layout.grid_item_layout,
				ClusterwiseSummaryGraph.buildImageItems(this.activity));

		activity.gridView.setAdapter(activity.dataSource);

		// A new listener bound to this task replaces the one from any earlier load.
		activity.gridView
				.setOnItemClickListener(new ClusterwiseItemClickListener(this));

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
