/*
 * Handles the login button. With a network available, it reads the fields, hides the keyboard and
 * starts a LoginTask only when username, password and domain are all non-empty. Otherwise it shows
 * a toast naming the missing input, or the no-network dialog.
 */
package com.misabex.connection;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class LoginButtonClickListener
    implements android.view.View.OnClickListener
{

    LoginButtonClickListener(Login login)
    {
        baseLogin = login;
    }

    @Override
    public final void onClick(View view)
    {
        if (HttpHelper.isNetworkAvailable(baseLogin))
        {
            // Only trailing whitespace is trimmed from the username, e.g. bob followed by two
            // spaces becomes bob; the password is kept exactly as typed.
            baseLogin.username = baseLogin.usernameField.getText().toString().replaceFirst("\\s+$", "");
            baseLogin.password = baseLogin.passwordField.getText().toString();
            ((InputMethodManager)baseLogin.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(baseLogin.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (!baseLogin.username.equals("") && !baseLogin.password.equals(""))
            {
                if (!baseLogin.domain.equals(""))
                {
                    // Each click that passes these checks starts a new task.
                    new LoginTask(baseLogin).execute(new Void[0]);
                } else
                {
                    Toast.makeText(baseLogin, "Kindly select Domian", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Toast.makeText(baseLogin, "Please enter Username or Password", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            HttpHelper.showNoNetworkDialog(baseLogin);
        }
    }

    private Login baseLogin;
}
