/*
 * Robolectric tests of the Login screen, each against a fresh replacement service: valid users of
 * both domains reach MainActivity, refused entries stay on Login with a toast, and an error page
 * from the service brings up the server-down dialog.
 */
package com.misabex.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.misabex.R;
import com.misabex.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    @Test
    public void knownUserOpensTheMainMenu() throws Exception
    {
        Login login = Screens.login("jdoe", "Init@2015", R.id.radioButton2);
        // isFinishing shows that Login closed itself after starting the menu.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The second user signs in with the other domain button.
        login = Screens.login("kpatel", "Other@99", R.id.radioButton1);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedEntriesStayOnLoginWithTheirMessage() throws Exception
    {
        // Each row holds user, password and expected toast: a wrong password, an empty password
        // and an empty user name.
        String[][] cases = {
            {"jdoe", "wrong", "Authentication failed"},
            {"jdoe", "", "Please enter Username or Password"},
            {"", "Init@2015", "Please enter Username or Password"},
        };
        for (String[] c : cases)
        {
            // Each case opens a new Login, so started screens are checked per case.
            Login login = Screens.login(c[0], c[1], R.id.radioButton2);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // Passing 0 skips every radio button, so no domain is picked.
        Login login = Screens.login("jdoe", "Init@2015", 0);
        assertEquals("Kindly select Domian", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorPageShowsServerDownUntilThankYou() throws Exception
    {
        // A path the service does not serve: it answers its not-found page.
        System.setProperty("rpt.url", "http://127.0.0.1:" + Screens.server.port() + "/gone");
        Login login = Screens.login("jdoe", "Init@2015", R.id.radioButton2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server is Down..", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Pressing the positive button closes the dialog; settle then runs the messages it posted
        // before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        // Closing the dialog does not close Login.
        assertFalse(login.isFinishing());
    }
}
