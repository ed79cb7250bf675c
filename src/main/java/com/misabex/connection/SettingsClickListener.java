/*
 * Positive-button handler of the no-network dialog: it opens the device's main settings screen,
 * using the context that was captured when the dialog was built.
 */
package com.misabex.connection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SettingsClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    private final Context context;
}
