/*
 * Handles picks in the IBU spinner and always empties DeliverModule's selectionList. Any entry
 * other than the placeholder becomes the static selectedIdu, and LoadCustomersTask starts when the
 * stored year and quarter codes hold the expected values and the pick is not position 0.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import java.util.Set;

public final class IbuSelectListener implements
AdapterView.OnItemSelectedListener {

	private DeliverModule module;

	public IbuSelectListener(DeliverModule module) {
		this.module = module;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		String selectedIbuValue = arg0.getItemAtPosition(position).toString();
		if (selectedIbuValue
				.equalsIgnoreCase("Select IBU")) {
			module.selectionList.clear();
		} else {

			DeliverModule.selectedIdu = selectedIbuValue;
			// Cleared before the task starts because the task appends its request pairs to this
			// same list.
			module.selectionList.clear();
			if ((DeliverModule.selectedYearCode == 793)
					&& (DeliverModule.selectedQuarterCode == 528)
					&& (position != 0)) {
				LoadCustomersTask custTask = new LoadCustomersTask(
						module);
				custTask.execute(new Void[0]);

			}
		}
		for (Map.Entry entry : (Set<Map.Entry>) module.customerTypes
				.entrySet()) {
			if (((String) entry.getKey()).equals(selectedIbuValue)) {
				entry.getValue();
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}
}
