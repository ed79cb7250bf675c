/*
 * Home button handler for the details screen: it shows a short notice, opens MainActivity and
 * finishes the details activity so Back does not lead to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class DetailsHomeClickListener implements View.OnClickListener {

	private ClusterwiseSummaryGraphDetailsActivity activity;

	DetailsHomeClickListener(ClusterwiseSummaryGraphDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(this.activity, "Redirecting to Home..", Toast.LENGTH_SHORT)
				.show();

		Intent intent0;
		// No intent flags are set, so earlier activities remain on the back stack.
		intent0 = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		this.activity.startActivity(intent0);
		this.activity.finish();
	}

}
