/*
 * Downloads the report from one URL to a fixed file in external storage, reporting percentage
 * progress to DownloadScreen. onPreExecute opens the screen's dialog 0. downloadFile streams the
 * bytes and publishes percentages as strings, and onProgressUpdate moves the bar and shows the
 * size. onPostExecute closes the dialog and then either toasts the error text or offers to open
 * the file. The result is null on success and an error message otherwise.
 */
package com.misabex.report;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask extends AsyncTask {

	  private DownloadScreen   screen;

	  FileDownloadTask(DownloadScreen downloadScreen) {
		  super();
		  this.screen = downloadScreen;
		}

	  private String downloadFile(String... url) {
			int count;
			try {
				URL downloadUrl = new URL(url[0]);
				URLConnection connection = downloadUrl.openConnection();
				connection.connect();
				int lengthOfFile = connection.getContentLength();
				// Stored in the screen's static field so that onProgressUpdate can show it.
				DownloadScreen.fileSize = lengthOfFile;
				// The bytes come from a second stream opened on the URL, so the connection above
				// is used only for the length.
				InputStream input = new BufferedInputStream(downloadUrl.openStream(),10 * 1024);
				// Each run overwrites the same "awn.xls" at the root of external storage, which is
				// the path OpenExcelListener opens.
				OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/awn.xls");
				byte data[] = new byte[1024];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// For example, 5120 bytes read out of 10240 publishes 50. The value is sent as
					// a string and parsed in onProgressUpdate. A reply without a length (-1) or
					// with 0 publishes no progress.
					if (lengthOfFile > 0) {
						publishProgress(new String[]{"" + (int) ((total * 100) / lengthOfFile)});
					}
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
			}
			catch (Exception ex) {
				Log.e("Error: ", ex.getMessage());
				// Any exception in the download ends here, and onPostExecute toasts this text
				// instead of offering the file.
				return "Download with error";
			}
			return null;
		}

	  @Override
	protected final Object doInBackground(Object... file_url) {
			return downloadFile((String[]) file_url);
		}

	  @Override
	  protected final void onProgressUpdate(Object... progress) {
			String[] progressValue = (String[]) progress;
			// Progress arrives as a one-element String array and is parsed back to an int.
			this.screen.progressDialog.setProgress(Integer.parseInt(progressValue[0]));
			// Integer division, so a 10240-byte file shows "10 KB " and a file under 1024 bytes
			// shows 0.
			this.screen.statusText.setText(DownloadScreen.fileSize / 1024 + " KB ");
			this.screen.progressDialog.setMessage("File Size " + DownloadScreen.fileSize / 1024 + "KB ");
		}

	  @Override
	protected final void onPostExecute(Object content) {
		  this.screen.dismissDialog(0);
		  // A download that failed says so and leaves no file to open.
		  if (content != null) {
			  Toast.makeText(this.screen.getApplicationContext(), (String) content, Toast.LENGTH_LONG).show();
			  return;
		  }
			Toast.makeText(this.screen.getApplicationContext(), "Download complete", Toast.LENGTH_LONG).show();
			this.screen.showOpenFileDialog();
		}

	  @Override
	protected final void onPreExecute() {
		  super.onPreExecute();
		  this.screen.showDialog(0);
		}

}
