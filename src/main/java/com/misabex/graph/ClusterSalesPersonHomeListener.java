/*
 * Returns the user from the cluster sales person screen to the home screen on click. It shows a
 * short toast, starts the home activity from the application context, and finishes this screen.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

/**
 * It contains home button logic
 */
final class ClusterSalesPersonHomeListener implements View.OnClickListener {
	private ClusterSalesPerson clientSalesPersonGraph;
	
	/**
	 * Constructor
	 * @param csp
	 */
	ClusterSalesPersonHomeListener(ClusterSalesPerson csp) {

		this.clientSalesPersonGraph = csp;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Toast.makeText(clientSalesPersonGraph, "Redirecting to Home..",
				Toast.LENGTH_SHORT).show();
		/* Jumping to main activity class */
		Intent intent = new Intent(
				clientSalesPersonGraph.getApplicationContext(), MainActivity.class);
		clientSalesPersonGraph.startActivity(intent);
		// Finishing after the start removes this screen from the back stack, so Back does not
		// reopen it.
		clientSalesPersonGraph.finish();
	}
}
