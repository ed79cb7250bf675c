/*
 * Tracks the cluster picked in a spinner for ClusterSalesPerson. It writes it to the static
 * selectedCluster, which the load task sends and the item click listener forwards as IDUname.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import java.util.Map.Entry;

public final class IbuSelectionListener implements OnItemSelectedListener {

	private ClusterSalesPerson activity;

	public IbuSelectionListener(ClusterSalesPerson dashboardActivity) {
		this.activity = dashboardActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		String range = arg0.getItemAtPosition(index).toString();

		// The placeholder, compared ignoring case, keeps the previous cluster. Any other text,
		// including empty text, becomes the new selection.
		if (!range.equalsIgnoreCase("Select IBU")) {
			ClusterSalesPerson.selectedCluster = range;
		}

		for (Entry<String, String> entry : this.activity.cache.entrySet()) {
			if (entry.getKey().equals(range)) {
				entry.getValue();
			}
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

}
