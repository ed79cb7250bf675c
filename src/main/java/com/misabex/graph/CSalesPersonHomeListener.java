/*
 * Sends the user from the sales person graph screen to the home screen when the view is clicked.
 * It shows a short toast first, then starts the home activity from the application context and
 * closes this screen.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

/**
 * When home button clicked this logic works
 */
final class CSalesPersonHomeListener implements View.OnClickListener {
	private CSalesPersonGraphActivity psGraphActivity;
	
	/**
	 * Constructor
	 * @param clientSalesPersonGraphActivity
	 */
	CSalesPersonHomeListener(CSalesPersonGraphActivity clientSalesPersonGraphActivity) {
		this.psGraphActivity = clientSalesPersonGraphActivity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Toast.makeText(psGraphActivity, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
		/* Jumping to Home page */
		Intent intent = new Intent(psGraphActivity.getApplicationContext(),MainActivity.class);
		psGraphActivity.startActivity(intent);
		// Finishing after startActivity removes this screen from the back stack, so Back from home
		// does not reopen this graph.
		psGraphActivity.finish();
	}
}
