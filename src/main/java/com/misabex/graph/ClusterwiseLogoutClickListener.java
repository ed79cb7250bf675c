/*
 * Logout button handler for ClusterwiseSummaryGraph: it shows a short notice, opens Login and
 * finishes the current screen.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class ClusterwiseLogoutClickListener implements View.OnClickListener {

	private ClusterwiseSummaryGraph activity;

	ClusterwiseLogoutClickListener(ClusterwiseSummaryGraph activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(this.activity, "Logging off..!!", Toast.LENGTH_SHORT)
				.show();

		Intent intent0;
		// No intent flags are set, so only this screen is finished and any earlier activities stay
		// on the back stack.
		intent0 = new Intent(activity.getApplicationContext(), Login.class);
		this.activity.startActivity(intent0);
		this.activity.finish();
	}

}
