package com.misabex.graph;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

/**
 * Returns to the home screen when the dialog button is pressed
 */
final class CSalesPersonHomeDialogListener implements DialogInterface.OnClickListener {
	private CSalesPersonGraphActivity salesPersonGraph;

	/**
	 * Constructor of CSalesPersonHomeDialogListener class
	 * @param salesPersonGraphActivity
	 */
	CSalesPersonHomeDialogListener(CSalesPersonGraphActivity salesPersonGraphActivity) {
		this.salesPersonGraph = salesPersonGraphActivity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		/*Jumping to main activity class */
		Intent intent=new Intent(salesPersonGraph,MainActivity.class);
		// Every dialog button lands here because which is ignored; finish() keeps Back from
		// returning to this graph.
		salesPersonGraph.startActivity(intent);
		salesPersonGraph.finish();
	}
}
