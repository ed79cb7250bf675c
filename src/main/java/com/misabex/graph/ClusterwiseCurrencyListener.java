/*
 * Records the currency picked in a spinner on ClusterwiseSummaryGraph. ClusterwiseSummaryLoadTask
 * sends it as ICurrency and ClusterwiseItemClickListener passes it on as the Currency extra.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

public final class ClusterwiseCurrencyListener implements
		OnItemSelectedListener {

	/**
	 * The activity argument is not kept; only the static field is written.
	 */
	public ClusterwiseCurrencyListener(ClusterwiseSummaryGraph activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		// Matching ignores case. Text other than the three codes, "Select" or empty text leaves
		// the previous currency in place.
		String range = arg0.getItemAtPosition(index).toString();

		if (range.equalsIgnoreCase("USD")) {
			ClusterwiseSummaryGraph.selectedCurrency = "USD";

		}

		else if (range.equalsIgnoreCase("INR")) {
			ClusterwiseSummaryGraph.selectedCurrency = "INR";

		}

		else if (range.equalsIgnoreCase("GBP")) {
			ClusterwiseSummaryGraph.selectedCurrency = "GBP";

		}

		else if (range.equalsIgnoreCase("Select") || range.equalsIgnoreCase("")) {
			ClusterwiseSummaryGraph.selectedCurrency = "";
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
