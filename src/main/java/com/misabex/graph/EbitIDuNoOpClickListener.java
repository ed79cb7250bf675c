/*
 * A click listener whose handler does nothing; its constructor ignores the activity passed to it.
 */
package com.misabex.graph;

import android.view.View;

final class EbitIDuNoOpClickListener implements
	View.OnClickListener {

	EbitIDuNoOpClickListener(EbitIDuDetailsActivity ebitIDuDetailsActivity) {
	}

	@Override
	public void onClick(View arg0) {
	}

}
