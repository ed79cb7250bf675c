/*
 * Tests Process Wise. open reaches it through two main-menu buttons, sets six spinners by
 * position, presses Go and returns the tile titles, keeping the screen in the screen field. tap
 * must follow open, since it clicks that field's grid and returns the details activity. shown
 * flattens a details screen into one line of title, IDU, process, total and twelve month values.
 * chart presses the details screen's chart button and returns the "chart" extra of the activity it
 * started. revenueDetails builds the revenue details straight from an intent.
 */
package com.misabex.graph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.Screens;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessSummaryTest
{
    /** The month views in fiscal order, April to March. */
    private static final int[] MONTH_VIEWS = {R.id.AprilTextValue, R.id.MayTextValue, R.id.JuneTextValue,
            R.id.JulyTextValue, R.id.AugustTextValue, R.id.SeptemberTextValue, R.id.OctoberTextValue,
            R.id.NovemnberTextValue, R.id.DecemberTextValue, R.id.JannuaryTextValue, R.id.FebuarytextValue,
            R.id.MarchTextVAlue};

    /**
     * Set by open and read by tap and the tests. It is null until open runs, so calling tap first
     * throws.
     */
    private ProcessWiseSummaryGraph screen;

    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    /**
     * Process Wise from the main menu; picks graph type, year, currency, quarter, chart type and IDU
     * (spinner positions), presses Go and returns the tiles' titles.
     */
    private List<String> open(int graph, int fy, int currency, int quarter, int chartType, int idu) throws Exception
    {
        screen = Screens.fromMenu(R.id.button1, R.id.button5);
        // ids and picks are parallel arrays covering graph, year, currency, quarter, chart type
        // and IDU, set in that order.
        int[] ids = {R.id.spinnerg, R.id.spinnerf, R.id.spinnerv, R.id.spinnerfn, R.id.spinnerfnt, R.id.spinnergn};
        int[] picks = {graph, fy, currency, quarter, chartType, idu};
        for (int i = 0; i < ids.length; i++)
        {
            ((Spinner) screen.findViewById(ids[i])).setSelection(picks[i]);
        }
        Screens.settle();
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        GridView grid = screen.findViewById(R.id.gridView);
        // Returns the titles so a test can check which tiles a Go produced.
        return Screens.items(grid);
    }

    /** Taps the tile and returns the detail screen it opened. */
    private Activity tap(int tile) throws Exception
    {
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, tile, tile);
        return Screens.next(screen);
    }

    /** What the detail screen shows: title, IDU, process, total, then April..March ("-" when hidden). */
    private static String shown(Activity details)
    {
        String out = "";
        for (int id : new int[] {R.id.title, R.id.IDUTextValue, R.id.processvalue, R.id.Totalvalue})
        {
            // Each of the four heads is followed by "|" and each month by a space, so the result
            // ends in a space, for example "Payments|Banking|Payments|421.85|- - - 130.0 ...".
            out += ((TextView) details.findViewById(id)).getText() + "|";
        }
        for (int id : MONTH_VIEWS)
        {
            TextView v = details.findViewById(id);
            // A month hidden with GONE prints "-" instead of its text, which shows which months
            // the chosen quarter left out.
            out += (v.getVisibility() == View.GONE ? "-" : v.getText()) + " ";
        }
        return out;
    }

    private static String chart(Activity details)
    {
        // Throws if the click started no activity, since getNextStartedActivity then returns null.
        details.findViewById(R.id.button1).performClick();
        return shadowOf(details).getNextStartedActivity().getStringExtra("chart");
    }

    @Test
    public void revenueOfAProcessShowsItsQuarterInTheCurrencyAndItsChart() throws Exception
    {
        // REVENUE, 2015-2016, GBP, Q2, Actual, Banking; the IDU spinner opens with its prompt
        assertEquals(Arrays.asList("Payments", "Cards", "Lending"), open(1, 2, 3, 3, 1, 1));
        Spinner idus = screen.findViewById(R.id.spinnergn);
        assertEquals("Select IDU", idus.getItemAtPosition(0));
        assertEquals("Banking", idus.getItemAtPosition(1));
        // Payments' July..September actuals 200, 192, 257 (USD thousand) times 0.65; total 649 x 0.65
        Activity details = tap(0);
        // Only Q2's three months are visible. The total carries no trailing ".0", while each
        // visible month does.
        assertEquals("Payments|Banking|Payments|421.85|- - - 130.0 124.8 167.05 - - - - - - ", shown(details));
        assertEquals("EBIDTA % Chart for Banking of Payments\nYear 2015-2016\nAmount in %\n\nEBIDTA %\n"
                + "Jul: 130\nAug: 124.8\nSep: 167.05\n", chart(details));
    }

    @Test
    public void deliveryShowsTheProcessTargets() throws Exception
    {
        open(1, 2, 3, 3, 3, 1); // REVENUE, 2015-2016, GBP, Q2, Delivery, Banking
        // Cards' July..September targets 262, 263, 268 times 0.65; total 793 x 0.65
        Activity details = tap(1);
        // Chart type position 3 shows targets instead of actuals; tile 1 is Cards.
        assertEquals("Cards|Banking|Cards|515.45|- - - 170.3 170.95 174.2 - - - - - - ", shown(details));
        assertEquals("EBIDTA % Chart for Banking of Cards\nYear 2015-2016\nAmount in %\n\nEBIDTA %\n"
                + "Jul: 170.3\nAug: 170.95\nSep: 174.2\n", chart(details));
    }

    @Test
    public void eachQuarterShowsItsOwnMonths() throws Exception
    {
        // Payments' 2015-2016 actuals in USD thousand, April..March
        int[] payments = {236, 215, 228, 200, 192, 257, 235, 227, 254, 221, 250, 247};
        open(1, 2, 1, 1, 1, 1); // REVENUE, 2015-2016, USD, All, Actual, Banking
        Spinner quarters = screen.findViewById(R.id.spinnerfn);
        for (int q = 0; q <= 4; q++) // All, Q1..Q4
        {
            // Position 0 of the quarter spinner is skipped, so q + 1 maps q 0 to All and q 1 to 4
            // to Q1 to Q4. Tile 0 is then tapped again for each quarter.
            quarters.setSelection(q + 1);
            Screens.settle();
            String months = "";
            int total = 0;
            for (int m = 0; m < 12; m++)
            {
                // Month m belongs to quarter m / 3 + 1 in fiscal order. For Q2 (q = 2), months 3
                // to 5, July to September, are in; All takes every month, and its total is 2762.
                boolean in = q == 0 || m / 3 == q - 1;
                // Visible months are expected as integers followed by ".0", while the expected
                // total is the plain int sum.
                months += (in ? payments[m] + ".0" : "-") + " ";
                total += in ? payments[m] : 0;
            }
            Activity details = tap(0);
            assertEquals("Payments|Banking|Payments|" + total + "|" + months, shown(details));
            if (q == 0)
            {
                // With All picked, the chart lists the months from January to December, not in the
                // April-first order of the details screen.
                assertEquals("Jan: 221\nFeb: 250\nMar: 247\nApr: 236\nMay: 215\nJun: 228\nJul: 200\nAug: 192\n"
                        + "Sep: 257\nOct: 235\nNov: 227\nDec: 254\n", chart(details).split("EBIDTA %\n")[1]);
            }
        }
    }

    @Test
    public void aYearWithoutEbitdaShowsNoRecords() throws Exception
    {
        // EBIDTA, 2014-2015, USD, All, Actual, Retail: Retail has no EBITDA in 2014-2015
        assertEquals(Arrays.asList("Supply Chain", "E-Commerce", "Store Ops"), open(2, 1, 1, 1, 1, 3));
        // Tile 0 is Supply Chain; tapping it shows the no-records dialog instead of figures.
        tap(0);
        assertEquals("No Records Found..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception
    {
        open(1, 2, 3, 3, 1, 1); // REVENUE, 2015-2016, GBP, Q2, Actual, Banking
        Screens.expireSession();
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        // Go after expiry gives the not-registered toast and starts Login.
        assertEquals("Not Registered User..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Login"), Screens.started(screen));
        Activity menu = Screens.mainMenu();
        Screens.expireSession();
        // The main menu is fetched before the second expiry, so only opening Process Wise from it
        // meets the expired session.
        assertEquals(Arrays.asList("Login"), Screens.started(Screens.fromMenu(menu, R.id.button1, R.id.button5)));
        Activity revenue = revenueDetails("Payments");
        // A details screen built from an intent after expiry also goes to Login as it loads.
        assertEquals(Arrays.asList("Login"), Screens.started(revenue));
    }

    @Test
    public void aServiceThatDoesNotAnswerShowsNoFigures() throws Exception
    {
        open(1, 2, 3, 3, 1, 1); // REVENUE, 2015-2016, GBP, Q2, Actual, Banking
        // The Cards tile is opened while the server still answers.
        tap(1);
        Activity menu = Screens.mainMenu();
        Screens.server.stop();
        // After the stop, Payments' details keep their title but have an empty IDU, process and
        // total, and show 0.0 for Q2's months.
        assertEquals("Payments||||- - - 0.0 0.0 0.0 - - - - - - ", shown(tap(0)));
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        assertEquals(Arrays.asList(), Screens.items((GridView) screen.findViewById(R.id.gridView)));
        ProcessWiseSummaryGraph again = Screens.fromMenu(menu, R.id.button1, R.id.button5);
        // Process Wise opened after the stop has only its IDU prompt.
        assertEquals(Arrays.asList("Select IDU"), Screens.items((Spinner) again.findViewById(R.id.spinnergn)));
        // The revenue details built from an intent still start ChartActivity even though the
        // server no longer answers.
        assertEquals(Arrays.asList("ChartActivity"), Screens.started(revenueDetails("Payments")));
    }

    /** Opens a process's revenue details for Banking, 2015-2016, USD, all quarters, straight from an intent. */
    private static Activity revenueDetails(String process) throws Exception
    {
        // The extras give the process, currency, year, IDU and quarter "All" that the details
        // screen reads from its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIDuDetailsActivity.class).putExtra("title", process)
                .putExtra("Currency", "USD").putExtra("fyear", "2015-2016").putExtra("IDUname", "Banking").putExtra("quater", "All");
        Activity details = Robolectric.buildActivity(PIDuDetailsActivity.class, intent).setup().get();
        Screens.settle();
        return details;
    }

    @Test
    public void goAsksForAGraphAYearAndACurrency() throws Exception
    {
        // The same shared check as IDU Wise, run on the Process Wise screen.
        Screens.assertGoAsksForAGraphAYearAndACurrency(Screens.fromMenu(R.id.button1, R.id.button5));
    }
}
