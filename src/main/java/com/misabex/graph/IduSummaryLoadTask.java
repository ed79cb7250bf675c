/*
 * Fetches the list of IDUs for the signed-in user in the background and shows them as tiles in the
 * IDUwiseSummaryGraph grid. doInBackground posts the transformed user name with the session token
 * and trims the reply. For each row, it records the Icustomer name in the graph's valueMap and
 * imageItems and in the static imageNames. onPostExecute then builds a GridItemAdapter from the
 * graph and attaches GridItemClickListener, which opens the details for a tapped IDU.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IduSummaryLoadTask extends AsyncTask {
	private ProgressDialog progressDialog;
	/**
	 * Left package-visible so that GridItemClickListener can start activities from this graph.
	 */
	IDUwiseSummaryGraph graph;

	IduSummaryLoadTask(IDUwiseSummaryGraph graph){
		this.graph = graph;
		progressDialog = new ProgressDialog(graph);
	}
	@Override
	protected final void onPreExecute(){
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Cleared first so that, without a network, reply holds no text from an earlier run.
		graph.reply = "";
		IDUwiseSummaryGraph.loadUserName(graph);
		graph.getTpId();
		String userName = new StringBuffer(graph.userNameBuffer).toString();
		if(HttpHelper.isNetworkAvailable(graph)){
			ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			String encUserName = "";
			// If the transformation throws, Id is sent with its empty initial text.
			try {
				encUserName = android.support.a.b.a.a(userName,CryptoConfig.key);
			} catch (Exception e) {e.printStackTrace();}
			parameters.add(new BasicNameValuePair("Id",encUserName));
			parameters.add(new BasicNameValuePair("token",IDUwiseSummaryGraph.tpId));
			HttpHelper jParser = new HttpHelper();
			graph.reply = jParser.post("https://revenue.example/RPT.asmx/getIDU?", parameters);
			IDUwiseSummaryGraph.saveEncrypted(graph, "IDUwise",graph.reply);
			// strip the XML envelope around the JSON payload
			StringBuffer buffer = new StringBuffer(graph.reply);
			// Uses the same envelope cut as the other report calls: 74 characters from the front
			// and 9 from the end. A reply under 83 characters leaves empty text.
			buffer.delete(0, 74);
			String response = buffer.substring(0, Math.max(0, buffer.length()-9));
			IDUwiseSummaryGraph.saveEncrypted(graph, "nIDUwise",response);
			// Only these two exact texts, compared without case, redirect to Login; anything else
			// is parsed as a JSON array.
			if(!response.equalsIgnoreCase("Your Session has been Expired") && !response.equalsIgnoreCase("not registered user")){
				// pageCount stores the payload's character length, not the number of IDUs.
				IDUwiseSummaryGraph.pageCount = response.length();
				JSONArray jsonArr = JsonArrayParser.parseArray(response);
				IDUwiseSummaryGraph.imageNames = new String[jsonArr.length()];
				for (int j = 0; j < jsonArr.length(); j++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(j);
						String customer = jsonObj.getString("Icustomer");
						// valueMap maps each name to its row position as text. A name that appears
						// twice keeps only its last position in the map, while imageItems gets
						// both entries.
						graph.valueMap.put(customer,Integer.toString(j));
						graph.imageItems.add(customer);
						IDUwiseSummaryGraph.imageNames[j] = customer;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}else {
				graph.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(graph.getApplicationContext(),"Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				Intent pro = new Intent(graph.getApplicationContext(),Login.class);
				graph.startActivity(pro);
				graph.finish();
			}
		} else {
			HttpHelper.showNoNetworkDialog(graph);
		}
		return null;
	}
	@Override
	protected final void onPostExecute(Object result){
		progressDialog.dismiss();
		// The adapter is rebuilt after every run, whichever path doInBackground took, from what
		// getImageItems(graph) returns.
		graph.imageAdapter = new GridItemAdapter(graph,R.layout.grid_item_layout,IDUwiseSummaryGraph.getImageItems(graph));
		graph.gridView.setAdapter(graph.imageAdapter);
		// The listener receives this task so that it can reach graph when a tile is tapped.
		graph.gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

}
