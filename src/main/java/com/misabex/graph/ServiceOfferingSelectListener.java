/*
 * Handles a pick in the service-offering spinner: a real label is saved with its position, then
 * customerName is replaced by the mapTwo id whose key equals the label.
 */
package com.misabex.graph;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

public final class ServiceOfferingSelectListener 
implements AdapterView.OnItemSelectedListener
{
  private DeliverModuleTwo activity;

  public ServiceOfferingSelectListener(DeliverModuleTwo paramDeliverModuleTwo)
  {
    this.activity = paramDeliverModuleTwo;
  }

  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    String str1 = parent.getItemAtPosition(position).toString();
    if (!str1.equalsIgnoreCase("Select Service Offering"))
    {
      activity.customerName = str1;
      activity.selectedServiceOffering = str1;
      activity.rowCountB = position;
    }
    // selectedServiceOffering keeps the label; only customerName takes the id, and with no
    // matching key it keeps what the block above set.
    for (Map.Entry localEntry : activity.mapTwo.entrySet()) {
    	String str2 = (String) localEntry.getKey();
    	if (str2.equals(str1))
        {
    		String str3 = (String) localEntry.getValue();
    		activity.customerName = str3;
         }
    }
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
