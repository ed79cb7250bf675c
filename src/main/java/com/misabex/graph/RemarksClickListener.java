/*
 * Handles the remarks tap by showing a short "Remarks/Comments" toast and then calling the
 * screen's showRemarksDialog.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

final class RemarksClickListener implements View.OnClickListener
{
	private DeliverModuleTwo	activity;

	RemarksClickListener(DeliverModuleTwo two)
	{
		activity = two;
	}

	@Override
	public final void onClick(View v)
	{
		Toast.makeText(activity, "Remarks/Comments", Toast.LENGTH_SHORT).show();
		activity.showRemarksDialog();
	}
}
