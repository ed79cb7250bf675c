/*
 * Sends the user from the process-wise summary graph screen to the login screen on click, with a
 * short toast shown before the login activity starts.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

/**
 * It contains logout button logic
 */
final class ProcessWiseLogoutListener implements View.OnClickListener {
	private ProcessWiseSummaryGraph processWiseSummary;
	
	/**
	 * Constructor
	 * @param psSum
	 */
	ProcessWiseLogoutListener(ProcessWiseSummaryGraph psSum) {
		this.processWiseSummary = psSum;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view){
		Toast.makeText(processWiseSummary, "Logging off..!!", Toast.LENGTH_SHORT).show();
		/* Jumping to Login page */
		Intent intent = new Intent(processWiseSummary.getApplicationContext(),Login.class);
		processWiseSummary.startActivity(intent);
		// The summary screen is finished, so Back from the login screen does not return to it.
		processWiseSummary.finish();
	}
}
