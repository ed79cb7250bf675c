/*
 * Network helpers used by the login flow. isNetworkAvailable checks connectivity, and
 * showNoNetworkDialog offers the settings screen when there is none. post sends URL-encoded form
 * parameters and returns the response body as one string. It first passes the URL through route,
 * then reads the reply with readStream. One HttpClient is shared by every instance, while each
 * instance keeps its own last response body.
 */
package com.misabex.connection;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpHelper
{

    public HttpHelper()
    {
        responseBody = "";
    }

    /**
     * Reads the stream line by line and appends the lines without separators, so a body of a,
     * newline, b becomes ab. On a read error it prints the trace and returns what was read so far;
     * the reader, and with it the stream, is closed in every case.
     */
    private static StringBuilder readStream(InputStream inputstream)
    {
        StringBuilder stringbuilder = new StringBuilder();
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        try
        {
            do
            {
                String line = bufferedreader.readLine();
                if (line == null)
                {
                    break;
                }
                stringbuilder.append(line);
            } while (true);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            try
            {
                bufferedreader.close();
            }
            catch (IOException closeexception)
            {
                closeexception.printStackTrace();
            }
        }
        return stringbuilder;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as unavailable.
        return networkinfo != null && networkinfo.isAvailable();
    }

    public static void showNoNetworkDialog(final Context context)
    {
        // The tasks call this from their background threads: the dialog is built on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run()
            {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle("No Network Available");
                builder.setMessage("Data or WiFi Required").setCancelable(false).setPositiveButton("Settings", new SettingsClickListener(context)).setNegativeButton("Cancel", new CancelClickListener());
                builder.create().show();
            }
        });
    }

    /** Puts the rpt.url setting, where it is set, in place of the URL's scheme and host. */
    public static String route(String url)
    {
        String base = System.getProperty("rpt.url");
        // The pattern matches the scheme and host up to the first slash. With rpt.url set to B, a
        // URL made of scheme, host and /path?x becomes B followed by /path?x, and a URL not
        // starting with http or https is returned unchanged.
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    public final String post(String url, List params)
    {
        HttpPost httppost = new HttpPost(route(url));
        try
        {
            // params must hold NameValuePair entries for the form encoding.
            httppost.setEntity(new UrlEncodedFormEntity(params));
            InputStream content = httpClient.execute(httppost).getEntity().getContent();
            responseBody = readStream(content).toString();
        }
        catch (ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.printStackTrace();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // After a protocol or I/O failure this is the value from this instance's previous
        // successful call, or the empty string for a new HttpHelper.
        return responseBody;
    }

    /**
     * One client, shared by all post calls from every instance.
     */
    private static HttpClient httpClient = new DefaultHttpClient();
    private String responseBody;

}
