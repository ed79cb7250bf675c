/*
 * Records the chosen financial year and, for one of the listed years, reloads the IDU list for the
 * screen it holds.
 */
package com.misabex.report;

import android.view.View;
import android.widget.AdapterView;

import com.misabex.connection.HttpHelper;

final class FySelectionListener implements AdapterView.OnItemSelectedListener {

	private ReportIDUProcessPerformance   activity;

	  FySelectionListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		}

	  @Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		  String item = parent.getItemAtPosition(position).toString();
		  // Every selection of one of these years starts a new IduLoadTask; without a network the
		  // year is still stored, but the list is not reloaded and a dialog shows instead.
		  if (item.equalsIgnoreCase("2014-2015") || item.equalsIgnoreCase("2015-2016")) {
			  ReportIDUProcessPerformance.fy = item;
			  // The IDU list is loaded once a year is chosen, as DeliverModule loads its own.
			  if (HttpHelper.isNetworkAvailable(this.activity)) {
				  new IduLoadTask(this.activity).execute();
			  }
			  else {
				  HttpHelper.showNoNetworkDialog(this.activity);
			  }
		  }
		  else if (item.equalsIgnoreCase("Select FY") || item.equalsIgnoreCase("")) {
			  ReportIDUProcessPerformance.fy = "";
		  }
		}

	  @Override
	public final void onNothingSelected(AdapterView<?> parent) {
		}
}
