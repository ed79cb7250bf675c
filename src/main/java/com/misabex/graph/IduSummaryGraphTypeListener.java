/*
 * Spinner listener that writes the static IDUwiseSummaryGraph.selectedGraph and shows or hides the
 * currency spinner and message view of the screen it holds.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen graph type and shows the currency controls only for REVENUE.
 */
public final class IduSummaryGraphTypeListener implements AdapterView.OnItemSelectedListener{
	/**
	 * The screen whose views are shown or hidden.
	 */
	private IDUwiseSummaryGraph graph;
	public IduSummaryGraphTypeListener(IDUwiseSummaryGraph graph){
		this.graph = graph;
	}
	public final void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
		 String value =parent.getItemAtPosition(pos).toString();
		 if(value.equalsIgnoreCase("REVENUE")){
			 IDUwiseSummaryGraph.selectedGraph = "REVENUE";
			 graph.currencySpinner.setVisibility(View.VISIBLE);
			 graph.messageView.setVisibility(View.VISIBLE);
		 }else if(value.equalsIgnoreCase("EBIDTA")){
			 IDUwiseSummaryGraph.selectedGraph = "EBIDTA";
			 graph.currencySpinner.setVisibility(View.GONE);
			 graph.messageView.setVisibility(View.GONE);
		 }else if(value.equalsIgnoreCase("Select Graph") || value.equalsIgnoreCase("")){
			 IDUwiseSummaryGraph.selectedGraph = "";
		 }
	}
	public final void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
