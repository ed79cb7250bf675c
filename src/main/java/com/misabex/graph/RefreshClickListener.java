/*
 * Handles the refresh tap: with network available it starts a new AuthCheckTask for
 * DeliverModuleTwo, otherwise it shows the no-network dialog.
 */
package com.misabex.graph;

import android.view.View;

import com.misabex.connection.HttpHelper;

final class RefreshClickListener implements View.OnClickListener
{
	private DeliverModuleTwo	activity;

	RefreshClickListener(DeliverModuleTwo two)
	{
		activity = two;
	}

	@Override
	public final void onClick(View v)
	{
		if (HttpHelper.isNetworkAvailable(activity))
		{
			new AuthCheckTask(activity).execute();
		}
		else
		{
			HttpHelper.showNoNetworkDialog(activity);
		}
	}
}
