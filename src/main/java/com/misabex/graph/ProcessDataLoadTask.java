/*
 * Loads the processes for the chosen IDU and fiscal year and shows them in the
 * ProcessWiseSummaryGraph grid. onPreExecute shows a blocking dialog. loadProcessData sends the
 * user id, iduSel, fiscalYearSel and the token to getprocess, unwraps the reply and fills the
 * static imageTitles and the graph's customerMap and pendingList. onPostExecute builds a
 * GridItemAdapter from buildImageItems and attaches ProcessItemClickListener. iduSel and
 * fiscalYearSel are read on the background thread.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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

final class ProcessDataLoadTask extends AsyncTask{
	
	private ProgressDialog progressDialog;
	/**
	 * Package-visible so that ProcessItemClickListener can reach the screen through this task.
	 */
	ProcessWiseSummaryGraph graph;

	ProcessDataLoadTask(ProcessWiseSummaryGraph processWiseSummaryGraph) {
		super();
		this.graph = processWiseSummaryGraph;
		this.progressDialog = new ProgressDialog(graph);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		
		return loadProcessData();
	}
	@Override
	protected void onPostExecute(Object ag) {
		progressDialog.dismiss();
		
		// buildImageItems is called only here, after the background step has filled imageTitles.
		graph.imageGridAdapter = new GridItemAdapter(graph, R.layout.grid_item_layout,
				ProcessWiseSummaryGraph.buildImageItems(graph));
		graph.gridView.setAdapter(graph.imageGridAdapter);
		// The click listener is given this task and reaches the screen through task.graph.
		graph.gridView.setOnItemClickListener(new ProcessItemClickListener(this));
	}

	@Override
	protected void onPreExecute() {
		
		
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}
	
/**
 * Always returns null; the results are left in static fields and in the graph's collections.
 */
private Void loadProcessData() {
		
		graph.reply="";
		ProcessWiseSummaryGraph.loadUserName(graph);
		graph.getTpId();
		
		StringBuffer decryName = new StringBuffer(graph.decryptedName);
		
		if (HttpHelper.isNetworkAvailable(graph)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			String encryptedUserName = "", encryptedFyear="",encryptedIdu="";

			try {
				encryptedUserName = android.support.a.b.a.a(decryName.toString(), CryptoConfig.key);
				// All three values go through the same call with CryptoConfig.key. If one call
				// throws, it and any later values stay empty strings, and the request is still
				// sent.
				encryptedIdu = android.support.a.b.a.a(ProcessWiseSummaryGraph.iduSel, CryptoConfig.key);
				encryptedFyear = android.support.a.b.a.a(ProcessWiseSummaryGraph.fiscalYearSel, CryptoConfig.key);
			} catch (Exception e) {
				e.printStackTrace();
				
			}

			
			params.add(new BasicNameValuePair("Id", encryptedUserName));
			params.add(new BasicNameValuePair("Idu", encryptedIdu));
			params.add(new BasicNameValuePair("IFY", encryptedFyear));
			params.add(new BasicNameValuePair("token", ProcessWiseSummaryGraph.tpIdKey));
			HttpHelper client = new HttpHelper();
			
			graph.reply = client.post(
					"https://revenueservice.example/RPT.asmx/getprocess?", params);
			// The raw reply is saved under PWSG2 and the unwrapped text under nPWSG2.
			ProcessWiseSummaryGraph.savePreference(graph, "PWSG2",graph.reply);
			StringBuffer sbResponseInputs = new StringBuffer(graph.reply);
			// strip the XML wrapper around the returned text
			sbResponseInputs.delete(0, 74);
			// For example, an 80-character reply keeps 6 characters after the delete, and the cut
			// end becomes Math.max(0, -3) = 0, giving an empty string.
			String sendMessage = sbResponseInputs.substring(0,Math.max(0, sbResponseInputs.length() - 9));
			ProcessWiseSummaryGraph.savePreference(graph, "nPWSG2",sendMessage);
			// Either message, in any case, shows a toast on the UI thread, starts Login and
			// finishes the graph screen.
			if (sendMessage
					.equalsIgnoreCase("Your Session has been Expired")
					|| sendMessage
							.equalsIgnoreCase("not registered user")) {
				
				graph.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(graph.getApplicationContext(),
								"Not Registered User..!!", Toast.LENGTH_SHORT)
								.show();
					}
				});
				Intent i = new Intent(graph.getApplicationContext(), Login.class);
				graph.startActivity(i);
				graph.finish();
				
			} else
			{

				ProcessWiseSummaryGraph.selectedIndex= sendMessage.length();
				JsonArrayParser jParser = new JsonArrayParser();
				JSONArray iArray = jParser.parseArray(sendMessage);
				// A fresh array sized to the entry count replaces the previous one before any
				// entry is read.
				ProcessWiseSummaryGraph.imageTitles = new String[iArray.length()];
				
				for(int k = 0; k < iArray.length(); k++)
				{
					try {
	
						JSONObject jsonObject = iArray.getJSONObject(k);
	
						String stringValue = jsonObject.getString("Icustomer");
						
						// The first array entry is skipped for all three targets, so
						// imageTitles[0] stays null. With three entries, slots 1 and 2 hold names,
						// and customerMap maps those names to "1" and "2".
						if (k != 0) {
							
							graph.customerMap.put(stringValue, Integer.toString(k));
							graph.pendingList.add(stringValue);
							ProcessWiseSummaryGraph.imageTitles[k] =  stringValue;
							}
						
					}  catch (JSONException e) {
						// A bad entry is printed and leaves its slot null; later entries still
						// load.
						e.printStackTrace();
					}
					
				}
				
			}
		}
		else {
			
			// No request is made, and imageTitles keeps its previous array.
			HttpHelper.showNoNetworkDialog(graph);
			
		}
		
		return null;
	}

}
