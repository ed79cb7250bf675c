/*
 * A single test drives the launch: it resolves the launcher activity through the package manager,
 * builds it with Robolectric and walks its view tree depth-first, printing each visible text view.
 */
package com.misabex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rpt.RptServer;

/**
 * The start: starts the replacement service, opens the launcher activity as Android would and
 * prints the text of the views it shows. Run it with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Port 0 lets the service take a free port, which port() then reports.
        RptServer server = RptServer.start(0);
        System.setProperty("rpt.url", "http://127.0.0.1:" + server.port());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.misabex");
        // The first matching activity is used; with none, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs the create, start and resume steps, so the screen is laid out before it is
        // printed.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        System.out.println("Started " + type.getName() + " against " + System.getProperty("rpt.url"));
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view)
    {
        // isShown is false if this view or any ancestor is hidden, so hidden text is not printed.
        if (view instanceof TextView && view.isShown())
        {
            TextView text = (TextView) view;
            // An empty view prints its hint in brackets, so empty fields still show what they ask
            // for.
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
