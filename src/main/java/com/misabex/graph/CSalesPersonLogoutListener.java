package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

/**
 * When logout button is clicked this logic works
 * 
 * 
 */
final class CSalesPersonLogoutListener implements View.OnClickListener {
	private CSalesPersonGraphActivity clientSalesPersonGraph;
	
	/**
	 * Constructor
	 * @param pspGA
	 */
	CSalesPersonLogoutListener(CSalesPersonGraphActivity pspGA) {
		this.clientSalesPersonGraph = pspGA;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Toast.makeText(clientSalesPersonGraph, "Logging off..!!", Toast.LENGTH_SHORT).show();
		/* Jumping to Login page */
		Intent intent = new Intent(clientSalesPersonGraph.getApplicationContext(),Login.class);
		clientSalesPersonGraph.startActivity(intent);
		// finish() removes this screen, so Back from the login page does not return to the graph.
		clientSalesPersonGraph.finish();
	}
}
