/*
 * On click, shows a short toast, starts the Login screen and finishes the held
 * EbitIDuDetailsActivity.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class LogoffClickListener implements
	View.OnClickListener {
	
	private EbitIDuDetailsActivity activity;

	LogoffClickListener(
			EbitIDuDetailsActivity ebitIDuDetailsActivity) {

		this.activity = ebitIDuDetailsActivity;
	} 

	public void onClick(View view) {


		Toast.makeText(activity,
				"Logging off..!!", Toast.LENGTH_SHORT)
				.show();
		Intent i = new Intent(activity.getApplicationContext(), Login.class);
		activity.startActivity(i);
		// Finishing removes only this activity from the back stack; activities below it are not
		// closed here.
		activity.finish();
	}
}
