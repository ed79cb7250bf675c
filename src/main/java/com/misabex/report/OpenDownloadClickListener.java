/*
 * Handles the submit button of ReportIDUProcessPerformance. When fiscal year, IDU and currency are
 * all chosen, it opens DownloadScreen with them as extras; otherwise it asks the user to pick
 * them.
 */
package com.misabex.report;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenDownloadClickListener implements View.OnClickListener {

	private ReportIDUProcessPerformance   activity;

	  OpenDownloadClickListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		}

	  @Override
	public final void onClick(View view) {
			// onCreate sets all three statics to "", so if any one is still empty the toast is
			// shown. The extra keys "IFY", "IDU" and "Currency" must match the keys DownloadScreen
			// reads.
			if (!(ReportIDUProcessPerformance.currency.equalsIgnoreCase("") || ReportIDUProcessPerformance.fy.equalsIgnoreCase("") || ReportIDUProcessPerformance.idu.equalsIgnoreCase(""))) {
				Intent downloadScreenActivity = new Intent(this.activity, DownloadScreen.class);
				downloadScreenActivity.putExtra("IFY", ReportIDUProcessPerformance.fy);
				downloadScreenActivity.putExtra("IDU", ReportIDUProcessPerformance.idu);
				downloadScreenActivity.putExtra("Currency", ReportIDUProcessPerformance.currency);
				this.activity.startActivity(downloadScreenActivity);
			}
			else {
				Toast.makeText(this.activity, "Please Select IDU/Currency/Year", Toast.LENGTH_SHORT).show();
			}
		}
}
