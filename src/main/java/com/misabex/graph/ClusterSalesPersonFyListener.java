package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

/**
 * It contains fiscal year selection logic
 */
public final class ClusterSalesPersonFyListener implements AdapterView.OnItemSelectedListener {
	
	public ClusterSalesPersonFyListener(ClusterSalesPerson cp){}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	String selectedItem;
		selectedItem = parent.getItemAtPosition(position).toString();
		// Only the two listed years and the placeholder change selectedFy; any other item
		// leaves the previous value in place.
		if (selectedItem.equalsIgnoreCase("2014-2015")) {
			ClusterSalesPerson.selectedFy = "2014-2015";
		} else if (selectedItem.equalsIgnoreCase("2015-2016")) {
			ClusterSalesPerson.selectedFy = "2015-2016";
		} else if (selectedItem.equalsIgnoreCase("Select FY")
				|| selectedItem.equalsIgnoreCase("")) {
			// The placeholder and an empty item both clear it to an empty string.
			ClusterSalesPerson.selectedFy = "";
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
