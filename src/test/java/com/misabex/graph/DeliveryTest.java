/*
 * Tests the Deliver module. On its first screen, year, quarter, IDU and customer are picked before
 * the button opens DeliverModuleTwo. That screen shows the customer's quarter as three month
 * labels, three category spinners and the twelve figure views listed in FIGURES. deliver opens the
 * module from a menu activity, pick selects an item by its text, open chains the four picks and
 * the button, and quarter builds DeliverModuleTwo straight from an intent for Acme Bank. submit
 * fills in the remark and the six editable figures, presses Update and returns the latest toast.
 * The tests cover loading, editing and its field checks, authorization, session expiry, a stopped
 * server and a lost network.
 */
package com.misabex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.Screens;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest
{
    // the quarter's figures: existing m1..m3, row total, new m1..m3, row total, column totals, grand total
    private static final int[] FIGURES = {R.id.taskDetailHeadingedm, R.id.taskDetailHeading2edm, R.id.taskDetailHeading3edm,
            R.id.taskDetailHeading4edm, R.id.taskDetailHeadingndm, R.id.taskDetailHeading2ndm, R.id.taskDetailHeading3ndm,
            R.id.taskDetailHeading4ndm, R.id.taskDetailHeadingtdm, R.id.taskDetailHeading2tdm, R.id.taskDetailHeading3tdm,
            R.id.taskDetailHeading4tdm};

    @Before
    public void setUp() throws Exception
    {
        Screens.start();
        // the manifest asks for READ_PHONE_STATE, which an app targeting API 22 holds from its install
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Gives the telephony service a fixed device id, so every run presents the same id to any
        // code that reads it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @Test
    public void readsTheQuarterTheDataFileHolds() throws Exception
    {
        DeliverModule module = deliver(Screens.mainMenu());
        pick(module, R.id.spinnerd1, "2015-2016");
        pick(module, R.id.spinnerd, "Q1");
        assertEquals(Arrays.asList("Select IDU", "Banking", "Insurance", "Retail"), Screens.items((Spinner) module.findViewById(R.id.spinnerd2)));
        pick(module, R.id.spinnerd2, "Banking");
        assertEquals(Arrays.asList("Select IDU Customer", "Acme Bank", "Globex Finance"), Screens.items((Spinner) module.findViewById(R.id.spinnerd3)));
        // With year, quarter and IDU set but no customer yet, the button is still disabled.
        assertFalse(module.findViewById(R.id.btnd).isEnabled());
        pick(module, R.id.spinnerd3, "Acme Bank");
        module.findViewById(R.id.btnd).performClick();
        DeliverModuleTwo two = Screens.next(module);

        assertEquals("Acme Bank", text(two, R.id.taskDetailHeadingsdm));
        assertEquals("Apr May Jun", months(two));
        assertEquals("Application Development|Managed Services|Existing Growth", choices(two));
        // Row totals add the months: 120 + 130 + 125 = 375.0 and 20 + 25 + 30 = 75.0. Column
        // totals add the two rows per month (120 + 20 = 140.0), and the grand total is 375 + 75 =
        // 450.0. Totals carry ".0" while the stored figures do not.
        assertEquals("120 130 125 375.0 20 25 30 75.0 140.0 155.0 155.0 450.0", figures(two));
        // Tapping Exstmay shows the saved remark followed by its date in a dialog.
        two.findViewById(R.id.Exstmay).performClick();
        assertEquals(" Renewal signed for two more years  2015-07-02",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUpdateShowsOnTheNextLoad() throws Exception
    {
        DeliverModuleTwo two = open(deliver(Screens.mainMenu()), "2015-2016", "Q2", "Insurance", "Umbrella Life");
        assertEquals("Jul Aug Sept", months(two));
        // Q2's totals follow the same rule: 80 + 85 + 90 = 255.0, 10 + 12 + 15 = 37.0, and the
        // grand total is 292.0.
        assertEquals("80 85 90 255.0 10 12 15 37.0 90.0 97.0 105.0 292.0", figures(two));
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        // For this login, Edit enables Update; the authorization test shows a user for whom it
        // stays disabled.
        assertTrue(two.findViewById(R.id.updateButtondm).isEnabled());
        pick(two, R.id.taskDetailHeading2sdm, "Maintenance");

        // every field must be filled: the remark is checked first, then the existing figures, then the new ones
        assertEquals("Please enter Remarks/Comments..", submit(two, "", "81", "86", "", "11", "", "16"));
        assertEquals("Please enter Existing Quater data..", submit(two, "Renewed", "81", "86", "", "11", "", "16"));
        assertEquals("Please enter New Quater data..", submit(two, "Renewed", "81", "86", "91", "11", "", "16"));
        // The update goes through only when all seven fields hold text. The toast is compared
        // exactly, trailing space included.
        assertEquals("Record has been Updated Scuessfully ", submit(two, "Renewed", "81", "86", "91", "11", "13", "16"));

        // Screens.next(two) is the DeliverModule screen started after the update. Reopening the
        // same quarter from it reads the saved values back: 81 + 86 + 91 = 258.0, 11 + 13 + 16 =
        // 40.0, grand total 298.0.
        DeliverModuleTwo again = open(Screens.next(two), "2015-2016", "Q2", "Insurance", "Umbrella Life");
        assertEquals("Maintenance|Consulting|New Logo", choices(again));
        assertEquals("81 86 91 258.0 11 13 16 40.0 92.0 99.0 107.0 298.0", figures(again));
        again.findViewById(R.id.Exstmay).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(" Renewed  "));
    }

    @Test
    public void aUserWhoMayNotUpdateIsToldSo() throws Exception
    {
        // Logs in as another user through the second radio button and takes the menu that login
        // leads to. For this user, Edit gives a toast and Update stays disabled.
        Activity menu = Screens.next(Screens.login("asmith", "Pass1234", R.id.radioButton2));
        DeliverModuleTwo two = open(deliver(menu), "2014-2015", "Q4", "Retail", "Hooli Mart");
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        assertEquals("You Don't have Authorization to update", ShadowToast.getTextOfLatestToast());
        assertFalse(two.findViewById(R.id.updateButtondm).isEnabled());
    }

    @Test
    public void theMonthLabelsFollowTheQuarter() throws Exception
    {
        // quarter builds the screen from an intent, so only the login is needed, not the menu
        // path.
        Screens.login("jdoe", "Init@2015", R.id.radioButton2);
        String[] quarters = {"Q3", "Oct Nov Dec", "Q4", "Jan Feb Mar"};
        for (int i = 0; i < quarters.length; i += 2)
        {
            // The array holds quarter and month-label pairs, which is why the loop steps by two.
            assertEquals(quarters[i + 1], months(quarter(quarters[i])));
        }
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception
    {
        DeliverModuleTwo two = open(deliver(Screens.mainMenu()), "2015-2016", "Q2", "Insurance", "Umbrella Life");
        // A second figures screen is opened before the session expires, so its later Edit is that
        // screen's first request to meet the expired session.
        DeliverModuleTwo other = quarter("Q1");
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        Screens.expireSession();
        // Submitting on the first screen after expiry gives the not-registered toast and starts
        // Login.
        assertEquals("Not Registered User..!!", submit(two, "Renewed", "81", "86", "91", "11", "13", "16"));
        assertEquals(Arrays.asList("Login"), Screens.started(two));

        other.findViewById(R.id.edit).performClick();
        Screens.settle();
        assertEquals("Not Registered User..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Login"), Screens.started(other));

        // A screen built from an intent after expiry goes to Login as it loads, without any click.
        assertEquals(Arrays.asList("Login"), Screens.started(quarter("Q1")));
    }

    @Test
    public void aServiceThatDoesNotAnswerUpdatesNothingAndLeavesTheListsEmpty() throws Exception
    {
        DeliverModuleTwo two = open(deliver(Screens.mainMenu()), "2015-2016", "Q2", "Insurance", "Umbrella Life");
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        // The first update succeeds while the server answers. The second, made after it stops,
        // gets the authorization toast instead of a success.
        assertEquals("Record has been Updated Scuessfully ", submit(two, "Renewed", "81", "86", "91", "11", "13", "16"));
        two = open(Screens.next(two), "2015-2016", "Q2", "Insurance", "Umbrella Life");
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        Screens.server.stop();
        assertEquals("You Don't have Authorization to update", submit(two, "Renewed", "82", "86", "91", "11", "13", "16"));

        DeliverModule module = Screens.next(two);
        pick(module, R.id.spinnerd1, "2015-2016");
        pick(module, R.id.spinnerd, "Q1");
        assertEquals(Arrays.asList("Select IDU"), Screens.items((Spinner) module.findViewById(R.id.spinnerd2)));
        two = quarter("Q1");
        // With the server down, a new figures screen has only the category prompt and empty figure
        // views, just as the IDU spinner above keeps only its prompt.
        assertEquals(Arrays.asList("Select category"), Screens.items((Spinner) two.findViewById(R.id.taskDetailHeading2sdm)));
        assertEquals("", text(two, R.id.taskDetailHeadingedm));
        two.findViewById(R.id.edit).performClick();
        Screens.settle();
        // Edit also answers with the authorization toast while the server is down.
        assertEquals("You Don't have Authorization to update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkTheCustomerLoadAsksForOne() throws Exception
    {
        DeliverModule module = deliver(Screens.mainMenu());
        pick(module, R.id.spinnerd1, "2015-2016");
        pick(module, R.id.spinnerd, "Q1");
        // The network is cut after year and quarter are picked, so the customer load triggered by
        // the IDU pick is what finds no network and shows the dialog.
        Screens.disconnect();
        pick(module, R.id.spinnerd2, "Banking");
        assertEquals("No Network Available", Screens.dialogTitle());
    }

    /** Opens Acme Bank's figures for the quarter of 2015-2016 straight from an intent. */
    private static DeliverModuleTwo quarter(String quarter) throws Exception
    {
        // The extras are the same four choices the first screen collects. Robolectric's setup
        // takes the activity through create, start and resume before settling.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverModuleTwo.class).putExtra("IFY", "2015-2016")
                .putExtra("IQuater", quarter).putExtra("IDU", "Banking").putExtra("IDU_Customer", "Acme Bank");
        DeliverModuleTwo two = Robolectric.buildActivity(DeliverModuleTwo.class, intent).setup().get();
        Screens.settle();
        return two;
    }

    /** Types the remark and the six figures (existing m1..m3, new m1..m3), presses Update and returns the toast. */
    private static String submit(DeliverModuleTwo two, String... typed) throws Exception
    {
        // The six figure ids skip FIGURES[3], the existing row total, which is not typed. typed
        // must hold at least seven strings in this order, or the loop runs past its end.
        int[] fields = {R.id.addNoteEditTextdm, FIGURES[0], FIGURES[1], FIGURES[2], FIGURES[4], FIGURES[5], FIGURES[6]};
        for (int i = 0; i < fields.length; i++)
        {
            ((TextView) two.findViewById(fields[i])).setText(typed[i]);
        }
        two.findViewById(R.id.updateButtondm).performClick();
        Screens.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static DeliverModule deliver(Activity menu) throws Exception
    {
        // Takes the menu activity as an argument, so a test can reach the module after any login.
        return Screens.fromMenu(menu, R.id.button3);
    }

    private static DeliverModuleTwo open(DeliverModule module, String fy, String quarter, String idu, String customer)
            throws Exception
    {
        pick(module, R.id.spinnerd1, fy);
        pick(module, R.id.spinnerd, quarter);
        pick(module, R.id.spinnerd2, idu);
        pick(module, R.id.spinnerd3, customer);
        // All four items must exist in their spinners. The button opens DeliverModuleTwo, which
        // Screens.next returns.
        module.findViewById(R.id.btnd).performClick();
        return Screens.next(module);
    }

    /** Picks an item as a user would: the listener hears of it once, on the next layout. */
    private static void pick(Activity screen, int spinner, String item) throws Exception
    {
        Spinner view = screen.findViewById(spinner);
        // indexOf gives -1 for an item that is not in the list, so callers must pass the text
        // exactly as the spinner shows it.
        view.setSelection(Screens.items(view).indexOf(item), false);
        Screens.settle();
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String months(Activity screen)
    {
        // Joins the three month label views with single spaces, giving for example "Apr May Jun"
        // for Q1.
        return text(screen, R.id.taskDetailHeadingadm) + " " + text(screen, R.id.taskDetailHeading2adm) + " "
                + text(screen, R.id.taskDetailHeading3adm);
    }

    private static String choices(Activity screen)
    {
        // Joins the selected item of each of the three category spinners with "|", in the order
        // the screen lays them out.
        return ((Spinner) screen.findViewById(R.id.taskDetailHeading2sdm)).getSelectedItem() + "|"
                + ((Spinner) screen.findViewById(R.id.taskDetailHeading3sdm)).getSelectedItem() + "|"
                + ((Spinner) screen.findViewById(R.id.taskDetailHeading4sdm)).getSelectedItem();
    }

    private static String figures(Activity screen)
    {
        StringBuilder all = new StringBuilder();
        for (int id : FIGURES)
        {
            // Adds a space before every value except the first, giving one space-separated line of
            // all twelve views in FIGURES order.
            all.append(all.length() == 0 ? "" : " ").append(text(screen, id));
        }
        return all.toString();
    }
}
