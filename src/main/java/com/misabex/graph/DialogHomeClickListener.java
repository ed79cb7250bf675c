/*
 * Handles a dialog button press by opening MainActivity and finishing the EbitIDuDetailsActivity
 * it was built with.
 */
package com.misabex.graph;

import android.content.DialogInterface;
import android.content.Intent;

import com.misabex.connection.MainActivity;

final class DialogHomeClickListener implements
	android.content.DialogInterface.OnClickListener {

	
	
	private EbitIDuDetailsActivity activity;

	DialogHomeClickListener(
			EbitIDuDetailsActivity ebitIDuDetailsActivity) {

		this.activity = ebitIDuDetailsActivity;
	} 

	/**
	 * The which argument is ignored, so every button on the dialog leads home.
	 */
	public void onClick(DialogInterface dialog, int which) {


		
		Intent i = new Intent(activity, MainActivity.class);
		activity.startActivity(i);
		activity.finish();
	}

		
		
		
	}
