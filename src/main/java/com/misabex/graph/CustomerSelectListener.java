/*
 * Handles picks in DeliverModule's customer spinner: the placeholder entry empties selectionList
 * and disables submit, while any other entry becomes the shared static selectedCustomer and
 * enables submit. A lookupMap key equal to the pick then replaces selectedCustomer with its mapped
 * value.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import java.util.Set;

public final class CustomerSelectListener implements
AdapterView.OnItemSelectedListener {

	private DeliverModule module;

	public CustomerSelectListener(DeliverModule module) {
		this.module = module;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		String selectedItem = arg0.getItemAtPosition(arg2).toString();
		if (selectedItem.equalsIgnoreCase("Select IDU Customer")) {
			module.selectionList.clear();
			module.submitButton.setEnabled(false);
		} else {
			DeliverModule.selectedCustomer = selectedItem;
			module.submitButton.setEnabled(true);
		}
		// This loop also runs for the placeholder, so a matching key sets selectedCustomer even
		// then.
		for (Map.Entry entry : (Set<Map.Entry>) module.lookupMap
				.entrySet()) {
			if (((String) entry.getKey()).equals(selectedItem)) {
				DeliverModule.selectedCustomer = (String) entry.getValue();
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}
}
