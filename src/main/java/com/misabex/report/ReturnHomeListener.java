/*
 * Handles "No" in DownloadScreen's open-file dialog: it opens MainActivity, cancels the dialog and
 * finishes DownloadScreen, leaving the downloaded file unopened.
 */
package com.misabex.report;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

final class ReturnHomeListener implements DialogInterface.OnClickListener {

	private DownloadScreen   screen;

	  ReturnHomeListener(DownloadScreen downloadScreen) {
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
