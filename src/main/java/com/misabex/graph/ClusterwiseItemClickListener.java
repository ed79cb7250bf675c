/*
 * Opens ClusterwiseSummaryGraphDetailsActivity for a tapped grid cell. It passes the cell's title
 * and bitmap plus the currency and year held in ClusterwiseSummaryGraph's statics at the moment of
 * the tap.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.misabex.GridItem;

final class ClusterwiseItemClickListener implements
AdapterView.OnItemClickListener {

	private ClusterwiseSummaryLoadTask task;

	ClusterwiseItemClickListener(ClusterwiseSummaryLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires the grid's adapter to return GridItem objects.
		GridItem item = (GridItem) parent.getItemAtPosition(position);
		// Both branches start the same activity with the same four extras, so the chosen graph
		// type does not change what is sent. selectedGraph must not be null here, or this call
		// throws.
		if(ClusterwiseSummaryGraph.selectedGraph.equalsIgnoreCase("REVENUE"))
		{
			Intent intent = new Intent(this.task.activity,
					ClusterwiseSummaryGraphDetailsActivity.class);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("image", item.getBitmap());
			intent.putExtra("Currency", ClusterwiseSummaryGraph.selectedCurrency);
			intent.putExtra("fyear", ClusterwiseSummaryGraph.selectedFy);
			
			
			
			this.task.activity.startActivity(intent);
		}
		
		else
		{
			Intent intent = new Intent(this.task.activity,
					ClusterwiseSummaryGraphDetailsActivity.class);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("image", item.getBitmap());
			intent.putExtra("fyear", ClusterwiseSummaryGraph.selectedFy);
			
			intent.putExtra("Currency", ClusterwiseSummaryGraph.selectedCurrency);
			
			this.task.activity.startActivity(intent);
			
		}
		
	}

}
