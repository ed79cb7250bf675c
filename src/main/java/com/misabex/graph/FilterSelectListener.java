/*
 * Handles a pick in the growth spinner: a real label is copied with its position into
 * DeliverModuleTwo, then customerName is swapped for the mapThree value whose key equals that
 * label.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

public final class FilterSelectListener 
implements AdapterView.OnItemSelectedListener
{
  private DeliverModuleTwo activity;

  public FilterSelectListener(DeliverModuleTwo paramDeliverModuleTwo)
  {
    this.activity = paramDeliverModuleTwo;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String str1 = paramAdapterView.getItemAtPosition(paramInt).toString();
    if (!str1.equalsIgnoreCase("Select Growth"))
    {
      this.activity.customerName = str1;
      DeliverModuleTwo.selectedGrowth = str1;
      DeliverModuleTwo.rowCountC = paramInt;
    }
    // For the placeholder the first block is skipped; without a matching key customerName keeps
    // its old value, and with one it ends as the mapped value rather than the label.
    for (Map.Entry localEntry : activity.mapThree.entrySet()) {
    	String str2 = (String) localEntry.getKey();
    	if (str2.equals(str1))
        {
    		 DeliverModuleTwo localDeliverModuleTwo1 = activity;
    		 String str3 = (String) localEntry.getValue();
    		 localDeliverModuleTwo1.customerName = str3;
    		 DeliverModuleTwo.selectedGrowth = str1;
         }
    }
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
