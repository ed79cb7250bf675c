/*
 * Handles the logout button on IDUwiseSummaryGraph. It shows a short toast, starts the Login
 * screen and finishes the summary screen, so the back key does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class IduSummaryLogoutListener implements View.OnClickListener{
	private IDUwiseSummaryGraph graph;
	IduSummaryLogoutListener(IDUwiseSummaryGraph graph){
		this.graph = graph;
	}
	@Override
	public final void onClick(View v) {
		Toast.makeText(graph, "Logging off..!!", Toast.LENGTH_SHORT).show();
	    Intent pro = new Intent(graph.getApplicationContext(),Login.class);
	    graph.startActivity(pro);
	    graph.finish();
	}

}
