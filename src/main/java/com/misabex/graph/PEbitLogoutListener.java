/*
 * Handles the logout button on PEbitIDuDetailsActivity. It shows a short toast, starts the Login
 * screen and finishes the activity, so the back key does not return to it.
 */
package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

final class PEbitLogoutListener  implements View.OnClickListener{
	private PEbitIDuDetailsActivity activity;
	PEbitLogoutListener(PEbitIDuDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		Toast.makeText(activity, "Logging off..!!", Toast.LENGTH_SHORT).show();
	    Intent pro = new Intent(activity.getApplicationContext(),Login.class);
	    activity.startActivity(pro);
	    activity.finish();
	}

}
