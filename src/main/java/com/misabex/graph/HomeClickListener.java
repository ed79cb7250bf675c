/*
 * On click, shows a short toast and starts MainActivity from the held EbitIDuDetailsActivity.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class HomeClickListener implements
	View.OnClickListener {

	
	
	private EbitIDuDetailsActivity activity;

	HomeClickListener(
			EbitIDuDetailsActivity ebitIDuDetailsActivity) {

		this.activity = ebitIDuDetailsActivity;
	} 

	public void onClick(View view) {


		Toast.makeText(activity,
				"Redirecting to Home..", Toast.LENGTH_SHORT)
				.show();
		Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
		// Unlike the dialog and log-off listeners, this one does not finish the activity, so it
		// stays on the back stack below MainActivity.
		activity.startActivity(i);
	}
}
