/*
 * Dialog button handler for PEbitIDuDetailsActivity. Whichever button index arrives in which, it
 * starts MainActivity and finishes the activity.
 */
package com.misabex.graph;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

final class PEbitExitDialogListener implements DialogInterface.OnClickListener{
	private PEbitIDuDetailsActivity activity;
	PEbitExitDialogListener(PEbitIDuDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
