/*
 * Records the graph type picked in a spinner and shows or hides the currency controls on
 * ClusterwiseSummaryGraph to match.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

public final class GraphTypeSelectionListener implements
		OnItemSelectedListener {

	/**
	 * Kept to reach the activity's views; the graph type itself goes into a static field.
	 */
	private ClusterwiseSummaryGraph activity;

	public GraphTypeSelectionListener(ClusterwiseSummaryGraph activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		String range = arg0.getItemAtPosition(index).toString();

		// REVENUE shows currencySpinner and titleView, while EBIDTA hides both with GONE so they
		// take no layout space.
		if (range.equalsIgnoreCase("REVENUE")) {
			ClusterwiseSummaryGraph.selectedGraph = "REVENUE";
			this.activity.currencySpinner.setVisibility(View.VISIBLE);
			this.activity.titleView.setVisibility(View.VISIBLE);

		}

		else if (range.equalsIgnoreCase("EBIDTA")) {
			ClusterwiseSummaryGraph.selectedGraph = "EBIDTA";
			this.activity.currencySpinner.setVisibility(View.GONE);
			this.activity.titleView.setVisibility(View.GONE);

		}

		else if (range.equalsIgnoreCase("Select Graph")
				|| range.equalsIgnoreCase("")) {
			// The placeholder or empty text clears selectedGraph but leaves the controls as the
			// last choice set them.
			ClusterwiseSummaryGraph.selectedGraph = "";
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

}
