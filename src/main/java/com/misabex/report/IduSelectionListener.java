/*
 * Stores the chosen IDU in the static ReportIDUProcessPerformance.idu and enables the submit
 * button of the screen it holds.
 */
package com.misabex.report;

import android.view.View;
import android.widget.AdapterView;

final class IduSelectionListener implements AdapterView.OnItemSelectedListener {

	private ReportIDUProcessPerformance   activity;

	  IduSelectionListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		  this.activity = reportIDUProcessPerformance;
		}

	  @Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		  String item = parent.getItemAtPosition(position).toString();
		  // Going back to the placeholder clears idu but leaves the submit button enabled or
		  // disabled as it was.
		  if (item.equalsIgnoreCase("Select IDU")) {
			  ReportIDUProcessPerformance.idu = "";
		  }
		  else {
			  // This is the enabling that onCreate leaves to code outside it.
			  ReportIDUProcessPerformance.idu = item;
			  this.activity.submitButton.setEnabled(true);
		  }
		}

	  @Override
	public final void onNothingSelected(AdapterView<?> parent) {
		}
}
