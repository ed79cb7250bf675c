/*
 * Handles the logout button: shows a short toast, opens the Login screen and finishes
 * DeliverModuleTwo so it leaves the back stack.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class DeliverModuleTwoLogoutListener implements View.OnClickListener
{
	private DeliverModuleTwo	activity;

	DeliverModuleTwoLogoutListener(DeliverModuleTwo activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Toast.makeText(activity, "Logging off..!!", Toast.LENGTH_SHORT).show();
		Intent myIntent = new Intent(activity.getApplicationContext(), Login.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
}
