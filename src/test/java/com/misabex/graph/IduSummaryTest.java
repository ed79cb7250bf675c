/*
 * Tests the IDU Wise summary. summary opens it from the main menu, sets the graph, year and
 * currency spinners by position, presses Go and checks the grid's four tiles. tap clicks a tile,
 * checks the details screen's title and returns the "chart" extra of whatever that screen started.
 * points builds the expected month lines, pairing each value with a fiscal month name starting
 * from April. The tests cover revenue and EBITDA charts, a year without figures, Go's checks, an
 * expired session and a stopped server.
 */
package com.misabex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.Screens;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IduSummaryTest
{
    /**
     * Fiscal year order, April first. points takes its labels from this array, so a list of more
     * than twelve values would run past its end.
     */
    private static final String[] MONTHS = "Apr May Jun Jul Aug Sep Oct Nov Dec Jan Feb Mar".split(" ");

    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    /** IDU Wise from the main menu: picks graph, year and currency, presses Go; the grid shows one tile per IDU and Total. */
    private static IDUwiseSummaryGraph summary(int graph, int fy, int currency) throws Exception
    {
        // The main-menu buttons pressed in turn to reach IDU Wise. In these tests, graph 1 is
        // REVENUE and 2 is EBIDTA, year 1 and 2 are 2014-2015 and 2015-2016, and currency 2 is
        // INR.
        IDUwiseSummaryGraph screen = Screens.fromMenu(R.id.button1, R.id.button4);
        ((Spinner) screen.findViewById(R.id.spinnerg)).setSelection(graph);
        ((Spinner) screen.findViewById(R.id.spinnerf)).setSelection(fy);
        ((Spinner) screen.findViewById(R.id.spinnerv)).setSelection(currency);
        Screens.settle();
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        GridView grid = screen.findViewById(R.id.gridView);
        // Unlike Cluster Wise, this grid keeps its closing Total tile.
        assertEquals(Arrays.asList("Banking", "Insurance", "Retail", "Total"), Screens.items(grid));
        return screen;
    }

    /** Taps the tile, checks the detail screen's title and returns the text of the chart it opened (null if none). */
    private static String tap(IDUwiseSummaryGraph screen, int tile, String title) throws Exception
    {
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, tile, tile);
        Activity details = Screens.next(screen);
        assertEquals(title, ((TextView) details.findViewById(R.id.title)).getText().toString());
        android.content.Intent chart = shadowOf(details).getNextStartedActivity();
        // Null means the details screen started no chart, as for a year with no figures.
        return chart == null ? null : chart.getStringExtra("chart");
    }

    private static String points(String values)
    {
        String out = "";
        String[] v = values.split(" ");
        for (int i = 0; i < v.length; i++)
        {
            // Each value gets its own line after its month, so "35812.5" at index 0 becomes "Apr:
            // 35812.5\n".
            out += MONTHS[i] + ": " + v[i] + "\n";
        }
        return out;
    }

    @Test
    public void revenueChartsShowEachIdusMonthsInTheCurrencyAndTheirOwnYtd() throws Exception
    {
        IDUwiseSummaryGraph screen = summary(1, 2, 2); // REVENUE, 2015-2016, INR
        // Banking's three processes per month (USD thousand) times 62.5
        assertEquals("Revenue Chart of Banking\nYear 2015-2016\nAmount in INR\n\nActual YTD:INR 422125.0\n"
                + points("35812.5 36937.5 35125 33812.5 33062.5 34875 35687.5 33625 34625 36062.5 35875 36625")
                + "\nBudgeted YTD:INR 417812.5\n"
                + points("35187.5 35062.5 34250 34687.5 35500 35312.5 34062.5 34375 35125 34187.5 35187.5 34875"),
                tap(screen, 0, "Banking"));
        // the second chart's YTD is Insurance's own year (4995 and 4906 thousand USD), nothing of Banking's
        String insurance = tap(screen, 1, "Insurance");
        // 4995 x 62.5 = 312187.5 and 4906 x 62.5 = 306625. The YTD keeps its ".0", while whole
        // month values such as 26250 are shown without one.
        assertTrue(insurance, insurance.contains("\nActual YTD:INR 312187.5\nApr: 26250\n"));
        assertTrue(insurance, insurance.contains("\nBudgeted YTD:INR 306625.0\nApr: 26687.5\n"));
    }

    @Test
    public void ebitdaChartShowsTheMonthlyPercentAndAYearWithoutFiguresShowsNoRecords() throws Exception
    {
        IDUwiseSummaryGraph screen = summary(2, 1, 0); // EBIDTA, 2014-2015
        // The chart is in percent, so no currency appears in it, and the twelve monthly values are
        // listed as given.
        assertEquals("EBIDTA % Chart for Banking\nYear 2014-2015\nAmount in %\n\nEBIDTA %\n"
                + points("17.9 15.4 19.4 13.7 21.9 20.6 18.2 17.2 20.4 18.1 22.9 21"), tap(screen, 0, "Banking"));
        assertEquals(null, tap(screen, 2, "Retail")); // Retail has no EBITDA in 2014-2015
        assertEquals("No Records Found..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void goAsksForAGraphAYearAndACurrency() throws Exception
    {
        // The shared check in Screens runs on a freshly opened screen where nothing has been
        // picked yet.
        Screens.assertGoAsksForAGraphAYearAndACurrency(Screens.fromMenu(R.id.button1, R.id.button4));
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception
    {
        IDUwiseSummaryGraph screen = summary(1, 2, 2); // REVENUE, 2015-2016, INR
        // The session expires after the grid has loaded. A REVENUE tile, an EBIDTA tile and then
        // Go each lead to Login.
        Screens.expireSession();
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Activity details = Screens.next(screen);
        assertEquals("Not Registered User..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Login"), Screens.started(details));
        ((Spinner) screen.findViewById(R.id.spinnerg)).setSelection(2); // EBIDTA
        Screens.settle();
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        details = Screens.next(screen);
        assertEquals(Arrays.asList("Login"), Screens.started(details));
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("Login"), Screens.started(screen));
    }

    @Test
    public void aServiceThatDoesNotAnswerShowsNoFigures() throws Exception
    {
        IDUwiseSummaryGraph screen = summary(1, 2, 2); // REVENUE, 2015-2016, INR
        Screens.server.stop();
        // With no answer, both YTD amounts fall to 0.0 and no month lines follow.
        assertEquals("Revenue Chart of Banking\nYear 2015-2016\nAmount in INR\n\nActual YTD:INR 0.0\n\nBudgeted YTD:INR 0.0\n",
                tap(screen, 0, "Banking"));
        ((Spinner) screen.findViewById(R.id.spinnerg)).setSelection(2); // EBIDTA
        Screens.settle();
        assertEquals("EBIDTA % Chart for Banking\nYear 2015-2016\nAmount in %\n\nEBIDTA %\n", tap(screen, 0, "Banking"));
        // Pressing Go with the server down empties the grid.
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        assertEquals(Arrays.asList(), Screens.items((GridView) screen.findViewById(R.id.gridView)));
    }
}
