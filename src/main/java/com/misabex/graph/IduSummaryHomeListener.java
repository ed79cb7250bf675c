/*
 * Handles the home button on IDUwiseSummaryGraph. It shows a short toast, starts MainActivity and
 * finishes the summary screen, so the back key does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class IduSummaryHomeListener  implements View.OnClickListener{
	private IDUwiseSummaryGraph graph;
	IduSummaryHomeListener(IDUwiseSummaryGraph graph){
		this.graph  = graph;
	}
	@Override
	public final void onClick(View v) {
		Toast.makeText(graph, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
        Intent pro = new Intent(graph.getApplicationContext(),MainActivity.class);
        graph.startActivity(pro);
        graph.finish();
	}

}
