/*
 * Copies the fiscal year chosen in a spinner into the static
 * ProcessWiseSummaryGraph.fiscalYearSel, which ProcessDataLoadTask sends with its request.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class FiscalYearSelectedListener 
								implements
									AdapterView.OnItemSelectedListener {

	public FiscalYearSelectedListener(ProcessWiseSummaryGraph qtrGraph) {
	
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();

        // Showing selected spinner item
        if(item.equalsIgnoreCase("2014-2015"))
        {
        	// Only these two years are recognised; any other item leaves fiscalYearSel as it was.
        	ProcessWiseSummaryGraph.fiscalYearSel="2014-2015";
        }
        else if(item.equalsIgnoreCase("2015-2016"))
        {
        	ProcessWiseSummaryGraph.fiscalYearSel="2015-2016";
        }
        else if(item.equalsIgnoreCase("Select FY") || item.equalsIgnoreCase(""))
		{
        	// Choosing the prompt or an empty item clears the selection.
        	ProcessWiseSummaryGraph.fiscalYearSel="";
		}
		

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
