/*
 * Records the graph mode chosen in a spinner in the static ProcessWiseSummaryGraph.graphModeSel
 * and, for the Actual mode, shows the graph's currency spinner.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class GraphModeSelectedListener 
							implements 
							AdapterView.OnItemSelectedListener {
	/**
	 * Kept only to reach currencySpinner.
	 */
	private ProcessWiseSummaryGraph graph;

	public GraphModeSelectedListener(ProcessWiseSummaryGraph processWiseSummaryGraph) {
		this.graph=processWiseSummaryGraph;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();

        // Showing selected spinner item
		if(item.equalsIgnoreCase("Actual"))
		{
			ProcessWiseSummaryGraph.graphModeSel="Actual";
			// Only Actual changes visibility; the other modes leave the currency spinner as it is.
			graph.currencySpinner.setVisibility(View.VISIBLE);
		}
		else if(item.equalsIgnoreCase("Budjected"))
		{
			ProcessWiseSummaryGraph.graphModeSel="Budjected";
		}
		else if(item.equalsIgnoreCase("Delivery"))
		{
			// The Delivery item is stored as "Target", not under its own label, and
			// ProcessItemClickListener passes it on as the Target extra.
			ProcessWiseSummaryGraph.graphModeSel="Target";
		}
		else if(item.equalsIgnoreCase("Select Graph") || item.equalsIgnoreCase(""))
		{
			// Items matching none of these cases leave graphModeSel unchanged.
			ProcessWiseSummaryGraph.graphModeSel="";
		}
		

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
