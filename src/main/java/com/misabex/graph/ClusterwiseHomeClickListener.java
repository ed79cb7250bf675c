/*
 * Home button handler for ClusterwiseSummaryGraph: it shows a short notice, opens MainActivity and
 * finishes this screen so Back does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class ClusterwiseHomeClickListener implements View.OnClickListener {

	private ClusterwiseSummaryGraph activity;

	ClusterwiseHomeClickListener(ClusterwiseSummaryGraph activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(this.activity, "Redirecting to Home..", Toast.LENGTH_SHORT)
				.show();

		Intent intent0;
		// The intent is built from the application context, but the launch goes through the
		// activity.
		intent0 = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		this.activity.startActivity(intent0);
		this.activity.finish();
	}

}
