/*
 * Fetches a cluster's quarterly actual and budget figures in the background and hands them to
 * ClusterwiseSummaryGraphDetailsActivity for charting. onPreExecute shows a blocking progress
 * dialog. doInBackground runs loadGraphData, which builds the request from the activity's user
 * name and token and from its static title, fiscalYear and currency fields, posts it, trims the
 * reply and parses it as a JSON array. Results reach the activity through its static fields
 * (actualValues, budgetValues, actualYtd, budgetYtd, the two missing codes and pageIndex), not
 * through the task's return value, which is always null. onPostExecute reads pageIndex to choose
 * between the no-records dialog and the chart.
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

// AsyncTask to load cluster graph data
final class ClusterGraphLoadTask extends AsyncTask {
    /**
     * The activity that supplies the request inputs, receives pageLabel and is driven on
     * completion; it is also the context for the progress dialog.
     */
    private ClusterwiseSummaryGraphDetailsActivity activity;
    /**
     * Created once in the constructor so that onPreExecute and onPostExecute show and dismiss the
     * same dialog.
     */
    private ProgressDialog progressDialog;

    ClusterGraphLoadTask(ClusterwiseSummaryGraphDetailsActivity activity) {
        super();
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
    }

    // Loads the data from the web service
	private Void loadGraphData() {
		// Cleared first so that, when the network is unavailable, pageLabel stays empty instead of
		// keeping an earlier reply.
		this.activity.pageLabel = "";

        // Both calls run before decryptedNameBuffer is copied on the line below.
        this.activity.loadDecryptedUserName();
        activity.getDecryptedTpId();

        StringBuffer userName1 = new StringBuffer(activity.decryptedNameBuffer.toString());
        if (HttpHelper.isNetworkAvailable(activity)) {
            String KEY = CryptoConfig.key;
            ArrayList nameValuePairs = new ArrayList();
            // Each parameter starts as an empty string, so if a call in the try block throws, that
            // parameter and every later one are sent empty.
            String Id = "", Icluster = "", Isalesperson = "", Iquarter = "", Ify = "", Icurency = "";
            try {
                Id = android.support.a.b.a.a(userName1.toString(), KEY);
                Icluster = android.support.a.b.a.a(ClusterwiseSummaryGraphDetailsActivity.title, KEY);
                // Sales person and quarter are fixed to the string "%" here rather than taken from
                // the activity.
                Isalesperson = android.support.a.b.a.a("%", KEY);
                Iquarter = android.support.a.b.a.a("%", KEY);
                Ify = android.support.a.b.a.a(ClusterwiseSummaryGraphDetailsActivity.fiscalYear, KEY);
                Icurency = android.support.a.b.a.a(ClusterwiseSummaryGraphDetailsActivity.currency, KEY);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            nameValuePairs.add(new BasicNameValuePair("Id", Id));
            nameValuePairs.add(new BasicNameValuePair("ICluster", Icluster));
            nameValuePairs.add(new BasicNameValuePair("ISalesPerson", Isalesperson));
            nameValuePairs.add(new BasicNameValuePair("IQuarter", Iquarter));
            nameValuePairs.add(new BasicNameValuePair("IFY", Ify));
            nameValuePairs.add(new BasicNameValuePair("ICurrency", Icurency));
            // The token goes out as the activity's static tpId, without the call applied to the
            // other fields.
            nameValuePairs.add(new BasicNameValuePair("token", ClusterwiseSummaryGraphDetailsActivity.tpId));
            HttpHelper http = new HttpHelper();
            this.activity.pageLabel = http.post("https://revenueservice.example/RPT.asmx/sptr_Clusterwise?", nameValuePairs);
            // The raw reply is stored under "ClusterGraphA" before any trimming.
            activity.saveEncryptedPreference("ClusterGraphA", this.activity.pageLabel);
            StringBuffer buffer = new StringBuffer(this.activity.pageLabel);
            // Trimming drops the first 74 characters and then keeps all but the last 9. For
            // example, a 100-character reply leaves 26 characters after the delete and gives a
            // 17-character payload. A reply shorter than 74 characters is emptied entirely, and
            // Math.max keeps the end index at 0, so the payload is "".
            buffer.delete(0, 74);
            String payload = buffer.substring(0, Math.max(0, buffer.length() - 9));
            // The trimmed payload is stored separately under "nClusterGraphA".
            activity.saveEncryptedPreference("nClusterGraphA", payload);

            // Compared, ignoring case, against two fixed replies. Either one leads to Login,
            // finishes the activity and leaves every chart field untouched.
            if (payload.equalsIgnoreCase("Your Session has been Expired") || payload.equalsIgnoreCase("not registered user")) {
                // runOnUiThread is needed because this method runs on the background thread and a
                // toast must be shown from the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Not Registered User..!!", Toast.LENGTH_SHORT).show();
                    }
                });
                Intent loginIntent = new Intent(this.activity.getApplicationContext(), Login.class);
                activity.startActivity(loginIntent);
                // Finishing here makes isFinishing() true in onPostExecute, so the chart branch is
                // skipped.
                activity.finish();
            }
            else {
                // pageIndex holds the payload length, and onPostExecute compares it with 2. For
                // example, the empty array "[]" has length 2 and leads to the no-records dialog.
                ClusterwiseSummaryGraphDetailsActivity.pageIndex = payload.length();
                JsonArrayParser jsonParser = new JsonArrayParser();
                JSONArray json = jsonParser.parseArray(payload);
                // New 8-slot arrays are made on every successful run, so values from an earlier
                // load never carry over. Only slots 0 to 3 are written below, so slots 4 to 7 stay
                // 0.0. Both YTD strings are reset to "" in case the array is empty.
                ClusterwiseSummaryGraphDetailsActivity.actualValues = new double[8];
                ClusterwiseSummaryGraphDetailsActivity.budgetValues = new double[8];
                ClusterwiseSummaryGraphDetailsActivity.actualYtd = ClusterwiseSummaryGraphDetailsActivity.budgetYtd = "";
                // Every object writes the same slots, so when there are several objects the last
                // one's values remain. A missing key throws JSONException and skips the rest of
                // that object. Slots it had not yet reached keep the values written earlier in
                // this run.
                for (int i = 0; i < json.length(); i++) {
                    try {
                        JSONObject jsonObj = json.getJSONObject(i);
                        ClusterwiseSummaryGraphDetailsActivity.actualYtd = jsonObj.getString("ITotal");
                        String actualQ1 = jsonObj.getString("IQ1");
                        String actualQ2 = jsonObj.getString("IQ2");
                        String actualQ3 = jsonObj.getString("IQ3");
                        String actualQ4 = jsonObj.getString("IQ4");
                        String budgetQ1 = jsonObj.getString("BIQ1");
                        String budgetQ2 = jsonObj.getString("BIQ2");
                        String budgetQ3 = jsonObj.getString("BIQ3");
                        String budgetQ4 = jsonObj.getString("BIQ4");
                        ClusterwiseSummaryGraphDetailsActivity.budgetYtd = jsonObj.getString("BITotal");

                        // A quarter that is empty or the text "null" (in any case) becomes 0.0 and
                        // sets actualMissingCode to 682. The same rule repeats for each actual
                        // quarter, and this method never resets the code.
                        if (actualQ1.equalsIgnoreCase("") || actualQ1.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[0] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.actualMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[0] = Double.parseDouble(actualQ1);
                        }
                        if (actualQ2.equalsIgnoreCase("") || actualQ2.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[1] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.actualMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[1] = Double.parseDouble(actualQ2);
                        }

                        if (actualQ3.equalsIgnoreCase("") || actualQ3.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[2] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.actualMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[2] = Double.parseDouble(actualQ3);
                        }

                        if (actualQ4.equalsIgnoreCase("") || actualQ4.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[3] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.actualMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.actualValues[3] = Double.parseDouble(actualQ4);
                        }

                        // Budget quarters follow the same empty or "null" rule but set
                        // budgetMissingCode instead.
                        if (budgetQ1.equalsIgnoreCase("") || budgetQ1.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[0] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.budgetMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[0] = Double.parseDouble(budgetQ1);
                        }
                        if (budgetQ2.equalsIgnoreCase("") || budgetQ2.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[1] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.budgetMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[1] = Double.parseDouble(budgetQ2);
                        }

                        if (budgetQ3.equalsIgnoreCase("") || budgetQ3.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[2] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.budgetMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[2] = Double.parseDouble(budgetQ3);
                        }

                        if (budgetQ4.equalsIgnoreCase("") || budgetQ4.equalsIgnoreCase("null")) {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[3] = Double.parseDouble("0.0");
                            ClusterwiseSummaryGraphDetailsActivity.budgetMissingCode = 682;
                        }
                        else {
                            ClusterwiseSummaryGraphDetailsActivity.budgetValues[3] = Double.parseDouble(budgetQ4);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            // On this path no static chart field is written, so they keep whatever an earlier load
            // left.
            HttpHelper.showNoNetworkDialog(activity);
        }

        return null;
    }

	@Override
	protected final Object doInBackground(Object... params) {
		// The params are ignored; all inputs come from the activity.
		return loadGraphData();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Dismissed before the early return, so the dialog is closed even when the activity is
		// finishing.
		this.progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (activity.isFinishing())
		{
			return;
		}
		// pageIndex is static and is assigned only on the success branch, so after a run without
		// network it still holds the previous load's length.
		if (ClusterwiseSummaryGraphDetailsActivity.pageIndex == 2) {
            activity.showNoRecordsDialog();
		}
		else {
			activity.showChart();
		}
	}

	@Override
    protected final void onPreExecute() {
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait");
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
