/*
 * Opens CSalesPersonGraphActivity for the tapped grid cell. It packs the cell's title and bitmap
 * together with the currency, year and cluster that ClusterSalesPerson's static fields hold at
 * that moment.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.misabex.GridItem;

final class ClusterSalesPersonItemClickListener implements
AdapterView.OnItemClickListener {

	/**
	 * Held only to reach the activity that launches the next screen.
	 */
	private ClusterSalesPersonLoadTask task;

	ClusterSalesPersonItemClickListener(ClusterSalesPersonLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires whatever adapter is on this grid to return a GridItem for each
		// position; otherwise it throws.
		GridItem item = (GridItem) parent.getItemAtPosition(position);

			Intent intent = new Intent(this.task.activity,
					CSalesPersonGraphActivity.class);
			// The extras use these exact keys. "Currency" carries selectedCurrency and "fyear"
			// carries selectedFy.
			intent.putExtra("title", item.getTitle());
			intent.putExtra("image", item.getBitmap());
			intent.putExtra("Currency", ClusterSalesPerson.selectedCurrency);
			intent.putExtra("fyear", ClusterSalesPerson.selectedFy);
			// The statics are read at tap time, so a spinner change made after loading still
			// reaches the next screen. IDUname carries selectedCluster.
			intent.putExtra("IDUname",ClusterSalesPerson.selectedCluster);
			
			
			task.activity.startActivity(intent);		
	}

}
