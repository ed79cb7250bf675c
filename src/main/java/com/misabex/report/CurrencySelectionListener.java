/*
 * Writes the chosen currency into the static ReportIDUProcessPerformance.currency; the constructor
 * ignores its argument.
 */
package com.misabex.report;

import android.view.View;
import android.widget.AdapterView;

final class CurrencySelectionListener implements AdapterView.OnItemSelectedListener {

	  CurrencySelectionListener(ReportIDUProcessPerformance reportIDUProcessPerformance) {
		}

	  @Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		  String item = parent.getItemAtPosition(position).toString();
		  // The item is stored as the spinner shows it, so its case is kept; items other than
		  // these and the placeholder leave the value unchanged.
		  if (item.equalsIgnoreCase("USD") || item.equalsIgnoreCase("INR") || item.equalsIgnoreCase("GBP")) {
			  ReportIDUProcessPerformance.currency = item;
		  }
		  else if (item.equalsIgnoreCase("Select Currency") || item.equalsIgnoreCase("")) {
			  ReportIDUProcessPerformance.currency = "";
		  }
		}

	  @Override
	public final void onNothingSelected(AdapterView<?> parent) {
		}
}
