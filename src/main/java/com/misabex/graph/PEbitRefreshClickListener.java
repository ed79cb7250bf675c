/*
 * On click, calls PEbitIDuDetailsActivity.showChart directly for the given activity; this listener
 * itself sends no request.
 */
package com.misabex.graph;

import android.view.View;

final class PEbitRefreshClickListener implements View.OnClickListener{
	private PEbitIDuDetailsActivity activity;
	PEbitRefreshClickListener(PEbitIDuDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		PEbitIDuDetailsActivity.showChart(activity);
	}
	

}
