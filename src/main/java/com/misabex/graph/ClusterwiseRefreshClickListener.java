/*
 * On tap, reloads the cluster grid by starting a fresh ClusterwiseSummaryLoadTask when the network
 * is up; otherwise it shows the no-network dialog.
 */
package com.misabex.graph;

import android.view.View;

import com.misabex.connection.HttpHelper;

final class ClusterwiseRefreshClickListener implements View.OnClickListener {

	private ClusterwiseSummaryGraph activity;

	ClusterwiseRefreshClickListener(ClusterwiseSummaryGraph activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (HttpHelper.isNetworkAvailable(this.activity)) {
			// A new task is made per tap, since an AsyncTask instance can be executed only once.
			new ClusterwiseSummaryLoadTask(this.activity).execute();

		} else {
			HttpHelper.showNoNetworkDialog(this.activity);
		}
	}
}
