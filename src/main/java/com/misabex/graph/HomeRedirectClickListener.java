package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.MainActivity;

/**
 * Listens to clicks on the home button.
 */
final class HomeRedirectClickListener implements View.OnClickListener {

    /**
     * Reference to the current deliver module activity.
     */
    private DeliverModule deliverModule;

    /**
     * Constructor.
     *
     * @param deliverModule Currently active activity
     */
    HomeRedirectClickListener(final DeliverModule deliverModule) {
        this.deliverModule = deliverModule;
    }

    @Override
    public void onClick(final View view) {
        Toast.makeText(deliverModule, "Redirecting to Home..", Toast.LENGTH_SHORT).show();
        // Opens MainActivity from the application context, then finishes DeliverModule, so back
        // from the home screen does not lead into this module again.
        Intent i = new Intent(deliverModule.getApplicationContext(), MainActivity.class);
        deliverModule.startActivity(i);
        deliverModule.finish();
    }
}
