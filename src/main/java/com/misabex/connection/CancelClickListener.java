/*
 * Dialog button handler that cancels the dialog it is attached to; HttpHelper uses it for the
 * no-network dialog's Cancel button.
 */
package com.misabex.connection;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
