package com.misabex.graph;

import android.content.Intent;
import android.view.View;

/**
 * Listens to clicks on DeliverModule and redirects the user to
 * DeliverModuleTwo with the current selection.
 */
final class OpenDeliverModuleTwoListener implements View.OnClickListener {

    /**
     * Reference to the current deliver module activity.
     */
    private DeliverModule deliverModule;

    /**
     * Constructor.
     *
     * @param deliverModule Currently active activity
     */
    OpenDeliverModuleTwoListener(final DeliverModule deliverModule) {
        this.deliverModule = deliverModule;
    }

    @Override
    public void onClick(final View view) {
        // The extras copy DeliverModule's static selections as they stand at the moment of the
        // click, not when this listener was created.
        Intent i = new Intent(deliverModule, DeliverModuleTwo.class);

        i.putExtra("IFY", DeliverModule.selectedYear);
        i.putExtra("IQuater", DeliverModule.selectedQuarter);
        i.putExtra("IDU", DeliverModule.selectedIdu);
        i.putExtra("IDU_Customer", DeliverModule.selectedCustomer);
        deliverModule.startActivity(i);
    }
}
