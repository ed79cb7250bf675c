/*
 * Fetches the list of IDU names for the ProcessWiseSummaryGraph screen in the background and fills
 * its spinner. onPreExecute shows a blocking progress dialog. loadIduList posts the user id and
 * token to getIDU, unwraps the reply and parses it as a JSON array into graph.images and
 * graph.customerMap. onPostExecute builds the spinner adapter from graph.images. A session-expired
 * or unregistered reply sends the user to Login instead.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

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

final class IduListLoadTask 
						extends 
						AsyncTask{
	private ProgressDialog progressDialog;
	/**
	 * The screen whose fields, spinner and preferences this task uses.
	 */
	private ProcessWiseSummaryGraph graph;

	IduListLoadTask(ProcessWiseSummaryGraph processWiseSummaryGraph) {
		super();
		this.graph = processWiseSummaryGraph;
		this.progressDialog = new ProgressDialog(graph);
	}

	/**
	 * Always returns null; the results are left in the graph's fields.
	 */
	private Void loadIduList() {
		
		graph.reply="";
		// The loaders run first so that decryptedName is set before it is copied on the next line.
		ProcessWiseSummaryGraph.loadUserName(graph);
		graph.getTpId();
		
		StringBuffer decryName = new StringBuffer(graph.decryptedName);
		
		if (HttpHelper.isNetworkAvailable(graph)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String encryptedUserName = "";

			try {
				encryptedUserName = android.support.a.b.a.a(decryName.toString(), CryptoConfig.key);
			} catch (Exception e) {
				// A failure is only printed, and the request is still sent with an empty Id.
				e.printStackTrace();
				
			}

			
			params.add(new BasicNameValuePair("Id", encryptedUserName));
			params.add(new BasicNameValuePair("token", ProcessWiseSummaryGraph.tpIdKey));
			HttpHelper client = new HttpHelper();
			
			graph.reply = client.post(
					"https://revenueservice.example/RPT.asmx/getIDU?", params);
			// The raw reply is saved under PWSG and the unwrapped text under nPWSG.
			ProcessWiseSummaryGraph.savePreference(graph, "PWSG",graph.reply);
			StringBuffer sbResponseInputs = new StringBuffer(graph.reply);
			// strip the XML wrapper around the returned text
			sbResponseInputs.delete(0, 74);
			// For example, a 100-character reply keeps characters 74 to 90, which is 17 in all. A
			// reply of 74 characters or fewer leaves an empty string.
			String sendMessage = sbResponseInputs.substring(0,Math.max(0, sbResponseInputs.length() - 9));
			ProcessWiseSummaryGraph.savePreference(graph, "nPWSG",sendMessage);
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

				// selectedIndex receives the length of the text, not a list position.
				ProcessWiseSummaryGraph.selectedIndex= sendMessage.length();
				JsonArrayParser jParser = new JsonArrayParser();
				JSONArray iArray = jParser.parseArray(sendMessage);
				// The prompt goes first, so the spinner shows it at position 0 and the names start
				// at position 1. The list is appended to, not cleared.
				graph.images.add("Select IDU");
				for(int k = 0; k < iArray.length(); k++)
				{
					try {
	
						JSONObject jsonObject = iArray.getJSONObject(k);
	
						// An entry without Icustomer throws JSONException, which is printed and
						// skipped, so the entries after it still load.
						String stringValue = jsonObject.getString("Icustomer");
						
						// Each name maps to the constant "Icustomer". A duplicate name keeps one
						// map entry but appears twice in images.
						graph.customerMap.put(stringValue, "Icustomer");
						graph.images.add(stringValue);
						
					}  catch (JSONException e) {
						
						e.printStackTrace(); 
					}
					
				}
				
				
				
			}
		}
		else {
			
			HttpHelper.showNoNetworkDialog(graph);
			
		}
		
		return null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadIduList();
	}

	@Override
	protected final void onPostExecute(Object ag) {

		progressDialog.dismiss();
		// Built only after the background step has finished, so the adapter sees the whole list.
		// This also runs after the Login and no-network branches, using whatever images already
		// held.
		graph.listAdapter = new ArrayAdapter<String>(graph.getApplicationContext(), R.layout.ivity_main, graph.images);
		graph.listAdapter.setDropDownViewResource(R.layout.divity_main);
		graph.graphTypeSpinner.setAdapter(graph.listAdapter);
		// From here on, choices in graphTypeSpinner go to IduSelectedListener and so to
		// ProcessWiseSummaryGraph.iduSel.
		graph.graphTypeSpinner.setOnItemSelectedListener(new IduSelectedListener(graph));	
		
		
	
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
