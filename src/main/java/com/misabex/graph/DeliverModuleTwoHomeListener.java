/*
 * Handles the home button: shows a short toast, opens MainActivity and finishes the
 * DeliverModuleTwo screen so it leaves the back stack.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class DeliverModuleTwoHomeListener implements View.OnClickListener
{
	private DeliverModuleTwo	activity;

	DeliverModuleTwoHomeListener(DeliverModuleTwo activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		
		Toast.makeText(activity, "Redirecting to Home..",Toast.LENGTH_SHORT).show();
		Intent myIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
}
