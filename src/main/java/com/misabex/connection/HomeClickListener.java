/*
 * Click handler that restarts MainActivity: it shows a toast, starts a fresh MainActivity, cancels
 * the shared session timer and finishes the current instance.
 */
package com.misabex.connection;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class HomeClickListener
    implements android.view.View.OnClickListener
{

    HomeClickListener(MainActivity mainactivity)
    {
        baseMainacvity = mainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Toast.makeText(baseMainacvity, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
        Intent mainIntent = new Intent(baseMainacvity.getApplicationContext(), MainActivity.class);
        baseMainacvity.startActivity(mainIntent);
        // sessionTimer is static on MainActivity and must be non-null here; it is canceled after
        // the new instance has been started.
        MainActivity.sessionTimer.cancel();
        baseMainacvity.finish();
    }

    private MainActivity baseMainacvity;
}
