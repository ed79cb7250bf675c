package com.misabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.misabex.connection.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rpt.RptServer;

/** Runs the app's screens as a user would, against the replacement service. */
public final class Screens
{
    public static RptServer server;
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static volatile Throwable crash;

    /** Starts a fresh replacement service, points the app at it and counts the app's background tasks. */
    public static void start() throws Exception
    {
        if (server != null)
        {
            server.stop();
        }
        server = RptServer.start(0);
        crash = null;
        System.setProperty("rpt.url", "http://127.0.0.1:" + server.port());
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try
                {
                    task.run();
                }
                catch (Throwable thrown)
                {
                    crash = thrown; // on a device, a task that throws ends the app
                }
                finally
                {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main thread until every background task and every message it posted is done. */
    public static void settle() throws InterruptedException
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
            {
                if (crash != null)
                {
                    throw new AssertionError("a background task crashed", crash);
                }
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("the app's background tasks did not finish");
    }

    /** Gives the app a token that the service no longer takes, as when the session has expired. */
    public static void expireSession()
    {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("tp_Id", "expired").commit();
    }

    /** Takes the device's network away. */
    public static void disconnect()
    {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The title of the dialog shown last. */
    public static String dialogTitle()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Presses Go on an IDU-wise or process-wise screen with nothing picked, then with a graph and a
     * year but no currency: each time the screen asks for them and loads nothing.
     */
    public static void assertGoAsksForAGraphAYearAndACurrency(Activity screen) throws Exception
    {
        screen.findViewById(R.id.btn).performClick();
        settle();
        assertEquals("Please select ColumnSorted or SerachBy or SortType", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.spinnerg)).setSelection(1); // REVENUE
        ((Spinner) screen.findViewById(R.id.spinnerf)).setSelection(2); // 2015-2016
        settle();
        ShadowToast.reset();
        screen.findViewById(R.id.btn).performClick();
        settle();
        assertEquals("Please select ColumnSorted or SerachBy or SortType", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) screen.findViewById(R.id.gridView)).getCount());
    }

    /** The screens that the given one has started since it was last asked, by name. */
    public static List<String> started(Activity screen)
    {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(screen).getNextStartedActivity()) != null; )
        {
            names.add(intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        }
        return names;
    }

    /** Creates the activity that the given one started last, as Android would, and lets it load. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
        {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The texts of a grid's or spinner's items: a tile's title, or the item itself. */
    public static List<String> items(AdapterView<?> view)
    {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++)
        {
            Object item = view.getItemAtPosition(i);
            items.add(item instanceof GridItem ? ((GridItem) item).getTitle() : item.toString());
        }
        return items;
    }

    /** Opens the Login screen, types the user and password, picks the domain's radio button and presses Login. */
    public static Login login(String user, String password, int domainButton) throws Exception
    {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText name = login.findViewById(R.id.usernameEntered);
        shadowOf(login).setCurrentFocus(name); // the field the user typed in has the focus
        name.setText(user);
        ((EditText) login.findViewById(R.id.passwordEntered)).setText(password);
        if (domainButton != 0)
        {
            login.findViewById(domainButton).performClick();
        }
        login.findViewById(R.id.loginButton).performClick();
        settle();
        return login;
    }

    /** Logs jdoe in, presses the main menu's buttons in turn and returns the screen they open, loaded. */
    public static <T extends Activity> T fromMenu(int... buttons) throws Exception
    {
        return fromMenu(mainMenu(), buttons);
    }

    /** Presses the given main menu's buttons in turn and returns the screen they open, loaded. */
    public static <T extends Activity> T fromMenu(Activity menu, int... buttons) throws Exception
    {
        for (int button : buttons)
        {
            menu.findViewById(button).performClick();
        }
        return next(menu);
    }

    /** Logs jdoe (Initech, may update) in and returns the main menu that opens. */
    public static <T extends Activity> T mainMenu() throws Exception
    {
        return next(login("jdoe", "Init@2015", R.id.radioButton2));
    }
}
