/*
 * Cancels whatever dialog it is attached to when clicked; the DeliverModuleTwo passed to the
 * constructor is ignored.
 */
package com.misabex.graph;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	CancelDialogClickListener(DeliverModuleTwo two)
	{}


	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}
}
