/*
 * Opens the downloaded report from the fixed external storage path in an app that handles the
 * Excel type, then cancels the dialog and finishes DownloadScreen.
 */
package com.misabex.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class OpenExcelListener implements DialogInterface.OnClickListener {

	private DownloadScreen   screen;

	  OpenExcelListener(DownloadScreen downloadScreen) {
		  this.screen = downloadScreen;
		}

	  @Override
	public final void onClick(DialogInterface dialog, int which) {

		  File excelFile = new File(Environment.getExternalStorageDirectory().getPath() + "/awn.xls");
		  Intent intent = new Intent(Intent.ACTION_VIEW);
		  // Builds a file Uri from the same path FileDownloadTask writes to.
		  intent.setDataAndType(Uri.fromFile(excelFile), "application/vnd.ms-excel");
		  this.screen.startActivity(intent);
		  dialog.cancel();
		  this.screen.finish();
		}
}
