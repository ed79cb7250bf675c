/*
 * Tests the IDU Process Performance download end to end under Robolectric. A report screen opened
 * from the main menu collects year, currency and IDU, its button starts a DownloadScreen, and
 * answering that screen's prompt saves awn.xls to external storage. The saved file is read back
 * with Apache POI, and its title, data rows and total row are checked against figures multiplied
 * by the currency's rate. The follow-up prompt (open the file or not), a failed download and
 * refused submits are checked through shadowed toasts, dialogs and started intents. The helpers
 * report, choose, submit and download are used in that order.
 */
package com.misabex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import com.misabex.R;
import com.misabex.Screens;
import com.misabex.connection.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportDownloadTest
{
    /**
     * These are the ids of the three spinners, passed as the spinner argument of choose. Each list
     * has a prompt at position 0, as the IDU list check and the refusal test show.
     */
    private static final int FY = R.id.spinnerd1, CURRENCY = R.id.spinnerd2, IDU = R.id.spinnerd3;

    @Before
    public void setUp() throws Exception
    {
        Screens.start();
        // The storage write permission is granted before each test, since the download saves to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void reportIsDownloadedAndOpenedInAnExcelViewer() throws Exception
    {
        ReportIDUProcessPerformance report = report();
        // The download button starts disabled and is enabled after all three choices are made.
        assertFalse(report.findViewById(R.id.btnd).isEnabled());
        choose(report, FY, 2);       // 2015-2016
        choose(report, CURRENCY, 2); // INR
        // The IDU list is checked once year and currency are set; positions 1 to 3 are the three
        // IDUs.
        assertEquals(Arrays.asList("Select IDU", "Banking", "Insurance", "Retail"), Screens.items((Spinner) report.findViewById(IDU)));
        choose(report, IDU, 2);      // Insurance
        assertTrue(report.findViewById(R.id.btnd).isEnabled());
        DownloadScreen screen = submit(report);

        download(screen);
        File file = new File(Environment.getExternalStorageDirectory(), "awn.xls");
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        // The size label is the file length divided by 1024 in integer arithmetic, followed by "
        // KB " with a trailing space. For example, a 5,632-byte file reads "5 KB ".
        assertEquals(file.length() / 1024 + " KB ", ((TextView) screen.findViewById(R.id.textView5)).getText().toString());
        // Insurance 2015-2016 in INR (62.5 a USD): Claims in April 191 actual, 184 budget; year 4995 and 4906.
        Sheet sheet = sheet(file);
        assertEquals("IDU Insurance, FY 2015-2016, INR", sheet.getRow(0).getCell(0).getStringCellValue());
        // Row 0 is the title and row 1 the headers, so row 2 is the first process in April. The
        // actual is 191 x 62.5 = 11937.5 and the budget is 184 x 62.5 = 11500.
        assertRow(sheet.getRow(2), "Insurance", "Claims", "Apr", 191 * 62.5, 184 * 62.5);
        // Two header rows, three processes of twelve months each, and one total row make 39 rows,
        // so the total is row 38.
        assertEquals(2 + 3 * 12 + 1, sheet.getPhysicalNumberOfRows());
        // The total row has no process or month cell, which assertRow reads as null. Its amounts
        // are 4995 x 62.5 = 312187.5 and 4906 x 62.5 = 306625.
        assertRow(sheet.getRow(38), "Total", null, null, 4995 * 62.5, 4906 * 62.5);

        AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to open file ?", shadowOf(open).getTitle().toString());
        // On the open-file prompt, the positive button opens the file.
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        // Only the paths are compared, so the URI form the screen builds does not need to match
        // exactly.
        assertEquals(Uri.fromFile(file).getPath(), view.getData().getPath());
        // After starting the viewer, the download screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fileHoldsTheRowsOfTheChoicesAndNoReturnsToTheMenu() throws Exception
    {
        ReportIDUProcessPerformance report = report();
        // Here the currency is chosen before the year, the reverse of the first test's order.
        choose(report, CURRENCY, 3); // GBP
        choose(report, FY, 1);       // 2014-2015
        choose(report, IDU, 3);      // Retail
        DownloadScreen screen = submit(report);
        download(screen);
        // Retail 2014-2015 in GBP (0.65 a USD): Store Ops in March 177 actual, 204 budget; year 6041 and 6007.
        Sheet sheet = sheet(new File(Environment.getExternalStorageDirectory(), "awn.xls"));
        assertEquals("IDU Retail, FY 2014-2015, GBP", sheet.getRow(0).getCell(0).getStringCellValue());
        // Row 37 is the last data row, the third process in March: 177 x 0.65 = 115.05 actual and
        // 204 x 0.65 = 132.6 budget.
        assertRow(sheet.getRow(37), "Retail", "Store Ops", "Mar", 177 * 0.65, 204 * 0.65);
        // The year totals are 6041 x 0.65 = 3926.65 and 6007 x 0.65 = 3904.55.
        assertRow(sheet.getRow(38), "Total", null, null, 6041 * 0.65, 6007 * 0.65);

        // On the open-file prompt, the negative button declines; the screen then returns to
        // MainActivity and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDownloadThatFailsSaysSoAndOffersNoFile() throws Exception
    {
        ReportIDUProcessPerformance report = report();
        choose(report, FY, 2);
        choose(report, CURRENCY, 2);
        choose(report, IDU, 2);
        DownloadScreen screen = submit(report);
        // The server stops after the download screen has opened but before the download, so only
        // the file request fails.
        Screens.server.stop();
        download(screen);
        assertEquals("Download with error", ShadowToast.getTextOfLatestToast());
        // String.valueOf turns a null title into "null". This lets the check pass when the latest
        // dialog is still the untitled download prompt.
        assertNotEquals("Do you want to open file ?", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void submitIsRefusedWhileAChoiceIsEmpty() throws Exception
    {
        ReportIDUProcessPerformance report = report();
        choose(report, FY, 1);
        choose(report, IDU, 1);      // the currency is not chosen
        // Each refusal leaves exactly one choice empty: first the currency, then the IDU reset to
        // its prompt, then the year reset to its prompt.
        refused(report);
        choose(report, CURRENCY, 1);
        choose(report, IDU, 0);      // back to "Select IDU"
        refused(report);
        choose(report, IDU, 1);
        choose(report, FY, 0);       // back to "Select FY"
        refused(report);
    }

    private static ReportIDUProcessPerformance report() throws Exception
    {
        return Screens.fromMenu(R.id.button6);
    }

    /**
     * The selection is made without animation, and Screens.settle follows every choice before the
     * next choice or assertion.
     */
    private static void choose(Activity activity, int spinner, int position) throws Exception
    {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        Screens.settle();
    }

    private static DownloadScreen submit(ReportIDUProcessPerformance report) throws Exception
    {
        report.findViewById(R.id.btnd).performClick();
        // Screens.next returns the activity the click started, which is expected to be a
        // DownloadScreen.
        return Screens.next(report);
    }

    /** Answers "Yes" to the download prompt and waits for the download. */
    private static void download(DownloadScreen screen) throws Exception
    {
        // The prompt is the latest dialog, shown once the download screen opens.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download File On Your Mobile Device .. !!", shadowOf(prompt).getMessage().toString());
        assertEquals("Yes", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // This prompt puts "Yes" on the negative button, so that is the one clicked; the later
        // open-file prompt uses positive for opening.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.settle();
    }

    private static void refused(ReportIDUProcessPerformance report) throws Exception
    {
        report.findViewById(R.id.btnd).performClick();
        assertEquals("Please Select IDU/Currency/Year", ShadowToast.getTextOfLatestToast());
        // A refused submit starts no activity.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    private static Sheet sheet(File file) throws Exception
    {
        // The workbook is built from the whole stream, and its first sheet is returned after
        // try-with-resources has closed both.
        try (FileInputStream in = new FileInputStream(file); HSSFWorkbook book = new HSSFWorkbook(in))
        {
            return book.getSheetAt(0);
        }
    }

    private static void assertRow(Row row, String idu, String process, String month, double actual, double budget)
    {
        assertEquals(idu, row.getCell(0).getStringCellValue());
        // A missing cell reads as null, so the total row's blank process and month columns match a
        // null argument.
        assertEquals(process, row.getCell(1) == null ? null : row.getCell(1).getStringCellValue());
        assertEquals(month, row.getCell(2) == null ? null : row.getCell(2).getStringCellValue());
        // Amounts are compared within 0.001, which absorbs binary rounding in products such as 177
        // x 0.65.
        assertEquals(actual, row.getCell(3).getNumericCellValue(), 0.001);
        assertEquals(budget, row.getCell(4).getNumericCellValue(), 0.001);
    }
}
