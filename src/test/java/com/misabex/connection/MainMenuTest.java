/*
 * Robolectric tests of the main menu: which screen each button path opens, that every screen's
 * logout and home buttons lead to Login and MainActivity, and that the session timer sends the
 * menu to Login after fifteen minutes. Screens.mainMenu logs in through the service, while menu()
 * builds a MainActivity directly. Tests take fresh menus because opening a screen finishes the
 * menu, and Screens.start gives each test a new service.
 */
package com.misabex.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.misabex.R;
import com.misabex.Screens;
import com.misabex.graph.ClusterSalesPerson;
import com.misabex.graph.ClusterwiseSummaryGraph;
import com.misabex.graph.DeliverModule;
import com.misabex.graph.IDUwiseSummaryGraph;
import com.misabex.graph.ProcessWiseSummaryGraph;
import com.misabex.report.ReportIDUProcessPerformance;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    /** Presses the buttons in turn on a fresh main menu and returns the class of the screen it opened. */
    private static String open(MainActivity menu, int... buttons)
    {
        // Each button is clicked in order; open then requires that the menu finished and started
        // exactly one screen.
        for (int button : buttons)
        {
            menu.findViewById(button).performClick();
        }
        assertTrue(menu.isFinishing());
        String opened = shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
        // A second started intent would mean one click path opened two screens.
        assertNull(shadowOf(menu).getNextStartedActivity());
        return opened;
    }

    private static MainActivity menu()
    {
        // setup runs the create, start and resume steps, so onCreate binds the listeners and
        // starts a session timer.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id)
    {
        return ((Button) activity.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception
    {
        MainActivity menu = Screens.mainMenu();
        // button1 relabels the two option buttons as IDU Wise and Process Wise and hides button2.
        menu.findViewById(R.id.button1).performClick();
        assertEquals("IDU Wise", text(menu, R.id.button4));
        assertEquals("Process Wise", text(menu, R.id.button5));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button4).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.button2).getVisibility());
        assertEquals(IDUwiseSummaryGraph.class.getName(), open(menu, R.id.button4));
        // A fresh menu is needed because the previous open finished this one.
        assertEquals(ProcessWiseSummaryGraph.class.getName(), open(menu(), R.id.button1, R.id.button5));

        menu = menu();
        // button2 gives the same option buttons the cluster labels.
        menu.findViewById(R.id.button2).performClick();
        assertEquals("Cluster Wise", text(menu, R.id.button4));
        assertEquals("Sales Person Wise", text(menu, R.id.button5));
        assertEquals(ClusterwiseSummaryGraph.class.getName(), open(menu, R.id.button4));
        assertEquals(ClusterSalesPerson.class.getName(), open(menu(), R.id.button2, R.id.button5));
        // The option chosen last is the one that counts.
        assertEquals(IDUwiseSummaryGraph.class.getName(), open(menu(), R.id.button2, R.id.button1, R.id.button4));

        // button3 and button6 each open their screen with a single press.
        assertEquals(DeliverModule.class.getName(), open(menu(), R.id.button3));
        assertEquals(ReportIDUProcessPerformance.class.getName(), open(menu(), R.id.button6));
    }

    /** The screen that the activity, or the application on its behalf, started last. */
    private static String started(Activity activity)
    {
        // Falls back to the application's record when the activity recorded no start.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null)
        {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent.getComponent().getClassName();
    }

    @Test
    public void everyScreenLogsOutToLoginAndGoesHomeToTheMenu() throws Exception
    {
        // All six routes from the menu: both options under button1 and under button2, plus button3
        // and button6.
        int[][] paths = {{R.id.button1, R.id.button4}, {R.id.button1, R.id.button5}, {R.id.button2, R.id.button4},
                {R.id.button2, R.id.button5}, {R.id.button3}, {R.id.button6}};
        MainActivity menu = Screens.mainMenu();
        for (int[] path : paths)
        {
            for (int button : path)
            {
                menu.findViewById(button).performClick();
            }
            Activity screen = Screens.next(menu);
            // Logout is pressed first; the screen still handles the home press afterwards, so both
            // buttons are checked on one screen.
            screen.findViewById(R.id.imageButtonHome).performClick();
            assertEquals(Login.class.getName(), started(screen));
            screen.findViewById(R.id.imageButtonHometwo).performClick();
            assertEquals(MainActivity.class.getName(), started(screen));
            // Later routes start from a menu built without logging in again.
            menu = menu();
        }
    }

    @Test
    public void homeReopensTheMenuAndLogoutEndsTheSession() throws Exception
    {
        MainActivity first = Screens.mainMenu();
        // Home on the menu itself finishes it and opens a new MainActivity.
        first.findViewById(R.id.imageButtonHometwo).performClick();
        assertTrue(first.isFinishing());
        MainActivity menu = Screens.next(first);

        menu.findViewById(R.id.imageButtonHome).performClick();
        assertTrue(menu.isFinishing());
        // Logout from the menu goes straight to Login.
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // No session timer is left running to send the user to Login once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void sessionEndsAfterFifteenMinutes() throws Exception
    {
        MainActivity menu = Screens.mainMenu();
        // Fourteen minutes of main-looper time are not enough to end the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // One more minute reaches fifteen, so the timer finishes the menu and opens Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(menu.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceManager.getDefaultSharedPreferences(menu).getString("tp_Id", null)); // the session's token is forgotten
    }
}
