/*
 * Closes the dialog it is attached to by cancelling it, whichever button was pressed; the Login
 * passed to the constructor is not kept.
 */
package com.misabex.connection;

import android.content.DialogInterface;

final class ServerDownDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    ServerDownDialogListener(Login login)
    {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
