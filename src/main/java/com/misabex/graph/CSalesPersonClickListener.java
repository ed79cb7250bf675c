/*
 * Forwards a click on the view it is attached to to CSalesPersonGraphActivity.showChart, passing
 * the activity given at construction.
 */
package com.misabex.graph;

import android.view.View;

final class CSalesPersonClickListener implements
		View.OnClickListener {
		private CSalesPersonGraphActivity activity;

		CSalesPersonClickListener(
				CSalesPersonGraphActivity cGraphActivity) {
			this.activity = cGraphActivity;
		}

		public void onClick(View view) {
			CSalesPersonGraphActivity.showChart(activity);
		}
	}
