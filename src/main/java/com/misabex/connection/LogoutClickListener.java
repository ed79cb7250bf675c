/*
 * Logout button handler: after a toast it calls onFinish on MainActivity's static session timer
 * directly, so the timer's end-of-session handling runs at once.
 */
package com.misabex.connection;

import android.view.View;
import android.widget.Toast;

final class LogoutClickListener
    implements android.view.View.OnClickListener
{

    LogoutClickListener(MainActivity mainactivity)
    {
        baseMainacvity = mainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Toast.makeText(baseMainacvity, "Logging off..!!", Toast.LENGTH_SHORT).show();
        MainActivity.sessionTimer.onFinish();
    }

    private MainActivity baseMainacvity;
}
