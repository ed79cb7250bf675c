/*
 * Drives the Sales Person Wise screens through their widgets under Robolectric. Each test opens
 * the screen from the main menu, picks the year, currency and cluster spinners, submits, taps a
 * grid tile, and checks the graph screen's labels and the chart text handed to the chart screen.
 * The helpers persons, tap and chart must run in that order, since each works on the screen the
 * previous one returned. The other tests check what the user sees when the session is expired,
 * when Screens.server is stopped, or when submit is pressed with nothing chosen.
 */
package com.misabex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Sales Person Wise: main menu, year, currency and cluster, submit, a sales person, the monthly chart. */
@RunWith(RobolectricTestRunner.class)
public class SalesPersonTest
{
    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    /** Opens Sales Person Wise, checks the cluster list, picks year, currency and cluster, and submits. */
    private static ClusterSalesPerson persons(int fy, int currency, int cluster) throws Exception
    {
        // Reaches this screen through the two main-menu button ids, the same pair the tests use to
        // reopen it from a saved menu.
        ClusterSalesPerson screen = Screens.fromMenu(R.id.button2, R.id.button5);
        Spinner clusters = screen.findViewById(R.id.spinnergns);
        // The cluster list holds a prompt and three clusters but no Total entry. Position 0
        // therefore means nothing is chosen, and 1 to 3 are North, South and West, the indexes the
        // tests pass as cluster.
        assertEquals(Arrays.asList("Select Cluster", "North", "South", "West"), Screens.items(clusters)); // no Total
        ((Spinner) screen.findViewById(R.id.spinnerfs)).setSelection(fy);
        ((Spinner) screen.findViewById(R.id.spinnergs)).setSelection(currency);
        clusters.setSelection(cluster);
        // Screens.settle runs after the choices and again after the click, so the grid the caller
        // reads already reflects the submit.
        Screens.settle();
        screen.findViewById(R.id.btns).performClick();
        Screens.settle();
        return screen;
    }

    /** Taps the grid tile at the position and returns the sales person's graph screen, loaded. */
    private static CSalesPersonGraphActivity tap(ClusterSalesPerson screen, int position) throws Exception
    {
        GridView grid = screen.findViewById(R.id.gridViews);
        // There is no tile view, so null is passed, with the tile index as both position and id.
        // Index 0 is the All tile in every grid list the tests check.
        grid.performItemClick(null, position, position);
        return Screens.next(screen);
    }

    /** Presses Show Chart and returns the chart text. */
    private static String chart(CSalesPersonGraphActivity graph)
    {
        graph.findViewById(R.id.button1).performClick();
        // The chart is read as the "chart" extra of the intent that Show Chart starts, so the
        // assertions compare plain text rather than a drawn chart.
        return shadowOf(graph).getNextStartedActivity().getStringExtra("chart");
    }

    @Test
    public void salesPersonChartShowsTheMonthsOfTheChosenYear() throws Exception
    {
        ClusterSalesPerson screen = persons(2, 1, 2); // 2015-2016, USD, South
        // The grid lists All first, then the cluster's sales persons, so tile 2 is the second
        // person.
        assertEquals(Arrays.asList("All", "Carol White", "Dan Black", "Eve Gray"), Screens.items((GridView) screen.findViewById(R.id.gridViews)));
        CSalesPersonGraphActivity graph = tap(screen, 2);
        assertEquals("Dan Black", ((TextView) graph.findViewById(R.id.title)).getText().toString());
        // The sub-title is " - ", then the cluster, " / " and the person.
        assertEquals(" - South / Dan Black", ((TextView) graph.findViewById(R.id.IDUTextValue)).getText().toString());
        // Twelve month lines, April first and March last, so the chart follows the fiscal year.
        assertEquals("Sales Person Wise Summary Dashboard - South / Dan Black\nYear 2015-2016\nAmount in %\n"
                + "\nSales Person - South / Dan Black\nApr: 73\nMay: 80\nJun: 66\nJul: 84\nAug: 82\nSep: 75\n"
                + "Oct: 66\nNov: 89\nDec: 69\nJan: 85\nFeb: 67\nMar: 67\n", chart(graph));
    }

    @Test
    public void allChartsTheWholeChosenClusterInTheChosenCurrency() throws Exception
    {
        ClusterSalesPerson screen = persons(1, 3, 1); // 2014-2015, GBP, North
        assertEquals(Arrays.asList("All", "Alice Brown", "Bob Green"), Screens.items((GridView) screen.findViewById(R.id.gridViews)));
        // Tile 0 is All, which charts the whole cluster rather than one person.
        String chart = chart(tap(screen, 0));
        // Alice Brown + Bob Green, April 55 + 57, May 65 + 59, March 73 + 74, x 0.65
        assertTrue(chart, chart.contains("\nSales Person - North / All\nApr: 72.8\nMay: 80.6\n"));
        // March must be the final line: (73 + 74) x 0.65 = 95.55.
        assertTrue(chart, chart.endsWith("\nMar: 95.55\n"));
    }

    @Test
    public void aSalesPersonWithoutFiguresShowsNoRecords() throws Exception
    {
        CSalesPersonGraphActivity graph = tap(persons(1, 1, 3), 1); // 2014-2015, USD, West: Frank Stone
        // Tile 1 of West has no figures for that year, so an alert with this title is shown
        // instead of data.
        assertEquals("No Records Found..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Show Chart stays disabled, so no chart screen can be started.
        assertFalse(graph.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception
    {
        ClusterSalesPerson screen = persons(2, 1, 2); // 2015-2016, USD, South
        // The session expires after the person list has loaded, so only the tap's request meets
        // the expired session.
        Screens.expireSession();
        CSalesPersonGraphActivity graph = tap(screen, 2);
        assertEquals("Not Registered User..!!", ShadowToast.getTextOfLatestToast());
        // Login is the only screen started from the graph screen.
        assertEquals(Arrays.asList("Login"), Screens.started(graph));
        // The second half checks the menu route: reopening Sales Person Wise with an expired
        // session also goes straight to Login.
        Activity menu = Screens.mainMenu();
        Screens.expireSession();
        assertEquals(Arrays.asList("Login"), Screens.started(Screens.fromMenu(menu, R.id.button2, R.id.button5)));
    }

    @Test
    public void aServiceThatDoesNotAnswerLeavesTheListsEmpty() throws Exception
    {
        ClusterSalesPerson screen = persons(2, 1, 2); // 2015-2016, USD, South
        // The menu is taken while the server still answers; the reopen at the end starts from it.
        Activity menu = Screens.mainMenu();
        Screens.server.stop();
        // With no answer, the graph screen's sub-title stays empty.
        assertEquals("", ((TextView) tap(screen, 2).findViewById(R.id.IDUTextValue)).getText().toString());
        screen.findViewById(R.id.btns).performClick();
        Screens.settle();
        // Submitting again with the server stopped leaves only the All tile in the grid.
        assertEquals(Arrays.asList("All"), Screens.items((GridView) screen.findViewById(R.id.gridViews)));
        ClusterSalesPerson again = Screens.fromMenu(menu, R.id.button2, R.id.button5);
        // A freshly opened screen shows only the prompt, since no cluster list arrived.
        assertEquals(Arrays.asList("Select Cluster"), Screens.items((Spinner) again.findViewById(R.id.spinnergns)));
    }

    @Test
    public void submitAsksForAYear() throws Exception
    {
        ClusterSalesPerson screen = Screens.fromMenu(R.id.button2, R.id.button5);
        screen.findViewById(R.id.btns).performClick();
        Screens.settle();
        // Nothing is selected, so submit only shows this toast.
        assertEquals("Please select ColumnSorted or SerachBy or SortType", ShadowToast.getTextOfLatestToast());
        // The grid stays empty, without even the All tile.
        assertEquals(Arrays.asList(), Screens.items((GridView) screen.findViewById(R.id.gridViews)));
    }
}
