/*
 * Handles the home button on PEbitIDuDetailsActivity. It shows a short toast, starts MainActivity
 * and finishes the activity, so the back key does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

final class PEbitHomeListener implements View.OnClickListener{
	private PEbitIDuDetailsActivity activity;
	PEbitHomeListener(PEbitIDuDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		Toast.makeText(activity, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
        Intent pro = new Intent(activity.getApplicationContext(),MainActivity.class);
        activity.startActivity(pro);
        activity.finish();
	}

}
