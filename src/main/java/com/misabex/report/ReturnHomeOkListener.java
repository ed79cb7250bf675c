/*
 * Handles the positive button, labelled "No", of DownloadScreen's first dialog: it opens
 * MainActivity, cancels the dialog and finishes DownloadScreen before any download starts.
 */
package com.misabex.report;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

final class ReturnHomeOkListener implements DialogInterface.OnClickListener {

	private DownloadScreen   screen;

	  ReturnHomeOkListener(DownloadScreen downloadScreen) {
		  this.screen = downloadScreen;
		}

	  @Override
	public final void onClick(DialogInterface dialog, int which) {
		  Intent callMainActivity = new Intent(this.screen.getApplicationContext(), MainActivity.class);
		  this.screen.startActivity(callMainActivity);
		  dialog.cancel();
		  this.screen.finish();
		}
}
