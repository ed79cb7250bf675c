/*
 * Dialog button handler for ClusterwiseSummaryGraphDetailsActivity that opens MainActivity and
 * closes the details screen.
 */
package com.misabex.graph;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

final class DetailsDialogClickListener implements
		DialogInterface.OnClickListener {

	private ClusterwiseSummaryGraphDetailsActivity activity;

	DetailsDialogClickListener(ClusterwiseSummaryGraphDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so every dialog button this listener is attached to acts
		// the same.
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();

	}

}
