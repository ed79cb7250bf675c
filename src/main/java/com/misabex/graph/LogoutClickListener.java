package com.misabex.graph;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.Login;

/**
 * Listens to clicks on the logout button.
 */
final class LogoutClickListener implements View.OnClickListener {

    /**
     * Reference to the current deliver module activity.
     */
    private DeliverModule deliverModule;

    /**
     * Constructor.
     *
     * @param deliverModule Currently active activity
     */
    LogoutClickListener(final DeliverModule deliverModule) {
        this.deliverModule = deliverModule;
    }

    @Override
    public void onClick(final View view) {
        Toast.makeText(deliverModule, "Logging off..!!", Toast.LENGTH_SHORT).show();
        // Opens Login and finishes DeliverModule so back does not return to it; unlike the timed
        // logout in SessionTimer, no preference keys are removed here.
        Intent i = new Intent(deliverModule.getApplicationContext(), Login.class);
        deliverModule.startActivity(i);
        deliverModule.finish();
    }
}
