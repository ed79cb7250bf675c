/*
 * Click handler for the details screen's home control. It shows a short toast, starts MainActivity
 * and finishes the current activity, so pressing back does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class PIDuDetailsHomeListener implements View.OnClickListener {
	
	private PIDuDetailsActivity activity;

	PIDuDetailsHomeListener(PIDuDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
		Intent start = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		activity.startActivity(start);
		activity.finish();
	}
	
}
