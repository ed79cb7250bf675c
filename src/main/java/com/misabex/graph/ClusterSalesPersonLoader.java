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

/**
 * This background process is for loading cluster sales person data
 */
final class ClusterSalesPersonLoader extends AsyncTask {
	private ClusterSalesPerson clientSalesPerson;
	private ProgressDialog progressDialog;
	
	/**
	 * Constructor of ClusterSalesPersonLoader class
	 * @param csp
	 */
	ClusterSalesPersonLoader(ClusterSalesPerson csp){
		this.clientSalesPerson=csp;
		progressDialog = new ProgressDialog(csp);
	}
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
	} 
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchClusters();
	}
	/**
	 * This method is for parsing the json data and its storing to local variable according to there datatype
	 * @return
	 */
	private Void fetchClusters() {
		// Cleared first, so a run without network leaves an empty reply instead of the previous
		// one.
		clientSalesPerson.response = "";
		ClusterSalesPerson.loadUserName(clientSalesPerson);
		clientSalesPerson.getTpId();
		String nData = new StringBuffer(clientSalesPerson.userNameBuffer).toString();
		/* Checking for network available or not */
		if (HttpHelper.isNetworkAvailable(clientSalesPerson)) {
			/* setting Parameter */
			List<NameValuePair> clusterParams = new ArrayList<NameValuePair>();
			String nSUser="";
			String nSIdu="";
			String nSTitle="";
			String nSQuarter="";
			String nSFy="";
			String nSCurrency="";
			// If one encoding throws, it and the ones after it stay empty and are still sent.
			try{
				nSUser = android.support.a.b.a.a(nData, CryptoConfig.key);
				// Cluster and quarter are fixed to "%" and the sales person to a fixed string;
				// only the user, selectedFy and selectedCurrency come from the screen.
				nSIdu = android.support.a.b.a.a("%", CryptoConfig.key);
				nSTitle = android.support.a.b.a.a("JaNeDoE", CryptoConfig.key);
				nSQuarter = android.support.a.b.a.a("%", CryptoConfig.key);
				nSFy = android.support.a.b.a.a(ClusterSalesPerson.selectedFy,CryptoConfig.key);
			    nSCurrency = android.support.a.b.a.a(ClusterSalesPerson.selectedCurrency,CryptoConfig.key);
			    
			}catch (Exception e) {
				e.printStackTrace();
			}
			clusterParams.add(new BasicNameValuePair("Id", nSUser));
			 clusterParams.add(new BasicNameValuePair("ICluster",nSIdu));
			 clusterParams.add(new BasicNameValuePair("ISalesPerson",nSTitle));
			 clusterParams.add(new BasicNameValuePair("IQuarter",nSQuarter));
			 clusterParams.add(new BasicNameValuePair("IFY",nSFy));
			 clusterParams.add(new BasicNameValuePair("ICurrency",nSCurrency));
			 clusterParams.add(new BasicNameValuePair("token", ClusterSalesPerson.tpId));
			 HttpHelper httpHelper=new HttpHelper();
			 clientSalesPerson.response = httpHelper.post("https://reports.example/RPT.asmx/sptr_Clusterwise?", clusterParams);
			 ClusterSalesPerson.saveEncryptedPreference(clientSalesPerson,"cluster",clientSalesPerson.response);
			 StringBuffer buffer = new StringBuffer(clientSalesPerson.response);
			 // Keeps the text between a 74-character head and a 9-character tail; a 100-character
			 // reply leaves 17 characters. Anything under 83 characters leaves empty text.
			 buffer.delete(0, 74);
			 int b = buffer.length();
			 String nClusterData = buffer.substring(0, Math.max(0, b - 9));
			 ClusterSalesPerson.saveEncryptedPreference(clientSalesPerson,"ncluster",nClusterData);
			/* Checking for session, if session already expired redirecting to LoginActivity page */ 
			if (nClusterData.equalsIgnoreCase("Your Session has been Expired")	|| nClusterData.equalsIgnoreCase("not registered user")) {
				/* Displaying message */
				clientSalesPerson.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(clientSalesPerson, "Not Registered User..!!", Toast.LENGTH_SHORT).show();
					}
				});
				/* Jumping to Login page after session expire */
				Intent intent = new Intent(clientSalesPerson.getApplicationContext(), Login.class);
				clientSalesPerson.startActivity(intent);
				clientSalesPerson.finish();
			} else {

				/* Found session is in active state storing values to local variable according to there datatype */
				int m = nClusterData.length();
				// Holds the trimmed reply length, not a position.
				ClusterSalesPerson.selectedPosition = m;
				/* Parsing data in json array format */
				JsonArrayParser jsonArrayParser=new JsonArrayParser();
				JSONArray clusterMonthlySales=jsonArrayParser.parseArray(nClusterData);
				// items is only appended to, never cleared here, so each run adds another
				// placeholder followed by the clusters.
				clientSalesPerson.items.add("Select Cluster");
				/* Accessing json array element and storing to local variable */
				for (int j = 0; j < clusterMonthlySales.length(); j++) {
					JSONObject monthlySalesCluster;
					try {
						/* Parsing data in json object format */
						monthlySalesCluster = clusterMonthlySales.getJSONObject(j);
						String ucluster = monthlySalesCluster.getString("Icluster");
						// Every cluster, Total included, goes into cache with the same fixed value
						// "Icluster".
						clientSalesPerson.cache.put(ucluster, "Icluster");
						// Total is left out of the spinner list but is still cached above.
						if (!ucluster.equalsIgnoreCase("Total")) {
							clientSalesPerson.items.add(ucluster);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

		} else {
			/* Invoking HttpHelper class showNoNetworkDialog()  
			 * for show dialog information to user about network connectivity */ 
			HttpHelper.showNoNetworkDialog(clientSalesPerson);
		}
		return null;
	
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object unused) {
		// The adapter wraps items itself, so the spinner shows whatever items holds, including
		// entries from earlier runs.
		progressDialog.dismiss();
		/* setting adapter value to spinner */
		clientSalesPerson.graphAdapter = new ArrayAdapter<String>(
				clientSalesPerson.getApplicationContext(), R.layout.ivity_main,
				clientSalesPerson.items);
		clientSalesPerson.graphAdapter
				.setDropDownViewResource(R.layout.divity_main);
		clientSalesPerson.unitSpinner.setAdapter(clientSalesPerson.graphAdapter);
		clientSalesPerson.unitSpinner.setOnItemSelectedListener(new IbuSelectionListener(clientSalesPerson));
	}
}
