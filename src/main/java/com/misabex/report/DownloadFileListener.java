/*
 * Starts the report download when the user picks "Yes" in DownloadScreen's first dialog. It builds
 * the request URL from DownloadScreen's static encryptedId, encryptedInput and token fields.
 */
package com.misabex.report;

import android.content.DialogInterface;

final class DownloadFileListener implements DialogInterface.OnClickListener {

	private DownloadScreen   screen;

	  DownloadFileListener(DownloadScreen downloadScreen) {
		  this.screen = downloadScreen;
		}

	  @Override
	public final void onClick(DialogInterface dialog, int which) {
		  // Refreshes the static token from preferences before it goes into the URL; the returned
		  // value is not used.
		  this.screen.loadToken();
			String urlWc = com.misabex.connection.HttpHelper.route("https://revenueservice.example/RPT.asmx/dReports?Id=" + DownloadScreen.encryptedId + "&input=" + DownloadScreen.encryptedInput + "&token=" + DownloadScreen.token);
			FileDownloadTask downloadTask = new FileDownloadTask(this.screen);
			  downloadTask.execute(new String[]{urlWc});
		}
}
