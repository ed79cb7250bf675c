/*
 * Takes the user from the process-wise summary graph screen to the home screen on click. It shows
 * a short toast, starts the home activity, and then finishes this screen.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

/**
 * It contains home button logic
 */
final class ProcessWiseHomeListener implements View.OnClickListener {
	private ProcessWiseSummaryGraph processWiseSummary;

	/**
	 * Constructor
	 * @param processWiseSummaryGraph
	 */
	ProcessWiseHomeListener(ProcessWiseSummaryGraph processWiseSummaryGraph) {
		this.processWiseSummary = processWiseSummaryGraph;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Toast.makeText(processWiseSummary, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
		/*Jumping to main activity class */
		Intent intent = new Intent(processWiseSummary.getApplicationContext(),MainActivity.class);
		processWiseSummary.startActivity(intent);
		// Finishing after the start removes the summary screen from the back stack, so Back from
		// home does not return to it.
		processWiseSummary.finish();
	}
}
