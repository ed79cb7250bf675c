/*
 * Handles the first image button on ReportIDUProcessPerformance: it toasts a log-off message,
 * opens the Login activity and finishes the report screen, so a back press does not return to it.
 */
package com.misabex.report;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class LogoutClickListener implements View.OnClickListener {

	private ReportIDUProcessPerformance   activity;

	  LogoutClickListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		}

	  @Override
	public final void onClick(View view) {
		  Toast.makeText(this.activity, "Logging off..!!", Toast.LENGTH_SHORT).show();
			// Finishing the screen removes it from the back stack.
			Intent loginIntent = new Intent(this.activity.getApplicationContext(), Login.class);
			this.activity.startActivity(loginIntent);
			this.activity.finish();
		}
}
