/*
 * Checks the IDUwiseSummaryGraph selections when the button is pressed and, once they are
 * complete, starts an IduSummaryLoadTask. A fiscal year and a graph type are always required. A
 * currency is required only when the graph type is not EBIDTA. With no network, a dialog is shown
 * instead of starting the task.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;

final class GraphButtonClickListener implements View.OnClickListener{
	private IDUwiseSummaryGraph graph;
	GraphButtonClickListener(IDUwiseSummaryGraph graph){
		this.graph = graph;
	}
	@Override
	public final void onClick(View v) {
		if(IDUwiseSummaryGraph.selectedGraph.equalsIgnoreCase("")||IDUwiseSummaryGraph.selectedFy.equalsIgnoreCase("")){
			Toast.makeText(graph.getApplicationContext(),"Please select ColumnSorted or SerachBy or SortType", Toast.LENGTH_LONG).show();
		}else{
			if(IDUwiseSummaryGraph.selectedGraph.equalsIgnoreCase("EBIDTA")){
				if(HttpHelper.isNetworkAvailable(graph)){
					new IduSummaryLoadTask(graph).execute();
				}else{
					HttpHelper.showNoNetworkDialog(graph);
				}
			}else{
				if(IDUwiseSummaryGraph.selectedCurrency.equalsIgnoreCase("")){
					Toast.makeText(graph.getApplicationContext(),"Please select ColumnSorted or SerachBy or SortType",Toast.LENGTH_LONG).show();
				}else{
					if(HttpHelper.isNetworkAvailable(graph)){
						new IduSummaryLoadTask(graph).execute();
					}else{
						HttpHelper.showNoNetworkDialog(graph);
					}
				}
			}
		}
	}
}
