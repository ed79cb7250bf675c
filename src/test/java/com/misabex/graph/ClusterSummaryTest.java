/*
 * Drives the Cluster Wise summary the way a user would, using Robolectric. clusters opens the
 * screen from the main menu, sets the year and currency spinners by position and presses Go. tap
 * clicks a grid tile and takes the details activity it starts, and chart reads the "chart" text
 * extra from whatever that details screen started next. The calls must come in that order, since
 * tap needs a grid that clusters has filled and chart needs a details screen. The tests cover a
 * cluster's chart, a cluster with no figures, an expired session and a service that has stopped
 * answering.
 */
package com.misabex.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.Screens;
import com.misabex.connection.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

/** Cluster Wise: main menu, year and currency, Go, a cluster tile, its quarters as a chart. */
@RunWith(RobolectricTestRunner.class)
public class ClusterSummaryTest
{
    @Before
    public void setUp() throws Exception
    {
        Screens.start();
    }

    /** Opens Cluster Wise from the main menu, picks the year and currency and presses Go. */
    private static ClusterwiseSummaryGraph clusters(int fy, int currency) throws Exception
    {
        // The two ids are main-menu buttons pressed in turn to reach Cluster Wise. The spinner
        // arguments are list positions, so in these tests fy 2 is 2015-2016 and currency 1 and 2
        // are USD and INR.
        ClusterwiseSummaryGraph screen = Screens.fromMenu(R.id.button2, R.id.button4);
        ((Spinner) screen.findViewById(R.id.spinnerf)).setSelection(fy);
        ((Spinner) screen.findViewById(R.id.spinnerv)).setSelection(currency);
        Screens.settle();
        // Go is pressed only after the selections have settled, and the second settle lets the
        // grid fill before callers read it.
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        return screen;
    }

    /** Taps the cluster tile at the position and returns its details screen. */
    private static ClusterwiseSummaryGraphDetailsActivity tap(ClusterwiseSummaryGraph screen, int position) throws Exception
    {
        GridView grid = screen.findViewById(R.id.gridView);
        // The position also serves as the row id; no view is passed, so the click goes to the
        // grid's item-click listener without a tile view.
        grid.performItemClick(null, position, position);
        return Screens.next(screen);
    }

    private static String chart(Activity details)
    {
        // Throws a NullPointerException when the details screen started nothing, as for a cluster
        // without figures; that test checks for null directly instead.
        return shadowOf(details).getNextStartedActivity().getStringExtra("chart");
    }

    @Test
    public void tappedClusterChartsItsQuartersInTheChosenCurrency() throws Exception
    {
        ClusterwiseSummaryGraph screen = clusters(2, 2); // 2015-2016, INR
        GridView grid = screen.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("North", "South", "West"), Screens.items(grid)); // the closing Total row is left out
        // Tile 0 is North, the first entry of the list asserted just above.
        ClusterwiseSummaryGraphDetailsActivity details = tap(screen, 0);
        assertEquals("North", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // North 2015-2016 (Alice Brown + Bob Green), USD thousand x 62.5:
        // actual 338 386 365 359 = 1448, budget 356 350 356 352 = 1414
        assertEquals("Cluster Chart for North\nYear 2015-2016\nAmount in INR\n"
                + "\nActual YTD:INR 90500\nQ1: 21125\nQ2: 24125\nQ3: 22812.5\nQ4: 22437.5\n"
                + "\nBudgeted YTD:INR 88375\nQ1: 22250\nQ2: 21875\nQ3: 22250\nQ4: 22000\n", chart(details));
    }

    @Test
    public void aChartWithAnEmptyQuarterDoesNotMarkTheNextCluster() throws Exception
    {
        // as an earlier chart whose quarters came back empty leaves them
        ClusterwiseSummaryGraphDetailsActivity.actualMissingCode = 682;
        // These are static fields, so values left by one details screen are still there for the
        // next. Both are preset here to a leftover code before South's chart is read.
        ClusterwiseSummaryGraphDetailsActivity.budgetMissingCode = 682;
        ClusterwiseSummaryGraph screen = clusters(2, 1); // 2015-2016, USD
        assertTrue(chart(tap(screen, 0)).contains("Actual YTD:USD 0 is null"));
        // South 2015-2016: actual 541 + 632 + 619 + 575, budget 645 + 896 + 806 (by person)
        String south = chart(tap(screen, 1));
        // A Q1 of 541 right after the YTD line shows South's quarters were filled in and not
        // marked as missing.
        assertTrue(south, south.contains("\nActual YTD:USD 2367\nQ1: 541\n"));
        assertTrue(south, south.contains("\nBudgeted YTD:USD 2347\n"));
    }

    @Test
    public void aClusterWithoutFiguresShowsNoRecords() throws Exception
    {
        ClusterwiseSummaryGraph screen = clusters(1, 1); // 2014-2015: West has no figures, yet keeps its tile
        // Position 2 is West, the third tile; its details screen opens the no-records dialog
        // instead of starting a chart.
        ClusterwiseSummaryGraphDetailsActivity details = tap(screen, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Records Found..", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
        // Pressing the dialog's positive button is what starts MainActivity; before that press
        // nothing has been started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception
    {
        ClusterwiseSummaryGraph screen = clusters(2, 1); // 2015-2016, USD
        Screens.expireSession();
        // The session expires after the grid has loaded, so only the tile's details request meets
        // it.
        ClusterwiseSummaryGraphDetailsActivity details = tap(screen, 0);
        assertEquals("Not Registered User..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Login"), Screens.started(details));
    }

    @Test
    public void aServiceThatDoesNotAnswerShowsNoFigures() throws Exception
    {
        ClusterwiseSummaryGraph screen = clusters(2, 1); // 2015-2016, USD
        // The first tap runs while the server still answers. The second, made after it stops, gets
        // empty YTD amounts and zero quarters.
        tap(screen, 0);
        Screens.server.stop();
        String chart = chart(tap(screen, 0));
        assertTrue(chart, chart.contains("\nActual YTD:USD \nQ1: 0\n"));
        assertTrue(chart, chart.contains("\nBudgeted YTD:USD \nQ1: 0\n"));
        // Pressing Go with the server down leaves the grid without any tiles.
        screen.findViewById(R.id.btn).performClick();
        Screens.settle();
        assertEquals(Arrays.asList(), Screens.items((GridView) screen.findViewById(R.id.gridView)));
    }
}
