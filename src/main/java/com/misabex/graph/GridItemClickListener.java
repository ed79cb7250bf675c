/*
 * Opens the detail screen for a tapped tile in the grid filled by IduSummaryLoadTask. With REVENUE
 * selected, it starts IDuDetailsActivity with the tile's title and bitmap plus the selected
 * currency and fiscal year. With any other selection, it starts EbitIDuDetailsActivity with the
 * title, bitmap and fiscal year but no currency.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.misabex.GridItem;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private IduSummaryLoadTask task;
	GridItemClickListener(IduSummaryLoadTask task){
		this.task = task;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		GridItem item  = (GridItem) parent.getItemAtPosition(position);
		if(IDUwiseSummaryGraph.selectedGraph.equalsIgnoreCase("REVENUE")){
			Intent intent = new Intent(task.graph,IDuDetailsActivity.class);
			intent.putExtra("title",item.getTitle());
			intent.putExtra("image",item.getBitmap());
			intent.putExtra("Currency", IDUwiseSummaryGraph.selectedCurrency);
			intent.putExtra("fyear", IDUwiseSummaryGraph.selectedFy);
			task.graph.startActivity(intent);
		}else{
			Intent intent1 = new Intent(task.graph,EbitIDuDetailsActivity.class);
			intent1.putExtra("title",item.getTitle());
			intent1.putExtra("image",item.getBitmap());
			intent1.putExtra("fyear", IDUwiseSummaryGraph.selectedFy);
			task.graph.startActivity(intent1);
		}
	}
}
