/*
 * Stores the year picked in a spinner in ClusterwiseSummaryGraph.selectedFy. The summary load task
 * sends it as IFY, and the item listener passes it on as the fyear extra.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

public final class FySelectionListener implements OnItemSelectedListener {

	/**
	 * The activity argument is not kept; only the static field is written.
	 */
	public FySelectionListener(ClusterwiseSummaryGraph dashboardActivity) {
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// Only two fixed year strings are recognised, ignoring case. Any other text except the
		// placeholder and empty text leaves selectedFy unchanged.
		String range = arg0.getItemAtPosition(index).toString();
		
		if(range.equalsIgnoreCase("2014-2015"))
		{
		ClusterwiseSummaryGraph.selectedFy = "2014-2015";
		
		}
		
		else if(range.equalsIgnoreCase("2015-2016")){
		ClusterwiseSummaryGraph.selectedFy = "2015-2016";
				
		}
		
		else if(range.equalsIgnoreCase("Select FY") || range.equalsIgnoreCase("")){
		ClusterwiseSummaryGraph.selectedFy = "";
					}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

}
