package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;

/**
 * It contains submit button logic
 */
final class ClusterSalesPersonSubmitListener implements View.OnClickListener {
	private ClusterSalesPerson clientSalesPerson;

	/**
	 * Constructor
	 * 
	 * @param csp
	 */
	ClusterSalesPersonSubmitListener(ClusterSalesPerson csp) {
		this.clientSalesPerson = csp;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		/* Validation logic for conditions */
		if (ClusterSalesPerson.selectedFy.equalsIgnoreCase("")){
			// Only the FY placeholder is checked before the network; the IBU check below runs only
			// when online.
			Toast.makeText(clientSalesPerson.getApplicationContext(),
					"Please select ColumnSorted or SerachBy or SortType",
					Toast.LENGTH_LONG).show();
		}else if (HttpHelper.isNetworkAvailable(clientSalesPerson)) {
			/*
			 * if IBU not selected then displays Please select IBU message
			 */
			if (ClusterSalesPerson.selectedCluster
					.equalsIgnoreCase("Select IBU")) {
				Toast.makeText(clientSalesPerson.getApplicationContext(),"Please select IBU", Toast.LENGTH_LONG).show();
			} else {
				// Every valid click starts a new task.
				new ClusterSalesPersonLoadTask(clientSalesPerson).execute();
			}
		} else {
			/*
			 * if network not available then displays the information to user about network connectivity
			 */
			HttpHelper.showNoNetworkDialog(clientSalesPerson);
		}
	}

}
