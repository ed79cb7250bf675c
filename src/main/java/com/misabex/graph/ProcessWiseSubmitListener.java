package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;

/**
 * It contains submit button logic
 */
final class ProcessWiseSubmitListener implements View.OnClickListener {
	private ProcessWiseSummaryGraph processWiseSummary;
	
	/**
	 * Constructor
	 * @param pwSum
	 */
	ProcessWiseSubmitListener(ProcessWiseSummaryGraph pwSum){
		this.processWiseSummary=pwSum ;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		/* Validation logic for condition */
        if(processWiseSummary.graphSel.equalsIgnoreCase("")|| processWiseSummary.fiscalYearSel.equalsIgnoreCase("")){
			// Either placeholder still selected stops here, before any network check.
			Toast.makeText(processWiseSummary.getApplicationContext(),"Please select ColumnSorted or SerachBy or SortType",Toast.LENGTH_LONG).show();
		}else if(processWiseSummary.graphSel.equalsIgnoreCase("EBIDTA")){
			/* checking for network availability */
			if (HttpHelper.isNetworkAvailable(processWiseSummary)) {
				/* if IBU and quarter not selected then displays Please select IBU message*/ 
				if(processWiseSummary.quarterSel.equalsIgnoreCase("Select Quater")&& processWiseSummary.iduSel.equalsIgnoreCase("Select IBU")){
					Toast.makeText(processWiseSummary.getApplicationContext(), "Please select IBU", Toast.LENGTH_LONG).show();
				} else {
					// In the EBIDTA branch only both placeholders together block the load, so one
					// choice is enough, and the currency is never checked.
					new ProcessDataLoadTask(processWiseSummary).execute();
				}
			} else {
				/* if network not available then displays the information to user about network connectivity */ 
				HttpHelper.showNoNetworkDialog(processWiseSummary);
			}
		}else if(processWiseSummary.currencySel.equalsIgnoreCase("")){
			// Outside EBIDTA a currency must be chosen before the network is checked.
			Toast.makeText(processWiseSummary.getApplicationContext(),"Please select ColumnSorted or SerachBy or SortType",Toast.LENGTH_LONG).show();
		}else {
			/*if network available than executing AsyncTask */
			if (HttpHelper.isNetworkAvailable(processWiseSummary)) {
				/* if IBU  not selected then displays Please select IBU message*/
				if (processWiseSummary.quarterSel.equalsIgnoreCase("Select Quater")|| processWiseSummary.iduSel.equalsIgnoreCase("Select IBU")) {
					Toast.makeText(processWiseSummary.getApplicationContext(),"Please select IBU", Toast.LENGTH_LONG).show();
				} else {
					// Here quarterSel and iduSel must both be chosen; either placeholder blocks the
					// load. Each valid click starts a new task.
					new ProcessDataLoadTask(processWiseSummary).execute();
				}
				/*Calling showNoNetworkDialog() method for displaying information to user about network connectivity */
			} else {
				HttpHelper.showNoNetworkDialog(processWiseSummary);
			}
		}
	}	
}
