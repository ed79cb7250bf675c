/*
 * Runs one login attempt off the main thread. onPreExecute shows a blocking progress dialog.
 * doInBackground posts the encrypted credentials to the endpoint for the chosen domain, then
 * stores and decodes the reply. onPostExecute reads the results from Login's static fields to open
 * MainActivity, report failure or show the server-down dialog. The two halves exchange data only
 * through those fields and the shared preferences.
 */
package com.misabex.connection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class LoginTask extends AsyncTask
{

    LoginTask(Login login)
    {
        super();
        baseLogin = login;
    }

    private Void validateLogin()
    {
        baseLogin.serverResponse = "";
        ArrayList params = new ArrayList();
        String domain = baseLogin.domain;
        HttpHelper httphelper = new HttpHelper();
        // Stores the username field's raw text encrypted under NAME, and through storeEncrypted
        // sets Login.sessionUser to that same untrimmed text.
        Login.storeEncrypted(baseLogin, "NAME", baseLogin.usernameField.getText().toString());
        String encryptedPass = "";
        String encryptedUser = "";
        try
        {
            encryptedUser = android.support.a.b.a.a(baseLogin.username, CryptoConfig.key);
            encryptedPass = android.support.a.b.a.a(baseLogin.password, CryptoConfig.key);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // If encryption threw, the empty strings are sent in place of the encrypted values.
        params.add(new BasicNameValuePair("tIVgTiHUVoFe40DZHShbGA", encryptedPass));
        params.add(new BasicNameValuePair("DsnQBAGM7yADkQJYm3BcKw", encryptedUser));
        // A domain other than the two handled values sends no request, so serverResponse stays
        // empty.
        if (domain.equals("Initech"))
        {
            baseLogin.serverResponse = httphelper.post("https://revenue.example/RPT.asmx/ValidateUser?", params);
        }
        if (domain.equals("Others"))
        {
            baseLogin.serverResponse = httphelper.post("https://revenue.example/RPT.asmx/ValidateOtherUser?", params);
        }
        String response = baseLogin.serverResponse;
        // prefix holds at most the first 21 characters, so a short reply does not cause an error
        // here.
        String prefix = (new StringBuffer(baseLogin.serverResponse)).substring(0, Math.min(21, response.length()));
        // regionMatches compares the first 29 characters ignoring case, and returns false when the
        // reply is shorter than that.
        if (response.regionMatches(true, 0, "Your Session has been Expired", 0, 29) || prefix.equalsIgnoreCase("not registered user"))
        {
            Login.expectedCode = 582;
        }
        if (response.length() >= 60 && (new StringBuffer(response)).substring(0, 60).equalsIgnoreCase("<html>    <head>        <title>The resource cannot be found."))
        {
            Login.expectedCode = 582;
        }
        // A reply that opens as an HTML document marks the server as down; otherwise a reply of at
        // least 83 characters is treated as wrapped data.
        if (prefix.equalsIgnoreCase("<!DOCTYPE HTML PUBLIC"))
        {
            Login.expectedCode = 582;
        } else
        if (response.length() >= 74 + 9)
        {
            // Cut the fixed-length wrapper off both ends of the response before storing it.
            StringBuffer stringbuffer = new StringBuffer(baseLogin.serverResponse);
            // The wrapper is 74 leading and 9 trailing characters: a 100-character reply leaves
            // characters 74 to 90, a 17-character payload.
            stringbuffer.delete(0, 74);
            String payload = stringbuffer.substring(0, stringbuffer.length() - 9);
            // The payload must be stored before loadTechlist runs, because loadTechlist reads it
            // back from the preferences.
            Login.storePreference(baseLogin, "newTechlist", payload);
            Login.loadTechlist(baseLogin);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return validateLogin();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        baseLogin.progressDialog.dismiss();
        // expectedCode is static, so it is reset here to keep the next attempt from reporting the
        // same failure.
        if (Login.expectedCode == 582)
        {
            Toast.makeText(baseLogin, "Server is Down..", Toast.LENGTH_SHORT).show();
            Login.expectedCode = 0;
            baseLogin.showServerDownDialog();
        } else
        if (Login.serverStatus.equals("6G8B2Y3Pl") && Login.sessionUser.equals(Login.serverUser))
        {
            baseLogin.progressDialog.dismiss();
            Intent intent = new Intent(baseLogin.getApplicationContext(), MainActivity.class);
            // This call also replaces sessionUser with tpId.
            Login.storeEncrypted(baseLogin, "tp_Id", Login.tpId);
            baseLogin.startActivity(intent);
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(baseLogin.getApplicationContext());
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.commit();
            // The stored techlist is removed once it has been used.
            sharedpreferences.edit().remove("newTechlist").commit();
            String encryptedId = "";
            try
            {
                encryptedId = android.support.a.b.a.a(Login.tpId, CryptoConfig.key);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // tp_Id is written a second time with the same encryption, now through the editor
            // opened above.
            editor.putString("tp_Id", encryptedId);
            editor.commit();
            baseLogin.onUserLeaveHint();
            baseLogin.finish();
        } else
        {
            baseLogin.progressDialog.dismiss();
            Toast.makeText(baseLogin.getApplicationContext(), "Authentication failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog cannot be canceled by the user; onPostExecute dismisses it on every path.
        baseLogin.progressDialog.setTitle("Loading");
        baseLogin.progressDialog.setMessage("Please wait");
        baseLogin.progressDialog.setCancelable(false);
        baseLogin.progressDialog.show();
    }

    private Login baseLogin;
}
