/*
 * Maps the currency picked in a spinner onto a static field of ClusterSalesPerson.
 * ClusterSalesPersonItemClickListener reads that field when it opens the graph screen.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Stores the chosen currency in ClusterSalesPerson.selectedCurrency. The constructor argument is
 * ignored.
 */
public final class ClusterSalesPersonCurrencyListener implements
		OnItemSelectedListener {

	public ClusterSalesPersonCurrencyListener(ClusterSalesPerson activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		// The item's text is matched ignoring case. Any text other than the three codes, the
		// placeholder or empty text leaves selectedCurrency at its previous value.
		String range = arg0.getItemAtPosition(index).toString();

		if (range.equalsIgnoreCase("USD")) {
			ClusterSalesPerson.selectedCurrency = "USD";

		}

		else if (range.equalsIgnoreCase("INR")) {
			ClusterSalesPerson.selectedCurrency = "INR";

		}

		else if (range.equalsIgnoreCase("GBP")) {
			ClusterSalesPerson.selectedCurrency = "GBP";

		}

		else if (range.equalsIgnoreCase("Select") || range.equalsIgnoreCase("")) {
			// Picking the placeholder clears the currency to empty text instead of keeping the
			// last pick.
			ClusterSalesPerson.selectedCurrency = "";
		}

	}

	/**
	 * Nothing is written here, so the last chosen currency stays in effect.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
