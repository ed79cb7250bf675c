/*
 * Records the graph type chosen in a spinner in ProcessWiseSummaryGraph.graphSel and shows or
 * hides the graph's currency spinner to match.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class GraphTypeSelectedListener 
						implements 
							AdapterView.OnItemSelectedListener {
	private ProcessWiseSummaryGraph graph;

	
	public GraphTypeSelectedListener(ProcessWiseSummaryGraph qtrGraph) {
		this.graph = qtrGraph;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();

        // Showing selected spinner item
		if(item.equalsIgnoreCase("REVENUE"))
		{
			ProcessWiseSummaryGraph.graphSel="REVENUE";
			// A REVENUE graph shows the currency spinner and EBIDTA hides it; the prompt item
			// leaves the spinner's visibility unchanged.
			graph.currencySpinner.setVisibility(View.VISIBLE);
		}
		
		else if(item.equalsIgnoreCase("EBIDTA"))
		{
			ProcessWiseSummaryGraph.graphSel="EBIDTA";
			graph.currencySpinner.setVisibility(View.GONE);
		}
		else if(item.equalsIgnoreCase("Select Graph") || item.equalsIgnoreCase(""))
		{
			// Items matching none of these cases leave graphSel unchanged.
			ProcessWiseSummaryGraph.graphSel="";
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
