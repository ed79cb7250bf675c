package com.misabex.connection;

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
            baseLogin.username = baseLogin.usernameField.getText().toString().replaceFirst("\\s+$", "");
            baseLogin.password = baseLogin.passwordField.getText().toString();
            ((InputMethodManager)baseLogin.getSystemService("input_method")).hideSoftInputFromWindow(baseLogin.getCurrentFocus().getWindowToken(), 2);
            if (!baseLogin.username.equals("") && !baseLogin.password.equals(""))
            {
                if (!baseLogin.domain.equals(""))
                {
                    new LoginTask(baseLogin, (byte)0).execute(new Void[0]);
                } else
                {
                    Toast.makeText(baseLogin, "Kindly select Domian", 0).show();
                }
            } else
            {
                Toast.makeText(baseLogin, "Please enter Username or Password", 0).show();
            }
        } else
        {
            HttpHelper.showNoNetworkDialog(baseLogin);
        }
    }

    private Login baseLogin;
}
