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
			Intent callMainActivity = new Intent(Intent.ACTION_MAIN);
			// The first Intent is replaced here, so only the Login target is used. Finishing the
			// screen removes it from the back stack.
			callMainActivity = new Intent(this.activity.getApplicationContext(), Login.class);
			this.activity.startActivity(callMainActivity);
			this.activity.finish();
		}
}
