/*
 * Fetches one chart's figures for the details screen in the background and writes them into that
 * screen's views. onPreExecute shows a progress dialog the user cannot cancel. doInBackground runs
 * fetchChartData off the UI thread, and onPostExecute dismisses the dialog and fills the views.
 * The two phases pass no value between them: fetchChartData leaves its results in activity.reply
 * and in static fields of PEbitIDuDetailsActivity (customer, segment, region, ebidtaValues,
 * selectedFlag, targetCopy), and onPostExecute reads them back. Any other code that writes those
 * fields between the two phases changes what is shown.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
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
 * A raw-typed AsyncTask. Its params are ignored and its result is always null, because
 * fetchChartData returns null on every path.
 */
final class ChartDataTask extends AsyncTask {

	/**
	 * The details screen this task serves. Its request fields are read here, and its reply and
	 * views are written here.
	 */
	private PEbitIDuDetailsActivity activity;

	private ProgressDialog progressDialog;

	ChartDataTask(PEbitIDuDetailsActivity activity) {
		this.activity = activity;
		// The dialog is built here with the activity as context. onPreExecute shows it and
		// onPostExecute dismisses it.
		progressDialog = new ProgressDialog(activity);
	}

	/**
	 * Runs on the worker thread. It builds the parameter list from the activity's static fields
	 * and posts it to one of three endpoints, chosen by chartType and targetCopy. It then trims
	 * the reply and parses it into the static fields that onPostExecute displays.
	 */
	private Void fetchChartData() {
		// The reply is cleared first, so an offline run leaves it empty rather than holding the
		// previous response.
		activity.reply = "";
		// Both calls run before nameBuffer is copied and before tpId is sent below, so the request
		// carries whatever those fields hold after these calls.
		PEbitIDuDetailsActivity.loadUserName(activity);
		activity.getTpId();

		String name = new StringBuffer(activity.nameBuffer).toString();
		// isNetworkAvailable gates the whole request and parse. When it is false, only the dialog
		// in the final else branch runs.
		boolean flag = HttpHelper.isNetworkAvailable(activity);
		if (flag) {
			ArrayList param = new ArrayList();

			String fetchUrl = null;

			// Each value stays empty if the call that produces it throws. The catch only prints
			// the trace, so the request is still sent with the remaining values blank. For
			// example, a failure on the quarter leaves equarter, ecurrency and etitle empty and
			// leaves target unchanged.
			String ename = "";
			String ecustomername = "";
			String efiscalyear = "";
			String equarter = "";
			String ecurrency = "";
			String etitle = "";

			// encode the request parameters with the shared key
			try {
				ename = android.support.a.b.a.a(name, CryptoConfig.key);
				ecustomername = android.support.a.b.a.a(PEbitIDuDetailsActivity.iduName,
						CryptoConfig.key);
				efiscalyear = android.support.a.b.a.a(PEbitIDuDetailsActivity.fiscalYear,
						CryptoConfig.key);
				equarter = android.support.a.b.a.a(PEbitIDuDetailsActivity.quarter,
						CryptoConfig.key);
				ecurrency = android.support.a.b.a.a(PEbitIDuDetailsActivity.currency,
						CryptoConfig.key);
				etitle = android.support.a.b.a.a(PEbitIDuDetailsActivity.title, CryptoConfig.key);
				// target is replaced by its own encoded form. The non-Target REVENUE request sends
				// this value as IBudject_Actual. The check before parsing reads targetCopy, which
				// keeps the plain value.
				PEbitIDuDetailsActivity.target = android.support.a.b.a.a(PEbitIDuDetailsActivity.target, CryptoConfig.key);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// These six base parameters are common to all three endpoints and are added in this
			// order. Each branch below appends its own extras after them.
			param.add(new BasicNameValuePair("Id", ename));
			param.add(new BasicNameValuePair("Idu", ecustomername));
			param.add(new BasicNameValuePair("Iyear", efiscalyear));
			param.add(new BasicNameValuePair("Iquater", equarter));
			param.add(new BasicNameValuePair("Icurrency", ecurrency));
			param.add(new BasicNameValuePair("Iprocess", etitle));
			
			// REVENUE, in any letter case, picks one of the two revenue endpoints, and targetCopy
			// decides between them. Every other chartType goes to the Ebita endpoint.
			if (PEbitIDuDetailsActivity.chartType.equalsIgnoreCase("REVENUE")) {
				if (PEbitIDuDetailsActivity.targetCopy.equalsIgnoreCase("Target")) {
					fetchUrl = "https://revenueservice.example/RPT.asmx/ProcessWiseSummaryChart_Revenue_target?";
					// The target endpoint gets only the base parameters plus token, with no
					// IBudject_Actual.
					param.add(new BasicNameValuePair("token",PEbitIDuDetailsActivity.tpId));
					
					HttpHelper helper = new HttpHelper();
					// The post blocks this worker thread until it returns, and the response
					// becomes activity.reply for the steps below.
					activity.reply = helper.post(fetchUrl, param);
				} else {
					fetchUrl = "https://revenueservice.example/RPT.asmx/ProcessWiseSummaryChart_Revenue?";
					param.add(new BasicNameValuePair("IBudject_Actual",PEbitIDuDetailsActivity.target));
					param.add(new BasicNameValuePair("token",PEbitIDuDetailsActivity.tpId));
					
					HttpHelper helper = new HttpHelper();
					activity.reply = helper.post(fetchUrl, param);
				}
			} else {
				fetchUrl = "https://revenueservice.example/RPT.asmx/ProcessWiseSummaryChart_Ebita?";
				
				HttpHelper helper = new HttpHelper();
				param.add(new BasicNameValuePair("token",PEbitIDuDetailsActivity.tpId));
				activity.reply = helper.post(fetchUrl, param);
				// Setting targetCopy here makes the check before parsing take the column-per-month
				// loop, so an Ebita reply is never read with the row-per-month layout.
				PEbitIDuDetailsActivity.targetCopy = "Actual";
			}

			// The full reply is handed to storeEncrypted under "PBIT2" before trimming. The
			// trimmed payload follows under "nPBIT2", so both forms are passed on.
			PEbitIDuDetailsActivity.storeEncrypted(activity, "PBIT2", activity.reply);

			// drop the fixed-length wrapper around the payload
			StringBuffer fetchBuffer = new StringBuffer(activity.reply);
			// Keeps characters 74 through length-10. A 100-character response yields the 17
			// characters at 74..90. A response shorter than 83 characters leaves empty
			// text.
			fetchBuffer.delete(0, 74);
			// Math.max keeps the end index at zero when fewer than nine characters remain, so
			// substring never gets a negative bound. StringBuffer.delete clamps its end to the
			// buffer length, so short replies do not throw at that step either.
			String content = fetchBuffer.substring(0,
					Math.max(0, fetchBuffer.length() - 9));

			PEbitIDuDetailsActivity.storeEncrypted(activity, "nPBIT2", content);

			// Either message sends the user back to Login. In this path selectedFlag and the chart
			// fields keep their earlier values, and onPostExecute still runs afterwards.
			if (content
					.equalsIgnoreCase("Your Session has been Expired")
					|| content.equalsIgnoreCase("not registered user")) {

				// The Toast is posted to the UI thread because this method runs on the AsyncTask
				// worker thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(),
								"Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				// startActivity and finish are called directly from the worker thread here, not
				// from a UI-thread callback.
				Intent intent1 = new Intent(activity.getApplicationContext(),
						Login.class);
				activity.startActivity(intent1);
				activity.finish();
			} else {
				// This holds the payload length, which onPostExecute compares with 2. A payload of
				// exactly two characters, such as an empty JSON array "[]", brings up the
				// no-records dialog instead of the values.
				PEbitIDuDetailsActivity.selectedFlag = content.length();
				// Nothing of an earlier process is shown when this reply has no rows.
				PEbitIDuDetailsActivity.customer = PEbitIDuDetailsActivity.segment = PEbitIDuDetailsActivity.region = "";
				// A fresh twelve-slot array, so any month this reply does not fill reads 0.0. The
				// quarter layouts below fill only slots 0 to 2.
				PEbitIDuDetailsActivity.ebidtaValues = new double[12];

				JsonArrayParser parser = new JsonArrayParser();
				JSONArray array = parser.parseArray(content);
				JSONObject object = null;

				JSONObject json = null;

				String januaryContent;
				String februaryContent;
				String marchContent;
				String aprilContent;
				String mayContent;
				String juneContent;
				String julyContent;
				String augustContent;
				String septemberContent;
				String octoberContent;
				String novemberContent;
				String decemberContent;

				// A Target reply carries one row per month with IMonthName and IMonthValue. Any
				// other reply carries rows with one column per month. targetCopy still holds the
				// plain text, so this comparison is reliable.
				if (PEbitIDuDetailsActivity.targetCopy.equalsIgnoreCase("Target")) {
					// Row i fills slot i, so the first row becomes ebidtaValues[0]. The labels
					// left for display come from the last row that got through them.
					for (int i = 0; i < array.length(); i++) {
						try {
							json = array.getJSONObject(i);

							// The month name is not kept, but getString throws JSONException when
							// the key is missing. A row without IMonthName therefore stores no
							// value, and the loop moves on to the next row.
							json.getString("IMonthName");
							PEbitIDuDetailsActivity.ebidtaValues[i] = Double.parseDouble(json.getString("IMonthValue"));
							// The IDU, process and total that onPostExecute shows, read after the value
							// so that a row without them still keeps its month.
							PEbitIDuDetailsActivity.customer = json.getString("IIDU");
							PEbitIDuDetailsActivity.segment = json.getString("IProcess");
							PEbitIDuDetailsActivity.region = json.getString("ITotal");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Each row overwrites the three labels and the month slots it covers, so with
					// several rows the last row's values are the ones shown.
					for (int i = 0; i < array.length(); i++) {

						try {

							object = array.getJSONObject(i);

							// initialize variables for respective spans
							PEbitIDuDetailsActivity.customer = object.getString("IIDU");
							PEbitIDuDetailsActivity.segment = object.getString("IProcess");
							PEbitIDuDetailsActivity.region = object.getString("ITotal");

							// Quarter "%" stores all twelve month columns in calendar order, from
							// January in slot 0 to December in slot 11.
							if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("%")) {
								januaryContent = object.getString("IJanuary");
								februaryContent = object.getString("IFebruary");
								marchContent = object.getString("IMarch");
								aprilContent = object.getString("IApril");
								mayContent = object.getString("IMay");
								juneContent = object.getString("IJune");
								julyContent = object.getString("IJuly");
								augustContent = object.getString("IAugust");
								septemberContent = object.getString("ISeptember");
								octoberContent = object.getString("IOctober");
								novemberContent = object.getString("INovember");
								decemberContent = object.getString("IDecember");

								// A month that is empty, null or "NULLVALUE" (any case) is stored as 0.0
								// and sets missingFlag to 682. Any other text must parse as a
								// number.
								if (januaryContent.equalsIgnoreCase("") || januaryContent.equalsIgnoreCase("null") || januaryContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble(januaryContent);
								}

								if (februaryContent.equalsIgnoreCase("") || februaryContent.equalsIgnoreCase("null") || februaryContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble(februaryContent);
								}

								if (marchContent.equalsIgnoreCase("") || marchContent.equalsIgnoreCase("null") || marchContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble(marchContent);
								}

								if (aprilContent.equalsIgnoreCase("") || aprilContent.equalsIgnoreCase("null") || aprilContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[3] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[3] = Double.parseDouble(aprilContent);
								}

								if (mayContent.equalsIgnoreCase("") || mayContent.equalsIgnoreCase("null") || mayContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[4] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[4] = Double.parseDouble(mayContent);
								}

								if (juneContent.equalsIgnoreCase("") || juneContent.equalsIgnoreCase("null") || juneContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[5] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[5] = Double.parseDouble(juneContent);
								}

								if (julyContent.equalsIgnoreCase("") || julyContent.equalsIgnoreCase("null") || julyContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[6] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[6] = Double.parseDouble(julyContent);
								}

								if (augustContent.equalsIgnoreCase("") || augustContent.equalsIgnoreCase("null") || augustContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[7] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[7] = Double.parseDouble(augustContent);
								}

								if (septemberContent.equalsIgnoreCase("") || septemberContent.equalsIgnoreCase("null") || septemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[8] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[8] = Double.parseDouble(septemberContent);
								}

								if (octoberContent.equalsIgnoreCase("") || octoberContent.equalsIgnoreCase("null") || octoberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[9] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[9] = Double.parseDouble(octoberContent);
								}

								if (novemberContent.equalsIgnoreCase("") || novemberContent.equalsIgnoreCase("null") || novemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[10] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[10] = Double.parseDouble(novemberContent);
								}

								if (decemberContent.equalsIgnoreCase("") || decemberContent.equalsIgnoreCase("null") || decemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[11] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[11] = Double.parseDouble(decemberContent);
								}

							}

							// Q4 reads January to March into slots 0 to 2. These quarter blocks
							// are separate ifs, but quarter holds a single value, so at most one
							// of the five runs. A quarter that matches none of them leaves every
							// slot at 0.0 while the labels are still set.
							if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q4")) {
								januaryContent = object.getString("IJanuary");
								februaryContent = object.getString("IFebruary");
								marchContent = object.getString("IMarch");

								if (januaryContent.equalsIgnoreCase("") || januaryContent.equalsIgnoreCase("null") || januaryContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble(januaryContent);
								}

								if (februaryContent.equalsIgnoreCase("") || februaryContent.equalsIgnoreCase("null") || februaryContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble(februaryContent);
								}

								if (marchContent.equalsIgnoreCase("") || marchContent.equalsIgnoreCase("null") || marchContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble(marchContent);
								}

							}

							// Q3 maps October, November and December to slots 0, 1 and 2. For
							// example, IOctober "5.5" puts 5.5 in slot 0, which onPostExecute
							// writes into octoberValue as "5.5".
							if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q3")) {
								octoberContent = object.getString("IOctober");
								novemberContent = object.getString("INovember");
								decemberContent = object.getString("IDecember");

								if (octoberContent.equalsIgnoreCase("") || octoberContent.equalsIgnoreCase("null") || octoberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble(octoberContent);
								}

								if (novemberContent.equalsIgnoreCase("") || novemberContent.equalsIgnoreCase("null") || novemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble(novemberContent);
								}

								if (decemberContent.equalsIgnoreCase("") || decemberContent.equalsIgnoreCase("null") || decemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble(decemberContent);
								}

							}

							// Q2 covers July to September, in slots 0 to 2.
							if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q2")) {
								julyContent = object.getString("IJuly");
								augustContent = object.getString("IAugust");
								septemberContent = object.getString("ISeptember");

								if (julyContent.equalsIgnoreCase("") || julyContent.equalsIgnoreCase("null") || julyContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble(julyContent);
								}

								if (augustContent.equalsIgnoreCase("") || augustContent.equalsIgnoreCase("null") || augustContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble(augustContent);
								}

								if (septemberContent.equalsIgnoreCase("") || septemberContent.equalsIgnoreCase("null") || septemberContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble(septemberContent);
								}

							}


							// Q1 covers April to June, in slots 0 to 2. This month-to-slot mapping
							// matches the one onPostExecute uses to choose which views to fill.
							if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q1")) {
								aprilContent = object.getString("IApril");
								mayContent = object.getString("IMay");
								juneContent = object.getString("IJune");

								if (aprilContent.equalsIgnoreCase("") || aprilContent.equalsIgnoreCase("null") || aprilContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[0] = Double.parseDouble(aprilContent);
								}

								if (mayContent.equalsIgnoreCase("") || mayContent.equalsIgnoreCase("null") || mayContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[1] = Double.parseDouble(mayContent);
								}

								if (juneContent.equalsIgnoreCase("") || juneContent.equalsIgnoreCase("null") || juneContent.equalsIgnoreCase("NULLVALUE")) {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble("0.0");
									PEbitIDuDetailsActivity.missingFlag = 682;
								} else {
									PEbitIDuDetailsActivity.ebidtaValues[2] = Double.parseDouble(juneContent);
								}

							}

}							 catch (JSONException e) {
							// A missing key stops parsing of this row where it occurred. Labels
							// and slots already written from the row are kept, and the loop
							// continues with the next row.
							e.printStackTrace();
						}
					}
				}

			} 
		} else {
			// Nothing is posted. reply stays empty, and onPostExecute then shows whatever the
			// static fields held from the previous run.
			HttpHelper.showNoNetworkDialog(activity);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		progressDialog.dismiss();
		if (PEbitIDuDetailsActivity.selectedFlag == 2) {

			activity.showNoRecordsDialog();
			
		} else {

			// These show the last parsed row's IIDU, IProcess and ITotal, or empty text if the
			// reply had no rows.
			activity.iduTextValue.setText(PEbitIDuDetailsActivity.customer);
			activity.processValue.setText(PEbitIDuDetailsActivity.segment);
			activity.totalValue.setText(PEbitIDuDetailsActivity.region);

			// For "%" all twelve month views are filled from slots 0 to 11. Each quarter branch
			// fills three views from slots 0 to 2 and hides the other nine with GONE.
			// String.valueOf always prints a fractional part, so a value of 1500 appears as
			// "1500.0".
			if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("%")) {
				activity.januaryValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[0]));
				activity.februaryValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[1]));
				activity.marchValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[2]));
				activity.aprilValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[3]));
				activity.mayValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[4]));
				activity.juneValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[5]));
				activity.julyValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[6]));
				activity.augustValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[7]));
				activity.septemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[8]));
				activity.octoberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[9]));
				activity.novemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[10]));
				activity.decemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[11]));

			}

			// The slot order here must match the parse: Q4 is January to March in both places, Q3
			// is October to December, Q2 is July to September, and Q1 is April to June.
			if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q4")) {
				activity.januaryValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[0]));
				activity.februaryValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[1]));
				activity.marchValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[2]));

				activity.aprilValue.setVisibility(View.GONE);
				activity.mayValue.setVisibility(View.GONE);
				activity.juneValue.setVisibility(View.GONE);
				activity.julyValue.setVisibility(View.GONE);
				activity.augustValue.setVisibility(View.GONE);
				activity.septemberValue.setVisibility(View.GONE);
				activity.octoberValue.setVisibility(View.GONE);
				activity.novemberValue.setVisibility(View.GONE);
				activity.decemberValue.setVisibility(View.GONE);

			}

			if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q3")) {
				activity.octoberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[0]));
				activity.novemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[1]));
				activity.decemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[2]));

				activity.januaryValue.setVisibility(View.GONE);
				activity.februaryValue.setVisibility(View.GONE);
				activity.marchValue.setVisibility(View.GONE);
				activity.aprilValue.setVisibility(View.GONE);
				activity.mayValue.setVisibility(View.GONE);
				activity.juneValue.setVisibility(View.GONE);
				activity.julyValue.setVisibility(View.GONE);
				activity.augustValue.setVisibility(View.GONE);
				activity.septemberValue.setVisibility(View.GONE);

			}

			if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q2")) {
				activity.julyValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[0]));
				activity.augustValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[1]));
				activity.septemberValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[2]));

				activity.januaryValue.setVisibility(View.GONE);
				activity.februaryValue.setVisibility(View.GONE);
				activity.marchValue.setVisibility(View.GONE);
				activity.aprilValue.setVisibility(View.GONE);
				activity.mayValue.setVisibility(View.GONE);
				activity.juneValue.setVisibility(View.GONE);
				activity.octoberValue.setVisibility(View.GONE);
				activity.novemberValue.setVisibility(View.GONE);
				activity.decemberValue.setVisibility(View.GONE);
			}

			if (PEbitIDuDetailsActivity.quarter.equalsIgnoreCase("Q1")) {
				activity.aprilValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[0]));
				activity.mayValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[1]));
				activity.juneValue
						.setText(String.valueOf(PEbitIDuDetailsActivity.ebidtaValues[2]));

				activity.januaryValue.setVisibility(View.GONE);
				activity.februaryValue.setVisibility(View.GONE);
				activity.marchValue.setVisibility(View.GONE);
				activity.julyValue.setVisibility(View.GONE);
				activity.augustValue.setVisibility(View.GONE);
				activity.septemberValue.setVisibility(View.GONE);
				activity.octoberValue.setVisibility(View.GONE);
				activity.novemberValue.setVisibility(View.GONE);
				activity.decemberValue.setVisibility(View.GONE);
			}

			// The button is enabled only on the values path. After the no-records dialog it keeps
			// whatever state it had before.
			activity.button.setEnabled(true);
		}
	}

	

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchChartData();
	}

}
