/*
 * Handles fiscal-year choices on DeliverModule's year spinner. A listed year sets
 * DeliverModule.selectedYear and sets selectedYearCode to 793, then starts IduLoadTask if a
 * network is available and the quarter code is already 528. The prompt resets both fields.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import com.misabex.connection.HttpHelper;

public final class FyItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private DeliverModule DeliverModuleScreen;
	public FyItemSelectedListener(DeliverModule DeliverModuleScreen) {
	
		this.DeliverModuleScreen=DeliverModuleScreen;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
		String itemSelected=parent.getItemAtPosition(selectedItemPosition).toString();
		if(itemSelected.equalsIgnoreCase("2014-2015"))
		{
			DeliverModule.selectedYear = "2014-2015";
			DeliverModule.selectedYearCode=793;
			if(HttpHelper.isNetworkAvailable(DeliverModuleScreen))
			{
				
				// Both year branches set the year code to 793 just before this check, so only the
				// quarter code decides.
				if( DeliverModule.selectedYearCode == 793 &&  DeliverModule.selectedQuarterCode == 528)
				{
					new IduLoadTask(DeliverModuleScreen).execute();
				}
			}
			else
			{
				HttpHelper.showNoNetworkDialog(DeliverModuleScreen);
			}
		}
		else if(itemSelected.equalsIgnoreCase("2015-2016"))
		{
			DeliverModule.selectedYear = "2015-2016";
			DeliverModule.selectedYearCode=793;
			if(HttpHelper.isNetworkAvailable(DeliverModuleScreen))
			{
				
				if( DeliverModule.selectedYearCode == 793 &&  DeliverModule.selectedQuarterCode == 528)
				{
					new IduLoadTask(DeliverModuleScreen).execute();
				}
			}
			else
			{
				HttpHelper.showNoNetworkDialog(DeliverModuleScreen);
			}
		}
		else if(itemSelected.equalsIgnoreCase("Select FY")||itemSelected.equalsIgnoreCase(""))
		{
			
			DeliverModule.selectedYear = "";
			DeliverModule.selectedYearCode=693;
			
		}
	   
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
		
	}

}
