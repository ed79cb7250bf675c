/*
 * Copies the currency chosen in a spinner into the static ProcessWiseSummaryGraph.currencySel,
 * which ProcessItemClickListener later passes to the details screen.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

public final class CurrencySelectedListener 
								implements 
								AdapterView.OnItemSelectedListener {

	/**
	 * The graph argument is not kept; the listener only writes the static field.
	 */
	public CurrencySelectedListener(ProcessWiseSummaryGraph qtrGraph) {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();

        // Showing selected spinner item
        if(item.equalsIgnoreCase("USD"))
        {
        	// Matching ignores case, but the value stored is the fixed spelling, so an item "usd"
        	// is stored as "USD".
        	ProcessWiseSummaryGraph.currencySel="USD";
        }
        else if(item.equalsIgnoreCase("INR"))
        {
        	ProcessWiseSummaryGraph.currencySel="INR";
        }
        else if(item.equalsIgnoreCase("GBP"))
        {
        	ProcessWiseSummaryGraph.currencySel="GBP";
        }
        else if(item.equalsIgnoreCase("Select") || item.equalsIgnoreCase(""))
		{
        	// Choosing the prompt or an empty item clears the selection; any item outside these
        	// cases leaves currencySel unchanged.
        	ProcessWiseSummaryGraph.currencySel="";
		}
		

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
