/*
 * Copies the quarter chosen in a spinner into ProcessWiseSummaryGraph.quarterSel, which
 * ProcessItemClickListener passes on.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class QuarterSelectedListener 
							implements 
								AdapterView.OnItemSelectedListener {

	/**
	 * The graph argument is not kept.
	 */
	public QuarterSelectedListener(ProcessWiseSummaryGraph qtrGraph) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();

        // Showing selected spinner item
		if(!(item.equalsIgnoreCase("Select Quater")))
		{
			// Every item except the "Select Quater" prompt, compared ignoring case, is stored as
			// shown; picking the prompt keeps the earlier quarter.
			ProcessWiseSummaryGraph.quarterSel=item;
		}
		

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
