/*
 * Handles the second image button on ReportIDUProcessPerformance: it shows a toast, opens
 * MainActivity and finishes the report screen.
 */
package com.misabex.report;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class HomeClickListener implements View.OnClickListener {

	private ReportIDUProcessPerformance   activity;

	  HomeClickListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		}

	  @Override
	public final void onClick(View view) {
		  Toast.makeText(this.activity, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
			// Finishing the screen removes it from the back stack.
			Intent callMainActivity = new Intent(this.activity.getApplicationContext(), MainActivity.class);
			// The new activity is started before finish, so MainActivity is already launched when
			// this screen closes.
			this.activity.startActivity(callMainActivity);
			this.activity.finish();
		}
}
