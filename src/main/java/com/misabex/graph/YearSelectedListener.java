/*
 * Copies the fiscal year picked in a spinner into the static IDUwiseSummaryGraph.selectedFy, which
 * GraphButtonClickListener checks before loading. Only 2014-2015 and 2015-2016 are stored. Select
 * FY or a blank item clears the value, and any other text leaves the previous choice in place.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class YearSelectedListener implements AdapterView.OnItemSelectedListener{

	public YearSelectedListener(IDUwiseSummaryGraph iDUwiseSummaryGraph) {
	}

	public final void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
		 String value =parent.getItemAtPosition(pos).toString();
		 if(value.equalsIgnoreCase("2014-2015")){
			 IDUwiseSummaryGraph.selectedFy = "2014-2015";
		 }else if(value.equalsIgnoreCase("2015-2016")){
			 IDUwiseSummaryGraph.selectedFy = "2015-2016";
		 }else if(value.equalsIgnoreCase("Select FY") || value.equalsIgnoreCase("")){
			 IDUwiseSummaryGraph.selectedFy = "";
		 }
	}
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
