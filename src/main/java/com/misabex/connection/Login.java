/*
 * Login screen and shared login state. onCreate wires the username and password fields, two radio
 * buttons that set domain, and the login button, whose listener starts LoginTask. LoginTask uses
 * the static helpers here to store the encrypted username and the server's techlist. loadTechlist
 * decrypts that list into serverStatus, serverUser and tpId. The task then compares these with
 * sessionUser and reads expectedCode to choose between success, failure and the server-down
 * dialog, so these statics carry state between the background and main-thread halves of a login.
 */
package com.misabex.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.misabex.R;

public class Login extends Activity
{

    public Login()
    {
        techlist = "";
        radioListener = new RadioButtonClickListener(this);
    }

    // Decrypts the stored techlist and splits it into status, user and id around the markers.
    static void loadTechlist(Login login)
    {
        // With no stored techlist the default string is decrypted instead; if decryption throws,
        // techlist keeps its previous value, which starts as the empty string.
        login.storedTechlist = PreferenceManager.getDefaultSharedPreferences(login.getApplicationContext()).getString("newTechlist", "YourName");
        try
        {
            login.techlist = android.support.a.b.a.b(login.storedTechlist, CryptoConfig.key);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        String decrypted = login.techlist;
        if (decrypted == null)
        {
            serverStatus = "";
            return;
        }
        int markerIndex = decrypted.indexOf("PAMITFEQB");
        int length = decrypted.length();
        int separatorIndex = decrypted.indexOf("~");
        // The marker is 9 characters long and the first tilde must come after it; otherwise
        // serverStatus is cleared while serverUser and tpId keep their earlier values.
        if (markerIndex < 0 || separatorIndex < markerIndex + 9)
        {
            serverStatus = "";
            return;
        }
        // For a decrypted AB, then the marker, then bob~17: markerIndex is 2 and separatorIndex
        // 14, giving status AB, user bob and id 17.
        serverStatus = decrypted.substring(0, markerIndex);
        serverUser = decrypted.substring(markerIndex + 9, separatorIndex);
        tpId = decrypted.substring(separatorIndex + 1, length);
    }

    static void storeEncrypted(Login login, String prefKey, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(login).edit();
        editor.commit();
        // sessionUser takes the plain value as a side effect, so the most recent call decides what
        // LoginTask compares with serverUser.
        sessionUser = value;
        try
        {
            login.encryptedValue = android.support.a.b.a.a(value, CryptoConfig.key);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // If encryption throws, encryptedValue keeps its last value, which is null on first use,
        // and that value is what gets stored.
        editor.putString(prefKey, login.encryptedValue);
        editor.commit();
    }

    /**
     * Stores value unencrypted under prefKey in the default shared preferences.
     */
    static void storePreference(Login login, String prefKey, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(login.getApplicationContext()).edit();
        editor.putString(prefKey, value);
        editor.commit();
    }

    public final void showServerDownDialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Server is Down..");
        builder.setMessage("Please contact to Acme Support Desk..").setCancelable(false).setPositiveButton("Thank You", new ServerDownDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling finishes this activity, the launcher home screen is
        // brought forward in a new task.
        super.onBackPressed();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Redeclared so that LoginTask in this package may call it.
    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aaivity_logintwo);
        progressDialog = new ProgressDialog(this);
        usernameField = (EditText)findViewById(R.id.usernameEntered);
        passwordField = (EditText)findViewById(R.id.passwordEntered);
        internalRadio = (RadioButton)findViewById(R.id.radioButton2);
        othersRadio = (RadioButton)findViewById(R.id.radioButton1);
        // domain stays empty until a radio button is clicked, and the login listener will not
        // start a login until then.
        domain = "";
        internalRadio.setOnClickListener(radioListener);
        othersRadio.setOnClickListener(radioListener);
        ((Button)findViewById(R.id.loginButton)).setOnClickListener(new LoginButtonClickListener(this));
    }

    String username;
    String password;
    String encryptedValue;
    /**
     * Holds the last value passed to storeEncrypted.
     */
    static String sessionUser = "";
    static String tpId = "";
    static String serverUser = "";
    static String serverStatus = "";
    /**
     * Set to 582 when the server reply signals a failure, and reset to 0 after the server-down
     * dialog is shown; LoginTask checks only for 582.
     */
    static int expectedCode = 270;
    String techlist;
    String serverResponse;
    String storedTechlist;
    ProgressDialog progressDialog;
    String domain;
    EditText usernameField;
    EditText passwordField;
    private RadioButton internalRadio;
    private RadioButton othersRadio;
    private android.view.View.OnClickListener radioListener;


}
