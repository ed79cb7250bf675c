package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;

/**
 * Checks the form in three groups and sends the update only when every field is filled and a
 * network is available.
 */
final class SubmitClickListener implements View.OnClickListener
{
	private DeliverModuleTwo	activity;

	SubmitClickListener(DeliverModuleTwo two)
	{
		activity = two;
	}

	@Override
	public final void onClick(View v)
	{
		// The statics are overwritten before validation, so even a rejected submit replaces the
		// last stored inputs.
		DeliverModuleTwo.lastFy = activity.noteInput.getText().toString();
		DeliverModuleTwo.lastQuarter = activity.firstInput.getText().toString();
		DeliverModuleTwo.lastDu = activity.secondInput.getText().toString();
		DeliverModuleTwo.lastCustomer = activity.thirdInput.getText().toString();

		DeliverModuleTwo.lastUpdate = activity.fourthInput.getText().toString();
		DeliverModuleTwo.lastRemark = activity.secondAmountInput.getText().toString();
		DeliverModuleTwo.lastStatus = activity.thirdAmountInput.getText().toString();

		// Only an exactly empty string is rejected; whitespace passes.
		if (DeliverModuleTwo.lastFy.equals(""))
		{
			Toast.makeText(activity, "Please enter Remarks/Comments..", Toast.LENGTH_SHORT).show();
		}
		else if (DeliverModuleTwo.lastQuarter.equals("") || DeliverModuleTwo.lastDu.equals("") || DeliverModuleTwo.lastCustomer.equals(""))
		{
			Toast.makeText(activity, "Please enter Existing Quater data..", Toast.LENGTH_SHORT).show();
		}
		else if (DeliverModuleTwo.lastUpdate.equals("") || DeliverModuleTwo.lastRemark.equals("") || DeliverModuleTwo.lastStatus.equals(""))
		{
			Toast.makeText(activity, "Please enter New Quater data..", Toast.LENGTH_SHORT).show();
		}
		else if (HttpHelper.isNetworkAvailable(activity))
		{
			new UpdateDataTask(activity, (byte) 0).execute();
		}
		else
		{
			HttpHelper.showNoNetworkDialog(activity);
		}
	}
}
