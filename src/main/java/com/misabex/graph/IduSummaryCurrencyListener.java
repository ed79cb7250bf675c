/*
 * Spinner listener whose constructor ignores its argument; it only writes the static
 * IDUwiseSummaryGraph.selectedCurrency.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the chosen currency into IDUwiseSummaryGraph.selectedCurrency.
 */
public final class IduSummaryCurrencyListener implements AdapterView.OnItemSelectedListener{


	public IduSummaryCurrencyListener(IDUwiseSummaryGraph iDUwiseSummaryGraph) {
	}

	/**
	 * Matching ignores case but stores the upper-case code, so an item "usd" stores "USD";
	 * "Select" or an empty item clears the value, and any other item leaves the previous one.
	 */
	public final void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
		 String value =parent.getItemAtPosition(pos).toString();
		 if(value.equalsIgnoreCase("USD")){
			 IDUwiseSummaryGraph.selectedCurrency = "USD";
		 }else if(value.equalsIgnoreCase("INR")){
			 IDUwiseSummaryGraph.selectedCurrency = "INR";
		 }else if(value.equalsIgnoreCase("GBP")){
			 IDUwiseSummaryGraph.selectedCurrency = "GBP";
		 }else if(value.equalsIgnoreCase("Select") || value.equalsIgnoreCase("")){
			 IDUwiseSummaryGraph.selectedCurrency = "";
		 }
	}
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
