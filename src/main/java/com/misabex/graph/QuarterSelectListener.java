/*
 * Records the quarter picked in DeliverModule's quarter spinner. Each of Q1 to Q4, matched
 * ignoring case, sets the static name and a shared quarter code. It then starts IduLoadTask if the
 * network is up and the year code matches, or shows the no-network dialog. Select or empty text
 * clears the quarter and sets a different code.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import com.misabex.connection.HttpHelper;

public final class QuarterSelectListener implements
AdapterView.OnItemSelectedListener {

	private DeliverModule module;

	public QuarterSelectListener(DeliverModule module) {
		this.module = module;
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		String selectedItem = arg0.getItemAtPosition(arg2).toString();
		if (selectedItem.equalsIgnoreCase("Q1")) {
			DeliverModule.selectedQuarter = "Q1";
			DeliverModule.selectedQuarterCode = 528;
			if (HttpHelper
					.isNetworkAvailable(module)) {
				// The quarter code was just set to 528, so only selectedYearCode decides whether
				// the task starts.
				if ((DeliverModule.selectedYearCode == 793)
						&& (DeliverModule.selectedQuarterCode == 528)) {
					IduLoadTask iduTask = new IduLoadTask(
							module);
					iduTask.execute(new Void[0]);
				}

			} else {
				// The network is checked first, so this dialog appears whatever the year code is.
				HttpHelper.showNoNetworkDialog(module);
			}
		} else if (selectedItem.equalsIgnoreCase("Q2")) {
			DeliverModule.selectedQuarter = "Q2";
			DeliverModule.selectedQuarterCode = 528;
			if (HttpHelper
					.isNetworkAvailable(module)) {
				if ((DeliverModule.selectedYearCode == 793)
						&& (DeliverModule.selectedQuarterCode == 528)) {
					IduLoadTask iduTask = new IduLoadTask(
							module);
					iduTask.execute(new Void[0]);

				}
			} else {
				HttpHelper.showNoNetworkDialog(module);
			}
		} else if (selectedItem.equalsIgnoreCase("Q3")) {
			DeliverModule.selectedQuarter = "Q3";
			DeliverModule.selectedQuarterCode = 528;
			if (HttpHelper
					.isNetworkAvailable(module)) {
				if ((DeliverModule.selectedYearCode == 793)
						&& (DeliverModule.selectedQuarterCode == 528)) {
					IduLoadTask iduTask = new IduLoadTask(
							module);
					iduTask.execute(new Void[0]);

				}
			} else {
				HttpHelper.showNoNetworkDialog(module);
			}
		} else if (selectedItem.equalsIgnoreCase("Q4")) {
			DeliverModule.selectedQuarter = "Q4";
			DeliverModule.selectedQuarterCode = 528;
			if (HttpHelper
					.isNetworkAvailable(module)) {
				if ((DeliverModule.selectedYearCode == 793)
						&& (DeliverModule.selectedQuarterCode == 528)) {
					IduLoadTask iduTask = new IduLoadTask(
							module);
					iduTask.execute(new Void[0]);
				}

			} else {
				HttpHelper.showNoNetworkDialog(module);
			}
		} else if (selectedItem.equalsIgnoreCase("Select")
				|| selectedItem.equalsIgnoreCase("")) {
			DeliverModule.selectedQuarter = "";
			// With this code, IbuSelectListener's check fails, so no customers load until a
			// quarter is picked again.
			DeliverModule.selectedQuarterCode = 693;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {

	}
}
