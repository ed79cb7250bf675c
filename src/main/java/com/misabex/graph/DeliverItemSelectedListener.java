/*
 * Records a spinner choice in static fields of DeliverModuleTwo. Any item other than the prompt
 * sets selectedCategory and rowCountA. An item that is also a key of the module's mapOne
 * additionally sets customerName to the mapped value.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;
import java.util.Set;

public final class DeliverItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private DeliverModuleTwo module;

	public DeliverItemSelectedListener(final DeliverModuleTwo module) {
		this.module = module;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = parent.getItemAtPosition(position).toString();
		// The prompt entry leaves selectedCategory and rowCountA unchanged; the check ignores case.
		if (!item.equalsIgnoreCase("Select IDU Customer")) {
			DeliverModuleTwo.selectedCategory = item;
			DeliverModuleTwo.rowCountA = position;
		} 
		// Keys are matched case-sensitively, so a key that differs only in case leaves
		// customerName unchanged.
		for (Map.Entry entry : (Set<Map.Entry>) module.mapOne.entrySet()) {
			if (((String) entry.getKey()).equals(item)) {
				DeliverModuleTwo.customerName = (String) entry.getValue();  
				DeliverModuleTwo.selectedCategory = item;
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
