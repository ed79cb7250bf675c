/*
 * Opens PEbitIDuDetailsActivity for the grid cell clicked in ProcessWiseSummaryGraph. It passes
 * the cell's title and bitmap together with each current selection held in the static
 * ProcessWiseSummaryGraph fields.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.misabex.GridItem;

final class ProcessItemClickListener implements
								AdapterView.OnItemClickListener {
		/**
		 * Gives access to the graph activity that starts the details screen.
		 */
		private ProcessDataLoadTask task;
		
		ProcessItemClickListener(
				ProcessDataLoadTask processDataLoadTask) {
			this.task = processDataLoadTask;
		}

		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			// The cast requires the grid's adapter to return GridItem objects.
			GridItem item = (GridItem) parent
					.getItemAtPosition(position);

			//Create intent
			Intent intent = new Intent(task.graph, PEbitIDuDetailsActivity.class);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("image", item.getBitmap());
			
			// The selections are read at click time, so a spinner change affects the next click.
			// Extra keys such as "quater" and "typegGraph" are spelled as they stand, and any
			// reader must use the same strings.
			intent.putExtra("Currency", ProcessWiseSummaryGraph.currencySel);
			intent.putExtra("fyear", ProcessWiseSummaryGraph.fiscalYearSel);
			intent.putExtra("IDUname", ProcessWiseSummaryGraph.iduSel);
			intent.putExtra("quater", ProcessWiseSummaryGraph.quarterSel);
			intent.putExtra("typegGraph", ProcessWiseSummaryGraph.graphSel);
			intent.putExtra("Target", ProcessWiseSummaryGraph.graphModeSel);
			
			//Start details activity
			task.graph.startActivity(intent);
		}
	}
