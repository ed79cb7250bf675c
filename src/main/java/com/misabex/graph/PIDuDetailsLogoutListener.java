/*
 * Click handler for the details screen's logout control. It shows a short toast, starts the Login
 * activity and finishes the current one, so pressing back does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class PIDuDetailsLogoutListener implements View.OnClickListener {
	
private PIDuDetailsActivity activity;
	
	PIDuDetailsLogoutListener(PIDuDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "Logging off..!!", Toast.LENGTH_SHORT).show();
		Intent start = new Intent(activity.getApplicationContext(), Login.class);
		activity.startActivity(start);
		activity.finish();
	}
}
