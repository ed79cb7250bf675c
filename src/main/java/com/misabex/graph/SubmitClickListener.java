/*
 * Validates the remarks and quarter inputs on DeliverModuleTwo and, once all are filled and the
 * network is available, starts UpdateDataTask. It first copies the text of all seven inputs into
 * static fields of DeliverModuleTwo, so those fields hold the latest entries even when validation
 * fails.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.Toast;

import com.misabex.connection.HttpHelper;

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
		DeliverModuleTwo.enteredRemarks = activity.noteInput.getText().toString();
		DeliverModuleTwo.existingMonthOne = activity.firstInput.getText().toString();
		DeliverModuleTwo.existingMonthTwo = activity.secondInput.getText().toString();
		DeliverModuleTwo.existingMonthThree = activity.thirdInput.getText().toString();

		DeliverModuleTwo.newMonthOne = activity.fourthInput.getText().toString();
		DeliverModuleTwo.newMonthTwo = activity.secondAmountInput.getText().toString();
		DeliverModuleTwo.newMonthThree = activity.thirdAmountInput.getText().toString();

		// The checks run in order: remarks, then the three existing-quarter fields, then the three
		// new-quarter fields. Only the first failure shows a toast. For example, with empty
		// remarks and an empty new-quarter field, only the remarks message appears. A field
		// holding only spaces is not empty and passes.
		if (DeliverModuleTwo.enteredRemarks.equals(""))
		{
			Toast.makeText(activity, "Please enter Remarks/Comments..", Toast.LENGTH_SHORT).show();
		}
		else if (DeliverModuleTwo.existingMonthOne.equals("") || DeliverModuleTwo.existingMonthTwo.equals("") || DeliverModuleTwo.existingMonthThree.equals(""))
		{
			Toast.makeText(activity, "Please enter Existing Quater data..", Toast.LENGTH_SHORT).show();
		}
		else if (DeliverModuleTwo.newMonthOne.equals("") || DeliverModuleTwo.newMonthTwo.equals("") || DeliverModuleTwo.newMonthThree.equals(""))
		{
			Toast.makeText(activity, "Please enter New Quater data..", Toast.LENGTH_SHORT).show();
		}
		else if (HttpHelper.isNetworkAvailable(activity))
		{
			new UpdateDataTask(activity).execute();
		}
		else
		{
			HttpHelper.showNoNetworkDialog(activity);
		}
	}
}
